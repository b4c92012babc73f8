/*
 * Reads a JSON array whose first element carries a "Moduledetails" array, and turns each entry
 * into a Cachedataset holding module identity, cache flag and update times. setParserObjIntoObj
 * appends these to jobsList, which fetchJobsList returns directly.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Cachedataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheHandler {

	JSONObject wholedata = null;
	Cachedataset cachedataset = null;
	/**
	 * Each handler keeps its own list, made empty by the constructor. Parse calls
	 * append to it.
	 */
	private ArrayList<Cachedataset> jobsList;

	/** Define data Decrypt / encrypt object here **/
	DataEncryptDecrypt dataDecrpyt;

	/** Blank Constructor **/
	public CacheHandler() {
		jobsList = new ArrayList<Cachedataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/** Parsing function for Array **/
	public void setParserObjIntoObj(String json) {

		try {
			JSONArray jsonarr = new JSONArray(json);

			// optJSONArray gives null when the key is missing or is not an array, so such a
			// response adds nothing. An empty outer array instead throws at getJSONObject(0), and
			// that exception is logged.
			JSONArray modules = jsonarr.getJSONObject(0).optJSONArray("Moduledetails");

			if (modules != null && modules.length() > 0) {
				for (int i = 0; i < modules.length(); i++) {

					// Values are stored as the strings optString returns; the flag and time fields
					// are not converted.
					cachedataset = new Cachedataset();
					if (!modules.getJSONObject(i).optString("ModuleGuId").toString().equals(null)) {
						cachedataset.setModuleGuId(modules.getJSONObject(i).optString("ModuleGuId"));
					}

					if (!modules.getJSONObject(i).optString("ModuleCode").toString().equals(null)) {
						cachedataset.setModuleCode(modules.getJSONObject(i).optString("ModuleCode"));
					}
					
					if (!modules.getJSONObject(i).optString("ModuleName").toString().equals(null)) {
						cachedataset.setModuleName(modules.getJSONObject(i).optString("ModuleName"));
					}
					if (!modules.getJSONObject(i).optString("IsActiveCache").toString().equals(null)) {
						cachedataset.setIsActiveCache(modules.getJSONObject(i).optString("IsActiveCache"));
					}
					if (!modules.getJSONObject(i).optString("LastUpdatedTime").toString().equals(null)) {
						cachedataset.setLastUpdatedTime(modules.getJSONObject(i).optString("LastUpdatedTime"));
					}
					if (!modules.getJSONObject(i).optString("NextUpdatedTime").toString().equals(null)) {
						cachedataset.setNextUpdatedTime(modules.getJSONObject(i).optString("NextUpdatedTime"));
					}
					
					
					// Rows from every parse accumulate: two calls with three modules each leave
					// six entries.
					jobsList.add(cachedataset);

				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<Cachedataset> fetchJobsList() {
		return jobsList;
	}

}
