/*
 * Converts a JSON array of customer address records into PropertyDetaildataset rows kept in
 * jobsList, and remembers the ZIP code of the last row parsed. setParserObjIntoObj fills the list
 * and the Zipcode field. fetchJobsList and Zipcode() return only what earlier parse calls stored.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.PropertyDetaildataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetailhandler {

	JSONObject wholedata = null;

	/**
	 * Each instance keeps its own list. The constructor creates a new empty list.
	 */
	private ArrayList<PropertyDetaildataset> jobsList = null;
	/**
	 * Each parsed row overwrites this, so after a call it holds the last row's ZipCode. A call
	 * that adds no rows leaves it unchanged, and it stays empty until some row is parsed.
	 */
	String Zipcode = "";
	PropertyDetaildataset properties_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PropertyDetailhandler() {
		jobsList = new ArrayList<PropertyDetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * response must be JSON array text or "null" in any case. A null response throws NullPointerException,
	 * which the JSONException catch does not handle. Each call appends to the list.
	 */
	public void setParserObjIntoObj(String response) {
		try {

			// The comparison ignores case, so "NULL" or "Null" also skips parsing and leaves both
			// the list and Zipcode unchanged.
			if (!response.equalsIgnoreCase("null")) {

					JSONArray addressRows = new JSONArray(response);
					
					if (addressRows.length() > 0) {

						for (int i = 0; i < addressRows.length(); i++) {
							properties_detailObject = new PropertyDetaildataset();

							// optString returns an empty string for a missing key, and
							// equals(null) is false for any string, so every guard in this loop
							// passes and each setter runs.
							if (!addressRows
									.getJSONObject(i)
									.optString("Custid").toString()
									.equals(null))
								properties_detailObject
										.setCustid(addressRows.getJSONObject(i)
												.optString("Custid"));

							if (!addressRows
									.getJSONObject(i)
									.optString("AddressId").toString()
									.equals(null))
								properties_detailObject
										.setAddressId(addressRows
												.getJSONObject(i)
												.optString("AddressId"));

							if (!addressRows
									.getJSONObject(i)
									.optString("AddressDetails").toString()
									.equals(null))
								properties_detailObject
										.setAddressDetails(addressRows
												.getJSONObject(i)
												.optString("AddressDetails"));

							if (!addressRows
									.getJSONObject(i)
									.optString("DefaultAddressId").toString()
									.equals(null))
								properties_detailObject
										.setDefaultAddressId(addressRows
												.getJSONObject(i)
												.optString("DefaultAddressId"));

							if (!addressRows
									.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null))
								properties_detailObject
										.setAccountNumber(addressRows
												.getJSONObject(i)
												.optString("AccountNumber"));

							if (!addressRows
									.getJSONObject(i)
									.optString("DefaultAccountNumber").toString()
									.equals(null))
								properties_detailObject
										.setDefaultAccountNumber(addressRows
												.getJSONObject(i)
												.optString("DefaultAccountNumber"));

							if (!addressRows
									.getJSONObject(i)
									.optString("MeterType").toString()
									.equals(null))
								properties_detailObject.setMeterType(addressRows
										.getJSONObject(i)
										.optString("MeterType"));

							if (!addressRows
									.getJSONObject(i)
									.optString("ZipCode").toString()
									.equals(null)) {
								// With rows whose ZipCode values are "30301" then "30302", Zipcode
								// ends as "30302". A last row without the key sets it to an empty
								// string.
								Zipcode = addressRows
										.getJSONObject(i)
										.optString("ZipCode");
								properties_detailObject
										.setZipCode(addressRows
												.getJSONObject(i)
												.optString("ZipCode"));
							}

							// optDouble returns NaN when Longitude is missing or not numeric, so
							// the row stores NaN instead of failing. Latitude below works the same
							// way.
							if (!addressRows
									.getJSONObject(i)
									.optString("Longitude").equals(null))
								properties_detailObject.setLongitude(addressRows
										.getJSONObject(i)
										.optDouble("Longitude"));

							if (!addressRows
									.getJSONObject(i)
									.optString("Latitude").toString()
									.equals(null))
								properties_detailObject.setLatitude(addressRows
										.getJSONObject(i)
										.optDouble("Latitude"));

							jobsList.add(properties_detailObject);

						}
					}

			}
		} catch (JSONException e) {
			// A malformed array or a non-object element is only printed, and rows appended before
			// the error remain in the list.
			e.printStackTrace();
		}

	}

	public ArrayList<PropertyDetaildataset> fetchJobsList() {
		return jobsList;
	}

	/**
	 * Gives the ZIP of the last row parsed by any call, not one tied to a particular list entry.
	 */
	public String Zipcode() {
		return Zipcode;
	}
}
