package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Cachedataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "Moduledetails" entries of the first array element into per-module cache settings.
 */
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
			// There is no "null" guard here. A "null" or empty body throws JSONException and
			// leaves the list unchanged.
			JSONArray jsonarr = new JSONArray(json);

			// optJSONArray returns null when the key is missing or is not an array, so the loop is
			// skipped and nothing is added.
			JSONArray moduleobj = jsonarr.getJSONObject(0).optJSONArray("Moduledetails");

			if (moduleobj != null && moduleobj.length() > 0) {
				for (int i = 0; i < moduleobj.length(); i++) {

					cachedataset = new Cachedataset();
					if (!moduleobj.getJSONObject(i).optString("ModuleGuId").toString().equals(null)) {
						cachedataset.setModuleGuId(moduleobj.getJSONObject(i).optString("ModuleGuId"));
					}

					if (!moduleobj.getJSONObject(i).optString("ModuleCode").toString().equals(null)) {
						cachedataset.setModuleCode(moduleobj.getJSONObject(i).optString("ModuleCode"));
					}
					
					if (!moduleobj.getJSONObject(i).optString("ModuleName").toString().equals(null)) {
						cachedataset.setModuleName(moduleobj.getJSONObject(i).optString("ModuleName"));
					}
					if (!moduleobj.getJSONObject(i).optString("IsActiveCache").toString().equals(null)) {
						cachedataset.setIsActiveCache(moduleobj.getJSONObject(i).optString("IsActiveCache"));
					}
					if (!moduleobj.getJSONObject(i).optString("LastUpdatedTime").toString().equals(null)) {
						cachedataset.setLastUpdatedTime(moduleobj.getJSONObject(i).optString("LastUpdatedTime"));
					}
					if (!moduleobj.getJSONObject(i).optString("NextUpdatedTime").toString().equals(null)) {
						cachedataset.setNextUpdatedTime(moduleobj.getJSONObject(i).optString("NextUpdatedTime"));
					}
					
					
					jobsList.add(cachedataset);

				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	public ArrayList<Cachedataset> fetchJobsList() {
		return jobsList;
	}

}
