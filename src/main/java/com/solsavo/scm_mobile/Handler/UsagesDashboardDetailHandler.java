/*
 * Reads the usage-so-far reply into UsagesDashboardDetailDataset rows. Each row carries power,
 * water, CO2 and solar figures, plus budget, peak-load and load-factor values, all as text. A
 * caller creates a handler, passes the raw reply to setParserObjIntoObj, then reads the rows with
 * getTentativeData. The list belongs to the instance and is never cleared, so each call on the
 * same handler appends to what earlier calls added.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GetUsageGenerationTentativeMobResult, a JSON array of usage-so-far rows, into
 * UsagesDashboardDetailDataset objects. The keys are the dataset's field names.
 */
public class UsagesDashboardDetailHandler {

	/**
	 * Starts empty when the handler is created and only grows. Using a fresh handler for each
	 * reply keeps the rows of different replies apart.
	 */
	ArrayList<UsagesDashboardDetailDataset> tentativeList = new ArrayList<UsagesDashboardDetailDataset>();

	/**
	 * After parsing, this still points at the last row built.
	 */
	UsagesDashboardDetailDataset tentativeObject = null;

	/**
	 * An empty, "null" or malformed reply leaves the list empty.
	 */
	public void setParserObjIntoObj(String response) {
		try {
			JSONObject wholedata = new JSONObject(response);
			// A missing key gives "", which fails JSONArray parsing and ends in the catch with
			// nothing added. A JSON null gives "null" and is skipped.
			String wholeresult = wholedata.optString("GetUsageGenerationTentativeMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult : " + wholeresult);
				// The result must be a JSON array. An object or plain text throws and lands in the
				// catch.
				JSONArray list = new JSONArray(wholeresult);
				for (int i = 0; i < list.length(); i++) {
					JSONObject jobj = list.getJSONObject(i);
					// Every field is copied as text through optString, so numbers arrive as
					// strings and a missing key arrives as "".
					tentativeObject = new UsagesDashboardDetailDataset();
					tentativeObject.setPowerAccountNo(jobj.optString("PowerAccountNo"));
					tentativeObject.setPowerUsageSoFar(jobj.optString("PowerUsageSoFar"));
					tentativeObject.setPowerExpectedUsage(jobj.optString("PowerExpectedUsage"));
					tentativeObject.setPowerDueAmt(jobj.optString("PowerDueAmt"));
					tentativeObject.setPowerunitusagesofar(jobj.optString("Powerunitusagesofar"));
					tentativeObject.setPowerunitexpectedusage(jobj.optString("Powerunitexpectedusage"));
					tentativeObject.setUsageType(jobj.optString("UsageType"));
					tentativeObject.setMyBudget(jobj.optString("MyBudget"));
					tentativeObject.setPeakLoadKWH(jobj.optString("PeakLoadKWH"));
					tentativeObject.setPeakLoadDollar(jobj.optString("PeakLoadDollar"));
					tentativeObject.setLoadFactorKWH(jobj.optString("LoadFactorKWH"));
					tentativeObject.setLoadFactorDollar(jobj.optString("LoadFactorDollar"));
					tentativeObject.setWaterAccountNumber(jobj.optString("WaterAccountNumber"));
					tentativeObject.setWaterUsageSoFar(jobj.optString("WaterUsageSoFar"));
					tentativeObject.setWaterExpectedUsage(jobj.optString("WaterExpectedUsage"));
					tentativeObject.setWaterAmountDue(jobj.optString("WaterAmountDue"));
					tentativeObject.setWaterunitusagesofar(jobj.optString("Waterunitusagesofar"));
					tentativeObject.setWaterunitexpectedusage(jobj.optString("Waterunitexpectedusage"));
					tentativeObject.setCo2AccountNumber(jobj.optString("Co2AccountNumber"));
					tentativeObject.setCo2UsageSoFar(jobj.optString("Co2UsageSoFar"));
					tentativeObject.setCo2ExpectedUsage(jobj.optString("Co2ExpectedUsage"));
					tentativeObject.setCo2AmountDue(jobj.optString("Co2AmountDue"));
					tentativeObject.setCo2unitusagesofar(jobj.optString("Co2unitusagesofar"));
					tentativeObject.setCo2unitexpectedusage(jobj.optString("Co2unitexpectedusage"));
					tentativeObject.setSolarUsageSoFar(jobj.optString("SolarUsageSoFar"));
					tentativeObject.setSolarExpectedUsage(jobj.optString("SolarExpectedUsage"));
					tentativeObject.setSolarunitusagesofar(jobj.optString("Solarunitusagesofar"));
					tentativeObject.setSolarunitexpectedusage(jobj.optString("Solarunitexpectedusage"));
					// Rows keep reply order: element 0 of the reply becomes element 0 of the list.
					tentativeList.add(tentativeObject);
				}
			}
		} catch (JSONException e) {
			// The error is only logged. Rows added before the bad element stay, and the rows after
			// it are lost.
			e.printStackTrace();
		}
	}

	public ArrayList<UsagesDashboardDetailDataset> getTentativeData() {
		// Returns the live list, so changes the caller makes show up in later reads from this
		// handler.
		return tentativeList;
	}
}
