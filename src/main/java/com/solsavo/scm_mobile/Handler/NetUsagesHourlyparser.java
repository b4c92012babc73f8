package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the hourly net usage list from the JSON response of the web service. It reads the same
 * result key as NetUsagesDailyparser, additionally stores the Hourly field of each row, and keeps
 * its own list per instance.
 */
public class NetUsagesHourlyparser 
{


	/** The jobs list. */
	private ArrayList<NetUsagesHourlydataset> jobsList = null;

	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	NetUsagesHourlydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt = null;
	/**
	 * 
	 * Constructor of the class.
	 * 
	 */
	public NetUsagesHourlyparser()
	{
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Rows come from UsageData; when that array is empty, one row with the first UsagePeriod dates
	 * is stored instead. A JSONException stops parsing, sets the list to null and is printed.
	 */
	public void setParserObjIntoObj(String response) 
	{
		try{
		wholedata = new JSONObject(response);

		String wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");
		String usageResult = "";


		// optString renders a JSON null as the text "null". That case leaves this instance's
		// previous list untouched.
		if (!wholeresult.equalsIgnoreCase("null")) 
		{

			try {
				// The list is replaced before parsing; a JSONException from here on sets it
				// to null.
				jobsList = new ArrayList<NetUsagesHourlydataset>();
				System.out.println("wholeresult : " + wholeresult);

				usageResult=wholeresult;

				
				
			}catch(Exception e){
				e.printStackTrace();
			}

			if(!usageResult.equalsIgnoreCase("null"))
			{
				JSONObject jobj = new JSONObject(usageResult);
				// getJSONArray throws if UsageData is missing. Only an empty array leads to the
				// UsagePeriod fallback.
				UsageArray = jobj.getJSONArray("UsageData");


				if (UsageArray!=null && UsageArray.length()>0) 
				{

					for (int i = 0; i < UsageArray.length(); i++) 
					{

						UsageObject = new NetUsagesHourlydataset();

						JSONObject jsonObject = null;

						jsonObject = UsageArray.getJSONObject(i);

						if (!jsonObject.optString("UsageDate").toString().equals(null)) {

							UsageObject.setDateOfReading(jsonObject.optString("UsageDate"));
						}
						
						// Hourly is read for every row; a missing key yields "".
						if (!jsonObject.optString("Hourly").toString().equals(null)) {

							UsageObject.setHourly(jsonObject.optString("Hourly"));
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
						UsageObject = new NetUsagesHourlydataset();
						// This replaces the list created above, so this branch always yields
						// exactly one row holding only FromDate and ToDate.
						jobsList = new ArrayList<NetUsagesHourlydataset>();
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
	public ArrayList<NetUsagesHourlydataset> fetchJobsList() {

		// return the list to getter
		return jobsList;

	}

}
