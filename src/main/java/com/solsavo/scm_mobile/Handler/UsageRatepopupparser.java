/*
 * Reads the current-rate list from a JSON response into Billing_ratepopup_detail_dataset rows kept
 * by the parser. setParserObjIntoObj takes the array under GetCurrentRateMobResult. It copies ten
 * string fields of each element, from plan type through hex code, into a new row appended to the
 * list that fetchJobsList returns.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageRatepopupparser {

	/**
	 * Each parser keeps its own list, made empty by the constructor.
	 */
	private ArrayList<Billing_ratepopup_detail_dataset> jobsList = null;
	/**
	 * The last parsed response and its result string stay in these fields after each call, but
	 * each call sets them afresh before reading them.
	 */
	JSONObject wholedata = null;
	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Holds the row being filled; each loop pass assigns a fresh object before adding it, so rows
	 * in the list never share an instance.
	 */
	Billing_ratepopup_detail_dataset usageratepopupObject = null;
	String wholeresult = null;

	/**
	 * Because the list is made here, fetchJobsList returns an empty list rather than null even
	 * before any parse.
	 */
	public UsageRatepopupparser() {
		jobsList = new ArrayList<Billing_ratepopup_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

    /**
     * Rows are appended to the list without clearing it, so parsing twice on one instance
     * returns the rows of both calls. A missing GetCurrentRateMobResult key yields "", which the
     * JSONArray constructor rejects, leaving the list unchanged. A JSON null is skipped.
     */
    public void setParserObjIntoObj(String response) {
        try {

            wholedata = new JSONObject(response);

            wholeresult = wholedata.optString("GetCurrentRateMobResult");

            if(!(wholeresult.equalsIgnoreCase("null"))) {
                try {
                    System.out.println("wholeresult : " + wholeresult);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if(!(wholeresult.equalsIgnoreCase("null"))) {

                    // Throws for a result that is not JSON array text; the outer catch prints it
                    // and rows added by earlier calls remain.
                    JSONArray array = new JSONArray(wholeresult);

                    if(array.length()>0) {

                        for (int i = 0; i < array.length(); i++) {

                            // One new row per element; getJSONObject throws if an element isn't an
                            // object, ending the loop with earlier rows of this call kept, e.g.
                            // with three elements where the second is a string, only the first row
                            // is added.
                            usageratepopupObject = new Billing_ratepopup_detail_dataset();

                            // Values come from optString, so numbers arrive in string form, e.g. a
                            // Rate of 0.12 is stored as "0.12".
                            if (!array.getJSONObject(i).optString("PlanType")
                                    .toString().equals(null)) {

                                usageratepopupObject.setPlanType(array
                                        .getJSONObject(i).optString("PlanType"));
                            }

                            if (!array.getJSONObject(i).optString("TierName")
                                    .toString().equals(null)) {

                                usageratepopupObject.setTierName(array
                                        .getJSONObject(i).optString("TierName"));

                            }
                            if (!array.getJSONObject(i).optString("TierFrom")
                                    .toString().equals(null)) {

                                usageratepopupObject.setTierFrom(array
                                        .getJSONObject(i).optString("TierFrom"));
                            }
                            if (!array.getJSONObject(i).optString("TierTo")
                                    .toString().equals(null)) {

                                usageratepopupObject.setTierTo(array
                                        .getJSONObject(i).optString("TierTo"));
                            }
                            if (!array.getJSONObject(i).optString("Rate")
                                    .toString().equals(null)) {

                                usageratepopupObject.setRate(array
                                        .getJSONObject(i).optString("Rate"));

                            }
                            if (!array.getJSONObject(i).optString("Range")
                                    .toString().equals(null)) {

                                usageratepopupObject.setRange(array
                                        .getJSONObject(i).optString("Range"));
                            }
                            if (!array.getJSONObject(i).optString("RangeType")
                                    .toString().equals(null)) {

                                usageratepopupObject.setRangeType(array
                                        .getJSONObject(i).optString("RangeType"));

                            }
                            if (!array.getJSONObject(i).optString("CurrentTime")
                                    .toString().equals(null)) {

                                usageratepopupObject.setCurrentTime(array
                                        .getJSONObject(i).optString(
                                                "CurrentTime"));

                            }
                            if (!array.getJSONObject(i).optString("TimeMeridian")
                                    .toString().equals(null)) {

                                usageratepopupObject.setTimeMeridian(array
                                        .getJSONObject(i).optString(
                                                "TimeMeridian"));
                            }

                            if (!array.getJSONObject(i).optString("HexaCode")
                                    .toString().equals(null)) {

                                usageratepopupObject.setHexaCode(array
                                        .getJSONObject(i).optString(
                                                "HexaCode"));
                            }

                            // Appended in array order, so a row's position matches its element's
                            // position in the response, offset by any rows from earlier calls.
                            jobsList.add(usageratepopupObject);
                        }
                    }
                }
            }
        } catch (JSONException e) {

            // Both handlers only print; the caller sees a failure only as a list that did not
            // grow.
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

	/**
	 * Returns this parser's list itself, so it reflects later parses by this instance.
	 */
	public ArrayList<Billing_ratepopup_detail_dataset> fetchJobsList() {
		return jobsList;
	}
}
