package com.solsavo.scm_mobile.webservices;

import com.solsavo.scm_mobile.Handler.PevChargeStationParser;
import com.solsavo.scm_mobile.Handler.SmartHomeDetailparser;
import com.solsavo.scm_mobile.Handler.searchevchargingstationhandler;
import com.solsavo.scm_mobile.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_mobile.dataset.Handetaildatadataset;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.dataset.SendSmartHomedataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Sends POST requests to the web services and parses their replies:
// billing, charging station, credit card and smart home calls.
public class WebServicesPost {

	/**
	 * Returns the raw GetMyBudgetBillMobResult value. It is "" when the JSON cannot be read, and
	 * the text "null" when the server sends a null result; that value is not mapped to "".
	 */
	public static String loadbudgetmybill_monthlygoal(String accountnumber2,
			String Token, String sessiodcode) {
		InputStream responsexml = null;
		String xml = "";
		// Hashtable rejects null values, so a null accountnumber2, Token or sessiodcode throws
		// NullPointerException from put. That happens before any try block and reaches the caller.
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		new DataEncryptDecrypt();

		parmas.put("AccountNumber", accountnumber2);
		parmas.put("SessionCode", sessiodcode);
		parmas.put("Token", Token);

		try {
			responsexml = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetMyBudgetBillMob", getUrl(parmas));

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Failures in the request or the read are only printed. The JSON step below then sees
		// whatever text is left, and on a parse failure Result stays "".
		try {
			xml = WebServicesPost.convertStreamToString(responsexml);
			System.out.println("Return String From Server : " + xml);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		JSONObject obj1 = null;
		String Result = "";
		try {
			obj1 = new JSONObject(xml);
			Result = obj1.getString("GetMyBudgetBillMobResult");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (!Result.equalsIgnoreCase("null")) {
			try {
				System.out.println("decrypted result : " + responsexml);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		logE(Result);
		return Result;
	}

	/**
	 * Posts the budget amount and notify flag. Returns the SetMyBudgetBillMobResult text, or "" on
	 * any caught failure.
	 */
	public static String sendBillingbudget(String accountnumber, int notificationvalue,
			String amount, String token, String sessionCode) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = "";
		String wholeresult = "";

		// "" + null yields "null", so a null account number or amount is sent as the text "null"
		// instead of throwing. The bare sessionCode and token still throw on null.
		param.put("AccountNumber", "" + accountnumber);
		param.put("Amount", "" + amount);
		// For example, a notificationvalue of 1 is sent as "1".
		param.put("Notify", Integer.toString(notificationvalue));
		param.put("SessionCode", sessionCode);
		param.put("Token", token);
		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling", "SetMyBudgetBillMob",
					getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string: " + return_string);

			try {

				// If resultaftersubmit throws, the assignment never runs and wholeresult stays "".
				wholeresult = wholeresult
						+ WebServicesPost.resultaftersubmit(return_string,
								"SetMyBudgetBillMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		logE(wholeresult);
		return wholeresult;

	}

	/**
	 * All steps share one try block. Any failure leaves result as "" and skips logE.
	 */
	public static String loadbudget_efficiencyrank(String accountnumber2, String token1) {
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		InputStream responsexml = null;
		String xml = null;
		String result = "";
		parmas.put("AccountNumber", "" + accountnumber2);
		parmas.put("Token", token1);
		try {
			responsexml = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"GetEfficiencyRankMob", getUrl(parmas));
			xml = WebServicesPost.convertStreamToString(responsexml);
			System.out.println("Return String From Server : " + xml);
			JSONObject obj = new JSONObject(xml);
			result = obj.getString("GetEfficiencyRankMobResult");

			if (!result.equalsIgnoreCase("null")) {
				System.out.println("decrypted result : " + responsexml);
			}

			logE(result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the parser's list, or an empty list when reading the reply fails. The lat/long
	 * strings are sent exactly as given.
	 */
	public static ArrayList<PevChargeStationdataset> loadelectricvehiclechargingstation(
			String latitude , String longitude ,String accountnumber2,String Token) {
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		InputStream responsexml = null;
		String xml1 = null;
		parmas.put("AccountNumber", "" + accountnumber2);
		parmas.put("latitude", "" + latitude);
		parmas.put("longitude", "" + longitude);
		parmas.put("Token", Token);

		ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
		PevChargeStationParser parser = new PevChargeStationParser();

		try {
			responsexml = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "ElectricVehicle",
					"GetGPSChargingStationsMob", getUrl(parmas));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			xml1 = WebServicesPost.convertStreamToString(responsexml);
			System.out.println("return string : " + xml1);

			parser.setParserObjIntoObj(xml1);
			result = parser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result
				+ "");
		return result;

	}

	public static ArrayList<PevChargeStationdataset> searchelectricvehiclechargingstation(
			String searchChargingStation,String accountnumber ,String Token) {
		Hashtable<String, String> parmas = new Hashtable<String, String>();
		InputStream responsexml = null;
		String xml1 = null;
		// These keys are lower case, unlike the other calls. Each key is sent as written, so it
		// must match the spelling this service expects.
		parmas.put("searchtext", "" + searchChargingStation);
		parmas.put("accountnumber", "" + accountnumber);
		parmas.put("Token", Token);

		ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();
		searchevchargingstationhandler parser2 = new searchevchargingstationhandler();

		try {
			responsexml = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "ElectricVehicle",
					"SearchChargingStationsMob", getUrl(parmas));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			xml1 = WebServicesPost.convertStreamToString(responsexml);
			System.out.println("return string : " + xml1);

			parser2.setParserObjIntoObj(xml1);
			result = parser2.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result
				+ "");
		return result;
	}

	/**
	 * Registers a card through the same SetInsertBillPayModeMob call as insertpaycardofbank.
	 * IsBankAccount "0" marks it as a card. Every getter value and every bare String argument must
	 * be non-null, or Hashtable.put throws.
	 */
	public static String insertpaycreditcard(Dataset_insertCreditCard data,
			String utilityaccountnumber_s, String languageCode,
			String sessionCode, String kubratoken, String paymentmode,
			String accountid, String merchantpin, String businesspartner_s,
			String authorization_token_s) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = null;
		String result = "";
		new DataEncryptDecrypt();

		param.put("Custid", data.getCustomerID());
		param.put("CardName", data.getFirstName());
		param.put("CardType", data.getCardType());
		param.put("CardNumber", data.getCardNumber());
		param.put("ExpiryMonth", data.getExpiryMonth());
		param.put("ExpiryYear", data.getExpiryYear());
		// Mode "3" is also sent by insertpaycardofbank.
		param.put("Mode", "3");
		param.put("IsBankAccount", "0");
		param.put("SecurityCode", data.getCvvCode());
		param.put("Token", "" + data.getLoginToken());
		param.put("utilityaccountnumber", utilityaccountnumber_s);
		param.put("languageCode", languageCode);
		param.put("SessionCode", sessionCode);
		param.put("KubraToken", kubratoken);
		param.put("PaymentMode", paymentmode);
		param.put("AccountID", accountid);
		param.put("MerchantPin", merchantpin);
		param.put("BusinessPartner", businesspartner_s);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"SetInsertBillPayModeMob", getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

			JSONObject obj;
			try {
				obj = new JSONObject(return_string);
				String tmp = obj.getString("SetInsertBillPayModeMobResult");
				// A server "null" result leaves result as "". So callers see "" for both a null
				// result and a failure.
				if (!tmp.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + tmp);
						result = tmp;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	/**
	 * Reads the value under string + "Result" from a JSON object. For example, "UnregisterMob"
	 * reads "UnregisterMobResult". Returns "" for null or empty input.
	 */
	public static String resultaftersubmit(String return_string, String string)
			throws JSONException {
		String result_string = "";
		JSONObject obj;
		new DataEncryptDecrypt();

		if ((return_string != null) && (return_string.length() > 0)) {
			// Malformed JSON or a missing key throws JSONException to the caller, which keeps its
			// own default.
			obj = new JSONObject(return_string);
			String tmp = obj.getString(string + "Result");

			try {
				System.out.println("wholeresult : " + tmp);
				result_string = tmp;
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Any non-"null" value must parse as a JSON array. A plain string or object throws
			// JSONException here, after result_string was already set but before it is returned.
			if (!tmp.equalsIgnoreCase("null")) {
				JSONArray jsonarray = new JSONArray(result_string);
				if (jsonarray.length() > 0) {
					for (int i = 0; i < jsonarray.length(); i++) {
						if (jsonarray.getString(i).toString().equals(null))
							continue;

					}
				}

			}
		}
		return result_string;
	}

	/**
	 * Bank-account variant of SetInsertBillPayModeMob with IsBankAccount "1". Unlike
	 * insertpaycreditcard, a server "null" is returned as the text "null". Several key spellings
	 * differ from the card call, such as "paymentMode", "businesspartner" and "LanguageCode", and
	 * each is sent as written.
	 */
	public static String insertpaycardofbank(String id1, String bankname1,
			String holdername1, String accountno1, String rounting1,
			String paymentmode_s, String Token_s, String sessionCode,
			String businesspartner_s, String utilityaccountnumber_s,
			String languageCode, String kubratoken, String accountid,
			String merchantpin, String authorization_token_s) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = "";
		String result = "";
		new DataEncryptDecrypt();

		param.put("Custid", id1);
		param.put("IsBankAccount", "1");
		param.put("Mode", "3");
		param.put("BankName", bankname1);
		param.put("AccountHolderName", holdername1);
		param.put("BankAccount", accountno1);
		param.put("BankRouting", rounting1);
		param.put("Token", "" + Token_s);
		param.put("paymentMode", paymentmode_s);
		param.put("SessionCode", sessionCode);
		param.put("businesspartner", businesspartner_s);
		param.put("utilityaccountnumber", utilityaccountnumber_s);
		param.put("LanguageCode", languageCode);
		param.put("KubraToken", kubratoken);
		param.put("AccountID", accountid);
		param.put("MerchantPin", merchantpin);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserBilling",
					"SetInsertBillPayModeMob", getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// This runs even when the read failed. return_string then stays "", which fails to parse
		// and leaves result "".
		try {

			JSONObject obj;

			obj = new JSONObject(return_string);

			String tmp = obj.getString("SetInsertBillPayModeMobResult");
			result = tmp;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}

	/**
	 * Sends no token or session code. The same appliancedetail id is both sent and passed to the
	 * parser. An empty list comes back when reading fails.
	 */
	public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(
			String accountnumber,int appliancedetail) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = "";

		param.put("ApplianceId", "" + appliancedetail);
		param.put("AccountNumber", "" + accountnumber);

		ArrayList<Handetaildatadataset> result = new ArrayList<Handetaildatadataset>();
		SmartHomeDetailparser parser = new SmartHomeDetailparser(appliancedetail);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "Smart", "GetSmartHomeMob",
					getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			return_string = WebServicesPost.convertStreamToString(response);

			parser.setParserObjIntoObj(return_string);
			result = parser.fetchHandata();
		} catch (IOException e) {
			e.printStackTrace();
		}

		LogE("-------WebServices-------", "Apply Result :: " + result
				+ "");
		return result;
	}

	/**
	 * appliance selects which fields are sent, 1 through 9. Any other value posts an empty
	 * parameter table. For 1 to 9, data must be non-null, because its getters are called outside
	 * any try.
	 */
	public static String sendsmarthomedata(String accountno, int appliance,
			String userapplianceid, SendSmartHomedataset data, String Modelnumber) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = null;
		String result = "";

		if (appliance == 1) {
			param.put("AccountNumber", "" + accountno);

			param.put("UserApplianceId", userapplianceid);
			param.put("TypeOfWash", "" + data.getTypeOfWash());
			// Unlike the other branches, DayId is passed without "" +, so a null value throws
			// here.
			param.put("DayId", data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "1");

		} else if (appliance == 2) {
			param.put("AccountNumber", "" + accountno);
			param.put("Brightness", "" + data.getBrightness());
			param.put("UserApplianceId", userapplianceid);
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "2");
		} else if (appliance == 3) {
			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("Temperature", "" + data.getTemperature());
			param.put("RoomTemperature", "" + data.getRoomTemparture());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "3");
		} else if (appliance == 4) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("Mode", "" + data.getTvMode());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "4");
		}

		else if (appliance == 5) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("Mode", "" + data.getMode());
			param.put("FridgeTemp", "" + data.getFridgeTemp());
			param.put("FreezerTemp", "" + data.getFreezerTemp());
			param.put("RefrigeratorLight", "" + data.getRefrigeratorLight());
			param.put("WaterFilterStatus", "" + data.getWaterFilterStatus());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "5");
		}

		else if (appliance == 6) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("LoadType", "" + data.getLoadType());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "6");
		}

		else if (appliance == 7) {

			param.put("AccountNumber", "" + accountno);
			// This put is replaced by the "7" put below. Both hold the same value because
			// appliance is 7 in this branch.
			param.put("ApplianceId", "" + appliance);
			param.put("Temperature", "" + data.getTemperature());
			param.put("UserApplianceId", userapplianceid);
			param.put("JacuzziAuto", "" + data.getJacuzziAuto());
			param.put("JacuzziLight", "" + data.getJacuzziLight());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("OffTime", "" + data.getOffTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "7");
		}

		else if (appliance == 8) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("LoadType", "" + data.getLoadType());
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "8");
		}

		else if (appliance == 9) {

			param.put("AccountNumber", "" + accountno);
			param.put("UserApplianceId", userapplianceid);
			param.put("DayId", "" + data.getDayId());
			param.put("OnTime", "" + data.getOnTime());
			param.put("TemperatureMode", "" + data.getTemperatureMode());
			param.put("LoadType", "" + data.getLoadType());
			param.put("IsActive", "" + data.getIsActive());
			param.put("ModelNumber", Modelnumber);
			param.put("ApplianceId", "9");
		}

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "Smart", "SetSmartHomeMob",
					getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

			try {

				result = result
						+ WebServicesPost.resultaftersubmit(return_string,
								"SetSmartHomeMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;

	}

	/**
	 * Returns the UnregisterMobResult text, or "" on any caught failure.
	 */
	public static String sendunregisteredprogram(String accountno,
			String promotionid) {
		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream response = null;
		String return_string = null;
		String result = "";

		param.put("accountnumber", "" + accountno);
		param.put("PromotionId", "" + promotionid);

		try {
			response = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "EnergyEfficiency", "UnregisterMob",
					getUrl(param));

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			return_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + return_string);

			try {

				result = result
						+ WebServicesPost.resultaftersubmit(return_string,
								"UnregisterMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}


	/**
	 * Posts an empty parameter table. Unlike the other calls, a "null" result is turned into ""
	 * here, so callers only need to test for "".
	 */
	public static String GetDynamicHideShowStatus() {

		Hashtable<String, String> param = new Hashtable<String, String>();
		InputStream responsexml = null;
		String xml = "";
		new DataEncryptDecrypt();

		try {
			responsexml = WebServicesPost.executeMultipartPost(
					Constant.BASE_URLlocal, "UserLogin", "GetSetFeatureMob",
					getUrl(param));

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			xml = WebServicesPost.convertStreamToString(responsexml);
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		JSONObject obj1 = null;
		String Result = "";
		try {
			obj1 = new JSONObject(xml);
			Result = obj1.getString("GetSetFeatureMobResult");

			if (Result.equalsIgnoreCase("null"))
				Result = "";

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return Result;


	}
}
