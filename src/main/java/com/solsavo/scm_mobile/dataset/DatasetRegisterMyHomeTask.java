/*
 * Carries the details of a home-registration request as private text fields: customer, account and
 * session identifiers, a home info status, and home characteristics such as type, residents, area,
 * floors, year built, bathrooms, appliances, lot and landscape sizes, solar panels, electric
 * vehicle and pool. Callers fill it through the setters and read it back through the getters;
 * nothing here sends, parses or validates the values.
 */
package com.solsavo.scm_mobile.dataset;

public class DatasetRegisterMyHomeTask {

    /**
     * Every field starts as an empty string, so a getter returns an empty string rather than null
     * for anything never set, unless a setter was passed null.
     */
    private String customerID = "";
    private String homeInfoStatus = "";
    private String accountNumber = "";
    private String homeType = "";
    /**
     * Even count- and size-like values such as residents, floors, yearBuilt, bathrooms and lot
     * size are Strings; no parsing or range check happens, so "3", "" or "three" are all stored
     * exactly as given and any conversion is left to the reader.
     */
    private String noOfResidents = "";
    private String areaDefined = "";
    /**
     * solarPanels, electricVehicle and havePool are Strings rather than booleans, so readers must
     * compare text, and the setters accept any value.
     */
    private String solarPanels = "";
    private String floors = "";
    private String yearBuilt = "";
    private String numberOfBathrooms = "";
    private String numberOfHighEfficiencyAppliances = "";
    private String lotSize = "";
    private String landscapeArea = "";
    private String specialLandscapeArea = "";
    private String electricVehicle = "";
    private String havePool = "";
    /**
     * sessionCode travels in the same object as the home details; like every other field it is
     * written and read only through its setter and getter.
     */
    private String sessionCode = "";


    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getHomeInfoStatus() {
        return homeInfoStatus;
    }

    public void setHomeInfoStatus(String homeInfoStatus) {
        this.homeInfoStatus = homeInfoStatus;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getNoOfResidents() {
        return noOfResidents;
    }

    public void setNoOfResidents(String noOfResidents) {
        this.noOfResidents = noOfResidents;
    }

    public String getAreaDefined() {
        return areaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        this.areaDefined = areaDefined;
    }

    public String getSolarPanels() {
        return solarPanels;
    }

    public void setSolarPanels(String solarPanels) {
        this.solarPanels = solarPanels;
    }

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public String getYearBuilt() {
        return yearBuilt;
    }

    public void setYearBuilt(String yearBuilt) {
        this.yearBuilt = yearBuilt;
    }

    public String getNumberOfBathrooms() {
        return numberOfBathrooms;
    }

    public void setNumberOfBathrooms(String numberOfBathrooms) {
        this.numberOfBathrooms = numberOfBathrooms;
    }

    public String getNumberOfHighEfficiencyAppliances() {
        return numberOfHighEfficiencyAppliances;
    }

    public void setNumberOfHighEfficiencyAppliances(String numberOfHighEfficiencyAppliances) {
        this.numberOfHighEfficiencyAppliances = numberOfHighEfficiencyAppliances;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public String getLandscapeArea() {
        return landscapeArea;
    }

    public void setLandscapeArea(String landscapeArea) {
        this.landscapeArea = landscapeArea;
    }

    public String getSpecialLandscapeArea() {
        return specialLandscapeArea;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        this.specialLandscapeArea = specialLandscapeArea;
    }

    public String getElectricVehicle() {
        return electricVehicle;
    }

    public void setElectricVehicle(String electricVehicle) {
        this.electricVehicle = electricVehicle;
    }

    public String getHavePool() {
        return havePool;
    }

    public void setHavePool(String havePool) {
        this.havePool = havePool;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }
}
