package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the monthly net usage and generation response into NetUsagesMonthlydataset rows.
 */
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
	public void setParserObjIntoObj(String stringExtra){
		try {		
			wholedata = new JSONObject(stringExtra);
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
				JSONObject job = new JSONObject(wholeresult);
				UsageArray = job.getJSONArray("UsageData");

				if(UsageArray!=null && UsageArray.length()>0){
					for(int i=0;UsageArray.length()>i;i++){
				 
						UsageObject = new NetUsagesMonthlydataset();
						JSONObject Object = UsageArray.getJSONObject(i);
					// optString never returns null, so a missing key reaches the setter as an
					// empty string.
					if(!Object.optString("Month").toString().equals(null)){
							UsageObject.setMonth(Object.optString("Month"));
						}
						if(!Object.optString("Year").toString().equals(null)){
							UsageObject.setYear(Object.optString("Year"));
						}
						
						if(!Object.optString("UsageValue").toString().equals(null)){
							UsageObject.setUsage(Object.optString("UsageValue"));
						}
						if(!Object.isNull("GenerationValue") && !Object.optString("GenerationValue").equals("")){
							UsageObject.setGeneration(Object.optString("GenerationValue"));
						}else{
							UsageObject.setGeneration("0");
						}
						if(Object.has("AVERAGE")){
							if(!Object.optString("AVERAGE").toString().equals(null)){
								UsageObject.setAverage(Object.optString("AVERAGE"));
							}
						}
						if(Object.has("HIGHEST")){
							if(!Object.optString("HIGHEST").toString().equals(null)){
								UsageObject.setHighest(Object.optString("HIGHEST"));
							}
						}if(Object.has("DemandValue")){
							if(!Object.optString("DemandValue").toString().equals(null)){
								UsageObject.setDemandValue(Object.optString("DemandValue"));
							}
						}
						jobsList.add(UsageObject);
						
					}
				}else{

					// no usage data: keep only the usage period
					JSONArray usagePeriods = job.getJSONArray("UsagePeriod");
					// Only the first period entry is used. An empty UsagePeriod leaves the list
					// empty.
					if(usagePeriods!=null && usagePeriods.length()>0){
						UsageObject = new NetUsagesMonthlydataset();
						jobsList = new ArrayList<NetUsagesMonthlydataset>();
						JSONObject jObject = usagePeriods.getJSONObject(0);
						if(jObject.has("FromDate")){
							UsageObject.setFromDate(jObject.optString("FromDate"));
						}
						if(jObject.has("ToDate")){
							UsageObject.setToDate(jObject.optString("ToDate"));
						}
					
						jobsList.add(UsageObject);
					}

					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jobsList = null;
		}
	}


	public ArrayList<NetUsagesMonthlydataset> fetchJobsList(){
		return jobsList;
	}

}
