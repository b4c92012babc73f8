package com.solsavo.scm_mobile.dataset;

/**
 * One zip code of the property address picker, with the state and city it belongs to.
 */
public class ZipCode_propertyaddrs_dataset {

    private String Zipcode = "";
    private String StateID = "";
    private String CityId = "";

    public String getZipcode() {
        return Zipcode;
    }

    public void setZipcode(String zipcode) {
        Zipcode = zipcode;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }
}
