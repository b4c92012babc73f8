/*
 * Reads the GetAppliancesResult member, a JSON array sent as a string, and builds one
 * SmartHomeDataset per element holding an active flag, an id, a name and a URL.
 * setParserObjIntoObj appends to the instance's list and fetchJobsList returns it, so callers
 * parse first and then read. IsActive is turned into 1 or 0, and the other three fields are copied
 * as text.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.SmartHomeDataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetAppliancesResult response into appliance entries. They are kept in a list of
 * this instance, which the constructor starts empty.
 */
public class SmartHomeDashboardHandler {
    /**
     * Only appended to, so repeated calls on one instance add up entries.
     */
    private ArrayList<SmartHomeDataset> jobsList;
    JSONObject wholedata = null;
    JSONArray smarthomeArray = null;
    SmartHomeDataset smarthomeObject = null;
DataEncryptDecrypt dataDecrpyt;
    public SmartHomeDashboardHandler() {
        jobsList = new ArrayList<SmartHomeDataset>();
        dataDecrpyt = new DataEncryptDecrypt();     }

    /**
     * A null response throws NullPointerException from toString. It is not caught here and reaches
     * the caller.
     */
    public void setParserObjIntoObj(String response) {

        try {
            wholedata = new JSONObject(response.toString());
            // A missing member gives "". That fails array parsing and goes to the catch with the
            // list unchanged.
            String wholeresult = wholedata.optString("GetAppliancesResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                // The print is wrapped on its own, so anything thrown while logging is caught here
                // and parsing still goes on.
                try
                {
                    System.out.println("wholeresult : " + wholeresult);

                }catch (Throwable e) {

                    e.printStackTrace();
                }




                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray datajsonarray = new JSONArray(wholeresult);
                    if (datajsonarray.length() > 0) {
                        for (int arrayrecord = 0; arrayrecord < datajsonarray.length(); arrayrecord++) {
                            // Held in an instance field, but each element still gets its own new
                            // object before it is added.
                            smarthomeObject = new SmartHomeDataset();
                            if (!datajsonarray.getJSONObject(arrayrecord).optString("IsActive").toString().equals(null)) {
                                // optBoolean accepts a JSON boolean or the text "true"/"false" in
                                // any case, and the result is stored as 1 or 0. Any other value,
                                // or a missing key, is read as false.
                                // Records already added remain.
                                if (datajsonarray.getJSONObject(arrayrecord).optBoolean("IsActive")) {
                                    smarthomeObject.setIsActive(1);
                                } else if (!datajsonarray.getJSONObject(arrayrecord).optBoolean("IsActive")) {
                                    smarthomeObject.setIsActive(0);
                                }
                            }
                            if (!datajsonarray.getJSONObject(arrayrecord).optString("SmartApplianceId").toString().equals(null)) {
                                smarthomeObject.setSmartApplianceId(datajsonarray.getJSONObject(arrayrecord).optString("SmartApplianceId"));
                            }
                            if (!datajsonarray.getJSONObject(arrayrecord).optString("SmartApplianceName").toString().equals(null)) {
                                smarthomeObject.setSmartApplianceName(datajsonarray.getJSONObject(arrayrecord).optString("SmartApplianceName"));
                            }
                            if (!datajsonarray.getJSONObject(arrayrecord).optString("URL").toString().equals(null)) {
                                // Stored through setURl. The JSON key is URL in capitals and must
                                // match exactly.
                                smarthomeObject.setURl(datajsonarray.getJSONObject(arrayrecord).optString("URL"));
                            }

                            // List order follows the array order, one entry per element that
                            // parses.
                            jobsList.add(smarthomeObject);
                        }
                    }
                }
            }


        } catch (JSONException je) {
            // Only JSONException is caught. Entries added before the failing element stay in the
            // list.
            je.printStackTrace();
        }
    }

    public ArrayList<SmartHomeDataset> fetchJobsList() {
        return jobsList;

    }


}
