/*
 * Turns a customer-properties web service response into two lists, address details and home types.
 * Callers read them through the two fetch methods after calling setParserObjIntoObj. The result
 * value is JSON text holding an array whose first element carries both inner arrays, and each
 * entry is copied into a new dataset object. Both lists are cleared at the start of every parse
 * and refilled in place.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.AddressDetail_dataset;
import com.solsavo.scm_mobile.dataset.HomeTypes_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * MyHomeHandler builds the address detail and home type lists from the JSON response of the web service
 */

public class MyHomeHandler {

	JSONObject wholedata = null;
	/** The jobs list. */
	private ArrayList<AddressDetail_dataset> jobsList = null;

	AddressDetail_dataset addressObject = null;

	private ArrayList<HomeTypes_dataset> hometypeList = null;

	HomeTypes_dataset hometypeObject = null;

	DataEncryptDecrypt dataDecrpyt = null;

	/**
	 * 
	 * Constructor of the class.
	 * 
	 */

	public MyHomeHandler() {
		// Each handler owns its lists. Each parse starts from empty lists.
		jobsList = new ArrayList<AddressDetail_dataset>();
		hometypeList = new ArrayList<HomeTypes_dataset>();

		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String response) 
	{
		// Clearing instead of replacing keeps lists returned earlier by the fetch methods pointing
		// at the current results.
		jobsList.clear();
		hometypeList.clear();

		try{
			wholedata = new JSONObject(response);
			
			// optString gives the text "null" for a JSON null and empty text for a missing key;
			// empty text passes the check below, fails in new JSONArray, and leaves both lists
			// empty.
			String wholeresult = wholedata.optString("GetCustomerPropertiesMobResult");
			String propertiesResult = "";

			if (!wholeresult.equalsIgnoreCase("null")) {

				System.out.println("wholeresult : " + wholeresult);

				propertiesResult=wholeresult;

				if (!propertiesResult.equalsIgnoreCase("null")) {

					JSONArray array=new JSONArray(propertiesResult);
					JSONArray hometypes = null;
					JSONArray addressdetail=null;
					// Example: a result of [{"oHomeTypes":[...],"oAddressDetails":[...]}] yields
					// both texts; an empty outer array makes getJSONObject(0) throw, so both lists
					// stay empty.
					String homeTypesText=array.getJSONObject(0).optString("oHomeTypes").toString();
					String addressesText=array.getJSONObject(0).optString("oAddressDetails").toString();

					// Both inner arrays are parsed before either loop runs, so malformed home
					// types text also leaves the address list empty.
					hometypes=new JSONArray(homeTypesText);

					addressdetail=new JSONArray(addressesText);

					if (addressdetail.length() > 0)
					{
						for (int i = 0; i < addressdetail.length(); i++)
						{

							// A fresh object is created each pass; the field only holds the entry
							// being built.
							addressObject = new AddressDetail_dataset();

							if (!addressdetail.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {

								// getLong throws when AccountNumber is missing or not a number.
								// That aborts this entry and all following ones.
								addressObject.setAccountNumber(addressdetail.getJSONObject(i).getLong("AccountNumber"));

							}

							// From here on optString is used, so a missing key reaches the setter
							// as empty text instead of throwing.
							if (!addressdetail.getJSONObject(i).optString("Address").toString().equals(null)) {

								addressObject.setAddress(addressdetail.getJSONObject(i).optString("Address"));

							}

							if (!addressdetail.getJSONObject(i).optString("HomeType").toString().equals(null)) {

								addressObject.setHomeType(addressdetail.getJSONObject(i).optString("HomeType"));

							}
							if (!addressdetail.getJSONObject(i).optString("SolarPanels").toString().equals(null)) {

								addressObject.setSolarPanels(addressdetail.getJSONObject(i).optString("SolarPanels"));

							}	
							if (!addressdetail.getJSONObject(i).optString("NoOfResidents").toString().equals(null)) {

								addressObject.setNoOfResidents(addressdetail.getJSONObject(i).optString("NoOfResidents"));

							}		
							if (!addressdetail.getJSONObject(i).optString("AreaDefined").toString().equals(null)) {

								addressObject.setAreaDefined(addressdetail.getJSONObject(i).optString("AreaDefined"));

							}
							if (!addressdetail.getJSONObject(i).optString("ElectricVehicle").toString().equals(null)) {

								addressObject.setElectricVehicle(addressdetail.getJSONObject(i).optString("ElectricVehicle"));

							}
							if (!addressdetail.getJSONObject(i).optString("Floors").toString().equals(null)) {

								addressObject.setFloors(addressdetail.getJSONObject(i).optString("Floors"));

							}
							if (!addressdetail.getJSONObject(i).optString("Yearbuilt").toString().equals(null)) {

								addressObject.setYearbuilt(addressdetail.getJSONObject(i).optString("Yearbuilt"));

							}
							if (!addressdetail.getJSONObject(i).optString("Pool").toString().equals(null)) {

								addressObject.setPool(addressdetail.getJSONObject(i).optString("Pool"));

							}
							if (!addressdetail.getJSONObject(i).optString("Numberofbathrooms").toString().equals(null)) {

								addressObject.setNumberofbathrooms(addressdetail.getJSONObject(i).optString("Numberofbathrooms"));

							}
							if (!addressdetail.getJSONObject(i).optString("Numberofhighefficiencyappliances").toString().equals(null)) {

								addressObject.setNumberofhighefficiencyappliances(addressdetail.getJSONObject(i).optString("Numberofhighefficiencyappliances"));

							}
							if (!addressdetail.getJSONObject(i).optString("LotSize").toString().equals(null)) {

								addressObject.setLotSize(addressdetail.getJSONObject(i).optString("LotSize"));

							}
							if (!addressdetail.getJSONObject(i).optString("LandscapeArea").toString().equals(null)) {

								addressObject.setLandscapeArea(addressdetail.getJSONObject(i).optString("LandscapeArea"));

							}
							if (!addressdetail.getJSONObject(i).optString("SpecialLandscapeArea").toString().equals(null)) {

								addressObject.setSpecialLandscapeArea(addressdetail.getJSONObject(i).optString("SpecialLandscapeArea"));

							}
							if (!addressdetail.getJSONObject(i).optString("UtilityAccountNumber").toString().equals(null)) {

								addressObject.setUtilityAccountNumber(addressdetail.getJSONObject(i).optString("UtilityAccountNumber"));

							}

							// An entry is added only after all its fields are read; an exception
							// while reading drops it and all later entries but keeps earlier ones.
							jobsList.add(addressObject);
						}
					}


					// Home types are reached only after every address entry was read, since an
					// address failure jumps to the catch.
					if (hometypes.length() > 0) 
					{
						for (int i = 0; i < hometypes.length(); i++) 
						{
							hometypeObject = new HomeTypes_dataset();

							if (!hometypes.getJSONObject(i).optString("Id").toString().equals(null)) {

								// getInt throws when Id is missing or not numeric, dropping this
								// home type and the ones after it while the address list stays
								// filled.
								hometypeObject.setId(hometypes.getJSONObject(i).getInt("Id"));

							}
							if (!hometypes.getJSONObject(i).optString("Name").toString().equals(null)) {

								hometypeObject.setName(hometypes.getJSONObject(i).optString("Name"));

							}

							hometypeList.add(hometypeObject);

						}

					}

				}
			}

		}catch (JSONException e) {
			// Only JSONException is caught; it is printed and the method returns normally, so
			// callers see a failure only as short or empty lists.
			e.printStackTrace();
		}
	}

	/**
	 * Returns this handler's list itself. It is empty before any parse.
	 */
	public ArrayList<AddressDetail_dataset> fetchJobsList() {

		// return the list to getter
		return jobsList;

	}
	/**
	 * Like fetchJobsList, this returns the live list, which the next parse clears and refills.
	 */
	public ArrayList<HomeTypes_dataset> fetchHomeList() {

		// return the list to getter
		return hometypeList;

	}


}
