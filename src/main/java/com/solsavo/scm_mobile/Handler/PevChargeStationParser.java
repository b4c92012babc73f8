/*
 * Turns a charging-station lookup response into a list of PevChargeStationdataset items.
 * setParserObjIntoObj reads the array text stored under GetGPSChargingStationsMobResult, builds
 * one item per element and appends it to jobsList, which fetchJobsList then hands out. The list is
 * never cleared, so each call adds to whatever earlier calls left.
 */
package com.solsavo.scm_mobile.Handler;

import android.util.Log;

import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the charging-station response into PevChargeStationdataset items held in a list of
 * this instance.
 */
public class PevChargeStationParser {
	
	/**
	 * Filled only by setParserObjIntoObj and returned as the same object by fetchJobsList, so a
	 * caller holding it sees later additions.
	 */
	private ArrayList<PevChargeStationdataset> jobsList;
	
	JSONObject wholedata=null;
	JSONArray pevArray=null;
	PevChargeStationdataset pevObject=null;

	DataEncryptDecrypt dataDecrpyt;
	public PevChargeStationParser() {
		// Every new parser starts its own empty list.
		jobsList=new ArrayList<PevChargeStationdataset>();
		dataDecrpyt=new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String jsonString)
	{
		try {
			wholedata=new JSONObject(jsonString);
			
				// The result is itself JSON text holding an array, so it is parsed a second time
				// below. A missing key gives an empty string, which fails that parse and ends the
				// call with nothing added.
				String data=wholedata.optString("GetGPSChargingStationsMobResult");
				if((!data.equalsIgnoreCase("null")&& !data.equalsIgnoreCase("null")))
				{
					JSONArray pevArray=new JSONArray(data);
					if(pevArray.length()>0)
					for (int i = 0; i < pevArray.length(); i++) {
						// Each element gets its own new item; the pevObject field only ever points
						// at the last one built.
						pevObject=new  PevChargeStationdataset();
						if (!pevArray.getJSONObject(i).optString("LocationName").toString().equals(null)) 
							pevObject.setLocationName(pevArray.getJSONObject(i).optString(
									"LocationName"));
						if (!pevArray.getJSONObject(i).optString("Address1").toString().equals(null)) 
							pevObject.setAddress1(pevArray.getJSONObject(i).optString(
									"Address1"));
						if (!pevArray.getJSONObject(i).optString("Address2").toString().equals(null)) 
							pevObject.setAddress2(pevArray.getJSONObject(i).optString(
									"Address2"));
						if (!pevArray.getJSONObject(i).optString("Longitude").toString().equals(null)) 
							pevObject.setLongitude(pevArray.getJSONObject(i).optString(
									"Longitude"));
						if (!pevArray.getJSONObject(i).optString("Latitude").toString().equals(null)) 
							pevObject.setLatitude(pevArray.getJSONObject(i).optString(
									"Latitude"));
						if (!pevArray.getJSONObject(i).optString("Rate").toString().equals(null)) 
							pevObject.setRate(pevArray.getJSONObject(i).optString(
									"Rate"));
						if (!pevArray.getJSONObject(i).optString("UOM").toString().equals(null)) 
							pevObject.setUOM(pevArray.getJSONObject(i).optString(
									"UOM"));
						if (!pevArray.getJSONObject(i).optString("Distance").toString().equals(null)) 
							pevObject.setDistance(pevArray.getJSONObject(i).optString(
									"Distance"));
						
						
						// Logs each station's name at error level before the item is stored.
						Log.e("@@@@@", pevObject.getLocationName()+" | ");
						//add to jobslist
										jobsList.add(pevObject);
					}
						
				}
				

		} catch (JSONException e) {
			// A malformed element stops the loop here, but items built before it stay in the list.
			// For example, if the third element is not an object, two items remain.
			e.printStackTrace();
		}
	}
	/**
	 * Returns the list field itself rather than a copy, so entries added by a later parse show up
	 * in it too.
	 */
	public  ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}
}
