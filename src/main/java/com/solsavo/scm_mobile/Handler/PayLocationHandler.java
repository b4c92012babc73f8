/*
 * Turns a service response string into PayLocation_dataset objects and collects them in a list.
 * setParserObjIntoObj parses the text as a JSON array, takes the nested array at index 1, and
 * copies each location's fields into a new dataset object; fetchJobsList then hands back that
 * list. The list is created once in the constructor and never cleared, so each further parse
 * appends to earlier results. Callers receive the handler's own list object, not a copy.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayLocationHandler
{
	/**
	 * Each handler keeps its own list, made empty by the constructor.
	 */
	private ArrayList<PayLocation_dataset> jobsList;

	JSONObject wholedata = null ;
	PayLocation_dataset paylocationObject = null;

	DataEncryptDecrypt dataDecrpyt;

	public PayLocationHandler() {
		jobsList = new ArrayList<PayLocation_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * The argument must not be null: equalsIgnoreCase is called on it before any parsing, and the
	 * resulting NullPointerException is not caught here. The literal text "null", in any letter
	 * case, adds no entries.
	 */
	public void setParserObjIntoObj(String parserObjFromService) {
		try {
			if (!parserObjFromService.equalsIgnoreCase("null")) {
				JSONArray responseArray = new JSONArray(parserObjFromService);

				// Only a non-empty array is required here, but index 1 is read below. A
				// one-element response makes getJSONArray(1) throw JSONException; the catch prints
				// it and the list stays as it was.
				if (responseArray.length() > 0) {
					// Only the second element of the response holds the location list
					for(int i =1; i < 2; i++){

						JSONArray locations = responseArray.getJSONArray(i);
						for(int j =0; j < locations.length(); j++){
							paylocationObject = new PayLocation_dataset();
							// The position is the item's index within the location array, as text,
							// so the third location gets "2". It restarts at zero on each parse,
							// so it is not unique across repeated calls.
							paylocationObject.setPostion(Integer.toString(j));

							// optString returns a non-null string even for a missing key, so each
							// of these setters runs for every location.
							if(!locations.getJSONObject(j).optString("PayLocationId").toString().equals(null))
							{
								paylocationObject.setPayLocationId(locations.getJSONObject(j).optString("PayLocationId"));
							}

							if(!locations.getJSONObject(j).optString("LocationName").toString().equals(null))
							{
								paylocationObject.setLocationName(locations.getJSONObject(j).optString("LocationName"));
							}

							if(!locations.getJSONObject(j).optString("Address1").toString().equals(null))
							{
								paylocationObject.setAddress1(locations.getJSONObject(j).optString("Address1"));
							}

							if(!locations.getJSONObject(j).optString("Address2").toString().equals(null))
							{
								paylocationObject.setAddress2(locations.getJSONObject(j).optString("Address2"));
							}

							if(!locations.getJSONObject(j).optString("Emailid").toString().equals(null))
							{
								paylocationObject.setEmailid(locations.getJSONObject(j).optString("Emailid"));
							}

							if(!locations.getJSONObject(j).optString("ContactNo").toString().equals(null))
							{
								paylocationObject.setContactNo(locations.getJSONObject(j).optString("ContactNo"));
							}


							if(!locations.getJSONObject(j).optString("CityId").toString().equals(null))
							{
								paylocationObject.setCityId(locations.getJSONObject(j).optString("CityId"));
							}

							if(!locations.getJSONObject(j).optString("Cityname").toString().equals(null))
							{
								paylocationObject.setCityname(locations.getJSONObject(j).optString("Cityname"));
							}

							if(!locations.getJSONObject(j).optString("ZipCode").toString().equals(null))
							{
								paylocationObject.setZipCode(locations.getJSONObject(j).optString("ZipCode"));
							}

							if(!locations.getJSONObject(j).optString("PaymentFromDay").toString().equals(null))
							{
								paylocationObject.setPaymentFromDay(locations.getJSONObject(j).optString("PaymentFromDay"));
							}

							if(!locations.getJSONObject(j).optString("PaymentToDay").toString().equals(null))
							{
								paylocationObject.setPaymentToDay(locations.getJSONObject(j).optString("PaymentToDay"));
							}

							if(!locations.getJSONObject(j).optString("PayTimeFrom").toString().equals(null))
							{
								paylocationObject.setPayTimeFrom(locations.getJSONObject(j).optString("PayTimeFrom"));
							}

							if(!locations.getJSONObject(j).optString("PayTimeTo").toString().equals(null))
							{
								paylocationObject.setPayTimeTo(locations.getJSONObject(j).optString("PayTimeTo"));
							}

							if(!locations.getJSONObject(j).optString("PaymentLatitude").toString().equals(null))
							{
								paylocationObject.setPaymentLatitude(locations.getJSONObject(j).optString("PaymentLatitude"));
							}

							if(!locations.getJSONObject(j).optString("PaymentLongitude").toString().equals(null))
							{
								paylocationObject.setPaymentLongitude(locations.getJSONObject(j).optString("PaymentLongitude"));
							}


							if(!locations.getJSONObject(j).optString("PaymentLocWebsite").toString().equals(null))
							{
								paylocationObject.setPaymentLocWebsite(locations.getJSONObject(j).optString("PaymentLocWebsite"));
							}

							if(!locations.getJSONObject(j).optString("StateCode").toString().equals(null))
							{
								paylocationObject.setStateCode(locations.getJSONObject(j).optString("StateCode"));
							}

							// The object is added only after all its fields are set. An exception
							// partway through an element leaves that element out but keeps the
							// locations already added.
							jobsList.add(paylocationObject);


						}
					}

				}
			}
		} catch (JSONException e) {
			// Parse errors are only printed and the method returns normally, so the caller sees
			// whatever entries were added before the failure.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the handler's own list, so it includes entries from every earlier parse, and changes
	 * the caller makes to it persist.
	 */
	public ArrayList<PayLocation_dataset> fetchJobsList() {
		return jobsList;
	}


}
