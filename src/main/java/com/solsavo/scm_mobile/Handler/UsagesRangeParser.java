package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the usage ranges of GetPowerRangeMob or GetWaterRangeMob: "<method>Result" holds a JSON
 * array with one row per range.
 */
public class UsagesRangeParser {

	/**
	 * Each parser keeps its own list, made empty by the constructor.
	 */
	private ArrayList<UsagesRangeDataset> usagerangeList;

	/** Method name whose "Result" key is read, e.g. "GetPowerRangeMob". */
	String resultparser = "";

	UsagesRangeDataset usagerangeObject = null;

	public UsagesRangeParser(String resultparser) {
		this.resultparser = resultparser;
		usagerangeList = new ArrayList<UsagesRangeDataset>();
	}

	/**
	 * An empty, "null" or malformed reply leaves the list empty. A missing range reads as 0.
	 */
	public void setParserObjIntoObj(String response) {
		try {
			JSONObject wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString(resultparser + "Result");

			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult : " + wholeresult);
				JSONArray list = new JSONArray(wholeresult);
				for (int i = 0; i < list.length(); i++) {
					JSONObject jsonObject = list.getJSONObject(i);
					usagerangeObject = new UsagesRangeDataset();
					usagerangeObject.setRangeMode(jsonObject.optString("RangeMode"));
					usagerangeObject.setType(jsonObject.optString("Type"));
					usagerangeObject.setLowRange(jsonObject.optDouble("LowRange", 0));
					usagerangeObject.setHighRange(jsonObject.optDouble("HighRange", 0));
					usagerangeObject.setUsageType(jsonObject.optString("UsageType"));
					usagerangeList.add(usagerangeObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<UsagesRangeDataset> fetchusagerangeList() {
		return usagerangeList;
	}
}
