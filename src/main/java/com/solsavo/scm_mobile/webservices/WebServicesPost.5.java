package com.solsavo.scm_mobile.webservices;

import android.os.Build;
import com.solsavo.scm_mobile.dataset.GetCity_dataset;
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;
import com.solsavo.scm_mobile.dataset.ZipCode_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesPost {

    /**
     * Fetches the server-side configuration and writes it into static Constant fields. Nothing is
     * returned, so a failed call shows only as stack traces, with the fields left at their
     * previous values.
     */
    public static void getdynamicurls(final String offset)
    {
    
        String urlInfoResult = "";
        Hashtable<String,String> hashtabletemp=new Hashtable<String, String>();
        hashtabletemp.put("offset",offset);
        DataEncryptDecrypt dataEncryptDecrypt=new DataEncryptDecrypt();
        InputStream in = null;
        String result = "";

        // A failed post leaves in as null, and that null goes on to convertStreamToString.
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetAllURLInfoMob", getUrl(hashtabletemp));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            result = convertStreamToString(in);
            System.out.println("Return String From Server : " + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        try {
            JSONObject json = new JSONObject(result);
            urlInfoResult = json.getString("GetAllURLInfoMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
            urlInfoResult = "";
        }

        // An empty string also passes this test. That happens when the post or the parse above
        // failed. The JSONArray parse below then throws, and the Throwable catch leaves all
        // Constant fields unchanged.
        if (!urlInfoResult.equalsIgnoreCase("null")) {
            try {
                System.out.println("decrypted result : " + urlInfoResult);

                JSONArray jsonArr = new JSONArray(urlInfoResult);
                // Only the first array element is read. An empty array throws here, and nothing is
                // assigned.
                JSONObject jobjMain1 = jsonArr.getJSONObject(0);

                JSONObject objGetURLInfo = (jobjMain1.getJSONObject("objGetURLInfo"));

                JSONObject gson = new JSONObject();

                // greenButtonUrl is optional. Without it the empty object makes optString return
                // "", so Constant.greenButtonUrl becomes "" rather than keeping its old value.
                JSONObject greenButtonUrl =  jobjMain1.has("greenButtonUrl") ?(jobjMain1.getJSONObject("greenButtonUrl")):gson;


                // The required lookups all run before the first assignment, so a missing
                // objGetURLInfo or objGetSiteStatus_CL leaves every Constant field as it was.
                // Moving an assignment above this line would leave the configuration half-updated.
                JSONObject objGetSiteStatus_CL = jobjMain1.getJSONObject("objGetSiteStatus_CL");


                Constant.greenButtonUrl = greenButtonUrl.optString("Url");
                Constant.upload_URLlocal = objGetURLInfo.optString("UploadURL");
                Constant.Image_download_URL = objGetURLInfo.optString("DownloadURL");
                Constant.PAYMENT_GATEWAY_BASEURL = objGetURLInfo.optString("PaymentGetwayURL");
                // The "?" is appended even when PdfBillUrl is missing, so the stored value is then
                // just "?".
                Constant.PdfBillUrl = objGetURLInfo.optString("PdfBillUrl")+"?";
                Constant.FAQ_URL =  objGetURLInfo.optString("FAQ");
                Constant.HelpUrl =  objGetURLInfo.optString("HelpUrl");
                // Only "True", in any case, turns decimals on. A missing key or any other text
                // sets isDecimal to false.
                if(objGetURLInfo.optString("IsDecimal").equalsIgnoreCase("True"))
                {
                    Constant.isDecimal=true;
                }
                else{
                    Constant.isDecimal=false;
                }
                Constant.CustomerServiceNumber  = objGetURLInfo.optString("CustomerServiceNumber");

                Constant.IsExternalCrashLog = objGetURLInfo.optString("IsExternalCrashLog");
                Constant.MonthlyBudgetMaxLimit = objGetURLInfo.optString("MonthlyBudgetMaxLimit");
                // The commercial limit is read from the key IMonthlyBudgetMaxLimit, not
                // MonthlyBudgetMaxLimit.
                Constant.Commercial_MonthlyBudgetMaxLimit = objGetURLInfo.optString("IMonthlyBudgetMaxLimit");

                // The whole site-status object is stored as JSON text, besides the single fields
                // read from it below.
                Constant.ServerMaintainanceDetail = objGetSiteStatus_CL.toString();
                Constant.ISMaintainance = objGetSiteStatus_CL.optString("IsEnable");
                Constant.ISCurrentMaintainance = objGetSiteStatus_CL.optString("IsMaintenancePeriod");
                Constant.MaintainanceDate = objGetSiteStatus_CL.optString("MDate");
                Constant.MaintainanceDetail = objGetSiteStatus_CL.optString("MDetail");
                Constant.MaintainanceDuration = objGetSiteStatus_CL.optString("MDuration");

                System.out.println("PdfBillUrl: "+Constant.PdfBillUrl);
                Constant.FacebookUrl = objGetURLInfo.optString("FacebookUrl");
                Constant.TwitterUrl = objGetURLInfo.optString("TwitterUrl");
                Constant.YoutubeUrl = objGetURLInfo.optString("YoutubeUrl");
                Constant.InstagramUrl = objGetURLInfo.optString("InstagramURL");
                Constant.CompanyUrl = objGetURLInfo.optString("CompanyUrl");
                Constant.TEARMS_AND_CONDITION_HTML = objGetURLInfo.optString("TermsAndCondition");
                Constant.PRIVACY_POLICIES_HTML = objGetURLInfo.optString("PrivacyPolicy");

                // fall back to the built-in FAQ address when the server sends none
                if(Constant.FAQ_URL==null || Constant.FAQ_URL.equalsIgnoreCase("") || Constant.FAQ_URL.equalsIgnoreCase("null")){
                    Constant.FAQ_URL = Constant.FAQ_URL_TEMP;
                }

            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }

    // UserLogin -> ChangePassword

    public static String ChangePassword(String customerId, String newPassword, String oldPassword, String SessionCode, String Token, String ipAddress) {
        // Returns the raw ChangePasswordMobResult text. It returns "" when the reply is empty,
        // cannot be parsed, or is the text "null".
        String changePasswordResult = "";
        String result = "";
        InputStream in = null;

        Hashtable hashTable = new Hashtable();
        // SessionCode and Token are put without the "" prefix, so a null makes Hashtable.put
        // throw. The catch only prints it, and the request below still goes out with just the keys
        // added before the failing one.
        try {
            hashTable.put("IPAddress", ipAddress);

            hashTable.put("customerid", "" + customerId);
            hashTable.put("newpassword", "" + newPassword);
            hashTable.put("oldpassword", "" + oldPassword);
            hashTable.put("sessioncode", SessionCode);
            hashTable.put("Token", Token);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "ChangePasswordMob", getUrl(hashTable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty reply skips parsing, and the method returns "".
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("ChangePasswordMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        changePasswordResult = wholeresult;

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e1) {

                e1.printStackTrace();

            }

        }
        logE(changePasswordResult);
        return changePasswordResult;
    }

    /**
     * Posts with no parameters. It returns one entry per question, or an empty list when the call
     * or the parse fails.
     */
    public static ArrayList<Securityquestion_dataset> GetSecurityQuestion() {
        ArrayList<Securityquestion_dataset> arr_security_question = new ArrayList<Securityquestion_dataset>();

        InputStream in = null;
        String result = "";

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecurityQuestionMob", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetSecurityQuestionMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {

                    System.out.println("wholeresult : " + wholeresult);

                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray jarray = new JSONArray(wholeresult);

                        // A malformed element throws out of the loop. Entries added before it stay
                        // in the returned list.
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            Securityquestion_dataset homepojo;
                            homepojo = new Securityquestion_dataset();
                            homepojo.setQuestionId(object.optString("QuestionId"));
                            homepojo.setQuestion(object.optString("Question"));

                            arr_security_question.add(homepojo);
                            System.out.println("" + homepojo.getQuestion().toString());

                        }
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_security_question);
                    }

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        LogE("-------WebServices-------", "Apply Result :: "
                + arr_security_question);

        return arr_security_question;
    }

    /**
     * Posts with no parameters and returns one entry per city. The list is empty on failure, and
     * partial if an element is malformed.
     */
    public static ArrayList<GetCity_dataset> GetCityName() {
        ArrayList<GetCity_dataset> arr_getcityname_dataset = new ArrayList<GetCity_dataset>();

        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        InputStream in = null;
        String result = "";

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCityMob", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetCityMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {

                    try {
                        System.out.println("wholeresult : " + wholeresult);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray jarray = new JSONArray(wholeresult);

                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);

                            GetCity_dataset homepojo;
                            homepojo = new GetCity_dataset();
                            homepojo.setCityId(object.optString("CityId"));
                            homepojo.setCityName(object.optString("CityName"));

                            arr_getcityname_dataset.add(homepojo);
                            System.out.println("" + homepojo.getCityName().toString());

                        }
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_getcityname_dataset);
                    }

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        LogE("-------WebServices-------", "Apply Result :: "
                + arr_getcityname_dataset);

        return arr_getcityname_dataset;
    }

    /**
     * Looks up zip codes through UserAccount/GetAutoFillZipCodeMob. Each result element gives one
     * entry holding only its ZipCode field.
     */
    public static ArrayList<ZipCode_dataset> GetZipCode(String zipcode_value) {
        ArrayList<ZipCode_dataset> arr_zipcode = new ArrayList<ZipCode_dataset>();
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();

        Hashtable hashTable = new Hashtable();
        try {

            // The "" prefix sends a null zip code as the text "null".
            hashTable.put("ZipCode", "" + zipcode_value);

        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream in = null;
        String result = "";

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetAutoFillZipCodeMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetAutoFillZipCodeMobResult");

                try {
                    System.out.println("wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Unlike the other list calls, this check has no outer "null" guard. A "null"
                // result yields an empty list.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray jarray = new JSONArray(wholeresult);

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        ZipCode_dataset homepojo;
                        homepojo = new ZipCode_dataset();

                        homepojo.setZipCode_value(object.optString("ZipCode"));


                        arr_zipcode.add(homepojo);
                        System.out.println("" + homepojo.getZipCode_value().toString());

                    }
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is" + arr_zipcode);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        LogE("-------WebServices-------", "Apply Result :: "
                + arr_zipcode);

        return arr_zipcode;
    }

    public static String SetCustomerRegistration(String firstname, String middlename, String lastName, String email, String username, String password, String confirmpassword, String securityquestionid, String answer_securityquestionid, String currentaddress, String city, String zipecode, String mobilenumber, String securityquestionid2, String answer_securityquestionid2, String currentaddress2, String billingaddress, String defultusageview, String defaultpaymenttype, String ssnnumber, String accountnumber, String homephoneNumber, String sessionCode, String altrenateEmail) {
        String registrationResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";

        // the request is only sent when every parameter could be added
        try {
            // The "" prefix turns a null argument into the text "null", since Hashtable rejects
            // null values. The name, user id, password, answer and address fields go through
            // encryptValue. The email, ids, postal code, phone numbers, SSN and account number are
            // sent as given.
            hashTable.put("FirstName", "" + encryptValue(firstname));
            hashTable.put("MiddleName", "" + encryptValue(middlename));
            hashTable.put("LastName", "" + encryptValue(lastName));
            hashTable.put("EmailId", "" + email);
            hashTable.put("Userid", "" + encryptValue(username));
            hashTable.put("Password", "" + encryptValue(password));
            hashTable.put("ConfirmPassword", "" + encryptValue(confirmpassword));
            hashTable.put("SecurityQuestionId", "" + securityquestionid);
            hashTable.put("HintAns", "" + encryptValue(answer_securityquestionid));
            hashTable.put("Address1", "" + encryptValue(currentaddress));
            hashTable.put("CityId", "" + city);
            hashTable.put("PostalCode", "" + zipecode);
            hashTable.put("MobileNumber", "" + mobilenumber);
            hashTable.put("SSNNumber", "" + ssnnumber);
            hashTable.put("AlternateEmailId", altrenateEmail);
            hashTable.put("UtilityAccountNumber", "" + accountnumber);
            hashTable.put("SessionCode", sessionCode);
            hashTable.put("IPAddress", Constant.getLocalIpAddress());
            hashTable.put("CustomerId", Constant.CUSTOMER_ID);
            // The verification flag is always sent as "0".
            hashTable.put("IsVerfication", "0");
            // Unlike the fields built with the "" prefix, a null home phone is sent as an empty
            // string, not as "null".
            if (homephoneNumber == null) {
                hashTable.put("HomePhone", "");
            } else {
                hashTable.put("HomePhone", "" + homephoneNumber);
            }

            // A null second question id is sent as an empty string.
            if (securityquestionid2 == null) {
                hashTable.put("SecurityQuestionId2", "");
            } else {
                hashTable.put("SecurityQuestionId2", "" + securityquestionid2);

            }
            hashTable.put("HintsAns2", "" + encryptValue(answer_securityquestionid2));
            hashTable.put("Address2", "" + encryptValue(currentaddress2));
            hashTable.put("BillingAddress", "" + billingaddress);
            hashTable.put("DefaultUsageView", "" + defultusageview);
            hashTable.put("DefaultpaymentType", "" + defaultpaymenttype);
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetCustomerRegistrationMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
            in = null;
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("SetCustomerRegistrationMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);
                        registrationResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        logE(registrationResult);
        return registrationResult;
    }

    /**
     * Posts to UserAccount/GetUserAddressMob and returns that method's raw result text. It returns
     * "" on empty, unparseable or "null" replies.
     */
    public static String getMeterType(String customerId, String token) {

        String meterTypeResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable hashTable = new Hashtable();
        InputStream in = null;
        String result = "";

        try {
            hashTable.put("CustId", "" + customerId);
            hashTable.put("Token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetUserAddressMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetUserAddressMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        meterTypeResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
        logE(meterTypeResult);
        return meterTypeResult;
    }
    /**
     * Posts to AdminBilling/MobGetPaymentLocations and returns its raw result text, or "" on
     * empty, unparseable or "null" replies.
     */
    public static String getPayLocation(String customerId, String token) {
        String payLocationResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable hashTable = new Hashtable();
        InputStream in = null;
        String result = "";

        try {
            hashTable.put("CustomerId", "" + customerId);
            hashTable.put("Token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "AdminBilling", "MobGetPaymentLocations", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("MobGetPaymentLocationsResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        payLocationResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e1) {

                e1.printStackTrace();

            }

        }
        logE(payLocationResult);
        return payLocationResult;
    }

    /**
     * Returns "" in every case, whatever the server replies.
     */
    public static String setAudit(String accountNumber, String customerId, String sourceUrl, String destinationUrl, String screenName, String eScreenResolution) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // These puts sit outside any try block. A null argument throws NullPointerException to the
        // caller before any request is made.
        hashtable.put("CustomerId", customerId);
        hashtable.put("AccountNumber", accountNumber);
        hashtable.put("SourceURL", sourceUrl);
        // The timestamp is formatted in UTC whatever the device zone is. It uses a four-digit year
        // and a 24-hour clock, separated as yyyy/MM/dd HH:mm:ss.
        SimpleDateFormat printFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        printFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        Date date = new Date();
        String dateValue = printFormat.format(date);
        hashtable.put("DateTimeIN", dateValue);
        hashtable.put("DestinationURL", destinationUrl);
        hashtable.put("ScreenName", screenName);
        hashtable.put("OS", "3");
        hashtable.put("OSVersion", Build.VERSION.RELEASE);
        hashtable.put("ScreenResolution", eScreenResolution);
        // Browser is always sent empty.
        hashtable.put("Browser", "");
        InputStream in = null;

        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserBehaviour", "SetUserBehaviourMob", getUrl(hashtable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = null;
        try {
            result = convertStreamToString(in);
            System.out.println("Return String From Server : " + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();


        if (result != null && result.length() > 0) {
            try {
                JSONObject obj = new JSONObject(result);
                result = obj.getString("SetUserBehaviourMobResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        logE("");
        return "";
    }

    /**
     * Posts to UserLogin/LoginHelpMob keyed by email. It returns the raw LoginHelpMobResult text,
     * or "".
     */
    public static String LoginSupport_ProblemInSignIn(String eMail, String Type, String MessageBody, String SessionCode, String Language) {
        String loginHelpResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";
        // A null Language, Type, eMail or SessionCode stops filling at that key. The request is
        // still posted with whatever was added before it.
        try {
            hashTable.put("LanguageCode", Language);
            hashTable.put("type", Type);
            hashTable.put("Email", eMail);
            hashTable.put("SessionCode", SessionCode);
            // only type 3 carries a message body
            if (!Type.equalsIgnoreCase("1") && !Type.equalsIgnoreCase("2") && Type.equalsIgnoreCase("3")) {
                hashTable.put("MessageBody", MessageBody);
            }


        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "LoginHelpMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("LoginHelpMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        loginHelpResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        logE(loginHelpResult);
        return loginHelpResult;
    }

    /**
     * Uses the same endpoint as GetSecurityQuestion, but sends a LanguageCode. It returns the
     * unparsed result text instead of a list.
     */
    public static String securityQuestion(String Language) {
        String securityQuestionResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";
        try {
            hashTable.put("LanguageCode", Language);


        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecurityQuestionMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("GetSecurityQuestionMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        securityQuestionResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        logE(securityQuestionResult);

        return securityQuestionResult;

    }

    /**
     * Shares the LoginHelpMob endpoint with LoginSupport_ProblemInSignIn. It also sends the device
     * IP address under the key Type, which is capitalised here.
     */
    public static String LoginSupport(String accountNumber, String Type, String MessageBody, String SessionCode, String Language, String zipCode, String securityQuestion, String securityQuestionAnswer) {
        String loginHelpResult = "";
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        InputStream in = null;
        String result = "";
        // Keys are added in order. A null Language or Type makes put throw, and every later key,
        // including SessionCode, is then missing from the request that is still sent.
        try {
            hashTable.put("LanguageCode", Language);
            hashTable.put("IPAddress",Constant.getLocalIpAddress());
            hashTable.put("Type", Type);
            // A non-null zipCode selects the account path: the zip code, security question, answer
            // and account number are sent. With a null zipCode the accountNumber argument is sent
            // as Email instead, and the question fields are left out.
            if (zipCode != null) {
                hashTable.put("ZipCode", zipCode);
                hashTable.put("SecQuestion", securityQuestion);
                hashTable.put("SecAnswer", securityQuestionAnswer);
                hashTable.put("AccountNumber", accountNumber);
            } else {
                hashTable.put("Email", accountNumber);
            }
            hashTable.put("SessionCode", SessionCode);
            // only type 3 carries a message body
            if (!Type.equalsIgnoreCase("1") && !Type.equalsIgnoreCase("2") && Type.equalsIgnoreCase("3")) {
                hashTable.put("MessageBody", MessageBody);
            }


        } catch (Exception e1) {
            e1.printStackTrace();

        }
        try {
            in = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "LoginHelpMob", getUrl(hashTable));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            result = convertStreamToString(in);
            System.out.println("result from server :" + result);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!result.equalsIgnoreCase("") && result != null) {
            //Parcing DATA.............
            try {
                JSONObject json = new JSONObject(result);
                String wholeresult = json.getString("LoginHelpMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + wholeresult);

                        loginHelpResult = wholeresult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        logE(loginHelpResult);
        return loginHelpResult;
    }


}
