/*
 * Holds a thermostat runtime reading: the actual temperature and the desired heat and cool set
 * points, all kept as strings that start empty. Setters store text as given, so any numeric
 * conversion or unit handling is left to whoever reads the values.
 */
package com.solsavo.scm_mobile.dataset;

public class Ecobee_Thermostatruntimedataset {
    public String getActualTemperature() {
        return actualTemperature;
    }

    public void setActualTemperature(String actualTemperature) {
        this.actualTemperature = actualTemperature;
    }

    public String getDesiredHeat() {
        return desiredHeat;
    }

    public void setDesiredHeat(String desiredHeat) {
        this.desiredHeat = desiredHeat;
    }

    public String getDesiredCool() {
        return desiredCool;
    }

    public void setDesiredCool(String desiredCool) {
        this.desiredCool = desiredCool;
    }

    public String actualTemperature = "";
    public String desiredHeat = "";
    public String desiredCool = "";

}
