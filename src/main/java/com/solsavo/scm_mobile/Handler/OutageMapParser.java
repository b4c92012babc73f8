/*
 * Parses an outage response: a JSON array whose first object may carry "LatLongData" area
 * outlines, "LatLongDetails" entries and a "Status" array. Outlines go into an OutageMapdataset
 * keyed by outage id or zip code and are read through fetchareapoints. Details are appended to
 * latlongdetaislist for fetchoutagedetails, and the first status message is returned by
 * getErrorMessage. Call setParserObjIntoObj first. The parsed arrays, the map holder and the
 * message live in fields, so they persist between calls on one instance.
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

public class OutageMapParser {
	/**
	 * Each parser keeps its own details list, made empty by the constructor.
	 */
	private ArrayList<Zipcode_outage_dataset> latlongdetaislist;
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	OutageMapdataset zipcodeobject = null;
	Zipcodelatlong_dataset latlongobject = null;
	Zipcode_outage_dataset latlongdetailsobject = null;
	String outageMessage = "";
	JSONArray latLongData = null;
	JSONArray latLongDetails = null;
	JSONArray outageStatus = null;
	DataEncryptDecrypt dataDecrpyt;
	public OutageMapParser() {
		
		// Creating the list and the map holder here lets the fetch methods be called before any
		// parse without returning null.
		latlongdetaislist = new ArrayList<Zipcode_outage_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		zipcodeobject=new OutageMapdataset();
		latlongdetailsobject=new Zipcode_outage_dataset();
	}
	public void setParserObjIntoObj(String response){
		try {		
			// A response equal to "null", in any case, is skipped, and results from earlier parses
			// stay in place.
			if(!response.equalsIgnoreCase("null")){
					JSONArray wholearray=new JSONArray(response);
					// Only the first element is read; an empty array makes getJSONObject(0) throw,
					// which ends parsing without changing anything.
					if(!wholearray.getJSONObject(0).optString("LatLongData").equalsIgnoreCase("null"))
						latLongData = wholearray.getJSONObject(0).getJSONArray("LatLongData");
					if(!wholearray.getJSONObject(0).optString("LatLongDetails").equalsIgnoreCase("null"))					
						latLongDetails = wholearray.getJSONObject(0).getJSONArray("LatLongDetails");
					// Status uses the opt variants, so a Status value that is not an array leaves
					// outageStatus null instead of throwing.
					if(!wholearray.optJSONObject(0).optString("Status").equalsIgnoreCase("null"))
						outageStatus=wholearray.optJSONObject(0).optJSONArray("Status");
				
				if(latLongData!=null && latLongData.length()>0){
					System.out.println("outage whole length : "+latLongData.length());
					// A new holder is made for each parse that finds outline rows, so outlines
					// from an earlier parse are dropped, while the details list below keeps
					// accumulating.
					zipcodeobject=new OutageMapdataset();
					for(int i = 0;latLongData.length()>i;i++){
						
						// area points are keyed by outage id
						String key="";
						ArrayList<Zipcodelatlong_dataset> latlong_List=new ArrayList<Zipcodelatlong_dataset>();
						if(!latLongData.getJSONObject(i).optString("ZipCode").toString().equals(null))
						{
							key=latLongData.getJSONObject(i).optString("ZipCode");
						}
						// A non-empty Outageid overrides ZipCode as the key: a row with ZipCode
						// "12345" and Outageid "7" is stored under "7", and a row with neither is
						// stored under "".
						if(latLongData.getJSONObject(i).optString("Outageid").length()>0)
						{
							key=latLongData.getJSONObject(i).optString("Outageid");
						}
						// A row without an inner LatLongData array still gets an entry, with an
						// empty point list.
						if(latLongData.getJSONObject(i).optJSONArray("LatLongData")!=null)
						{
							JSONArray areaPoints=latLongData.getJSONObject(i).optJSONArray("LatLongData");
							for(int j=0;j<areaPoints.length();j++){
								// Each point gets its own object, holding latitude and longitude
								// strings as optString returns them.
								latlongobject=new Zipcodelatlong_dataset();
								if(!areaPoints.getJSONObject(j).optString("Latitude").toString().equals(null))
								{
									latlongobject.setArealattitude(areaPoints.getJSONObject(j).optString("Latitude"));	
								}
								if(!latLongData.getJSONObject(i).optString("Longitude").toString().equals(null))
								{
									latlongobject.setArealongitude(areaPoints.getJSONObject(j).optString("Longitude"));	
								}
								latlong_List.add(latlongobject);
							}
						}
						
						zipcodeobject.setLatlongdata(key, latlong_List);
					}
					
				}
				if(latLongDetails!=null && latLongDetails.length()>0){
					System.out.println("outage details whole length : "+latLongDetails.length());
					for(int i = 0;latLongDetails.length()>i;i++){
						// A fresh object for each row keeps list entries from sharing state.
						latlongdetailsobject=new Zipcode_outage_dataset();
						if(!latLongDetails.getJSONObject(i).optString("ZipCode").toString().equals(null))
						{

							latlongdetailsobject.setZipCode(latLongDetails.getJSONObject(i).optString("ZipCode"));
						}
						if(!latLongDetails.getJSONObject(i).isNull("OutageLatitude"))
						{

							// A missing or null coordinate is skipped. getDouble throws
							// JSONException for a non-numeric one, which ends parsing. Rows added
							// earlier stay in the list.
							latlongdetailsobject.setOutageLatitude(latLongDetails.getJSONObject(i).getDouble("OutageLatitude"));
						}
						if(!latLongDetails.getJSONObject(i).isNull("OutageLongitude"))
						{

							latlongdetailsobject.setOutageLongitude(latLongDetails.getJSONObject(i).getDouble("OutageLongitude"));
						}
						if(!latLongDetails.getJSONObject(i).optString("Title").toString().equals(null))
						{
							latlongdetailsobject.setTitle(latLongDetails.getJSONObject(i).optString("Title"));
							// Position is the row's index in LatLongDetails as a string, so the
							// third row gets "2".
							latlongdetailsobject.setPosition(i+"");
						}
						if(!latLongDetails.getJSONObject(i).optString("Area").toString().equals(null))
						{
							latlongdetailsobject.setArea(latLongDetails.getJSONObject(i).optString("Area"));
						}
						if(!latLongDetails.getJSONObject(i).optString("Status").toString().equals(null))
						{

							latlongdetailsobject.setStatus(latLongDetails.getJSONObject(i).optString("Status"));
						}
						if(!latLongDetails.getJSONObject(i).optString("RestorationTime").toString().equals(null))
						{
							latlongdetailsobject.setRestorationTime(latLongDetails.getJSONObject(i).optString("RestorationTime"));
						}
						if(!latLongDetails.getJSONObject(i).optString("Outagedate").toString().equals(null))
						{
							latlongdetailsobject.setOutagedate(latLongDetails.getJSONObject(i).optString("Outagedate"));
						}
						if(!latLongDetails.getJSONObject(i).optString("Status").toString().equals(null))
						{
							latlongdetailsobject.setStatus(latLongDetails.getJSONObject(i).optString("Status"));
						}
						if(!latLongDetails.getJSONObject(i).optString("OutageReportInfo").toString().equals(null))
						{
							latlongdetailsobject.setOutageReportInfo(latLongDetails.getJSONObject(i).optString("OutageReportInfo"));
						}
						if(!latLongDetails.getJSONObject(i).optString("Circuit").toString().equals(null))
						{
							latlongdetailsobject.setCircuit(latLongDetails.getJSONObject(i).optString("Circuit"));
						}
						if(!latLongDetails.getJSONObject(i).optString("Restorationdate").toString().equals(null))
						{
							latlongdetailsobject.setRestorationdate(latLongDetails.getJSONObject(i).optString("Restorationdate"));
						}
						if(!latLongDetails.getJSONObject(i).optString("CustomersAffected").toString().equals(null))
						{
							latlongdetailsobject.setCustomersAffected(latLongDetails.getJSONObject(i).optString("CustomersAffected"));
						}
						if(!latLongDetails.getJSONObject(i).optString("CommunityAffected").toString().equals(null))
						{
							latlongdetailsobject.setCommunityAffected(latLongDetails.getJSONObject(i).optString("CommunityAffected"));
						}
						// The list comes from the constructor and is never cleared, so repeated
						// parses on one instance append to it.
						latlongdetaislist.add(latlongdetailsobject);
					}	
				}
				// Only the first status object's Message is kept; if there is none, the message
				// keeps its earlier value, initially "".
				if(outageStatus!=null && outageStatus.optJSONObject(0)!=null)
					outageMessage = outageStatus.optJSONObject(0).optString("Message");
				
			}
		} catch (JSONException e) {
			// Parsing stops at the first JSONException; outlines already stored and detail rows
			// already added remain.
			e.printStackTrace();
		}
	}




	/**
	 * Returns the map of the latest holder, which a parse replaces only when it finds outline
	 * rows.
	 */
	public HashMap<String,ArrayList<Zipcodelatlong_dataset>> fetchareapoints(){
		return zipcodeobject.getLatlongdata();
	}


	public  ArrayList<Zipcode_outage_dataset> fetchoutagedetails() {
	
		return latlongdetaislist;
	}

	public String getErrorMessage(){
		return outageMessage;
	}

}
