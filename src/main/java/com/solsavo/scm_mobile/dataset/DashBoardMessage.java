/*
 * Parses a dashboard message block from JSON into a status flag plus billing, outage and
 * high-usage message strings, all read once in the constructor.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class DashBoardMessage {
    boolean status;
    String HighUsage;
    String OutageMessage;

    public DashBoardMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Status is true when the STATUS text contains "1", so "1" and "10" give true while "0",
        // "" or a missing key give false.
        status = jsonObject.optString("STATUS").contains("1");
        billingMessage = jsonObject.optString("BillingMessage");
        OutageMessage = jsonObject.optString("OutageMessage");
        HighUsage = jsonObject.optString("HighUsage");

    }

    public String getBillingMessage() {
        return billingMessage;
    }

    public boolean isStatus() {
        return status;
    }

    public String getOutageMessage() {
        return OutageMessage;
    }

    public String getHighUsage() {
        return HighUsage;
    }

    String billingMessage;
}
