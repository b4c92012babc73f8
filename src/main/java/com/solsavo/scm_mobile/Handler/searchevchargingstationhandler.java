package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the charging-station search reply (SearchChargingStationsMobResult) into
 * PevChargeStationdataset items. A reply with no match is one element whose Status is "0" and
 * whose Message says why; it becomes one item carrying that status and message.
 */
public class searchevchargingstationhandler {

	private ArrayList<PevChargeStationdataset> jobsList;

	JSONObject wholedata = null;
	PevChargeStationdataset pevObject = null;

	public searchevchargingstationhandler() {
		jobsList = new ArrayList<PevChargeStationdataset>();
	}

	public void setParserObjIntoObj(String jsonString) {
		try {
			wholedata = new JSONObject(jsonString);
			// optString gives "null" for a JSON null and "" for a missing key; "" fails to parse
			// below and lands in the catch with nothing added.
			String data = wholedata.optString("SearchChargingStationsMobResult");
			if (!data.equalsIgnoreCase("null")) {
				JSONArray pevArray = new JSONArray(data);
				for (int i = 0; i < pevArray.length(); i++) {
					JSONObject station = pevArray.getJSONObject(i);
					pevObject = new PevChargeStationdataset();
					pevObject.setLocationName(station.optString("LocationName"));
					pevObject.setAddress1(station.optString("Address1"));
					pevObject.setAddress2(station.optString("Address2"));
					pevObject.setLongitude(station.optString("Longitude"));
					pevObject.setLatitude(station.optString("Latitude"));
					pevObject.setRate(station.optString("Rate"));
					pevObject.setUOM(station.optString("UOM"));
					pevObject.setDistance(station.optString("Distance"));
					pevObject.setStatus(station.optString("Status"));
					pevObject.setMesssage(station.optString("Message"));
					jobsList.add(pevObject);
				}
			}
		} catch (JSONException e) {
			// Items parsed before the error stay in the list.
			e.printStackTrace();
		}
	}

	public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}
}
