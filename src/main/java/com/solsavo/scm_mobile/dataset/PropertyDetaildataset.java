/*
 * Holds one customer's current and default address id and account number, plus meter type, zip
 * code and a latitude/longitude pair. It is filled and read through setters and getters or through
 * the public fields. The String fields start as "" and the coordinates start at 0.0.
 */
package com.solsavo.scm_mobile.dataset;

public class PropertyDetaildataset {

    public String getCustid() {
        return Custid;
    }

    public void setCustid(String custid) {
        Custid = custid;
    }

    public String Custid="";

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public  String AddressId="";

    public String getAddressDetails() {
        return AddressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        AddressDetails = addressDetails;
    }

    public String AddressDetails = "";

    public String getDefaultAddressId() {
        return DefaultAddressId;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        DefaultAddressId = defaultAddressId;
    }

    /**
     * The default and current address ids are separate fields, so changing AddressId never updates
     * DefaultAddressId.
     */
    public String DefaultAddressId = "";

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String AccountNumber = "";

    public String getDefaultAccountNumber() {
        return DefaultAccountNumber;
    }

    public void setDefaultAccountNumber(String defaultAccountNumber) {
        DefaultAccountNumber = defaultAccountNumber;
    }

    /**
     * In the same way, DefaultAccountNumber is independent of AccountNumber, and a caller that
     * wants both in step must set both.
     */
    public String DefaultAccountNumber = "";

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String MeterType = "";

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String ZipCode = "";


    /**
     * Primitive doubles that default to 0.0. Because (0.0, 0.0) is itself a valid coordinate, an
     * unset position cannot be told apart from a real one by looking at the values.
     */
    public double Latitude;
    public double Longitude;

    public double getLatitude() {
        return Latitude;
    }
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
