/*
 * Holds thermostat settings as plain strings: Celsius and 12-hour-time preferences, heat and cool
 * range limits, HVAC mode and hold action. Each field is public with a getter and setter that only
 * read or assign it, and every field starts as an empty string.
 */
package com.solsavo.scm_mobile.dataset;

public class Ecobee_Thermostatsettingdataset {


    public String getUseCelsius() {
        return useCelsius;
    }

    public void setUseCelsius(String useCelsius) {
        this.useCelsius = useCelsius;
    }

    public String getHeatRangeLow() {
        return heatRangeLow;
    }

    public void setHeatRangeLow(String heatRangeLow) {
        this.heatRangeLow = heatRangeLow;
    }

    public String getHeatRangeHigh() {
        return heatRangeHigh;
    }

    public void setHeatRangeHigh(String heatRangeHigh) {
        this.heatRangeHigh = heatRangeHigh;
    }

    public String getCoolRangeLow() {
        return coolRangeLow;
    }

    public void setCoolRangeLow(String coolRangeLow) {
        this.coolRangeLow = coolRangeLow;
    }

    public String getCoolRangeHigh() {
        return coolRangeHigh;
    }

    public void setCoolRangeHigh(String coolRangeHigh) {
        this.coolRangeHigh = coolRangeHigh;
    }

    public String getUseTimeFormat12() {
        return useTimeFormat12;
    }

    public void setUseTimeFormat12(String useTimeFormat12) {
        this.useTimeFormat12 = useTimeFormat12;
    }

    public String getHvacMode() {
        return hvacMode;
    }

    public void setHvacMode(String hvacMode) {
        this.hvacMode = hvacMode;
    }

    public String getHoldAction() {
        return holdAction;
    }

    public void setHoldAction(String holdAction) {
        this.holdAction = holdAction;
    }

    /**
     * useCelsius and useTimeFormat12 are Strings, not booleans, so readers must compare text; an
     * empty string is also what an unset field returns.
     */
    public String useCelsius = "";
    /**
     * The range bounds are text as well; nothing here checks that they are numbers or that a low
     * bound lies below its high bound.
     */
    public String heatRangeLow = "";
    public String heatRangeHigh = "";
    public String coolRangeLow = "";
    public String coolRangeHigh = "";
    public String useTimeFormat12 = "";
    public String hvacMode = "";
    public String holdAction = "";
}
