/*
 * Reads a JSON reply whose GetAccountRecurringPaymentMobResult key holds, as text, an array of
 * recurring payment records. Each record becomes a Recurring_detail_dataset appended to jobsList.
 * setParserObjIntoObj does the parsing and fetchJobsList returns the accumulated list. The list is
 * never cleared, so repeated calls add rows on top of earlier ones.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_detail_Handler {

	/**
	 * Holds the outer object from the latest call.
	 */
	JSONObject wholedata = null;
	/**
	 * This list belongs to this instance, and the constructor starts it empty.
	 */
	private ArrayList<Recurring_detail_dataset> jobsList = null;
	/**
	 * Points to the record being filled; a new object is created for each array element.
	 */
	Recurring_detail_dataset reccuring_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public Recurring_detail_Handler() {
		jobsList = new ArrayList<Recurring_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	// This function parse the received json object and store it in a arraylist
	public void setParserObjIntoObj(String Str) {

		String result;

		try {

			wholedata = new JSONObject(Str);
			// A missing key gives an empty string, which passes the "null" test below and then
			// makes the JSONArray parse throw JSONException, which is caught at the end.
			result = wholedata
					.optString("GetAccountRecurringPaymentMobResult");

			// A literal "null" result, in any case, skips parsing and adds nothing.
			if (!result.equalsIgnoreCase("null")) {
				try {
					// Only writes a line to standard output and has no effect on parsing.
					System.out.println("wholeresult received");
				} catch (Throwable e) {

					e.printStackTrace();
				}
				if (!result.equalsIgnoreCase("null")) {
					JSONArray jobjs = new JSONArray(result);

					if (jobjs.length() > 0) {
						for (int i = 0; i < jobjs.length(); i++) {
							reccuring_detailObject = new Recurring_detail_dataset();

							// Every guard here compares a non-null string with null, which is
							// false, so all setters run for each record and missing keys are
							// stored as empty strings.
							if (!jobjs
									.getJSONObject(i)
									.optString("PaymentTypeID").toString()
									.equals(null))
								reccuring_detailObject
										.setPaymentTypeID(jobjs
												.getJSONObject(i)
												.optString("PaymentTypeID"));

							if (!jobjs
									.getJSONObject(i)
									.optString("CardType").toString()
									.equals(null))
								reccuring_detailObject
										.setCardType(jobjs
												.getJSONObject(i)
												.optString("CardType"));

							if (!jobjs
									.getJSONObject(i)
									.optString("NameOnCard").toString()
									.equals(null))
								reccuring_detailObject
										.setNameOnCard(jobjs
												.getJSONObject(i)
												.optString("NameOnCard"));

							if (!jobjs
									.getJSONObject(i)
									.optString("CardId").toString()
									.equals(null))
								reccuring_detailObject
										.setCardId(jobjs
												.getJSONObject(i)
												.optString("CardId"));

							if (!jobjs
									.getJSONObject(i)
									.optString("CardNumber").toString()
									.equals(null))
								reccuring_detailObject
										.setCardNumber(jobjs
												.getJSONObject(i)
												.optString("CardNumber"));

							if (!jobjs
									.getJSONObject(i)
									.optString("RecurringId").toString()
									.equals(null))
								reccuring_detailObject
										.setRecurringId(jobjs
												.getJSONObject(i)
												.optString("RecurringId"));

							// The guard reads key RecPaymentDateRecPaymentDate while the setter
							// reads RecPaymentDate. Because the guard always passes, the stored
							// date comes from RecPaymentDate.
							if (!jobjs
									.getJSONObject(i)
									.optString("RecPaymentDateRecPaymentDate").toString()
									.equals(null))
								reccuring_detailObject
										.setRecPaymentDate(jobjs
												.getJSONObject(i)
												.optString("RecPaymentDate"));

							if (!jobjs
									.getJSONObject(i)
									.optString("ExpirationDate").toString()
									.equals(null))
								reccuring_detailObject
										.setExpirationDate(jobjs
												.getJSONObject(i)
												.optString("ExpirationDate"));

							if (!jobjs
									.getJSONObject(i)
									.optString("BankRoutingNumber").toString()
									.equals(null))
								reccuring_detailObject
										.setBankRoutingNumber(jobjs
												.getJSONObject(i)
												.optString("BankRoutingNumber"));

							if (!jobjs
									.getJSONObject(i)
									.optString("UserProfileId").toString()
									.equals(null))
								reccuring_detailObject
										.setUserProfileId(jobjs
												.getJSONObject(i)
												.optString("UserProfileId"));

							if (!jobjs
									.getJSONObject(i)
									.optString("SAPBankId").toString()
									.equals(null))
								reccuring_detailObject
										.setSAPBankId(jobjs
												.getJSONObject(i)
												.optString("SAPBankId"));
							// A record is appended only after all its setters ran. A JSONException
							// from a non-object element ends the loop and keeps the records added
							// before it.
							jobsList.add(reccuring_detailObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Errors are only printed, and the method returns normally with the list as it stood
			// after the last successful append.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<Recurring_detail_dataset> fetchJobsList() {
		return jobsList;
	}
}
