package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * NetUsage_seasonal_data_handler builds the seasonal usage list from the JSON response of the web service
 */

public class NetUsage_seasonal_data_handler {

	/** The jobs list. */
	private ArrayList<NetUsageSeasonaldataset> seasonalUsageList = null;

	/** The seasonal usage entry currently being filled. */
	NetUsageSeasonaldataset generationObject = null;

	/** Prefix of the result key in the response. */
	String resultparser = "";

	/** The result string taken from the response. */
	String wholeresult = "";

	/** The parsed response. */
	JSONObject wholedata = null;

	DataEncryptDecrypt dataDecrpyt = null;

	/**
	 * 
	 * Constructor of the class.
	 * 
	 * @param resultparser
	 *            the result parser identifier
	 */

	public NetUsage_seasonal_data_handler(String resultparser) {
		// The response key is this prefix plus "Result". For example, a prefix "Abc" reads the key
		// "AbcResult".
		this.resultparser = resultparser;
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Fills this handler's list from the response. response must not be null, because only JSONException
	 * is caught at the end and other exceptions reach the caller.
	 */
	public void setParserObjIntoObj(String response) 
	{

		try
		{
			
			if(!response.equalsIgnoreCase("null"))
			{
			// Errors here are swallowed. On invalid JSON, wholeresult is reset to "", which then
			// fails in new JSONObject below.
			try{
			System.out.println("wholeresult : " + wholeresult);
			wholedata = new JSONObject(response);

			wholeresult = wholedata.optString(resultparser + "Result");

			System.out.println("decrypted result : " + wholeresult);

			
		}catch(Throwable t){
			t.printStackTrace();
			wholeresult = "";
		}

			if (!wholeresult.equalsIgnoreCase("null")) {
					
					// The list is replaced only once the result is not "null". A "null" result
					// leaves the previous parse's list for fetch, or null if nothing has been
					// parsed yet.
					seasonalUsageList = new ArrayList<NetUsageSeasonaldataset>();
					JSONObject jobj = new JSONObject(wholeresult);
					// getJSONArray throws when UsageData is missing, and the list is then set
					// to null.
					JSONArray list = jobj.getJSONArray("UsageData");
					
					if (list != null && list.length() > 0) {
						for (int i = 0; i < list.length(); i++) {

							generationObject = new NetUsageSeasonaldataset();

							JSONObject jsonObject = null;

							jsonObject = list.getJSONObject(i);

							if (!jsonObject.optString("SeasonID").toString().equals(null)) {

								generationObject.setSeasonID(jsonObject.optString("SeasonID"));
							}
							if (!jsonObject.optString("UsageValue").toString().equals(null)) {

								generationObject.setUsageValue(jsonObject.optString("UsageValue"));
							}
							if (!jsonObject.optString("SeasonName").toString().equals(null)) {

								generationObject.setSeasonName(jsonObject.optString("SeasonName"));
							}
							if (!jsonObject.optString("GenerationDate").toString().equals(null)) {

								generationObject.setGenerationDate(jsonObject.optString("GenerationDate"));
							}
							if (!jsonObject.optString("GenerationValue").toString().equals(null)) {

								generationObject.setGenerationValue(jsonObject.optString("GenerationValue"));
							}

							if (jsonObject.has("MonthUsageDate") && !jsonObject.optString("MonthUsageDate").toString().equals(null)) {

								generationObject.setMonthUsageDate(jsonObject.optString("MonthUsageDate"));
							}
							
							if (jsonObject.has("Year") && !jsonObject.optString("Year").toString().equals(null)) {

								generationObject.setYear(jsonObject.optString("Year"));
							}
							
							if (jsonObject.has("AVERAGE") && !jsonObject.optString("AVERAGE").toString().equals(null)) {

								generationObject.setAverage(jsonObject.optString("AVERAGE"));
							}
							if (jsonObject.has("HIGHEST") && !jsonObject.optString("HIGHEST").toString().equals(null)) {

								generationObject.setHighest(jsonObject.optString("HIGHEST"));
							}
							
							// Unlike the fields above, DemandValue is skipped when it holds JSON
							// null or the text "null".
							if (jsonObject.has("DemandValue") && !jsonObject.optString("DemandValue").toString().equals("null")) {

								generationObject.setDemandValue(jsonObject.optString("DemandValue"));
							}
							
							
							

							seasonalUsageList.add(generationObject);
						}
					}
					else {
						// Consulted only when UsageData is empty. The list is then replaced by one
						// entry holding just the first period's FromDate and ToDate.
						JSONArray list_period = jobj.getJSONArray("UsagePeriod");
						
						if (list_period != null && list_period.length() > 0) {
							
							generationObject = new NetUsageSeasonaldataset();
							seasonalUsageList = new ArrayList<NetUsageSeasonaldataset>();
							
							JSONObject periodObject = null;
							periodObject = list_period.getJSONObject(0);

							if (periodObject.has("FromDate")) {
								generationObject
										.setFromDate(periodObject.optString("FromDate"));
							}

							if (periodObject.has("ToDate")) {
								generationObject.setToDate(periodObject
										.optString("ToDate"));
							}

							seasonalUsageList.add(generationObject);
						}
						
						
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			seasonalUsageList = null;
		}
	}

	/**
	 * May return null if no call has yet reached a non-null result, or if the last parse failed.
	 * Each handler keeps its own list.
	 */
	public ArrayList<NetUsageSeasonaldataset> fetchUsage_seasonal_datalist() {

		// return the list to getter
		return seasonalUsageList;

	}

}
