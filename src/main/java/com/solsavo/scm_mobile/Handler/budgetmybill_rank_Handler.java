/*
 * Fills one Budgetmybill_rank_lastmonth_dataset and a list of Budgetmybill_rank_lastyear_dataset
 * rows from the rank reply. The caller passes the reply already unwrapped, as the text of the
 * array. setParserObjIntoObj must run before the two fetch methods. Until then, they return an
 * empty month object and an empty list.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_mobile.dataset.Budgetmybill_rank_lastyear_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the value of GetEfficiencyRankMobResult: a JSON array whose first element holds last
 * month's rank ("Node1", one row) and the ranks of the last months ("Node2", one row per month).
 */
public class budgetmybill_rank_Handler {

	/**
	 * Hold the Node1 and Node2 arrays from the latest call. Each one is null when its key is
	 * absent or does not hold an array.
	 */
	JSONArray rankmonthdata = null;
	JSONArray rankyeardata = null;

	/**
	 * Start empty, so an empty or malformed reply gives an empty month and an empty list.
	 */
	Budgetmybill_rank_lastmonth_dataset budgetmybill_monthdata = new Budgetmybill_rank_lastmonth_dataset();
	ArrayList<Budgetmybill_rank_lastyear_dataset> budgetmybill_yeardata = new ArrayList<Budgetmybill_rank_lastyear_dataset>();

	public void setParserObjIntoObj(String json) {
		try {
			JSONArray jsonArr = new JSONArray(json);

			// If the outer array is empty, getJSONObject(0) throws, so neither the month nor the
			// list gets filled.
			rankmonthdata = jsonArr.getJSONObject(0).optJSONArray("Node1");
			rankyeardata = jsonArr.getJSONObject(0).optJSONArray("Node2");

			// Only the first Node1 row is read. A second call overwrites these fields on the same
			// month object.
			if (rankmonthdata != null && rankmonthdata.length() > 0) {
				budgetmybill_monthdata.setMonthYear(rankmonthdata.getJSONObject(0).optString("MonthYear"));
				budgetmybill_monthdata.setAreaDefined(rankmonthdata.getJSONObject(0).optString("AreaDefined"));
				budgetmybill_monthdata.setTotalHomes(rankmonthdata.getJSONObject(0).optString("TotalHomes"));
				budgetmybill_monthdata.setAboveMe(rankmonthdata.getJSONObject(0).optString("AboveMe"));
				budgetmybill_monthdata.setBelowMe(rankmonthdata.getJSONObject(0).optString("BelowMe"));
				budgetmybill_monthdata.setMyDifference(rankmonthdata.getJSONObject(0).optString("MyDifference"));
				budgetmybill_monthdata.setAboveMeHomes(rankmonthdata.getJSONObject(0).optString("AboveMeHomes"));
				budgetmybill_monthdata.setBelowMeHomes(rankmonthdata.getJSONObject(0).optString("BelowMeHomes"));
			}

			// The list is not cleared first, so a second call appends its months after those of
			// the first call.
			if (rankyeardata != null) {
				for (int i = 0; i < rankyeardata.length(); i++) {
					Budgetmybill_rank_lastyear_dataset rankObject = new Budgetmybill_rank_lastyear_dataset();
					rankObject.setMonth(rankyeardata.getJSONObject(i).optString("Month"));
					rankObject.setRankNo(rankyeardata.getJSONObject(i).optString("RankNo"));
					budgetmybill_yeardata.add(rankObject);
				}
			}
		} catch (JSONException e) {
			// The error is only logged. Month fields and list rows set before it stay as they are.
			e.printStackTrace();
		}
	}

	public Budgetmybill_rank_lastmonth_dataset fetchbudgetmybill_monthdata() {
		return budgetmybill_monthdata;
	}

	public ArrayList<Budgetmybill_rank_lastyear_dataset> fetchbudgetmybill_yeardata() {
		return budgetmybill_yeardata;
	}
}
