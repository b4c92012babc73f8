/*
 * Wraps one device entry from JSON: it keeps the raw object, its id, name and active flag, and
 * infers the thermostat brand from the name. ThermostateDetail can be built from it when no detail
 * JSON exists.
 */
package com.solsavo.scm_mobile.dataset;

import com.solsavo.scm_mobile.utilities.ICommonData;

import org.json.JSONObject;

public class ThermostateType implements ICommonData {

    String DeviceID, DeviceName;
    boolean IsActive;
    ICommonData.Thermostate thermostate;
    JSONObject json;

    public ThermostateType(JSONObject json) {
        super();
        if (json == null)
            json = new JSONObject();
        this.json = json;
        DeviceID = json.optString("DeviceID");
        DeviceName = json.optString("DeviceName");
        // True when the value contains "true" anywhere, case-sensitive.
        IsActive = json.optString("IsActive").contains("true") ? true : false;
        // Checked in order, case-sensitively. A name containing both "Wink" and "Nest" counts as
        // WINK, and a name with none of the three leaves thermostate null.
        if (getDeviceName().contains("Ecobee"))
            thermostate = ICommonData.Thermostate.ECOBEE;
        else if (getDeviceName().contains("Wink"))
            thermostate = ICommonData.Thermostate.WINK;
        else if (getDeviceName().contains("Nest"))
            thermostate = ICommonData.Thermostate.NEST;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public boolean isActive() {
        return IsActive;
    }

    public ICommonData.Thermostate getThermostate() {
        return thermostate;
    }

    public JSONObject getJson() {
        return json;
    }

}
