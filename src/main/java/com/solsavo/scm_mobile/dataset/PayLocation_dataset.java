/*
 * Holds one payment location: its id, name, address, contact details, the days and hours it is
 * open, map coordinates and website. Every field is a public String that starts as "", and the
 * getters and setters only read or assign. The class does no parsing, so all values stay text
 * exactly as they were supplied.
 */
package com.solsavo.scm_mobile.dataset;

public class PayLocation_dataset {

    /**
     * stateCode and Postion are declared apart from the other fields and have their own accessors.
     * They work in the same way as the rest.
     */
    public String stateCode = "";

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * The name Postion is used exactly as spelled by getPostion and setPostion. A rename would
     * have to change all three together.
     */
    public String Postion = "";

    public String getPostion() {
        return Postion;
    }

    public void setPostion(String postion) {
        this.Postion = postion;
    }

    public String PayLocationId = "";
    public String LocationName = "";
    public String Address1 = "";
    public String Address2 = "";
    public String Emailid = "";
    public String ContactNo = "";
    /**
     * CityId and Cityname are set separately. Nothing here checks that they refer to the same
     * city.
     */
    public String CityId = "";
    public String Cityname = "";
    public String ZipCode = "";
    /**
     * The opening days and times are four independent strings. Nothing checks that the start comes
     * before the end, or that the format is valid.
     */
    public String PaymentFromDay = "";
    public String PaymentToDay = "";
    public String PayTimeFrom = "";
    public String PayTimeTo = "";
    /**
     * The coordinates are kept as text. Code that places a marker must parse them into numbers,
     * and it must handle the empty default when a location has no coordinates.
     */
    public String PaymentLatitude = "";
    public String PaymentLongitude = "";
    /**
     * The website is stored as given, with no URL checks.
     */
    public String PaymentLocWebsite = "";

    public String getPayLocationId() {
        return PayLocationId;
    }

    public void setPayLocationId(String payLocationId) {
        PayLocationId = payLocationId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityname() {
        return Cityname;
    }

    public void setCityname(String cityname) {
        Cityname = cityname;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getPaymentFromDay() {
        return PaymentFromDay;
    }

    public void setPaymentFromDay(String paymentFromDay) {
        PaymentFromDay = paymentFromDay;
    }

    public String getPaymentToDay() {
        return PaymentToDay;
    }

    public void setPaymentToDay(String paymentToDay) {
        PaymentToDay = paymentToDay;
    }

    public String getPayTimeFrom() {
        return PayTimeFrom;
    }

    public void setPayTimeFrom(String payTimeFrom) {
        PayTimeFrom = payTimeFrom;
    }

    public String getPayTimeTo() {
        return PayTimeTo;
    }

    public void setPayTimeTo(String payTimeTo) {
        PayTimeTo = payTimeTo;
    }

    public String getPaymentLatitude() {
        return PaymentLatitude;
    }

    public void setPaymentLatitude(String paymentLatitude) {
        PaymentLatitude = paymentLatitude;
    }

    public String getPaymentLongitude() {
        return PaymentLongitude;
    }

    public void setPaymentLongitude(String paymentLongitude) {
        PaymentLongitude = paymentLongitude;
    }

    public String getPaymentLocWebsite() {
        return PaymentLocWebsite;
    }

    public void setPaymentLocWebsite(String paymentLocWebsite) {
        PaymentLocWebsite = paymentLocWebsite;
    }
}
