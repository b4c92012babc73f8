/*
 * Pulls the billing configuration list and the payment values array out of a configure-billing
 * response and keeps both as JSON arrays for the caller to read after setParserObjIntoObj.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HideShowparser {

    JSONObject wholedata = null;
    JSONArray hideshowArray = null;
    JSONArray paymentArray = null;
    JSONObject hidshowObject = null;

    DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

    /** Setting values to Json Array ***/
    public void setParserObjIntoObj(String responce) {
        try {
            wholedata = new JSONObject(responce);
            String wholeresult = wholedata.optString("MobConfigureBillingResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (!wholeresult.equalsIgnoreCase("null")) {
                    hidshowObject = new JSONObject(wholeresult);
                    // The two reads are separate. If PaymentValues is missing, getJSONArray throws
                    // after hideshowArray has already been replaced, so paymentArray keeps its
                    // value from an earlier call or stays null.
                    hideshowArray = hidshowObject.getJSONArray("ConfigureBillingList");
                    paymentArray = hidshowObject.getJSONArray("PaymentValues");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /** Getting value from dataset ***/
    public JSONArray fetchJobsList() {

        // Null until a parse reaches this assignment; the stored array itself is returned, not a
        // copy.
        return hideshowArray;
    }

    public JSONArray fetchpaymentArray() {

        return paymentArray;
    }


}
