/*
 * Mutable record of one property: its service address, mailing address, account number, service
 * plan and selection state. It is filled and read through setters, getters or the public fields.
 * Every String field starts as "" and the selection flag starts as false, so a new instance never
 * returns null.
 */
package com.solsavo.scm_mobile.dataset;

public  class Properties_detail_dataset {
    public String getApartmentNo() {
        return ApartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        ApartmentNo = apartmentNo;
    }

    public String ApartmentNo = "";

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    /**
     * Active status is held as a string, not a boolean, so callers must compare it to the exact
     * text the writer used.
     */
    public String IsActive = "";

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String Address="";

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }

    public String UtilityAccountNumber="";


    /**
     * Unlike the other getters, this one returns the field spelled with a lowercase first letter;
     * the setter therefore needs `this.` to tell that field apart from its identically named
     * parameter.
     */
    public String getIsPOBox() {
        return isPOBox;
    }

    public void setIsPOBox(String isPOBox) {
        this.isPOBox = isPOBox;
    }

    /**
     * Although it reads as a yes/no flag, it is stored as a String defaulting to "", so an empty
     * value and an explicit "false" are distinct states.
     */
    public String isPOBox = "";

    public String getCommunicationCity() {
        return CommunicationCity;
    }

    public void setCommunicationCity(String communicationCity) {
        CommunicationCity = communicationCity;
    }

    public String CommunicationCity = "";

    public String getCommunicationState() {
        return CommunicationState;
    }

    public void setCommunicationState(String communicationState) {
        CommunicationState = communicationState;
    }

    public String CommunicationState = "";

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String Addressid = "";

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress = communicationAddress;
    }

    /**
     * The mailing address is split across three address strings plus city, state and zip code;
     * nothing here joins them, so a reader has to combine the parts itself.
     */
    public String CommunicationAddress = "";

    public String getCommunicationAddress1() {
        return CommunicationAddress1;
    }

    public void setCommunicationAddress1(String communicationAddress1) {
        CommunicationAddress1 = communicationAddress1;
    }

    public String CommunicationAddress1 = "";

    public String getCommunicationAddress2() {
        return CommunicationAddress2;
    }

    public void setCommunicationAddress2(String communicationAddress2) {
        CommunicationAddress2 = communicationAddress2;
    }

    public String CommunicationAddress2 = "";

    public String getCommunicationZipCode() {
        return CommunicationZipCode;
    }

    public void setCommunicationZipCode(String communicationZipCode) {
        CommunicationZipCode = communicationZipCode;
    }

    public String CommunicationZipCode = "";

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public String Property = "";

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    /**
     * The account number is stored on its own, separate from UtilityAccountNumber, and the two are
     * never synced here.
     */
    public String AccountNumber = "";

    public String getServicePlanID() {
        return ServicePlanID;
    }

    public void setServicePlanID(String servicePlanID) {
        ServicePlanID = servicePlanID;
    }

    public String ServicePlanID = "";

    public String getServicePlanName() {
        return ServicePlanName;
    }

    public void setServicePlanName(String servicePlanName) {
        ServicePlanName = servicePlanName;
    }

    /**
     * The plan name and ServicePlanID are set independently, so they can fall out of agreement if
     * only one of them is updated.
     */
    public String ServicePlanName = "";


    public boolean isSelectedAddress() {
        return SelectedAddress;
    }

    public void setSelectedAddress(boolean selectedAddress) {
        SelectedAddress = selectedAddress;
    }

    /**
     * Primitive boolean defaulting to false; this is the only non-String field in the class, and
     * it is usually changed by calling setSelectedAddress on a chosen instance.
     */
    public boolean SelectedAddress = false;

}
