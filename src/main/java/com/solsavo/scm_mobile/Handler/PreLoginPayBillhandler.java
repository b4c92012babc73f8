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
			// A JSON null yields "null" and is skipped here. A missing key yields "", which makes
			// the JSONArray parse throw, and the catch then leaves the list empty.
			String wholeresult = wholedata
					.optString("ValidateOnetimepaymentMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					paymentInfoArray = new JSONArray(wholeresult);
					if (paymentInfoArray.length() > 0)
						for (int i = 0; i < paymentInfoArray.length(); i++) {
							paybillObject = new PreloginPaybilldataset();

							JSONObject get_jsonobj = paymentInfoArray
									.getJSONObject(i);
							// optString returns "" rather than null for absent keys, so every
							// setter here is called and missing fields become empty strings.
							if (!get_jsonobj.optString("ContractAccount")
									.toString().equals(null))
								paybillObject.setAccountNumber(get_jsonobj
										.optString("ContractAccount"));
							if (!get_jsonobj.optString("BusinessPartner")
									.toString().equals(null))
								paybillObject.setBusinessPartner(get_jsonobj
										.optString("BusinessPartner"));
							if (!get_jsonobj.optString("Address").toString()
									.equals(null))
								paybillObject.setAddress(get_jsonobj
										.optString("Address"));
							if (!get_jsonobj.optString("HouseNum").toString()
									.equals(null))
								paybillObject.setHouseNum(get_jsonobj.optString("HouseNum"));
							if (!get_jsonobj.optString("MiddleName").toString()
									.equals(null))
								paybillObject
										.setMiddleName(get_jsonobj.optString("MiddleName"));

							if (!get_jsonobj.optString("Street").toString()
									.equals(null))
								paybillObject.setStreet(get_jsonobj
										.optString("Street"));
							if (!get_jsonobj.optString("City").toString()
									.equals(null))
								paybillObject.setCity(get_jsonobj
										.optString("City"));
							if (!get_jsonobj.optString("Region").toString()
									.equals(null))
								paybillObject.setRegion(get_jsonobj
										.optString("Region"));
							if (!get_jsonobj.optString("MailingZipCode")
									.toString().equals(null))
								paybillObject.setMailingZipCode(get_jsonobj
										.optString("MailingZipCode"));
							if (!get_jsonobj.optString("Addressid").toString()
									.equals(null))
								paybillObject.setAddressid(get_jsonobj
										.optString("Addressid"));
							if (!get_jsonobj.optString("CustAccountType")
									.toString().equals(null))
								paybillObject.setCustomerType(get_jsonobj
										.optString("CustAccountType"));
							if (!get_jsonobj.optString("CustomerTypeDesc")
									.toString().equals(null))
								paybillObject
										.setCustomerTypeDesc(get_jsonobj
												.optString("CustomerTypeDesc"));
							if (!get_jsonobj.optString("Customerid").toString()
									.equals(null))
								paybillObject.setCustomerid(get_jsonobj
										.optString("Customerid"));

							// The response field FirstName is stored through setName.
							if (!get_jsonobj.optString("FirstName").toString()
									.equals(null))
								paybillObject.setName(get_jsonobj
										.optString("FirstName"));
							if (!get_jsonobj.optString("LastName").toString()
									.equals(null))
								paybillObject.setLastName(get_jsonobj
										.optString("LastName"));
							if (!get_jsonobj.optString("CityName").toString()
									.equals(null))
								paybillObject.setCityName(get_jsonobj
										.optString("CityName"));
							if (!get_jsonobj.optString("StateName").toString()
									.equals(null))
								paybillObject.setStateName(get_jsonobj
										.optString("StateName"));
							if (!get_jsonobj.optString("ZipCode").toString()
									.equals(null))
								paybillObject.setZipCode(get_jsonobj
										.optString("ZipCode"));

							if (!get_jsonobj.optString("EmailID").toString()
									.equals(null))
								paybillObject.setEmailID(get_jsonobj
										.optString("EmailID"));

							// The response field Mobile is stored through setPhoneNumber.
							if (!get_jsonobj.optString("Mobile").toString()
									.equals(null))
								paybillObject.setPhoneNumber(get_jsonobj
										.optString("Mobile"));

							if (!get_jsonobj.optString("AccountID").toString()
									.equals(null))
								paybillObject.setAccountID(get_jsonobj
										.optString("AccountID"));

							if (!get_jsonobj.optString("LoginToken")
									.toString().equals(null))
								paybillObject.setLoginToken(get_jsonobj
										.optString("LoginToken"));

							if (!get_jsonobj.optString("TokenValue")
									.toString().equals(null))
								paybillObject.setTokenValue(get_jsonobj
										.optString("TokenValue"));

							if (!get_jsonobj.optString("Status").toString()
									.equals(null))
								paybillObject.setStatus(get_jsonobj
										.optString("Status"));

							if (!get_jsonobj.optString("Message").toString()
									.equals(null))
								paybillObject.setMessage(get_jsonobj
										.optString("Message"));
							
							if (!get_jsonobj.optString("OrgName").toString()
									.equals(null))
							paybillObject.setOrgName(get_jsonobj
									.optString("OrgName"));
							
							// PaymentMode goes into the global Constant.PAYMENT_MODE, not into the
							// record. It is written only when the key exists, so an earlier value
							// survives a response without it. With several records, the last one
							// carrying the key wins.
							if (get_jsonobj.has("PaymentMode")){
								Constant.PAYMENT_MODE = get_jsonobj.optString("PaymentMode");
							}
							if (!get_jsonobj.optString("Nc_Col_Flag")
									.toString().equals(null))
							paybillObject.setNc_Col_Flag(get_jsonobj
									.optString("Nc_Col_Flag"));
							jobsList.add(paybillObject);
						}
				} 

			} 
			} catch (JSONException e) {
			// A bad element aborts the loop, and records already added stay in the list.
			e.printStackTrace();
		}

	}

	public ArrayList<PreloginPaybilldataset> fetchJobsList() {
		return jobsList;
	}
}
