/*
 * Reads a thermostat's id, account number, MAC id and text from one JSON object into fields
 * exposed through getters. A null input becomes an empty object, so every field ends up as an
 * empty string rather than null when its key is missing.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class ThermostateMacAddress {

    String ThermoStateID;
    String AccountNumber;
    String ThermoStateMacID;
    String ThermostateText;

    public ThermostateMacAddress(JSONObject json) {
        super();
        if (json == null)
            json = new JSONObject();
        ThermoStateID = json.optString("ThermoStateID");
        AccountNumber = json.optString("AccountNumber");
        ThermoStateMacID = json.optString("ThermoStateMacID");
        ThermostateText = json.optString("ThermostateText");
    }

    public String getThermoStateID() {
        return ThermoStateID;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getThermoStateMacID() {
        return ThermoStateMacID;
    }

    public String getThermostateText() {
        return ThermostateText;
    }

}
