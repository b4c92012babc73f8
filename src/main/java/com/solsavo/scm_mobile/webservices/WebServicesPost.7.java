package com.solsavo.scm_mobile.webservices;
import com.solsavo.scm_mobile.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_mobile.dataset.LowIncome_Register_dataset;
import com.solsavo.scm_mobile.dataset.Problem_list_dataset;
import com.solsavo.scm_mobile.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the backend calls. Each one fills a Hashtable of parameters, posts it
 * with executeMultipartPost to a service and method under Constant.BASE_URLlocal, and reads the
 * whole reply as text. Errors are printed and not rethrown, so callers get "" or an empty list
 * instead of an exception. Hashtable rejects null values, so a null parameter put outside a try
 * block throws NullPointerException to the caller.
 */
public class WebServicesPost {

	/**
	 * Sends no parameters and returns one State_PropertyAddress_dataset per state in the reply.
	 * The list is empty when the call, the read or the outer parse fails.
	 */
	public static ArrayList<State_PropertyAddress_dataset> GetStatePropertyAddress() {
		String retstr = "";
		Hashtable<String, String> request = new Hashtable<String, String>();
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		ArrayList<State_PropertyAddress_dataset> arr_address = new ArrayList<State_PropertyAddress_dataset>();

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "LoadStateMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty reply skips parsing, so the method returns an empty list rather than failing.
		if (!retstr.equalsIgnoreCase("") && retstr != null) {
			try {
				JSONObject jsonObj = new JSONObject(retstr);
				// The result field is read as text and parsed a second time as a JSON array.
				String wholeresult = jsonObj.getString("LoadStateMobResult");
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable tx) {
					tx.printStackTrace();
				}
				// The server's "no data" answer is the text "null" in any letter case. It is
				// treated as an empty result.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray ja = new JSONArray(wholeresult);

					// Entries are added one by one, so if a later element fails to parse, the
					// states added before it are still returned.
					for (int i = 0; i < ja.length(); i++) {
						JSONObject c = ja.getJSONObject(i);
						if (c != null) {
							State_PropertyAddress_dataset obj = new State_PropertyAddress_dataset();
							obj.setStateId(c.optString("StateId"));
							obj.setStateName(c.optString("StateName"));
							arr_address.add(obj);
						}

					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_address);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return arr_address;
	}

	/**
	 * aboutmyhomes is sent as "1" for true and "0" for false. The raw reply is returned unparsed,
	 * so the caller has to unwrap GetCustomerPropertiesMobResult itself.
	 */
	public static String MyHomeloadpropertiesdetail(String customerId, boolean aboutmyhomes) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CustomerId", customerId);
		if (aboutmyhomes) {
			request.put("IsAboutMyHome", "1");
		} else {
			request.put("IsAboutMyHome", "0");
		}

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCustomerPropertiesMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("return string : " + responstring);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return responstring;
	}

	/**
	 * Returns the text of GetSetRegValidationMobResult. It returns "" when the reply is empty, the
	 * field is "null", or the JSON cannot be parsed.
	 */
	public static String GetDynamicRegistration() {
		Hashtable<String, String> request = new Hashtable<String, String>();
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		request.put("Mode", "0");
		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetRegValidationMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("GetSetRegValidationMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return retstr;
	}

	/**
	 * Every argument except AttachmentName must be non-null, because these puts are outside any
	 * try block. Unused fields are still sent as empty strings rather than left out. Returns the
	 * GetSetConnectMeTopicMobResult text, or "" on an empty reply, a "null" field or a parse
	 * failure.
	 */
	public static String Send_ReportWaterWaste_Data(String ContactType, String TopicId, String StreetNumber,
			String MessageBody, String sessionid, String ReporterAddressT, String lati, String longi,
			String AttachmentName) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		request.put("Reason", ContactType);
		request.put("IsShow", "0");
		request.put("TopicId", TopicId);
		request.put("FirstName", "");
		request.put("PhoneNumber", "");
		request.put("OutageType", "");
		request.put("StreetNumber", "");
		request.put("StreetName", "");
		request.put("AptUnit", "");
		request.put("zipcode", "");
		request.put("CrossStreet", "");
		request.put("Description", "");
		// The StreetNumber argument is sent under the Subject key. The StreetNumber key itself is
		// always sent empty.
		request.put("Subject", StreetNumber);
		// Only MessageBody and ReporterAddressT go through encryptValue. The other fields are sent
		// as given.
		request.put("MessageBody", encryptValue(MessageBody));
		request.put("SessionCode", sessionid);
		request.put("AccountNumber", "");
		request.put("ReporterAddressT", encryptValue(ReporterAddressT));
		request.put("Latitude", lati);
		request.put("Longitude", longi);
		request.put("isPreLogin", "1");
		request.put("UtilityAccountNumber", "");
		request.put("LastName", "");
		request.put("City", "");
		request.put("MailTo", "");

		// The AttachmentName key is present only for a non-empty name. Null and "" both leave it
		// out.
		if (AttachmentName != null && !AttachmentName.equalsIgnoreCase(""))
			request.put("AttachmentName", AttachmentName);

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			// The same method also serves the topic list in loadReport_problemList_Data. The
			// parameters sent decide whether a report is submitted or a list is returned.
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("GetSetConnectMeTopicMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;

					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return retstr;
	}

	/**
	 * Parsing is left to Report_water_problem_list_handler. If reading the reply throws
	 * IOException, the empty list created here is returned.
	 */
	public static ArrayList<Problem_list_dataset> loadReport_problemList_Data(String LanguageCode) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		ArrayList<Problem_list_dataset> arr_problemlistdata = new ArrayList<Problem_list_dataset>();
		Report_water_problem_list_handler obj = new Report_water_problem_list_handler();
		request.put("isMobile", "1");
		request.put("IsReportWaterWaste", "1");
		request.put("LanguageCode", LanguageCode);
		request.put("Isprelogin", "1");

		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String responstring = convertStreamToString(responseBody);
			System.out.println("return string : " + responstring);
			obj.setParserObjIntoObj(responstring);
			arr_problemlistdata = obj.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arr_problemlistdata);
		return arr_problemlistdata;
	}

	/**
	 * Returns the Message of the first element of DeleteAccountAddressMobResult when that element
	 * can be read. Otherwise it returns the raw result text, or "" when the outer JSON cannot be
	 * parsed, including an empty reply.
	 */
	public static String deletePropertiesAddress(String AccountNumber, String SessionCode) {
		Hashtable<String, String> request = new Hashtable<String, String>();
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		InputStream responseBody = null;
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "DeleteAccountAddressMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("return string : " + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String flag = "";
		try {

			JSONObject jsonObj = new JSONObject(responstring);
			// If the result is not an array, the raw result string is returned
			flag = jsonObj.getString("DeleteAccountAddressMobResult");
			JSONArray Ja_public = new JSONArray(flag);
			// An empty array makes this throw, and so does a first element without Message. In
			// both cases flag keeps the raw result text.
			JSONObject ja = Ja_public.getJSONObject(0);
			flag = ja.getString("Message");

		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		LogE("--WebServices--", "Apply Result :: " + flag);

		return flag;
	}

	/**
	 * Returns the raw reply. The caller parses SaveAccountAddressMobResult itself.
	 */
	public static String addNewAccount(String CustomerId, String UtilityAccountNumber, String PostalCode,
			String SessionCode, String SSNNumber, String EmailId, String MeterNumber, String contactnumber,
			String streetnumber, String drivingnumber, String LanguageCode, String IPAddress) {
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			// Appending "" turns a null argument into the text "null". For example, a null
			// CustomerId is sent as "null" instead of throwing.
			request.put("CustomerId", CustomerId + "");
			request.put("UtilityAccountNumber", UtilityAccountNumber + "");
			request.put("PostalCode", PostalCode + "");
			request.put("SessionCode", SessionCode);
			request.put("LanguageCode", LanguageCode);
			request.put("IPAddress", IPAddress);
			request.put("SSNNumber", SSNNumber);
			request.put("MeterNumber", MeterNumber);
			request.put("StreetNumber", streetnumber + "");
			request.put("DrivingLicence", drivingnumber);
			request.put("MobileNumber", contactnumber + "");
			// This second put replaces the IPAddress argument stored above. The value sent is
			// always the one from Constant.getLocalIpAddress().
			request.put("IPAddress", Constant.getLocalIpAddress());
			request.put("EmailId", EmailId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SaveAccountAddressMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * The caller builds the whole parameter table. It goes to the same SaveAccountAddressMob
	 * method as addNewAccount, and the raw reply is returned.
	 */
	public static String addNewAccountDynamic(Hashtable<String, String> request) {
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "SaveAccountAddressMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * CityName is always sent empty. Returns the raw reply, or "" if reading fails.
	 */
	public static String getzipcode() {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("CityName", "");
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetZipCodeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * Returns the ValidatePasswordMobResult text. It returns "" when the reply is empty, the field
	 * is "null", or the JSON cannot be parsed.
	 */
	public static String validatepassword(String username, String custompwd, String deviceipaddress, String flag,
			String sessionid) {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("UserId", username);
		request.put("password", custompwd);
		request.put("IPAddress", deviceipaddress);
		request.put("flag", flag);
		request.put("SessionCode", sessionid);
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "userlogin", "validatePasswordMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("ValidatePasswordMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(retstr);
		return retstr;

	}

	/**
	 * Returns the raw reply. The caller unwraps the result field.
	 */
	public static String gethouseholdinfo(String accountnum, String sessionid) {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", accountnum);
		request.put("SessionCode", sessionid);
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetApplicantHouseholdInformationMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * No parameters are sent. Returns the raw reply, or "" if reading fails.
	 */
	public static String getprimaryfueltype() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetPrimaryFuelTypeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * No parameters are sent. Returns the raw reply, or "" if reading fails.
	 */
	public static String getsecondaryfueltype() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecondryFuelTypeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * No parameters are sent. Returns the raw reply, or "" if reading fails.
	 */
	public static String getdwellinginfo() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetDwellingTypeMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * No parameters are sent. Returns the raw reply, or "" if reading fails.
	 */
	public static String getoftenpaidinfo() {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetApplicantOftenPaidMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * zipcode must be non-null, since it goes straight into the Hashtable. Returns the raw reply.
	 */
	public static String getcitystateandcountry(String zipcode) {
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("ZipCode", zipcode);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCityStateAndCountryMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}

	/**
	 * obj must be non-null, and every getter used below must return a non-null value. A single
	 * unset field throws NullPointerException before any request is sent. The three XML strings
	 * are sent exactly as given.
	 */
	public static String registerLowIncomeEligibility(String AccountNumber, String SessionCode,
			LowIncome_Register_dataset obj, String householdmember_xml, String earnedincome_xml,
			String unearnedincome_xml) {

		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		request.put("ApplicantId", obj.getApplicantId());
		request.put("HomeAddressLine1", obj.getHomeAddressLine1());
		request.put("HomeAddressLine2", obj.getHomeAddressLine2());
		request.put("HomeZipCode", obj.getHomeZipCode());
		request.put("HomeCity", obj.getHomeCity());
		request.put("HomeState", obj.getHomeState());
		request.put("HomeCountry", obj.getHomeCountry());
		request.put("MailingAddressLine1", obj.getMailingAddressLine1());
		request.put("MailingAddressLine2", obj.getMailingAddressLine2());
		request.put("MailingZipCode", obj.getMailingZipCode());
		request.put("MailingCity", obj.getMailingCity());
		request.put("MailingState", obj.getMailingState());
		request.put("MailingCountry", obj.getMailingCountry());
		request.put("PhoneNumber", obj.getPhoneNumber());
		request.put("AlternateNumber", obj.getAlternateNumber());
		request.put("EmailID", obj.getEmailID());
		request.put("DwellingType", obj.getDwellingType());
		request.put("DwellOwnership", obj.getDwellOwnership());
		request.put("LandlordsMobileNo", obj.getLandlordsMobileNo());
		request.put("LandlordAddress", obj.getLandlordAddress());
		request.put("IsIncludeElec", obj.getIsIncludeElec());
		request.put("IsLowincomeAssist", obj.getIsLowincomeAssist());
		request.put("IsResidentHCare", obj.getIsResidentHCare());
		request.put("PrimaryFuelSupplierName", obj.getPrimaryFuelSupplierName());
		request.put("PrimaryFuelTypeID", obj.getPrimaryFuelTypeID());
		request.put("PrimaryFuelAccount", obj.getPrimaryFuelAccount());
		request.put("SecondaryFuelSupplierName", obj.getSecondaryFuelSupplierName());
		request.put("SecondaryFuelAccount", obj.getSecondaryFuelAccount());
		request.put("SecondaryFuelTypeID", obj.getSecondaryFuelTypeID());
		request.put("MyXML", householdmember_xml);
		request.put("EarnedXML", earnedincome_xml);
		request.put("UnEarnedXML", unearnedincome_xml);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetSetApplicantHouseholdInformationMob", url);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String retstr = "";
		try {
			retstr = convertStreamToString(responseBody);
			System.out.println("result from server :" + retstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + retstr);
		return retstr;

	}


	/**
	 * Returns the EnrollLevelPlanMobResult text. It returns "" when the reply is empty, the field
	 * is "null", or the JSON cannot be parsed.
	 */
	public static String enrolllevelplan(String AccountNumber, String SessionCode, String mode) {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		request.put("mode", mode);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "EnrollLevelPlanMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("EnrollLevelPlanMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(retstr);
		return retstr;

	}

	/**
	 * Returns the GetAvgBillMobResult text. It returns "" when the reply is empty, the field is
	 * "null", or the JSON cannot be parsed.
	 */
	public static String getavgbill(String AccountNumber, String SessionCode, String UtilityAccountNumber) {
		String retstr = "";
		DataEncryptDecrypt objencryption = new DataEncryptDecrypt();
		InputStream responseBody = null;
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("AccountNumber", AccountNumber);
		request.put("SessionCode", SessionCode);
		request.put("UtilityAccountNumber", UtilityAccountNumber);

		try {
			String url = getUrl(request);
			responseBody = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetAvgBillMob", url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String responstring = "";
		try {
			responstring = convertStreamToString(responseBody);
			System.out.println("result from server :" + responstring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!responstring.equalsIgnoreCase("") && responstring != null) {
			try {

				JSONObject jsonObj = new JSONObject(responstring);
				String wholeresult = jsonObj.getString("GetAvgBillMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						retstr = wholeresult;
					} catch (Throwable tx) {
						tx.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logE(retstr);
		return retstr;

	}

}
