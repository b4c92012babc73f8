package com.solsavo.scm_mobile.webservices;
import android.text.TextUtils;
import com.solsavo.scm_mobile.Handler.InboxdetailHandler;
import com.solsavo.scm_mobile.Handler.InboxgridHandler;
import com.solsavo.scm_mobile.Handler.Payment_Detail_Billing_Parser;
import com.solsavo.scm_mobile.Handler.Payment_details_Handler;
import com.solsavo.scm_mobile.Handler.SettingInfoParser;
import com.solsavo.scm_mobile.dataset.Inboxgriddataset;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.dataset.SettingDataSet;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a Hashtable of form fields and posts it with executeMultipartPost to
 * Constant.BASE_URLlocal, naming a service and a method. It then reads the reply as text and
 * parses it. Failures are printed, not thrown, so callers get an empty list, an empty string or an
 * unfilled handler instead of an exception.
 */
public class WebServicesPost {

	// This request is for Load My Account Setting info...
	public static ArrayList<SettingDataSet> loadsettinginfo(String Account_Number,String CustId,String Token,String SessionCode,String LanguageCode) {
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		// The "" + prefix turns a null argument into the text "null" instead of throwing from
		// Hashtable.put.
		url_param.put("AccountNumber",""+ Account_Number);
		// These values are put as they are, so each must be non-null. Hashtable.put throws
		// NullPointerException on a null value, and that throw is not inside any try block.
		url_param.put("CustId",CustId);
		url_param.put("Token",Token);
		url_param.put("sessioncode",SessionCode);
		url_param.put("languageCode",LanguageCode);

		ArrayList<SettingDataSet> result = new ArrayList<SettingDataSet>();
		SettingInfoParser apply_work_parser = new SettingInfoParser();
		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetMyAccountSettingMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the post throws, is stays null and this block still runs with it. Only IOException
		// is caught here.
		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			apply_work_parser.setParserObjIntoObj(returnString);
			result = apply_work_parser.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}
		LogE("Settings", "Result :: " + result);
		return result;

	}
	// set the Payment Settings Data into the Server...
	public static String sendsettingpaymentconfiginfo(String Account_Number, String PaymentConfig,String Token) {
		String Result = "";
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ Account_Number);
		// This is the same SetAddressProfileMob call that sendsettinginfo makes, but with a Mode
		// field of "1", which sendsettinginfo does not send.
		url_param.put("Mode", "1");
		url_param.put("PaymentConfig",""+ PaymentConfig);
		url_param.put("Token",Token);
		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAddressProfileMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			try {
				// If resultaftersubmit throws JSONException, Result stays "".
				Result = "" + resultaftersubmit(returnString,"SetAddressProfileMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;
	}	// Set the Notification Preference Setting info into the Server...

	public static String sendnotificationprefernce(String Account_Number,String BudgetFiftyNotify,String BudgetSeventyFiveNotify,String BudgetNinetyNotify,String BudgetOtherNotify,String HoursFrom,String HoursTo,String IsQuietHours,String CustId,String UtilityAccountNumber,String SessionCode,String Token,String Xml) {
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		url_param_one.put("AccountNumber","" + Account_Number);
		url_param_one.put("UtilityAccountNumber","" + UtilityAccountNumber);
		url_param_one.put("CustId","" + CustId);
		url_param_one.put("SessionCode","" + SessionCode);
		url_param_one.put("Token","" + Token);
		
		// Budget flags arrive as text. Null or the literal "null" become "0", and "true" in any
		// case becomes "1". Anything else becomes "0", so "TRUE" sends "1" and "yes" sends "0".
		if(BudgetFiftyNotify!=null&&!BudgetFiftyNotify.equalsIgnoreCase("null"))
		{
			if(BudgetFiftyNotify.equalsIgnoreCase("true"))
			{
				url_param_one.put("BudgetFiftyNotify","1");
			}
			else
			{
				url_param_one.put("BudgetFiftyNotify","0");
			}	
		}
		else
		{

			url_param_one.put("BudgetFiftyNotify","0");
		}
		if(BudgetSeventyFiveNotify!=null&&!BudgetSeventyFiveNotify.equalsIgnoreCase("null"))
		{
			if(BudgetSeventyFiveNotify.equalsIgnoreCase("true"))
			{
				url_param_one.put("BudgetSeventyFiveNotify","1");
			}
			else
			{
				url_param_one.put("BudgetSeventyFiveNotify","0");
			}	
		}
		else
		{

			url_param_one.put("BudgetSeventyFiveNotify","0");
		}
		if(BudgetNinetyNotify!=null&&!BudgetNinetyNotify.equalsIgnoreCase("null"))
		{
			if(BudgetNinetyNotify.equalsIgnoreCase("true"))
			{
				url_param_one.put("BudgetNinetyNotify","1");
			}
			else
			{
				url_param_one.put("BudgetNinetyNotify","0");
			}	
		}
		else
		{

			url_param_one.put("BudgetNinetyNotify","0");
		}
		// The other-budget value is passed through as given; when it is missing it is sent as
		// "0.0".
		if(BudgetOtherNotify!=null&&!BudgetOtherNotify.equalsIgnoreCase("null"))
		{
			url_param_one.put("BudgetOtherNotify",BudgetOtherNotify);
		}
		else
		{

			url_param_one.put("BudgetOtherNotify","0.0");
		}
		url_param_one.put("HoursFrom","" + HoursFrom);
		url_param_one.put("HoursTo","" + HoursTo);
		// Unlike the budget flags, IsQuietHours gets no null guard, so it must be non-null. "true"
		// in any case sends "1", anything else sends "0".
		if(IsQuietHours.equalsIgnoreCase("true"))
		{
			url_param_one.put("IsQuietHours","1");
		}
		else
		{
			url_param_one.put("IsQuietHours","0");
		}
		
			// Xml arrives URL-encoded and is decoded before it is sent. If Xml is null or holds a
			// malformed % sequence, the decode throws, the exception is dropped and the Xml field
			// is left out of the post entirely.
			try {
				url_param_one.put("Xml",""+URLDecoder.decode(Xml,"UTF-8"));
			} catch (Exception e1) {

			}

		url_param_one.put("Mode","2");
		// Call executeMultipartPost Method to execute the http post
		try {
			is = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob", getUrl(url_param_one));

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			try {
				// This method reads the result key itself rather than using resultaftersubmit. It
				// returns "" when reading or parsing fails.
				JSONObject jo = new JSONObject(returnString);
				String wholeresutl = jo.getString("GetSetMyAccountSettingNotificationPrefrenceMobResult");
				return wholeresutl;

			} catch (JSONException e) {

				e.printStackTrace();
				return "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}	
	}


	// Set the Setting Info data into the Server...
	public static String sendsettinginfo(String CustId,String Account_Number, String PaymentConfig,String Paperless,String LanguageCode,String Token,String SessionCode,String isShowHcf,String isShowGallon,String UtilityAccountNumber) {

		String Result = "";
		InputStream is = null;
		String returnString = "";
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("CustId",CustId);
		url_param.put("AccountNumber",""+ Account_Number);
		url_param.put("PaymentConfig",""+ PaymentConfig);
		// Paperless, isShowHcf and isShowGallon must be non-null. Each sends "1" only for "true"
		// in any case, otherwise "0".
		if(Paperless.equalsIgnoreCase("true"))
		{
			url_param.put("Paperless","1");
		}
		else
		{
			url_param.put("Paperless","0");
		}

		// DashboardOption and GraphMode are sent with fixed values whatever the caller passes.
		url_param.put("DashboardOption", "1");
		url_param.put("GraphMode", "0");
		url_param.put("LanguageCode", LanguageCode);
		url_param.put("Token",Token);
		url_param.put("SessionCode",SessionCode);
		url_param.put("UtilityAccountNumber",UtilityAccountNumber);
		if(isShowHcf.equalsIgnoreCase("true")) {
			url_param.put("IsShowHCF", "1");
		}else{
			url_param.put("IsShowHCF", "0");
		}
		if(isShowGallon.equalsIgnoreCase("true")) {
			url_param.put("IsShowGallon", "1");
		}else{
			url_param.put("IsShowGallon", "0");
		}

		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAddressProfileMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			// get the Json return string in object and parse the object
			try {
				Result = "" + resultaftersubmit(returnString,"SetAddressProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;
	}


	//  Load Payment Detail
	public static ArrayList<Payment_detail_Dataset> loadmyAccountpaymentdetail(
			String Account_Number,Boolean issetpayindicator,Boolean isCreditcard,String Token,String SessionCode,String BusinessPartner) {
		InputStream is = null;
		Hashtable<String, String> url_param  = new Hashtable<String, String>();
		url_param.put("AccountNumber", Account_Number);
		url_param.put("Token",Token);
		url_param.put("BusinessPartner",BusinessPartner);
		url_param.put("BankdetailId","");

		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler apply_work_parser = new Payment_details_Handler();

		// One try block covers post, read and parse here. Any failure leaves result as the empty
		// list created above.
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserAccount", "GetMyPaymentInfoDetailsMob",getUrl(url_param));
			String returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			apply_work_parser.setParserObjIntoObj(returnString,issetpayindicator,isCreditcard);
			result = apply_work_parser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;

	}
	///billing
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(
			String account_Number, Boolean issetpayindicator,Boolean isCreditcard,String Token,String sessioncode) {
		InputStream is = null;
		Hashtable<String, String> url_param  = new Hashtable<String, String>();
		url_param.put("AccountNumber",account_Number);
		url_param.put("Mode","0");
		url_param.put("Token",Token);
		url_param.put("SessionCode",sessioncode);
		// DefaultPayId and PayTypeId are sent as present but empty fields.
		url_param.put("DefaultPayId","");
		url_param.put("PayTypeId","");


		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_Detail_Billing_Parser apply_work_parser = new Payment_Detail_Billing_Parser();

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "GetPaymentsDetailsMob",getUrl(url_param));
			String returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			apply_work_parser.setParserObjIntoObj(returnString,issetpayindicator,isCreditcard);
			result = apply_work_parser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogE("--WebServices--", "Apply Result :: " + result);
		return result;

	}

	/**
	 * This returns the raw reply text unparsed, or "" when reading it fails. The caller does the
	 * parsing.
	 */
	public static String billingloadpaymentdetail(String Account_Number,Boolean issetpayindicator,Boolean isCreditcard,String Token,String SessionCode,String BusinessPartner,String UtilityAccountNumber) {
		InputStream is = null;
		Hashtable<String, String> url_param  = new Hashtable<String, String>();
		url_param.put("AccountNumber", Account_Number);
		url_param.put("Token",Token);
		url_param.put("BusinessPartner",BusinessPartner);
		url_param.put("UtilityAccountNumber",UtilityAccountNumber);
		url_param.put("BankdetailId","");

		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		new Payment_details_Handler();

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"UserAccount", "GetMyPaymentInfoDetailsMob",getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String returnString="";
		try {
			 returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

		} catch (IOException e) {
			e.printStackTrace();
		}
		LogE("-------WebServices-------", "Apply Result :: " + result);
		return returnString;

	}



	/**
	 * EvId and IsOn are turned into text with "" +, so 3 becomes "3". IsShow is always sent as
	 * "0".
	 */
	public static String sendelectricvehicledata(String Account_Number,int EvId,int IsOn,String InteriorTemp,String ScheduleChargeTime,String gettoken,String getSessionCode) {

		String Result = "";
		InputStream is = null;
		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ Account_Number);
		url_param.put("EvId",""+ EvId);
		url_param.put("IsOn",""+ IsOn);
		url_param.put("IsShow", "0");
		url_param.put("InteriorTemp", InteriorTemp);
		url_param.put("ScheduleChargeTime", ScheduleChargeTime);
		url_param.put("SessionCode",getSessionCode);
		url_param.put("Token", gettoken);

		// Call executeMultipartPost Method to execute the http post
		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"ElectricVehicle", "SetElectricVehicleMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			String 	returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			// get the Json return string in object and parse the object
			try {
				Result = "" + resultaftersubmit(returnString,"SetElectricVehicleMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;

	}


	public	static ArrayList<Inboxgriddataset> loadinboxdata(String AccountNumber, String PlaceHolderId, String Token,int PageIndex, String TimeOffset) {

		Hashtable<String, String> url_param = new Hashtable<String, String>();

		url_param.put("AccountNumber",""+ AccountNumber);

      	// Folder display names are mapped to numeric PlaceHolderId values, ignoring case. Any
      	// other value, including an id that is already numeric, is sent as given. The checks are
      	// not chained with else, but each one yields a number or an empty string that no later
      	// check can match. PlaceHolderId must be non-null.
      	if (PlaceHolderId.equalsIgnoreCase("Outage")) {
			PlaceHolderId = "1";
   	}

      	if (PlaceHolderId.equalsIgnoreCase("Connect Me")) {
      		PlaceHolderId = "2";
       	}

      	if (PlaceHolderId.equalsIgnoreCase("Services")) {
      		PlaceHolderId = "3";
       	}

      	if (PlaceHolderId.equalsIgnoreCase("Billing")) {
      		PlaceHolderId = "4";
       	}

      	if (PlaceHolderId.equalsIgnoreCase("Demand Response")) {
      		PlaceHolderId = "5";
       	}
		if (PlaceHolderId.equalsIgnoreCase("Inbox")) {
			PlaceHolderId = "7";
		}
		if (PlaceHolderId.equalsIgnoreCase("Sent")) {
			PlaceHolderId = "8";
		}
		if (PlaceHolderId.equalsIgnoreCase("Trash")) {
			PlaceHolderId = "9";
		}
		if (PlaceHolderId.equalsIgnoreCase("Saved")) {
			PlaceHolderId = "10";
		}
		if (PlaceHolderId.equalsIgnoreCase("Leak Alert")) {
			PlaceHolderId = "13";
		}
      	//Select All Start
      	if (PlaceHolderId.equalsIgnoreCase("All mail")) {
      		// "All mail" sends an empty PlaceHolderId.
      		PlaceHolderId = "";
       	}
      // For Select All End

		url_param.put("PlaceHolderId",""+ PlaceHolderId);

		url_param.put("Token",Token);

		url_param.put("Sortorder","");

		url_param.put("SortColumn","");

		// PageIndex is sent as decimal text (2 becomes "2") with a fixed page size of 10 rows.
		url_param.put("PageIndex", String.valueOf(PageIndex));

		url_param.put("PageSize","10");

		url_param.put("Timeoffset",TimeOffset);

		// An empty list is returned if the post or read fails before the handler fills it.
		ArrayList<Inboxgriddataset> response_handler = new ArrayList<Inboxgriddataset>();
      	InboxgridHandler InboxHandler = new InboxgridHandler();

		InputStream is = null;

		try {

		is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "GetInboxMessagesMob", getUrl(url_param));

		} catch (Exception e) {
	                  	       	e.printStackTrace();
		}

		try {


			String responseString = convertStreamToString(is);

			System.out.println("return string : " + responseString);

			InboxHandler.setParserObjIntoObj(responseString);
			response_handler=InboxHandler.fetchinboxList();

		} catch (IOException e) {

			e.printStackTrace();
		}

      	LogE("-------WebServices-------", "Apply Result :: " + response_handler);
		return	response_handler;

	}

	/**
	 * The handler itself is returned so the caller reads the parsed fields from it. If the post or
	 * read fails, it is a freshly built, unfilled handler.
	 */
	public	static InboxdetailHandler loadinboxdetaildata(String AccountNumber,String MessageId) {

		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber",""+ AccountNumber);
		url_param.put("MessageId", ""+ MessageId);
		InboxdetailHandler detailHandler = new InboxdetailHandler();
		InputStream is = null;

		try {

		is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "GetMessageBodyMob", getUrl(url_param));

		} catch (Exception e) {


			e.printStackTrace();
		}

		try {

			String responseString = convertStreamToString(is);

			System.out.println("return string : " + responseString);
			detailHandler.setParserObjIntoObj(responseString);

		} catch (IOException e) {


			e.printStackTrace();
		}
		return detailHandler;
	}





	public static String updateinboxmsgdetails(String AccountNumber, String MessageId, String MessageDetailId, String Istrashed, String IsRead, String IsSaved, String IsDelete,String gettoken,String getSessionCode) {

		String Result="";

		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber", AccountNumber);
		url_param.put("MessageID", MessageId);
     	// An empty string leaves that optional field out of the post. A null argument throws
     	// NullPointerException at equalsIgnoreCase before anything is sent.
     	if(!MessageDetailId.equalsIgnoreCase("")){
     		url_param.put("MessageDetailId", MessageDetailId);
     	}
     	if(!Istrashed.equalsIgnoreCase("")){
     		url_param.put("IsTrashed",Istrashed);
     	}
     	if(!IsRead.equalsIgnoreCase("")){
     		url_param.put("IsRead", IsRead);
     	}
     	if(!IsSaved.equalsIgnoreCase("")){
     		url_param.put("IsSaved", IsSaved);
     	}
     	if(!IsDelete.equalsIgnoreCase("")){
     		url_param.put("IsDelete",IsDelete);
         }
     	url_param.put("SessionCode",getSessionCode);
		url_param.put("Token", gettoken);

		InputStream is=null;
		try {

		is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "UpdateMessageDetailsMob", getUrl(url_param));

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {


			String 	returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			try {
				Result = "" + resultaftersubmit(returnString,"UpdateMessageDetailsMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}



		} catch (IOException e) {

			e.printStackTrace();
		}

       	logE( Result);
		return Result;
	}

	public static String getMailCount(String AccountNumber) {
		String Result="";
		new DataEncryptDecrypt();
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		url_param_one.put("AccountNumber", AccountNumber);



		url_param_one.put("Mode", "1");	

		InputStream inputStream = null;


		try {

			inputStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications", "GetNotificationCountMob", getUrl(url_param_one));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String wholeresult = "";
		try {
			wholeresult = convertStreamToString(inputStream);
			System.out.println("result from server for mail count :" + wholeresult);
		} catch (IOException e) {

			e.printStackTrace();
		}


		// Result stays "" when the reply is empty, is not valid JSON, lacks the count key, or
		// holds the text "null" there.
		if (!wholeresult.equalsIgnoreCase("") && wholeresult!=null) {

			try {
				JSONObject jobject = new JSONObject(wholeresult);
				String GetMessageCountResult = jobject.getString("GetNotificationCountMobResult");

				try {
					if (!GetMessageCountResult.equalsIgnoreCase("null")) {
						System.out.println("wholeresult : " + GetMessageCountResult);
						Result=GetMessageCountResult;
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		logE( Result);

		return Result;

	}

	public static String billingQuerySubmit(String Account_Number,String Subject,String SessionCode,String MessageBody,String AttachmentName,String IsPreLogin,String Reason,String Token,String LanguageCode,String TopicId,String isShow, String UtilityAccountNumber,String Xml,String IsBillingQuery) {

		String Result = "";
		InputStream is = null;
		String returnString = "";

		Hashtable<String, String> url_param = new Hashtable<String, String>();
		url_param.put("AccountNumber", Account_Number);
		url_param.put("Subject", Subject);
		url_param.put("SessionCode",SessionCode);
		url_param.put("MessageBody",MessageBody);
		url_param.put("IsPreLogin",IsPreLogin);
		url_param.put("Reason",Reason);
		url_param.put("Token",Token);
		url_param.put("LanguageCode",LanguageCode);
		url_param.put("TopicId",TopicId);
		url_param.put("IsShow",isShow);
		url_param.put("UtilityAccountNumber", UtilityAccountNumber);
		url_param.put("IsBillingQuery", IsBillingQuery);


		// AttachmentName and xml are added only when Xml is non-empty. TextUtils.isEmpty treats
		// null and "" alike, so AttachmentName may be null when there is no Xml without reaching
		// Hashtable.put.
		if (!TextUtils.isEmpty(Xml)) {
			url_param.put("AttachmentName",AttachmentName);
			url_param.put("xml", Xml);
		}

		// Call executeMultipartPost Method to execute the http post

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"TemplateCreator", "SetConnectMeRequestMob", getUrl(url_param));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);
			try {
				JSONObject jo = new JSONObject(returnString);

				// returnString is reused to hold the value under SetConnectMeRequestMobResult. On
				// JSONException, Result stays "".
				returnString = jo
						.getString("SetConnectMeRequestMobResult");
				Result = returnString;
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE(Result);
		return Result;


	}

	/**
	 * The post names "MsgReplyMob" directly, while resultaftersubmit receives MethodName. Both
	 * must stay the same text for the reply to be read under the right method.
	 */
	public static String replyinboxmsg(String CreatedBy, String MessageId, String MessageBody, String AttachmentName, String extraOne,String extraTwo,String getSessionCode) {

		String Result="";

		Hashtable<String, String> url_param_one = new Hashtable<String, String>();

		// Put Parameter into Hashtable
		url_param_one.put("CreatedBy", CreatedBy);	

		url_param_one.put("MessageId", MessageId);

		url_param_one.put("MessageBody", MessageBody);

		url_param_one.put("AttachmentName", AttachmentName);
		String MethodName = "MsgReplyMob";
		url_param_one.put("SessionCode", getSessionCode);

		InputStream inputStream=null;
		try {

		inputStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
				"Notifications", "MsgReplyMob", getUrl(url_param_one));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String wholeresult = "";
		try {
			wholeresult = convertStreamToString(inputStream);
			System.out.println("return string : " + wholeresult);

			try
			{
				Result=""+resultaftersubmit(wholeresult,MethodName);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		logE(Result);
		return Result;
	}

	//load budget annual goal

	public static String loadbudgetannualygoal(String AccountNumber,String Token) {

		InputStream is = null;
		new DataEncryptDecrypt();
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		// Put Parameter into Hashtable
		url_param_one.put("AccountNumber", "" + AccountNumber);	
		url_param_one.put("Token", Token);	

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling", "GetMyYearlyGoalMob", getUrl(url_param_one));

		} catch (Exception e) {	
			e.printStackTrace();
		}

		String wholeresult = "";

		try {
			wholeresult = convertStreamToString(is);

			System.out.println("Return String From Server : "+ wholeresult);

		} catch (IOException e) {

			e.printStackTrace();
		}

		// When reading failed, wholeresult is "" and new JSONObject("") throws JSONException, so
		// the method returns "".
		try {
			JSONObject jobject = new JSONObject(wholeresult);
			wholeresult = jobject.getString("GetMyYearlyGoalMobResult");

			try {

				// The text "null" is still returned unchanged; this check only gates the print.
				if (!wholeresult.equalsIgnoreCase("null")) {

					System.out.println("decrypted result : " + is);

				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {

			e.printStackTrace();
			wholeresult="";
		}

		logE(wholeresult);

		return wholeresult;

	}

	public static String likesavingtips(String Account_Number,String PromotionId,String isLike,String Token) {

		InputStream is = null;
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		// Put Parameter into Hashtable
		url_param_one.put("PromotionId", PromotionId);	
		// All four values are put without a null guard except IsLike, which the "" + prefix turns
		// into "null" when null.
		url_param_one.put("AccountNumber", Account_Number);
		url_param_one.put("IsLike", ""+isLike);
		url_param_one.put("Token", Token);
		String returnString="";

		String Result="";

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"EnergyEfficiency", "LikeSavingTipMob", getUrl(url_param_one));

		} catch (Exception e) {

			e.printStackTrace();

		}
		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			try {
				Result = resultaftersubmit(returnString,"LikeSavingTipMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE(Result);
		return Result;

	}

	public static String viewedservice(String PromotionId) {

		InputStream is = null;
		Hashtable<String, String> url_param_one = new Hashtable<String, String>();
		// Put Parameter into Hashtable
		url_param_one.put("PromotionId", PromotionId);	


		String returnString="";
		String Result="";

		try {
			is =WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,
					"EnergyEfficiency", "ViewSavingTipMob", getUrl(url_param_one));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			returnString = convertStreamToString(is);
			System.out.println("return string : " + returnString);

			try {
				Result = resultaftersubmit(returnString,"ViewSavingTipMob");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		logE( Result);
		return Result;

	}

}
