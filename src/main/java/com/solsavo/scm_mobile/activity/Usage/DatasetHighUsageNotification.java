package com.solsavo.scm_mobile.activity.Usage;

/**
 * Plain holder for one meter's high-usage notification settings. Every String field starts as ""
 * so its getter returns an empty string, not null, until a setter runs. Setters store the given
 * value as is, null included.
 */
public class DatasetHighUsageNotification {

    String meterNumber = "";
    String dayLimit = "";
    String monthLimit = "";
    String unitCode = "";
    /**
     * Boxed Boolean that starts true. setAMI(null) stores null, and unboxing that into a boolean
     * throws NullPointerException.
     */
    Boolean IsAMI = true;
    String unitCodeDropDown = "";
    String UnitID = "";

    /**
     * @return the MeterNumber
     */
    public String getMeterNumber() {
        return meterNumber;
    }

    /**
     * @param value The MeterNumber to set
     */
    public void setMeterNumber(String value) {
        this.meterNumber = value;
    }

    /**
     * @return the DayLimit
     */
    public String getDayLimit() {
        return dayLimit;
    }

    /**
     * @param value The DayLimit to set
     */
    public void setDayLimit(String value) {
        this.dayLimit = value;
    }

    /**
     * @return the MonthLimit
     */
    public String getMonthLimit() {
        return monthLimit;
    }

    /**
     * @param value The MonthLimit to set
     */
    public void setMonthLimit(String value) {
        this.monthLimit = value;
    }

    /**
     * @return the UnitCode
     */
    public String getUnitCode() {
        return unitCode;
    }

    /**
     * @param value The UnitCode to set
     */
    public void setUnitCode(String value) {
        this.unitCode = value;
    }

    /**
     * @return the IsAMI
     */
    public Boolean getAMI() {
        return IsAMI;
    }

    /**
     * @param value The IsAMI to set
     */
    public void setAMI(Boolean value) {
        this.IsAMI = value;
    }

    /**
     * @return the UnitCodeDropDown
     */
    public String getUnitCodeDropDown() {
        return unitCodeDropDown;
    }

    /**
     * @param value The UnitCodeDropDown to set
     */
    public void setUnitCodeDropDown(String value) {
        this.unitCodeDropDown = value;
    }

    /**
     * @return the UnitID
     */
    public String getUnitID() {
        return UnitID;
    }

    /**
     * @param value The UnitID to set
     */
    public void setUnitID(String value) {
        this.UnitID = value;
    }
}
