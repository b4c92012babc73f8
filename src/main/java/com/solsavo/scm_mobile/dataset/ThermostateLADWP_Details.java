/*
 * Maps one flat JSON status object into string fields named after its keys, plus two derived
 * values: FMODE as a flag and cMode as an int. Missing keys read as empty strings, and a null
 * input is treated as an empty object.
 */
package com.solsavo.scm_mobile.dataset;

import org.json.JSONObject;

public class ThermostateLADWP_Details {

    String COOL;
    String HEAT;
    String TMODE;
    String LED;
    String CMODE;
    int cMode = 0;
    boolean FMODE;
    String ZTEMP;
    String TS;
    String UNIT;
    String ORIDE;

    public ThermostateLADWP_Details(JSONObject json) {
        super();
        if (json == null)
            json = new JSONObject();
        COOL = json.optString("COOL");
        HEAT = json.optString("HEAT");
        TMODE = json.optString("TMODE");
        LED = json.optString("LED");
        CMODE = json.optString("CMODE");
        // Substring test, so "1" and "10" both give true, while a missing value gives false.
        FMODE = json.optString("FMODE").contains("1");
        ZTEMP = json.optString("ZTEMP");
        TS = json.optString("TS");
        UNIT = json.optString("UNIT");
        ORIDE = json.optString("ORIDE");
        // cMode keeps its default 0 when CMODE is empty or does not parse as an integer; for
        // example "2" gives 2 and "x" gives 0.
        if (!CMODE.isEmpty()) {
            try {
                cMode = Integer.parseInt(CMODE);
            } catch (Exception e) {
            }

        }
    }

    public String getCOOL() {
        return COOL;
    }

    public String getHEAT() {
        return HEAT;
    }

    public String getTMODE() {
        return TMODE;
    }

    public String getLED() {
        return LED;
    }

    public String getCMODE() {
        return CMODE;
    }

    public boolean isFMODE() {
        return FMODE;
    }

    public String getZTEMP() {
        return ZTEMP;
    }

    public String getTS() {
        return TS;
    }

    public String getUNIT() {
        return UNIT;
    }

    public String getORIDE() {
        return ORIDE;
    }

    public int getcMode() {
        return cMode;
    }
}
