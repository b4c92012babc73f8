package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

/**
 * One dashboard message flag from Table4 of the dashboard reply: the message kind (Outage, Billing
 * or Usage) and whether its message may be shown.
 */
public class MultipleDashboardMessage {
    String Name;
    boolean Value;

    public MultipleDashboardMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        Name = jsonObject.optString("Name");
        // optBoolean accepts a JSON boolean or the text "true"/"false" in any case. Anything else,
        // or a missing key, gives false.
        Value = jsonObject.optBoolean("Value");
    }

    public String getName() {
        return Name;
    }

    public boolean isValue() {
        return Value;
    }
}
