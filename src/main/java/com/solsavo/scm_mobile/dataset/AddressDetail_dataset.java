/*
 * Holds one property's details as plain fields, each with a getter and a setter and no logic
 * between them. Gson reads and writes the fields directly by name, while other code goes through
 * the accessors. Every String starts as "", so a key missing from the reply reads as "" rather
 * than null. AccountNumber is a long and reads 0 when the key is missing.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One property of the customer, read by MyHomeHandler from oAddressDetails and filled by Gson from
 * the addressList reply. Field names equal the reply's keys, so keep them as they are.
 */
public class AddressDetail_dataset {

    /**
     * Kept as a long, unlike UtilityAccountNumber below, so the reply must give a number here. A
     * missing key leaves 0, which a caller cannot tell apart from a real account 0.
     */
    private long AccountNumber;
    private String Address = "";
    private String HomeType = "";
    private String SolarPanels = "";
    /**
     * Counts such as residents, floors and bathrooms are held as text. Code that does arithmetic
     * on them must parse them and first handle "" for an absent value.
     */
    private String NoOfResidents = "";
    private String AreaDefined = "";
    private String ElectricVehicle = "";
    private String Floors = "";
    private String Yearbuilt = "";
    private String Pool = "";
    private String Numberofbathrooms = "";
    private String Numberofhighefficiencyappliances = "";
    private String LotSize = "";
    private String LandscapeArea = "";
    private String SpecialLandscapeArea = "";
    /**
     * Kept as text beside the numeric AccountNumber; the two are separate fields and nothing here
     * keeps them in step.
     */
    private String UtilityAccountNumber = "";

    public long getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(long accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Stores the value as given, so passing null replaces the "" default and getAddress then
     * returns null.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public String getHomeType() {
        return HomeType;
    }

    public void setHomeType(String homeType) {
        HomeType = homeType;
    }

    public String getSolarPanels() {
        return SolarPanels;
    }

    public void setSolarPanels(String solarPanels) {
        SolarPanels = solarPanels;
    }

    public String getNoOfResidents() {
        return NoOfResidents;
    }

    public void setNoOfResidents(String noOfResidents) {
        NoOfResidents = noOfResidents;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getElectricVehicle() {
        return ElectricVehicle;
    }

    public void setElectricVehicle(String electricVehicle) {
        ElectricVehicle = electricVehicle;
    }

    public String getFloors() {
        return Floors;
    }

    public void setFloors(String floors) {
        Floors = floors;
    }

    public String getYearbuilt() {
        return Yearbuilt;
    }

    public void setYearbuilt(String yearbuilt) {
        Yearbuilt = yearbuilt;
    }

    public String getPool() {
        return Pool;
    }

    public void setPool(String pool) {
        Pool = pool;
    }

    public String getNumberofbathrooms() {
        return Numberofbathrooms;
    }

    public void setNumberofbathrooms(String numberofbathrooms) {
        Numberofbathrooms = numberofbathrooms;
    }

    public String getNumberofhighefficiencyappliances() {
        return Numberofhighefficiencyappliances;
    }

    public void setNumberofhighefficiencyappliances(String numberofhighefficiencyappliances) {
        Numberofhighefficiencyappliances = numberofhighefficiencyappliances;
    }

    public String getLotSize() {
        return LotSize;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public String getLandscapeArea() {
        return LandscapeArea;
    }

    public void setLandscapeArea(String landscapeArea) {
        LandscapeArea = landscapeArea;
    }

    public String getSpecialLandscapeArea() {
        return SpecialLandscapeArea;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        SpecialLandscapeArea = specialLandscapeArea;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }
}
