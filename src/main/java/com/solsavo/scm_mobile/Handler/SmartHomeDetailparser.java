package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Handetaildatadataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetSmartHomeMobResult reply into the schedule rows of one appliance. Each row is
 * tagged with the appliance id the parser was made for.
 */
public class SmartHomeDetailparser {

	private ArrayList<Handetaildatadataset> handataList;
	private int applianceId;

	JSONObject wholedata = null;

	public SmartHomeDetailparser(int applianceId) {
		this.applianceId = applianceId;
		handataList = new ArrayList<Handetaildatadataset>();
	}

	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("GetSmartHomeMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONArray datajsonarray = new JSONArray(wholeresult);
				for (int i = 0; i < datajsonarray.length(); i++) {
					JSONObject row = datajsonarray.getJSONObject(i);
					Handetaildatadataset handata = new Handetaildatadataset();
					handata.setApplianceId(applianceId);
					handata.setUserApplianceId(row.optString("UserApplianceId"));
					handata.setModelNumber(row.optString("ModelNumber"));
					handata.setDayId(row.optString("DayId"));
					handata.setOnTime(row.optString("OnTime"));
					handata.setOffTime(row.optString("OffTime"));
					handata.setIsActive(row.optString("IsActive"));
					handataList.add(handata);
				}
			}
		} catch (JSONException je) {
			// Rows parsed before the error stay in the list.
			je.printStackTrace();
		}
	}

	public ArrayList<Handetaildatadataset> fetchHandata() {
		return handataList;
	}
}
