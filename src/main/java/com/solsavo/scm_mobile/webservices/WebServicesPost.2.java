package com.solsavo.scm_mobile.webservices;
import com.solsavo.scm_mobile.Handler.Billingparser;
import com.solsavo.scm_mobile.Handler.PEVParser;
import com.solsavo.scm_mobile.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_mobile.Handler.PreLoginPayBillhandler;
import com.solsavo.scm_mobile.Handler.UsagesRangeParser;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_mobile.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_mobile.dataset.Paymentgatewaydataset;
import com.solsavo.scm_mobile.dataset.Pevdataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds a parameter table, passes it through getUrl to executeMultipartPost with a
 * service and method name, reads the body, and unwraps the "<Method>Result" field. Failures are
 * printed, not thrown, so callers get an empty string, an empty list or null instead of an
 * exception.
 */
public class WebServicesPost {
	
	
	/**
	 * Returns the raw GetLatLongPreloginMobResult string, or "" when the request, read or JSON
	 * step fails. IsPlannedOutage and Mode are always sent as "0".
	 */
	public static String preloginloadoutagecount() {
		String WholeJsonData = "";
	
		Hashtable<String, String> parma = new Hashtable<String, String>();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		// offset is sent as the sign followed by the offset in minutes
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date currentLocalTime = cal.getTime();
		// SimpleDateFormat uses the device's default time zone, not the GMT calendar, so "Z" gives
		// the device's own offset at this instant, e.g. "+0530" or "-0800".
		DateFormat date = new SimpleDateFormat("Z");
		String localTime = date.format(currentLocalTime);
		String symbol=localTime.substring(0, 1);
		String offset1=localTime.substring(1, 3);
		int num = Integer.parseInt(offset1);
		String offset2=localTime.substring(3,5);
		int num2 = Integer.parseInt(offset2);
		// Worked number: "+0530" gives 5 * 60 + 30 = 330, sent as "+330"; "-0800" gives "-480".
		// The sign is kept apart because the hours and minutes are parsed without it.
		int FinalOffset=(num * 60) + num2;
		String FinalOffset1 = Integer.toString(FinalOffset);
		localTime=symbol+""+FinalOffset1;
		String output="";
		parma.put("IsPlannedOutage","0");
		parma.put("offset", localTime);
		parma.put("Mode", "0");
		InputStream is = null;
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("Return String From Server : " + WholeJsonData);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {

			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("GetLatLongPreloginMobResult");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(output);
		return output;
	}
	
	
	/**
	 * Always returns a new dataset, never the one passed in. Its parsing flag is true only when
	 * the unwrapped result parsed as a JSON array.
	 */
	public static Dataset_prelogin_paybill_step1 loadpreloginpaybill(
			Dataset_prelogin_paybill_step1 d,String LangCode) {
	
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", ""+ d.getAccountNumber());
		params.put("zipcode", ""+ d.getPhoneNumber());
		params.put("LanguageCode", ""+ LangCode);
		String output = "";
		PreLoginPayBillhandler mHandler = new PreLoginPayBillhandler();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		InputStream is = null;
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ValidateOnetimepaymentMob", getUrl(params));	
		} catch (Exception e) {
			e.printStackTrace();
		}
		Dataset_prelogin_paybill_step1 d29 = new Dataset_prelogin_paybill_step1();
		String WholeJsonData = "";
		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			// The handler is fed the whole body before the result field is unwrapped, so its list
			// is set even when the later JSON step fails.
			mHandler.setParserObjIntoObj(WholeJsonData);
			d29.setArraypaybilldata(mHandler.fetchJobsList());
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("ValidateOnetimepaymentMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty output (failed request or parse) still enters this branch; new JSONArray("")
		// then throws, the Throwable is caught, and the parsing flag stays false.
		if (!output.equalsIgnoreCase("null")) {
          
				
			try {
			JSONArray jData = new JSONArray(output);
			JSONObject pObj = jData.getJSONObject(0);			
			// Only the first array entry is read. A "Status" key marks a status and message reply;
			// without it the entry is read as customer id and login token.
			if(pObj.has("Status"))
			{
				String Status = pObj.optString("Status");
	            String Message = pObj.optString("Message");
	            
	            d29.setStatus(Status);
            	d29.setMessage(Message);
				}
			else
			{
				String Cusid = jData.optJSONObject(0).optString("Customerid");
				String Token = jData.optJSONObject(0).optString("LoginToken");
				d29.setCustomerID(Cusid);
				d29.setToken(Token);
			
			}
			  d29.setParsingSuccess(true);
			   System.out.println("decrypted result : " + is);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
		logE(output);
		return d29;
	}
	
	/**
	 * Returns the raw AddSavingTipsMobResult string, or "" for an empty body. The Status picked
	 * out below only goes to the log.
	 */
	public static String addtipstogoal(String actnumber, String promotionid,
			String Token,String sessioncode) {
		String output = "";
		String wholeresult = "";
		
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("PromotionId", promotionid);
		parma.put("AccountNumber", actnumber);
		parma.put("IsDeleted", "0");
		parma.put("SessionCode", sessioncode);
		parma.put("Token", Token);
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(parma));	
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			// An empty or null body skips parsing, so the return is "".
			if (WholeJsonData != null && WholeJsonData.length() > 0) {
				JSONObject jso = new JSONObject(WholeJsonData);
				wholeresult = jso.getString("AddSavingTipsMobResult");
				System.out.println("wholeresult : " + wholeresult);
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray jData = new JSONArray(wholeresult);
					if (jData.length() > 0) {
					// Later entries overwrite earlier ones, so output keeps the last non-empty
					// Status.
					for (int i = 0; i < jData.length();i++)
					{
						if (!jData.getJSONObject(i).optString("Status")
								.equalsIgnoreCase(""))
							output = jData.getJSONObject(i)
									.optString("Status");
					}
					}
				}
			}
			else
			{
				wholeresult="";
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		logE(output);
		return wholeresult;
	}
	
	public static String deletetipstogoal(String actnumber, String promotionid,
			String Token, String sessioncode) {
		String output = "";
		String wholeresult = "";
	
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("PromotionId", promotionid);
		parma.put("AccountNumber", actnumber);
		// The same service method handles both adding and removing a tip; IsDeleted "1" is the
		// only parameter that differs from addtipstogoal.
		parma.put("IsDeleted", "1");
		parma.put("SessionCode", sessioncode);
		parma.put("Token", Token);

		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(parma));	
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			if (WholeJsonData != null && WholeJsonData.length() > 0) {
				// Each JSON step has its own catch, so a bad outer object leaves wholeresult as ""
				// and the array step below then fails on its own.
				try {
					JSONObject jso = new JSONObject(WholeJsonData);
					wholeresult = jso.getString("AddSavingTipsMobResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable th) {
					th.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						JSONArray jData = new JSONArray(wholeresult);
						if (jData.length() > 0) {
							for (int i = 0; i < jData.length()
									; i++) {
								// As in addtipstogoal, the last non-empty Message wins; here it is
								// the Message field, not Status, and it is only logged.
								if (!jData.getJSONObject(i).optString("Message")
										.equalsIgnoreCase(""))
									output = jData.getJSONObject(i)
											.optString("Message");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				wholeresult="";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(output);
		return wholeresult;

	}
	
	public static ArrayList<UsagesRangeDataset> loadUsagerange(
			String accountNUmber, String langcode) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + accountNUmber);
		ArrayList<UsagesRangeDataset> arraylist = new ArrayList<UsagesRangeDataset>();
		UsagesRangeParser usagerange = new UsagesRangeParser("GetPowerRangeMob");

		InputStream is = null;
		String WholeJsonData = "";
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		// If reading the body fails, the empty list created above is returned.
		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			usagerange.setParserObjIntoObj(WholeJsonData);
			arraylist = usagerange.fetchusagerangeList();
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arraylist);
		return arraylist;
	}
	
	public static ArrayList<Pevdataset> loadelectricvehicle(
			String accountNumber,String token, String sessioncode) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + accountNumber);
		parma.put("IsShow", "1");
		parma.put("ismobile", "1");
		parma.put("Token", token);
		parma.put("sessioncode", sessioncode);
		ArrayList<Pevdataset> arraylist = new ArrayList<Pevdataset>();
		PEVParser mHandler = new PEVParser();
		InputStream is = null;
		String WholeJsonData = "";
		try {

			is = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle", "GetElectricVehicleMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			mHandler.setParserObjIntoObj(WholeJsonData);
			arraylist = mHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arraylist);
		return arraylist;
	}
	/**
	 * Returns the raw GetGPSMyFootPrintMobResult string, which may be the text "null"; "" means
	 * the request or parse failed.
	 */
	public static String  loadfootprint(String accountnum,String Latitude,String Longitude, String token, String sessioncode) {
	
		String WholeJsonData = "";
		Hashtable<String, String> parma = new Hashtable<String, String>();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		parma.put("AccountNumber", ""+ accountnum);
		parma.put("latitude", ""+ Latitude);
		parma.put("longitude", ""+ Longitude);
		parma.put("longitude", ""+ Longitude);
		parma.put("SessionCode", sessioncode);
		parma.put("Token", token);
		String output="";
		InputStream is = null;
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint", "GetGPSMyFootPrintMob", getUrl(parma));	
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("Return String From Server : " + WholeJsonData);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("GetGPSMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		// Both branches only log; the return value is the same either way.
		if (!output.equalsIgnoreCase("null")) {
			System.out.println("decrypted result : " + is);
		} else {
			System.out.println("Result is NULL..");
		}
		logE(output);
		return output;

	
	}
	
	public static String searchmyfootprintdata(String serachtext,String Accountnumber, String SessionToken, String SessionCode
			,String locationtypeid) {
		String WholeJsonData = "";
		Hashtable<String, String> parma = new Hashtable<String, String>();
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
	
		parma.put("searchtext", serachtext);
		parma.put("AccountNumber", Accountnumber);		
		parma.put("SessionCode", SessionCode);
		parma.put("Token", SessionToken);
		parma.put("locationTypeid", locationtypeid);
		String output="";
		InputStream is = null;
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint", "SearchMyFootPrintMob", getUrl(parma));	
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("Return String From Server : " + WholeJsonData);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			
			JSONObject jso = new JSONObject(WholeJsonData);
			output = jso.getString("SearchMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		if (!output.equalsIgnoreCase("null")) {
			System.out.println("decrypted result : " + is);
		}
		logE(output);
		return output;
	
	}
	
	/**
	 * The body is returned as read, still wrapped in its result object; the caller has to unwrap
	 * it.
	 */
	public static String getCashOnlyCustomer(String utilityActNum){
		String result="";
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("UtilityAccountNumber", utilityActNum);
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetCustomerStatusMob", getUrl(param));	
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			result=WholeJsonData;
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		return result;
	
	
	}
	public static ArrayList<String> loadHolidayList(String accountNumber,String validateToken,String langCode,String ismob,String postLogin) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AccountNumber", "" + accountNumber);
		params.put("LanguageCode", langCode);
		params.put("IsShow", ismob);
		params.put("IsPreLogin", postLogin);
		params.put("Token", validateToken);
		InputStream is = null;
		ArrayList<String> arraylist = new ArrayList<String>();
		try {


			is = executeMultipartPost(Constant.BASE_URLlocal, "TemplateCreator", "GetServiceRequestListMob", getUrl(params));
		} catch (Exception e) {

			e.printStackTrace();
		}
		String WholeJsonData = "";
		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A body of zero or one character skips parsing and yields an empty list.
		if(WholeJsonData!=null&&WholeJsonData.length()>1)
		{
		JSONObject jso;
		String wholeresult;
		try {
			jso = new JSONObject(WholeJsonData);
			// The result field is itself a JSON string, so it is parsed a second time to reach the
			// "Table1" array.
			wholeresult = jso.optString("GetServiceRequestListMobResult");
			JSONObject jObj = new JSONObject(wholeresult);
			JSONArray jData = jObj.getJSONArray("Table1");
			arraylist = new ArrayList<String>(jData.length());
			// the first entry that cannot be read ends the list
			for (int i = 0; i < jData.length(); i++) {
				String holidays = jData.getJSONObject(i).getString("HolidayDate");
				arraylist.add(holidays);
			}
		}catch (Exception msgs){

		}
		}

		return arraylist;
	}
	
	public static ArrayList<Billing_dataset> loadbilling(
			String accountNumber,String token,String langcode, String actNo, String sessionCode) {

		
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + accountNumber);
		parma.put("ismobile", "" + 1);
		parma.put("LanguageCode", langcode);
		parma.put("UtilityAccountNumber", actNo);
		parma.put("SessionCode", sessionCode);
		parma.put("Token", token);
		ArrayList<Billing_dataset> arraylist = new ArrayList<Billing_dataset>();
		Billingparser mHandler = new Billingparser();
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBillMob", getUrl(parma));
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			mHandler.setParserObjIntoObj(WholeJsonData);
			arraylist = mHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("UserBilling ", " GetBillMob :: " + arraylist);
		return arraylist;
	}
	
	
	/**
	 * Float amounts are sent through String.valueOf, so 10f is sent as "10.0" and 12.5f as "12.5".
	 * Returns null unless the result is a non-empty JSON array.
	 */
	public static Paymentgatewaydataset sendpaybillconfirm(
			String actnumber, String billid, String amount,
			String payid, String payopt,float wateramt, float Wastesamount, float c02,
			String sessionToken,String sessionCode) {
		Hashtable<String, String> parma = new Hashtable<String, String>();
		Paymentgatewaydataset output = null;
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		parma.put("AccountNumber", "" + actnumber);
		parma.put("BillingId", billid);
		parma.put("PowerAmount", amount);
		parma.put("WaterAmount",String.valueOf(wateramt));
		parma.put("SolidWasteAmount", String.valueOf(Wastesamount));
		parma.put("co2amount",String.valueOf(c02) );
		parma.put("PayID", payid);
		parma.put("PaymentTypeId", ""+payopt);
		parma.put("Token", sessionToken);
		parma.put("SessionCode", sessionCode);
		InputStream is = null;
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentInfoMob", getUrl(parma));	
		} catch (Exception e) {

			e.printStackTrace();
		}
		String WholeJsonData = "";
		String wholeresult="";
		try {
		
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			JSONObject jso;
			try {
				jso = new JSONObject(WholeJsonData);
				wholeresult = jso.getString("SetPaymentInfoMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
					} catch (Throwable th) {
						th.printStackTrace();
					}

					if (!wholeresult.equalsIgnoreCase("null")) {
						JSONArray jData = new JSONArray(wholeresult);
						if (jData.length() > 0) {
							// A new dataset is made per entry, so only the last entry of the array
							// is returned.
							for (int i = 0; i < jData.length(); i++) {
								output = new Paymentgatewaydataset();
								// optString gives an empty string for an absent key, so every
								// setter runs on each entry, with "" for missing fields.
								if (!(jData.getJSONObject(i).optString("amount").toString().equals(null)))
									output.setAmount(jData.getJSONObject(i).optString("amount"));
								if (!(jData.getJSONObject(i).optString("message").toString().equals(null)))
									output.setMessage(jData.getJSONObject(i).optString("message"));
								if (!(jData.getJSONObject(i).optString("status").toString().equals(null)))
									output.setStatus(jData.getJSONObject(i).optString("status"));
								if (!(jData.getJSONObject(i).optString("transactionid").toString().equals(null)))
									output.setTransactionid(jData.getJSONObject(i).optString("transactionid"));
								if (!(jData.getJSONObject(i).optString("RemainingAmount").toString().equals(null)))
									output.setRemainingAmount(jData.getJSONObject(i).optString("RemainingAmount"));

							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error partway through the array returns whichever entry was built last,
				// possibly only partly filled.
				return output;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return output;
				}
		return output;
	

   
	
	}
	
	
	
	/**
	 * On a failed read the empty list created below is returned unchanged.
	 */
	public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(
			String actNum,String billingId,String token) {
		
		Hashtable<String, String> parma = new Hashtable<String, String>();
		parma.put("AccountNumber", "" + actNum);
		parma.put("billingid", billingId);
		parma.put("Token", token);

		ArrayList<Paybill_payment_Credit_Dataset> arraylist = new ArrayList<Paybill_payment_Credit_Dataset>();
		Paybill_PAyment_Credit_parser mHandler = new Paybill_PAyment_Credit_parser();
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetTransactionDetailsMob", getUrl(parma));
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			mHandler.setParserObjIntoObj(WholeJsonData);
			arraylist = mHandler.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + arraylist);
		return arraylist;
	
	}
	
	
	/**
	 * Only RoutingNumber is posted. Returns the GetBankRoutingMobResult string, or "" when the
	 * result reads as "null" or any step fails.
	 */
	public static String GetRoutingNumber(String RoutingNumber, String SessionToken) {
		String wholeresult="";
		
		String result = "";
		DataEncryptDecrypt dycn = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("RoutingNumber", RoutingNumber);
		InputStream is = null;
		String WholeJsonData = "";
		try {
			is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetBankRoutingMob", getUrl(params));
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {

			WholeJsonData = convertStreamToString(is);
			System.out.println("return string : " + WholeJsonData);
			try {
				JSONObject jso = new JSONObject(WholeJsonData);
				wholeresult = jso.getString("GetBankRoutingMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						result=wholeresult;
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logE(result);
		return result;
	}
}
