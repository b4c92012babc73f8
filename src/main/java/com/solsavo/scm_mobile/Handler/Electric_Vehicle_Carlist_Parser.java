/*
 * Reads the "GetSetElectricVehicle_List_MobResult" field of a JSON reply, parses its text as an
 * array and turns each element into a dataset that holds its EVId and VehicleName. Each call adds
 * its rows to the same list, and fetchJobsList hands that list back.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Electric_Vehicle_Carlist_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetSetElectricVehicle_List_MobResult reply (a JSON array, or its text) into
 * Electric_Vehicle_Carlist_Dataset items.
 */
public class Electric_Vehicle_Carlist_Parser {

	private ArrayList<Electric_Vehicle_Carlist_Dataset> jobsList;

	/**
	 * Keeps the last reply object after parsing.
	 */
	JSONObject wholedata = null;

	public Electric_Vehicle_Carlist_Parser() {
		jobsList = new ArrayList<Electric_Vehicle_Carlist_Dataset>();
	}

	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("GetSetElectricVehicle_List_MobResult");
			// A missing key gives "", which then fails to parse as an array and is caught, leaving
			// the list unchanged.
			if (!wholeresult.equalsIgnoreCase("null")) {
				JSONArray datajsonarray = new JSONArray(wholeresult);
				for (int i = 0; i < datajsonarray.length(); i++) {
					JSONObject car = datajsonarray.getJSONObject(i);
					Electric_Vehicle_Carlist_Dataset carObject = new Electric_Vehicle_Carlist_Dataset();
					carObject.setEVId(car.optString("EVId"));
					carObject.setVehicleName(car.optString("VehicleName"));
					jobsList.add(carObject);
				}
			}
		} catch (JSONException je) {
			// Items parsed before the error stay in the list.
			je.printStackTrace();
		}
	}

	/**
	 * Returns the live list, not a copy; it grows with each call to setParserObjIntoObj.
	 */
	public ArrayList<Electric_Vehicle_Carlist_Dataset> fetchJobsList() {
		return jobsList;
	}
}
