/*
 * Parses an outage response into map polygons and per-outage details. setParserObjIntoObj expects
 * an array whose first object may hold LatLongData and LatLongDetails arrays. Each LatLongData
 * entry's points are collected as Zipcodelatlong_dataset items and handed to the OutageMapdataset
 * under the entry's Outageid. Each LatLongDetails entry becomes a Zipcode_outage_dataset appended
 * to latlongdetaislist. fetchareapoints reads the polygons back from the current OutageMapdataset,
 * and fetchoutagedetails returns the details list; before any parse, the first reads the
 * constructor's object and the second is empty.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.OutageMapdataset;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses outage map data. Polygon points are grouped per outage id for fetchareapoints, and
 * per-outage details go to a list of this instance for fetchoutagedetails.
 */
public class Prelogin_OutageMapParser {
	/**
	 * Holds outage details in response order. It is appended to on every call and never cleared.
	 */
	private ArrayList<Zipcode_outage_dataset> latlongdetaislist;
	JSONObject wholedata = null;
	JSONArray pevArray = null, mainpevArray = null;
	JSONObject pevmainObj = null, pevsubObj = null;
	OutageMapdataset zipcodeobject = null;
	Zipcodelatlong_dataset latlongobject = null;
	Zipcode_outage_dataset latlongdetailsobject = null;
	/**
	 * Kept as fields, so if a later response lacks one of these keys, the array from the earlier
	 * call is parsed again.
	 */
	JSONArray latLongData = null;
	JSONArray latLongDetails = null;

	DataEncryptDecrypt dataDecrpyt;

	public Prelogin_OutageMapParser() {
		// Starts this parser's own empty details list.
		latlongdetaislist = new ArrayList<Zipcode_outage_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		// Gives fetchareapoints an object to read even when no parse has run or the response had
		// no LatLongData entries.
		zipcodeobject = new OutageMapdataset();
		latlongdetailsobject = new Zipcode_outage_dataset();

	}

	public void setParserObjIntoObj(String jsonString) {
		try {

			// The literal response null, in any letter case, skips parsing.
			if (!jsonString.equalsIgnoreCase("null")) {

				// Only element 0 is read. An empty array makes getJSONObject(0) throw, and the
				// call ends with nothing parsed.
				JSONArray data = new JSONArray(jsonString);
				if (!data.getJSONObject(0).optString("LatLongData")
						.equalsIgnoreCase("null")) {
					// getJSONArray throws if the key holds something other than an array, which
					// ends the whole parse.
					latLongData = data.getJSONObject(0).getJSONArray(
							"LatLongData");
				}
				if (!data.getJSONObject(0).optString("LatLongDetails")
						.equalsIgnoreCase("null")) {
					latLongDetails = data.getJSONObject(0).getJSONArray(
							"LatLongDetails");
				}
				if (latLongData != null && latLongData.length() > 0) {
					System.out.println("outage whole length : "
							+ latLongData.length());
					JSONArray pointsarray = null;
					// A fresh map object replaces the previous one, so polygons from an earlier
					// call are dropped once a response carries LatLongData entries.
					zipcodeobject = new OutageMapdataset();
					for (int i = 0; i < latLongData.length(); i++) {
						// Entries without an Outageid are stored under the empty string.
						String outageId = "";
						ArrayList<Zipcodelatlong_dataset> points = new ArrayList<Zipcodelatlong_dataset>();
						if (!latLongData.getJSONObject(i)
								.optString("ZipCode").toString().equals(null))
							latLongData.getJSONObject(i).optString("ZipCode");
						if (!latLongData.getJSONObject(i)
								.optString("Outageid").toString()
								.equals(null))
							outageId = latLongData.getJSONObject(i)
									.optString("Outageid");

						if (!latLongData.getJSONObject(i)
								.optString("LatLongData").toString()
								.equals(null)) {
							pointsarray = latLongData.getJSONObject(i)
									.optJSONArray("LatLongData");
							// optJSONArray gives null when the entry's LatLongData is missing or
							// not an array. The null guard then skips the loop, and an empty point
							// list is stored for that outage.
							for (int j = 0; pointsarray != null && j < pointsarray.length(); j++) {
								latlongobject = new Zipcodelatlong_dataset();

								if (!pointsarray.getJSONObject(j)
										.optString("Latitude").toString()
										.equals(null))
									latlongobject.setArealattitude(pointsarray
											.getJSONObject(j).optString(
													"Latitude"));
								if (!latLongData.getJSONObject(i)
										.optString("Longitude").toString()
										.equals(null))
									latlongobject.setArealongitude(pointsarray
											.getJSONObject(j).optString(
													"Longitude"));
								points.add(latlongobject);
							}
						}
						// Called once per entry with the id and all its points. For example, an
						// entry with Outageid "17" and four points stores a four-point list under
						// "17".
						zipcodeobject.setLatlongdata(outageId, points);
					}
				}

				if (latLongDetails != null && latLongDetails.length() > 0) {
					System.out.println("outage details whole length : "
							+ latLongDetails.length());

					for (int i = 0; i < latLongDetails.length(); i++) {
						// Each entry gets a new object in place of the constructor's, so every
						// list item is distinct.
						latlongdetailsobject = new Zipcode_outage_dataset();
						if (!latLongDetails.getJSONObject(i)
								.optString("ZipCode").toString().equals(null))
							latlongdetailsobject.setZipCode(latLongDetails
									.getJSONObject(i).optString("ZipCode"));
						// isNull is true for a missing key or JSON null, and in that case the
						// coordinate is left unset. Otherwise getDouble accepts a number or
						// numeric text and throws on anything else, which ends the parse with
						// earlier entries kept.
						if (!latLongDetails.getJSONObject(i)
								.isNull("OutageLatitude"))
							latlongdetailsobject.setOutageLatitude(latLongDetails
									.getJSONObject(i).getDouble(
											"OutageLatitude"));
						if (!latLongDetails.getJSONObject(i)
								.isNull("OutageLongitude"))
							latlongdetailsobject
									.setOutageLongitude(latLongDetails
											.getJSONObject(i).getDouble(
													"OutageLongitude"));

						if (!latLongDetails.getJSONObject(i)
								.optString("Title").toString().equals(null)) {
							latlongdetailsobject.setTitle(latLongDetails
									.getJSONObject(i).optString("Title"));
							// Position is the entry's index as text, so the first entry gets "0"
							// and the third gets "2".
							latlongdetailsobject
									.setPosition(i + "");
						}

						if (!latLongDetails.getJSONObject(i)
								.optString("Area").toString().equals(null))
							latlongdetailsobject.setArea(latLongDetails
									.getJSONObject(i).optString("Area"));
						if (!latLongDetails.getJSONObject(i)
								.optString("Status").toString().equals(null))
							latlongdetailsobject.setStatus(latLongDetails
									.getJSONObject(i).optString("Status"));
						
						if (!latLongDetails.getJSONObject(i)
								.optString("RestorationTime").toString().equals(null))
							latlongdetailsobject.setRestorationTime(latLongDetails
									.getJSONObject(i).optString("RestorationTime"));
						
						
						if (!latLongDetails.getJSONObject(i)
								.optString("Outagedate").toString().equals(null))
							latlongdetailsobject.setOutagedate(latLongDetails.getJSONObject(i).optString("Outagedate"));

						if (!latLongDetails.getJSONObject(i)
								.optString("Status").toString().equals(null))
							latlongdetailsobject.setStatus(latLongDetails
									.getJSONObject(i).optString("Status"));
						if (!latLongDetails.getJSONObject(i)
								.optString("OutageReportInfo").toString()
								.equals(null))
							latlongdetailsobject
									.setOutageReportInfo(latLongDetails
											.getJSONObject(i).optString(
													"OutageReportInfo"));
						if (!latLongDetails.getJSONObject(i)
								.optString("Circuit").toString().equals(null))
							latlongdetailsobject.setCircuit(latLongDetails
									.getJSONObject(i).optString("Circuit"));
						if (!latLongDetails.getJSONObject(i)
								.optString("Restorationdate").toString()
								.equals(null))
							latlongdetailsobject
									.setRestorationdate(latLongDetails
											.getJSONObject(i).optString(
													"Restorationdate"));
						
						if (!latLongDetails.getJSONObject(i)
				    		.optString("CommunityAffected").toString()
				    		.equals(null))
							latlongdetailsobject.setCommunityAffected(latLongDetails.getJSONObject(i).optString("CommunityAffected"));
						if (!latLongDetails.getJSONObject(i)
				    		.optString("CustomersAffected").toString()
				    		.equals(null))
							latlongdetailsobject.setCustomersAffected(latLongDetails.getJSONObject(i).optString("CustomersAffected"));
								
								
						latlongdetaislist.add(latlongdetailsobject);
					}

				}
			}
		} catch (JSONException e) {
			// Any JSON error lands here, and entries and polygons stored before it stay available.
			e.printStackTrace();
		}

	}

	/**
	 * Reads from whichever OutageMapdataset is current, which a parse may replace.
	 */
	public HashMap<String, ArrayList<Zipcodelatlong_dataset>> fetchareapoints() {
		return zipcodeobject.getLatlongdata();
	}

	/**
	 * Returns the list field itself, not a copy.
	 */
	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails() {
		return latlongdetaislist;
	}
}
