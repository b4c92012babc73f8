/*
 * Keeps a city's id and name as private strings; the id can only be set, because only the name has
 * a getter.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One city from UserLogin/GetCityMob.
 */
public class GetCity_dataset {

    private String CityId = "";
    private String CityName = "";

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
