/*
 * Turns a JSON reply into a list of Properties_detail_dataset rows, one per element of an address
 * array stored as text under a key that the type argument picks. setParserObjIntoObj parses the
 * reply, reads the inner text, parses it as an array, fills one row object per element and appends
 * each row to jobsList. fetchJobsList hands back that same list. The list is created once in the
 * constructor and never cleared, so each parse call adds to what earlier calls stored.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Properties_detail_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Properties_detail_Handler {

	/**
	 * Holds the outer object from the most recent setParserObjIntoObj call and is replaced on each
	 * call.
	 */
	JSONObject wholedata = null;
	/**
	 * Each instance keeps its own list.
	 */
	private ArrayList<Properties_detail_dataset> jobsList = null;
	/**
	 * Refers to the row being filled; each loop pass assigns a fresh object before any setter
	 * runs.
	 */
	Properties_detail_dataset properties_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Each new handler starts its own empty list.
	 */
	public Properties_detail_Handler() {
		jobsList = new ArrayList<Properties_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * Type is matched after trimming and ignoring case: "Property" reads GetUserAddressMobResult
	 * and "mailing" reads GetPropertiesMobResult. Any other type leaves resultText empty, so
	 * nothing is added. A null type throws NullPointerException, which the JSONException catch
	 * does not handle.
	 */
	public void setParserObjIntoObj(String response, String type) {

		// Starts empty so an unmatched type fails the length test below instead of reaching the
		// array parse.
		String resultText = "";
		try {

			wholedata = new JSONObject(response);

			if (type.trim().equalsIgnoreCase("Property")) {
				resultText = wholedata
						.optString("GetUserAddressMobResult");
			}

			else if (type.trim().equalsIgnoreCase("mailing")) {
				resultText = wholedata
						.optString("GetPropertiesMobResult");
			}

			// Needs at least two characters, the size of the shortest array text "[]". An empty
			// string from a missing key or an unmatched type skips parsing, and "[]" passes but
			// yields no rows.
			if (resultText.length() > 1) {

				JSONArray addressRows = new JSONArray(resultText);

				if (addressRows.length() > 0) {

					// If an element is not a JSON object, getJSONObject throws JSONException, the
					// loop stops there, and rows added before it stay in the list.
					for (int i = 0; i < addressRows.length(); i++) {
						properties_detailObject = new Properties_detail_dataset();

						// optString gives an empty string for a missing key, and
						// String.equals(null) is false for any string, so this test and each one
						// below passes and every setter runs for every row.
						if (!addressRows.getJSONObject(i)
								.optString("AccountNumber").toString()
								.equals(null))
							properties_detailObject
									.setAccountNumber(addressRows
											.getJSONObject(i)
											.optString("AccountNumber"));

						String address;

						if (!addressRows.getJSONObject(i)
								.optString("Address").toString()
								.equals(null)) {
							// Runs of commas collapse to one, so "12 Main St,,,Springfield"
							// becomes "12 Main St,Springfield". The same cleanup is applied to
							// Property and the three CommunicationAddress fields.
							address = addressRows.getJSONObject(i)
									.optString("Address")
									.replaceAll("[,]+", ",");
							properties_detailObject.setAddress(address);
						}
						if (!addressRows.getJSONObject(i)
								.optString("Property").toString()
								.equals(null)) {
							address = addressRows.getJSONObject(i)
									.optString("Property")
									.replaceAll("[,]+", ",");
							properties_detailObject.setProperty(address);
						}

						if (!addressRows
								.getJSONObject(i)
								.optString("ServicePlanID").toString()
								.equals(null))
							properties_detailObject
									.setServicePlanID(addressRows
											.getJSONObject(i)
											.optString("ServicePlanID"));

						if (!addressRows
								.getJSONObject(i)
								.optString("ServicePlanName").toString()
								.equals(null))
							properties_detailObject
									.setServicePlanName(addressRows
											.getJSONObject(i)
											.optString("ServicePlanName"));

						if (!addressRows
								.getJSONObject(i)
								.optString("Addressid").toString()
								.equals(null))
							properties_detailObject
									.setAddressid(addressRows
											.getJSONObject(i)
											.optString("Addressid"));

						if (!addressRows
								.getJSONObject(i)
								.optString("CommunicationAddress").toString()
								.equals(null)) {
							address = addressRows
									.getJSONObject(i)
									.optString("CommunicationAddress")
									.replaceAll("[,]+", ",");
							properties_detailObject
									.setCommunicationAddress(address);
						}
						if (!addressRows
								.getJSONObject(i)
								.optString("CommunicationAddress1").toString()
								.equals(null)) {
							address = addressRows
									.getJSONObject(i)
									.optString("CommunicationAddress1")
									.replaceAll("[,]+", ",");
							properties_detailObject
									.setCommunicationAddress1(address);
						}

						if (!addressRows
								.getJSONObject(i)
								.optString("CommunicationAddress2").toString()
								.equals(null)) {
							address = addressRows
									.getJSONObject(i)
									.optString("CommunicationAddress2")
									.replaceAll("[,]+", ",");
							properties_detailObject
									.setCommunicationAddress2(address);
						}
						// The row's ZipCode value is stored as the communication ZIP code.
						if (!addressRows.getJSONObject(i)
								.optString("ZipCode")
								.toString().equals(null))
							properties_detailObject
									.setCommunicationZipCode(addressRows
											.getJSONObject(i)
											.optString("ZipCode"));

						if (!addressRows
								.getJSONObject(i)
								.optString("CommunicationCity").toString()
								.equals(null))
							properties_detailObject
									.setCommunicationCity(addressRows
											.getJSONObject(i)
											.optString("CommunicationCity"));

						if (!addressRows
								.getJSONObject(i)
								.optString("CommunicationState").toString()
								.equals(null))
							properties_detailObject
									.setCommunicationState(addressRows
											.getJSONObject(i)
											.optString("CommunicationState"));

						if (!addressRows
								.getJSONObject(i)
								.optString("IsPOBox").toString()
								.equals(null))
							properties_detailObject.setIsPOBox(addressRows
									.getJSONObject(i)
									.optString("IsPOBox"));

						if (!addressRows
								.getJSONObject(i)
								.optString("UtilityAccountNumber").toString()
								.equals(null))
							properties_detailObject
									.setUtilityAccountNumber(addressRows
											.getJSONObject(i)
											.optString("UtilityAccountNumber"));

						if (!addressRows
								.getJSONObject(i)
								.optString("IsActive").toString()
								.equals(null))
							properties_detailObject.setIsActive(addressRows
									.getJSONObject(i)
									.optString("IsActive"));
						if (!addressRows
								.getJSONObject(i)
								.optString("ApartmentNo").toString()
								.equals(null))
							properties_detailObject.setApartmentNo(addressRows
									.getJSONObject(i)
									.optString("ApartmentNo"));
						// A row is added only after all its setters have run, so a JSONException
						// partway through a row leaves that row out.
						jobsList.add(properties_detailObject);
					}
				}
			}
		} catch (JSONException e) {
			// Parse failures are only printed, and the method returns normally with whatever was
			// appended before the failure.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the handler's own list rather than a copy, so later parse calls change what a caller
	 * already holds.
	 */
	public ArrayList<Properties_detail_dataset> fetchJobsList() {
		return jobsList;
	}
}
