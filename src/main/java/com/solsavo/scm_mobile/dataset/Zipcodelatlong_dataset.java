package com.solsavo.scm_mobile.dataset;

/**
 * One point of an outage area's outline, as the text the reply gave.
 */
public class Zipcodelatlong_dataset {

    private String Arealattitude = "";
    private String Arealongitude = "";

    public String getArealattitude() {
        return Arealattitude;
    }

    public void setArealattitude(String arealattitude) {
        Arealattitude = arealattitude;
    }

    public String getArealongitude() {
        return Arealongitude;
    }

    public void setArealongitude(String arealongitude) {
        Arealongitude = arealongitude;
    }
}
