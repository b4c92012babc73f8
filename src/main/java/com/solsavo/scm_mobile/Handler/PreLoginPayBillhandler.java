/*
 * Turns the one-time-payment validation response into PreloginPaybilldataset records.
 * setParserObjIntoObj reads ValidateOnetimepaymentMobResult, which holds an array as JSON text,
 * and parses it again. It copies each element's fields into a new record and appends the record to
 * jobsList for fetchJobsList. Besides building records, it writes any PaymentMode it finds into
 * the shared Constant.PAYMENT_MODE, so a parse also changes app-wide state. Repeated calls keep
 * adding to the same list.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.PreloginPaybilldataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the pre-login one-time-payment validation response into PreloginPaybilldataset records in
 * a list of this instance.
 */
public class PreLoginPayBillhandler {
	/**
	 * The list returned by fetchJobsList. It is never cleared, so reuse the handler only when
	 * accumulated results are wanted.
	 */
	private ArrayList<PreloginPaybilldataset> jobsList;

	JSONObject wholedata = null;
	PreloginPaybilldataset paybillObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PreLoginPayBillhandler() {
		// Each handler starts its own empty list.
		jobsList = new ArrayList<PreloginPaybilldataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String jsonString) {
		try {
			wholedata = new JSONObject(jsonString);
			JSONArray paymentInfoArray = null;
			// Text of the result key. An absent key gives an empty string, which passes the "null"
			// test but throws at the array parse below, so nothing is added.
			String wholeresult = wholedata
					.optString("ValidateOnetimepaymentMobResult");
			// A result written as null, in any letter case, means no records, and the method
			// returns with the list unchanged.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					// The result is a string containing a JSON array, so it needs its own parse;
					// text that is not an array throws and is caught below.
					paymentInfoArray = new JSONArray(wholeresult);
					if (paymentInfoArray.length() > 0)
						for (int i = 0; i < paymentInfoArray.length(); i++) {
							// Each element gets a fresh record, filled field by field from the
							// element's keys.
							paybillObject = new PreloginPaybilldataset();

							JSONObject paymentInfo = paymentInfoArray
									.getJSONObject(i);
							// Several keys land in setters with different names: ContractAccount
							// goes to the account number, CustAccountType to the customer type,
							// FirstName to the name and Mobile to the phone number. Keep this
							// mapping in step when either the response or the dataset changes.
							if (!paymentInfo.optString("ContractAccount")
									.toString().equals(null))
								paybillObject.setAccountNumber(paymentInfo
										.optString("ContractAccount"));
							if (!paymentInfo.optString("BusinessPartner")
									.toString().equals(null))
								paybillObject.setBusinessPartner(paymentInfo
										.optString("BusinessPartner"));
							if (!paymentInfo.optString("Address").toString()
									.equals(null))
								paybillObject.setAddress(paymentInfo
										.optString("Address"));
							if (!paymentInfo.optString("HouseNum").toString()
									.equals(null))
								paybillObject.setHouseNum(paymentInfo.optString("HouseNum"));
							if (!paymentInfo.optString("MiddleName").toString()
									.equals(null))
								paybillObject
										.setMiddleName(paymentInfo.optString("MiddleName"));

							if (!paymentInfo.optString("Street").toString()
									.equals(null))
								paybillObject.setStreet(paymentInfo
										.optString("Street"));
							if (!paymentInfo.optString("City").toString()
									.equals(null))
								paybillObject.setCity(paymentInfo
										.optString("City"));
							if (!paymentInfo.optString("Region").toString()
									.equals(null))
								paybillObject.setRegion(paymentInfo
										.optString("Region"));
							if (!paymentInfo.optString("MailingZipCode")
									.toString().equals(null))
								paybillObject.setMailingZipCode(paymentInfo
										.optString("MailingZipCode"));
							if (!paymentInfo.optString("Addressid").toString()
									.equals(null))
								paybillObject.setAddressid(paymentInfo
										.optString("Addressid"));
							if (!paymentInfo.optString("CustAccountType")
									.toString().equals(null))
								paybillObject.setCustomerType(paymentInfo
										.optString("CustAccountType"));
							if (!paymentInfo.optString("CustomerTypeDesc")
									.toString().equals(null))
								paybillObject
										.setCustomerTypeDesc(paymentInfo
												.optString("CustomerTypeDesc"));
							if (!paymentInfo.optString("Customerid").toString()
									.equals(null))
								paybillObject.setCustomerid(paymentInfo
										.optString("Customerid"));

							if (!paymentInfo.optString("FirstName").toString()
									.equals(null))
								paybillObject.setName(paymentInfo
										.optString("FirstName"));
							if (!paymentInfo.optString("LastName").toString()
									.equals(null))
								paybillObject.setLastName(paymentInfo
										.optString("LastName"));
							if (!paymentInfo.optString("CityName").toString()
									.equals(null))
								paybillObject.setCityName(paymentInfo
										.optString("CityName"));
							if (!paymentInfo.optString("StateName").toString()
									.equals(null))
								paybillObject.setStateName(paymentInfo
										.optString("StateName"));
							if (!paymentInfo.optString("ZipCode").toString()
									.equals(null))
								paybillObject.setZipCode(paymentInfo
										.optString("ZipCode"));

							if (!paymentInfo.optString("EmailID").toString()
									.equals(null))
								paybillObject.setEmailID(paymentInfo
										.optString("EmailID"));

							if (!paymentInfo.optString("Mobile").toString()
									.equals(null))
								paybillObject.setPhoneNumber(paymentInfo
										.optString("Mobile"));

							if (!paymentInfo.optString("AccountID").toString()
									.equals(null))
								paybillObject.setAccountID(paymentInfo
										.optString("AccountID"));

							if (!paymentInfo.optString("LoginToken")
									.toString().equals(null))
								paybillObject.setLoginToken(paymentInfo
										.optString("LoginToken"));

							if (!paymentInfo.optString("TokenValue")
									.toString().equals(null))
								paybillObject.setTokenValue(paymentInfo
										.optString("TokenValue"));

							if (!paymentInfo.optString("Status").toString()
									.equals(null))
								paybillObject.setStatus(paymentInfo
										.optString("Status"));

							if (!paymentInfo.optString("Message").toString()
									.equals(null))
								paybillObject.setMessage(paymentInfo
										.optString("Message"));
							
							if (!paymentInfo.optString("OrgName").toString()
									.equals(null))
							paybillObject.setOrgName(paymentInfo
									.optString("OrgName"));
							
							// The has() guard limits this static write, so a response without
							// PaymentMode leaves the earlier value in place. When several elements
							// carry the key, the last one wins.
							if (paymentInfo.has("PaymentMode")){
								Constant.PAYMENT_MODE = paymentInfo.optString("PaymentMode");
							}
							if (!paymentInfo.optString("Nc_Col_Flag")
									.toString().equals(null))
							paybillObject.setNc_Col_Flag(paymentInfo
									.optString("Nc_Col_Flag"));
							// Records are added in response order, one per element.
							jobsList.add(paybillObject);
						}
				} 

			} 
			} catch (JSONException e) {
			// A bad element ends parsing. Records added before it remain, and
			// Constant.PAYMENT_MODE may already have been set by those earlier elements.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the handler's own list, not a copy.
	 */
	public ArrayList<PreloginPaybilldataset> fetchJobsList() {
		return jobsList;
	}
}
