package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

/**
 * The thermostat login that the server keeps for the customer, one row of the stored device
 * list: the device id with its login token, user name and password.
 */
public class CheckUserInDBThermostate {

    String DeviceID, LoginToken, LoginName, LoginPassword;

    public CheckUserInDBThermostate(JSONObject json) {
        if (json == null)
            json = new JSONObject();
        DeviceID = json.optString("DeviceID");
        LoginToken = json.optString("LoginToken");
        LoginName = json.optString("LoginName");
        LoginPassword = json.optString("LoginPassword");
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getLoginPassword() {
        return LoginPassword;
    }
}
