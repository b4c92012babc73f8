package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.NetUsagesDailydataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * NetUsagesDailyparser builds the daily net usage list from the JSON response of the web service
 */
public class NetUsagesDailyparser 
{


	/** The jobs list. */
	private ArrayList<NetUsagesDailydataset> jobsList = null;

	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	NetUsagesDailydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt = null;

	/**
	 * Each parser keeps its own list, null until this instance parses a result.
	 */
	public NetUsagesDailyparser()
	{
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Fills this parser's jobsList from GetNetUsageGenerationMobResult. Rows come from UsageData;
	 * when that array is empty, a single row with the first UsagePeriod dates is stored instead. A
	 * JSONException stops parsing, sets the list to null and is printed.
	 */
	public void setParserObjIntoObj(String response) 
	{
		try{
		wholedata = new JSONObject(response);

		String wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");
		String usageResult = "";


		// optString renders a JSON null as the text "null". That case leaves the previous list
		// untouched.
		if (!wholeresult.equalsIgnoreCase("null")) 
		{

			try {
				// The list is replaced before parsing; a JSONException from here on sets it
				// to null.
				jobsList = new ArrayList<NetUsagesDailydataset>();
				System.out.println("wholeresult : " + wholeresult);

				usageResult=wholeresult;

				
			}catch(Throwable t){
				t.printStackTrace();
			}

			if(!usageResult.equalsIgnoreCase("null"))
			{
				JSONObject jobj = new JSONObject(usageResult);
				// getJSONArray throws if UsageData is missing. The UsagePeriod fallback therefore
				// needs an empty array, not an absent key.
				UsageArray = jobj.getJSONArray("UsageData");


				if (UsageArray!=null && UsageArray.length()>0) 
				{

					for (int i = 0; i < UsageArray.length(); i++) 
					{

						UsageObject = new NetUsagesDailydataset();

						JSONObject jsonObject = null;

						jsonObject = UsageArray.getJSONObject(i);

						if (!jsonObject.optString("UsageDate").toString().equals(null)) {

							UsageObject.setDateOfReading(jsonObject.optString("UsageDate"));
						}

						if (!jsonObject.optString("UsageValue").toString().equals(null)) {

							UsageObject.setUsage(jsonObject.optString("UsageValue"));
						}

						if (!jsonObject.optString("GenerationValue").toString().equals(null)) {

							UsageObject.setGeneration(jsonObject.optString("GenerationValue"));
						}

						if (jsonObject.has("Low_fahrenheit") && !jsonObject.optString("Low_fahrenheit").toString().equals(null)) {

							UsageObject.setLow_fahrenheit(jsonObject.optString("Low_fahrenheit"));
						}

						if (jsonObject.has("Maxhumidity") && !jsonObject.optString("Maxhumidity").toString().equals(null)) {

							UsageObject.setMaxhumidity(jsonObject.optString("Maxhumidity"));
						}

						if (jsonObject.has("High_fahrenheit") && !jsonObject.optString("High_fahrenheit").toString().equals(null)) {

							UsageObject.setHigh_fahrenheit(jsonObject.optString("High_fahrenheit"));
						}

						if (jsonObject.has("Minhumidity") && !jsonObject.optString("Minhumidity").toString().equals(null)) {

							UsageObject.setMinhumidity(jsonObject.optString("Minhumidity"));
						}

						if (jsonObject.has("Icon") && !jsonObject.optString("Icon").toString().equals(null)) {

							UsageObject.setIcon(jsonObject.optString("Icon"));
						}	
						
						// Only rows carrying Icon_url get an icon URL and a bitmap.
						if (jsonObject.has("Icon_url")) 
						{
							
							String iconUrl=jsonObject.optString("Icon_url");

							if (!iconUrl.toString().equals(null)) {

								UsageObject.setIcon_url(iconUrl);
							
								// This runs once per row during parsing, so parse time grows with
								// the number of rows that have Icon_url.
								UsageObject.setWeatherBitmapIcon(WebServicesPost.URLToBitmap(iconUrl));
							}
							

						}
						
						if (jsonObject.has("Avehumidity") && !jsonObject.optString("Avehumidity").toString().equals(null)) {

							UsageObject.setAvehumidity(jsonObject.optString("Avehumidity"));
						}
						
						if (jsonObject.has("IsWeatherEnable") && !jsonObject.optString("IsWeatherEnable").toString().equals(null)) {

							UsageObject.setIsWeatherEnable(jsonObject.optString("IsWeatherEnable"));
						}
						
						if (jsonObject.has("AVERAGE") && !jsonObject.optString("AVERAGE").toString().equals(null)) {

							UsageObject.setAverage(jsonObject.optString("AVERAGE"));
						}
						if (jsonObject.has("HIGHEST") && !jsonObject.optString("HIGHEST").toString().equals(null)) {

							UsageObject.setHighest(jsonObject.optString("HIGHEST"));
						}
						
						if (jsonObject.has("DemandValue") && !jsonObject.optString("DemandValue").toString().equals(null)) {

							UsageObject.setDemandValue(jsonObject.optString("DemandValue"));
						}
						
						
						jobsList.add(UsageObject);
					}
				}
				else {
					JSONArray list_period = jobj.getJSONArray("UsagePeriod");
					if (list_period != null && list_period.length() > 0) {
						UsageObject = new NetUsagesDailydataset();
						// This replaces the list created above, so this branch always yields
						// exactly one row.
						jobsList = new ArrayList<NetUsagesDailydataset>();
						JSONObject periodObject = null;
						periodObject = list_period.getJSONObject(0);

						if (periodObject.has("FromDate")) {
							UsageObject.setFromDate(periodObject.optString("FromDate"));
						}

						if (periodObject.has("ToDate")) {
							UsageObject.setToDate(periodObject.optString("ToDate"));
						}

						jobsList.add(UsageObject);
					}
				}
			}
		}


		}catch (JSONException e) {
			jobsList = null;
			e.printStackTrace();
		}
	}

	/**
	 * Returns this parser's own list. It is null before the first non-null
	 * result and after a failed parse.
	 */
	public ArrayList<NetUsagesDailydataset> fetchJobsList() {

		// return the list to getter
		return jobsList;

	}

}
