/*
 * Holds a single zip code as text; it starts as "", so reading it before any set gives an empty
 * string.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One zip code from UserAccount/GetAutoFillZipCodeMob.
 */
public class ZipCode_dataset {

    private String ZipCode_value = "";

    public String getZipCode_value() {
        return ZipCode_value;
    }

    public void setZipCode_value(String zipCode_value) {
        ZipCode_value = zipCode_value;
    }
}
