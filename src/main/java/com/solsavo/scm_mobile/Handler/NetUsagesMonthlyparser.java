/*
 * Parses a JSON response whose "GetNetUsageGenerationMobResult" field holds a second, nested JSON
 * string, and turns each "UsageData" row into a NetUsagesMonthlydataset holding month, year, usage
 * and generation, plus average, highest and demand values when those keys exist. When UsageData is
 * empty, it builds a single entry instead, holding only the from and to dates of the first
 * "UsagePeriod". Call setParserObjIntoObj first, then read the result with fetchJobsList.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsagesMonthlyparser {

	/**
	 * Each parser keeps its own list. Each parse that gets past the null check replaces
	 * it, and fetchJobsList returns the latest one.
	 */
	private ArrayList<NetUsagesMonthlydataset> jobsList;
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	NetUsagesMonthlydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt;
	public NetUsagesMonthlyparser() {

		dataDecrpyt = new DataEncryptDecrypt();
	}
	public void setParserObjIntoObj(String response){
		try {		
			wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("GetNetUsageGenerationMobResult");			
			
			// For a JSON null result, optString gives "null" and the previous list stays in place.
			// A missing key gives "", which the JSONObject constructor below rejects, so the list
			// is set to null, as on any JSONException.
			if(!wholeresult.equalsIgnoreCase("null"))			
			{
				try {

					jobsList = new ArrayList<NetUsagesMonthlydataset>();
					System.out.println("wholeresult : "+wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// The result field holds JSON text rather than an object, so it is parsed a second
				// time here; a missing "UsageData" key makes getJSONArray throw.
				JSONObject job = new JSONObject(wholeresult);
				UsageArray = job.getJSONArray("UsageData");

				if(UsageArray!=null && UsageArray.length()>0){
					for(int i=0;UsageArray.length()>i;i++){
				 
						UsageObject = new NetUsagesMonthlydataset();
						JSONObject usageRow = UsageArray.getJSONObject(i);
					if(!usageRow.optString("Month").toString().equals(null)){
							UsageObject.setMonth(usageRow.optString("Month"));
						}
						if(!usageRow.optString("Year").toString().equals(null)){
							UsageObject.setYear(usageRow.optString("Year"));
						}
						
						if(!usageRow.optString("UsageValue").toString().equals(null)){
							UsageObject.setUsage(usageRow.optString("UsageValue"));
						}
						// Generation falls back to "0" when the key is missing, JSON null or
						// empty; the other fields are stored exactly as optString returns them.
						if(!usageRow.isNull("GenerationValue") && !usageRow.optString("GenerationValue").equals("")){
							UsageObject.setGeneration(usageRow.optString("GenerationValue"));
						}else{
							UsageObject.setGeneration("0");
						}
						// AVERAGE, HIGHEST and DemandValue are set only when their keys are
						// present, so rows without them leave those setters uncalled.
						if(usageRow.has("AVERAGE")){
							if(!usageRow.optString("AVERAGE").toString().equals(null)){
								UsageObject.setAverage(usageRow.optString("AVERAGE"));
							}
						}
						if(usageRow.has("HIGHEST")){
							if(!usageRow.optString("HIGHEST").toString().equals(null)){
								UsageObject.setHighest(usageRow.optString("HIGHEST"));
							}
						}if(usageRow.has("DemandValue")){
							if(!usageRow.optString("DemandValue").toString().equals(null)){
								UsageObject.setDemandValue(usageRow.optString("DemandValue"));
							}
						}
						jobsList.add(UsageObject);
						
					}
				}else{

					// no usage data: keep only the usage period
					JSONArray usagePeriods = job.getJSONArray("UsagePeriod");
					// A missing "UsagePeriod" key makes getJSONArray above throw, which leaves the
					// list null; an empty one leaves the list empty.
					if(usagePeriods!=null && usagePeriods.length()>0){
						UsageObject = new NetUsagesMonthlydataset();
						// Only the first period is used, so the list ends up with exactly one
						// entry here.
						jobsList = new ArrayList<NetUsagesMonthlydataset>();
						JSONObject periodObject = usagePeriods.getJSONObject(0);
						if(periodObject.has("FromDate")){
							UsageObject.setFromDate(periodObject.optString("FromDate"));
						}
						if(periodObject.has("ToDate")){
							UsageObject.setToDate(periodObject.optString("ToDate"));
						}
					
						jobsList.add(UsageObject);
					}

					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A partly built list is dropped, so callers must expect null from fetchJobsList after
			// any malformed response.
			jobsList = null;
		}
	}


	/**
	 * Null until a parse gets past the null check.
	 */
	public ArrayList<NetUsagesMonthlydataset> fetchJobsList(){
		return jobsList;
	}

}
