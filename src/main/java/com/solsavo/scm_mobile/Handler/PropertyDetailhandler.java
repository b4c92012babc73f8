package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.PropertyDetaildataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON array of address rows into PropertyDetaildataset entries and keeps the zip code of
 * the last row.
 */
public class PropertyDetailhandler {

	JSONObject wholedata = null;

	/**
	 * Each instance keeps its own list. The constructor creates a new empty list.
	 */
	private ArrayList<PropertyDetaildataset> jobsList = null;
	String Zipcode = "";
	PropertyDetaildataset properties_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PropertyDetailhandler() {
		jobsList = new ArrayList<PropertyDetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Str must be JSON array text or "null" in any case. A null Str throws NullPointerException,
	 * which the JSONException catch does not handle. Each call appends to the list.
	 */
	public void setParserObjIntoObj(String Str) {
		try {

			if (!Str.equalsIgnoreCase("null")) {

					JSONArray jobjs = new JSONArray(Str);
					
					if (jobjs.length() > 0) {

						for (int i = 0; i < jobjs.length(); i++) {
							properties_detailObject = new PropertyDetaildataset();

							if (!jobjs
									.getJSONObject(i)
									.optString("Custid").toString()
									.equals(null))
								properties_detailObject
										.setCustid(jobjs.getJSONObject(i)
												.optString("Custid"));

							if (!jobjs
									.getJSONObject(i)
									.optString("AddressId").toString()
									.equals(null))
								properties_detailObject
										.setAddressId(jobjs
												.getJSONObject(i)
												.optString("AddressId"));

							if (!jobjs
									.getJSONObject(i)
									.optString("AddressDetails").toString()
									.equals(null))
								properties_detailObject
										.setAddressDetails(jobjs
												.getJSONObject(i)
												.optString("AddressDetails"));

							if (!jobjs
									.getJSONObject(i)
									.optString("DefaultAddressId").toString()
									.equals(null))
								properties_detailObject
										.setDefaultAddressId(jobjs
												.getJSONObject(i)
												.optString("DefaultAddressId"));

							if (!jobjs
									.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null))
								properties_detailObject
										.setAccountNumber(jobjs
												.getJSONObject(i)
												.optString("AccountNumber"));

							if (!jobjs
									.getJSONObject(i)
									.optString("DefaultAccountNumber").toString()
									.equals(null))
								properties_detailObject
										.setDefaultAccountNumber(jobjs
												.getJSONObject(i)
												.optString("DefaultAccountNumber"));

							if (!jobjs
									.getJSONObject(i)
									.optString("MeterType").toString()
									.equals(null))
								properties_detailObject.setMeterType(jobjs
										.getJSONObject(i)
										.optString("MeterType"));

							if (!jobjs
									.getJSONObject(i)
									.optString("ZipCode").toString()
									.equals(null)) {
								// This is overwritten for each row, so Zipcode() returns the last
								// row's value, or "" if no row was read.
								Zipcode = jobjs
										.getJSONObject(i)
										.optString("ZipCode");
								properties_detailObject
										.setZipCode(jobjs
												.getJSONObject(i)
												.optString("ZipCode"));
							}

							// optDouble gives NaN when the value is missing or not numeric.
							if (!jobjs
									.getJSONObject(i)
									.optString("Longitude").equals(null))
								properties_detailObject.setLongitude(jobjs
										.getJSONObject(i)
										.optDouble("Longitude"));

							if (!jobjs
									.getJSONObject(i)
									.optString("Latitude").toString()
									.equals(null))
								properties_detailObject.setLatitude(jobjs
										.getJSONObject(i)
										.optDouble("Latitude"));

							jobsList.add(properties_detailObject);

						}
					}

			}
		} catch (JSONException e) {
			// When an element is not a JSON object, the rows read before it stay in the list.
			e.printStackTrace();
		}

	}

	public ArrayList<PropertyDetaildataset> fetchJobsList() {
		return jobsList;
	}

	public String Zipcode() {
		return Zipcode;
	}
}
