/*
 * Built once from a JSON object, this class keeps three string values that can be read but never
 * changed from outside the package.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class RateChartData {

    public String getConsumed() {
        return Consumed;
    }

    String Consumed;

    public String getMOD() {
        return MOD;
    }

    String MOD;

    public String getYOD() {
        return YOD;
    }

    String YOD;



    public RateChartData(JSONObject object) {

        // A null object is swapped for an empty JSONObject, so each of the three fields becomes ""
        // instead of the constructor throwing.
        object= object == null ? new JSONObject() : object;
        this.Consumed = object.optString("Consumed");
        this.MOD = object.optString("MOD");
        this.YOD = object.optString("YOD");


    }
}
