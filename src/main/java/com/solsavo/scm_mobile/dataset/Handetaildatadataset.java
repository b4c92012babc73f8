/*
 * Holds one on/off schedule entry for an appliance: which appliance, the day, the on and off times
 * and whether the entry is active. Only ApplianceId is an int, defaulting to 0, while the rest are
 * strings that start empty. All fields are private, so they are reached only through the
 * accessors.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One schedule row of a smart appliance from Smart/GetSmartHomeMob, as SmartHomeDetailparser
 * reads it. The keys are the ones SetSmartHomeMob sends; every value is kept as text.
 */
public class Handetaildatadataset {

    private int ApplianceId;
    private String UserApplianceId = "";
    private String ModelNumber = "";
    private String DayId = "";
    /**
     * OnTime and OffTime are plain text with no format or ordering check here, so an off time
     * earlier than the on time is kept as given.
     */
    private String OnTime = "";
    private String OffTime = "";
    private String IsActive = "";

    public int getApplianceId() {
        return ApplianceId;
    }

    public void setApplianceId(int applianceId) {
        ApplianceId = applianceId;
    }

    public String getUserApplianceId() {
        return UserApplianceId;
    }

    public void setUserApplianceId(String userApplianceId) {
        UserApplianceId = userApplianceId;
    }

    public String getModelNumber() {
        return ModelNumber;
    }

    public void setModelNumber(String modelNumber) {
        ModelNumber = modelNumber;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String onTime) {
        OnTime = onTime;
    }

    public String getOffTime() {
        return OffTime;
    }

    public void setOffTime(String offTime) {
        OffTime = offTime;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
