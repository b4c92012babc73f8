/*
 * Reads the current power, water, gas and electric-vehicle plan ids and names out of a JSON object
 * once, in the constructor, and exposes them through getters only; the fields are package-private
 * with no setters.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class CurrentPlan {

    String PowerPlanName;
    String PowerPlanId;

    String WaterPlanId;
    String WaterPlanName;

    String GasPlanId;
    String GasPlanName;

    String ElectricVehiclePlanid;
    String ElectricVehiclePlanName;

    public CurrentPlan(JSONObject jsonObject) {
        // A null argument is swapped for an empty object so optString can still run and every
        // field ends up as an empty string instead of the constructor throwing.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        PowerPlanId = jsonObject.optString("PowerPlanId");
        PowerPlanName = jsonObject.optString("PowerPlanName");

        WaterPlanId = jsonObject.optString("WaterPlanId");
        WaterPlanName = jsonObject.optString("WaterPlanName");

        GasPlanId = jsonObject.optString("GasPlanId");
        GasPlanName = jsonObject.optString("GasPlanName");

        // JSON keys are case-sensitive: this reads exactly "ElectricVehiclePlanid", so data keyed
        // "ElectricVehiclePlanId" would count as missing and give an empty string.
        ElectricVehiclePlanid = jsonObject.optString("ElectricVehiclePlanid");
        ElectricVehiclePlanName = jsonObject.optString("ElectricVehiclePlanName");


    }

    public String getPowerPlanId() {
        return PowerPlanId;
    }

    public String getPowerPlanName() {
        return PowerPlanName;
    }

    public String getWaterPlanId() {
        return WaterPlanId;
    }

    public String getWaterPlanName() {
        return WaterPlanName;
    }

    public String getGasPlanId() {
        return GasPlanId;
    }

    public String getGasPlanName() {
        return GasPlanName;
    }

    public String getElectricVehiclePlanid() {
        return ElectricVehiclePlanid;
    }

    public String getElectricVehiclePlanName() {
        return ElectricVehiclePlanName;
    }
}
