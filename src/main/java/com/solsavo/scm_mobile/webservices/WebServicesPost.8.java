package com.solsavo.scm_mobile.webservices;

import android.net.Uri;
import android.util.Log;
import com.solsavo.scm_mobile.Handler.Electric_Vehicle_Carlist_Parser;
import com.solsavo.scm_mobile.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_mobile.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers for the mobile web services. Each method puts form fields into a Hashtable,
 * posts them through executeMultipartPost to Constant.BASE_URLlocal with a service and method
 * name, and reads the body back as a string. Most methods then return the "<Method>Result" field
 * of the JSON. Network, read and JSON failures are printed and swallowed, so callers get "" (or an
 * empty list) rather than an exception.
 */
public class WebServicesPost {

    /**
     * Posts to UserBilling/EnrollLevelPlanMob. mPostParameterMode is passed through unchanged.
     * Returns EnrollLevelPlanMobResult, or "" on any failure or when the server answers null.
     */
    public static String enrollunenroll(String mPostParameterAccountNo,
                                        String mPostParameterSessionCode, String mPostParameterMode,
                                        String mPostParameterIsAvarageBiling,
                                        String mPostParameterUtilityAccNo, String mPostParametersAmount) {
    String finalResult = "";
    InputStream inputStream = null;
        String result = "";
    new DataEncryptDecrypt();

    // Hashtable rejects null values, so every argument must be non-null. A null here throws
    // NullPointerException before any request is made, and none of the catch blocks below handle
    // it.
    Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", mPostParameterAccountNo);
        mPostParameter.put("SessionCode", mPostParameterSessionCode);
        mPostParameter.put("mode", mPostParameterMode);
        mPostParameter.put("IsAverageBilling", mPostParameterIsAvarageBiling);
        mPostParameter.put("UtilityAccountNumber", mPostParameterUtilityAccNo);
        mPostParameter.put("amount", mPostParametersAmount);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserBilling", "EnrollLevelPlanMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // result is "" when the read failed, so this skips parsing and the method returns "".
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                // If the response has no EnrollLevelPlanMobResult key, getString throws
                // JSONException. The catch below absorbs it, and the method returns "".
                String wholeResult = mObjJSONObject
                        .getString("EnrollLevelPlanMobResult");
                // Android's getString turns a JSON null into the text "null". The check is
                // case-insensitive, so a JSON null, "null" or "NULL" all leave finalResult as "".
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /**
     * Posts to UserBilling/SetPaymentExtensionMob and returns SetPaymentExtensionMobResult, or ""
     * on failure or a null answer.
     */
    public static String SetPaymentExtension(String mPostParameterAccountNo,
                                             String mPostParameterBillingID, String mPostParameterSessionCode,
                                             String mPostParameterUtilityAccNo, String mPostParametersDueDate,
                                             String mPostParametersAmount, String mPostParameterEmailId,
                                             String mPostParameterFullName) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        new DataEncryptDecrypt();

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", mPostParameterAccountNo);
        mPostParameter.put("BillingID", mPostParameterBillingID);
        mPostParameter.put("SessionCode", mPostParameterSessionCode);
        mPostParameter.put("UtilityAccountNumber", mPostParameterUtilityAccNo);
        // The due date and amount go through GlobalAccess before sending; the other fields are
        // sent as given.
        mPostParameter.put("DueDate", GlobalAccess.getValidDate(mPostParametersDueDate));
        mPostParameter.put("Amount", GlobalAccess.getValidAmount(mPostParametersAmount));
        mPostParameter.put("Full Name", mPostParameterFullName);
        mPostParameter.put("EmailId", mPostParameterFullName);
       
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserBilling", "SetPaymentExtensionMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("SetPaymentExtensionMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

// Account Settings Electric Vehicle
public static ArrayList<Electric_Vehicle_Carlist_Dataset> loadVehicleList(String AccountNumber, String Token, String SessionCode)
{
    Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
    // Concatenating with "" turns a null AccountNumber into the text "null", so this field can't
    // make Hashtable.put throw. Token and SessionCode have no such guard.
    mPostParameter.put("AccountNumber", "" + AccountNumber);
    mPostParameter.put("Token", Token);
    mPostParameter.put("SessionCode", SessionCode);
    mPostParameter.put("Mode", "0");
    mPostParameter.put("EVId", "0");


    InputStream mInputStream = null;
    String result = "";
    // Starts empty, so a failed request or read returns an empty list rather than null.
    ArrayList<Electric_Vehicle_Carlist_Dataset> mJobs_Array_PaymentArragement =new ArrayList<Electric_Vehicle_Carlist_Dataset>();

    Electric_Vehicle_Carlist_Parser mParser_Object_List_Of_Job_List = new Electric_Vehicle_Carlist_Parser();
    try {
        mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
                "GetSetElectricVehicle_List_Mob", getUrl(mPostParameter));
    } catch (Exception e1) {
        e1.printStackTrace();
    }

    try {
        result = convertStreamToString(mInputStream);
        System.out.println("return string : " + result);
        // The raw body goes to the parser without any JSON unwrapping here. Extracting the list is
        // left entirely to Electric_Vehicle_Carlist_Parser.
        mParser_Object_List_Of_Job_List.setParserObjIntoObj(result);
        mJobs_Array_PaymentArragement = mParser_Object_List_Of_Job_List.fetchJobsList();
    } catch (IOException e) {
        e.printStackTrace();
    }

    LogE("-------WebServices-------", "Apply Result :: " + mJobs_Array_PaymentArragement);
    return mJobs_Array_PaymentArragement;
}
/**
 * Same service method as loadVehicleList, but with Mode "1". Returns the raw response body, not an
 * unwrapped result field. The body is "" if reading failed.
 */
public static String SaveVehicleList(String AccountNumber, String Token, String SessionCode, String EVId)
{
    Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
    mPostParameter.put("AccountNumber", "" + AccountNumber);
    mPostParameter.put("Token", Token);
    mPostParameter.put("SessionCode", SessionCode);
    mPostParameter.put("Mode", "1");
    mPostParameter.put("EVId", EVId);

    InputStream mInputStream = null;
    String result = "";

    try {
        mInputStream = executeMultipartPost(Constant.BASE_URLlocal, "ElectricVehicle",
                "GetSetElectricVehicle_List_Mob", getUrl(mPostParameter));
    } catch (Exception e1) {
        e1.printStackTrace();
    }

    try {
        result = convertStreamToString(mInputStream);
        System.out.println("return string : " + result);
    } catch (IOException e) {
        e.printStackTrace();
    }

    // Logs an empty string, not the response.
    logE("");
    return result;
}

	
    /*Update Payment for UserName, PayTypeId, DefaultPayId, SessionCode, Token
     * */
    public static String UpdatePayment(String UserName, String PayTypeId, String DefaultPayId, String SessionCode, String Token) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", UserName);
        mPostParameter.put("Token", Token);
        mPostParameter.put("PayTypeId", PayTypeId);
        mPostParameter.put("DefaultPayId", DefaultPayId);
        mPostParameter.put("SessionCode", SessionCode);
        mPostParameter.put("Mode", "1");
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount", "UpdatePaymentInfoMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("UpdatePaymentInfoMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /**
     * Posts the account, session and location fields to UserLogin/DashboardMessageMob. TimeOffSet
     * is sent as given. Returns DashboardMessageMobResult, or "".
     */
    public static String getDashboardMessage(String AccNo, String TimeOffSet, String SessionCode
            , String Token, String ZipCode, String CityName, String StateName, String CountryName) {

        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("AccountNumber", AccNo);
        mPostParameter.put("Token", Token);
        mPostParameter.put("TimeOffSet", TimeOffSet);
        mPostParameter.put("SessionCode", SessionCode);
        mPostParameter.put("ZipCode", ZipCode);
        mPostParameter.put("CityName", CityName);
        mPostParameter.put("StateName", StateName);
        mPostParameter.put("CountryName", CountryName);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserLogin", "DashboardMessageMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("DashboardMessageMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /*About My Business Functionalities. UtilityAccountNo, SessionCode, Token; Mode is "0" for reading*/
    public static String getAboutMyBusiness(String UtilityAccountNo, String SessionCode, String Token) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("UtilityAccountNumber", UtilityAccountNo);
        mPostParameter.put("Token", Token);
        mPostParameter.put("Mode", "0");
        mPostParameter.put("SessionCode", SessionCode);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetWorkplaceDetailMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetSetWorkplaceDetailMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logE(finalResult);
        return finalResult;
    }

    /**
     * Mode "1" saves the business details. Every getter on obj is sent as a separate form field.
     */
    public static String setAboutMyBusiness(MyAccount_AboutMyBusiness_dataset obj, String UtilityAccountNo
            , String SessionCode, String Token) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("UtilityAccountNumber", UtilityAccountNo);
        mPostParameter.put("Token", Token);
        mPostParameter.put("Mode", "1");
        mPostParameter.put("SessionCode", SessionCode);
        // Only the first two fields are guarded. If getBusinessSize() returns null, Hashtable.put
        // throws, and neither BusinessSize nor BusinessType is sent. Everything after this block
        // still goes.
        try {
            mPostParameter.put("BusinessSize",
                    obj.getBusinessSize());
            mPostParameter.put("BusinessType",
                    obj.getBusinessType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These puts are outside any try, so a null from any of these getters throws
        // NullPointerException out of setAboutMyBusiness before the request is sent.
        mPostParameter.put("NoOfEmployees", obj.getNoOfEmployees());
        mPostParameter.put("OfficeArea", obj.getOfficeArea());
        mPostParameter.put("LotSize", obj.getLotSize());
        mPostParameter.put("NoOfFloors", obj.getNoOfFloors());
        mPostParameter.put("NoOfRestrooms", obj.getNoOfRestrooms());
        mPostParameter.put("LandcapeArea", obj.getLandcapeArea());
        mPostParameter.put("HasSolarPanels", obj.getHasSolarPanels());
        mPostParameter.put("GeneratingCapacity", obj.getGeneratingCapacity());
        mPostParameter.put("HasElevator", obj.getHasElevator());
        mPostParameter.put("HasHVACSystem", obj.getHasHVACSystem());
        mPostParameter.put("HasElectricalSystem", obj.getHasElectricalSystem());
        mPostParameter.put("HasPlumingWaterSystem", obj.getHasPlumingWaterSystem());
        mPostParameter.put("HasServerRoom", obj.getHasServerRoom());
        mPostParameter.put("HasSwimmingPool", obj.getHasSwimmingPool());


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetWorkplaceDetailMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetSetWorkplaceDetailMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logE(finalResult);
        return finalResult;
    }

    /**
     * Mode "2" is the only field sent; the request carries no account or session.
     */
    public static String getColorCodes() {

        String finalResult = "";
        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("Mode", "2");

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "Usage", "BindColorCodesMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("Return String From Server : " + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // This method skips the empty and "null" checks the others make. An empty body makes
            // the JSONObject constructor throw, which is caught, giving "". A JSON null value
            // comes back to the caller as the string "null".
            JSONObject mObjJSONObject = new JSONObject(result);
            finalResult = mObjJSONObject
                    .getString("BindColorCodesMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        logE(finalResult);
        return finalResult;
    }

    /*Encodes a value for sending it through the WebService; returns it unchanged on failure.
	 * */

    public static String encryptValue(String value) {
        // Uri.encode always percent-encodes as UTF-8; its second argument is a set of extra
        // characters to leave unescaped, not a charset. Every character in "UTF-8" is already left
        // unescaped, so the output is the standard encoding. A null value comes back as null.
        try {
            String encodevalue = Uri.encode(value, "UTF-8");
            return encodevalue;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Returns GetSetValidationMobResult, or "" when the request, read or parse fails. Unlike most
     * methods here, it does not pass the result to logE.
     */
    public static String GetSetValidationdynamic(String LastUpdated) {

        JSONObject mObjJSONObject = null;
        InputStream inputStream = null;
        String finalResult = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
            // LastUpdated must be non-null, because equalsIgnoreCase is called on it. An empty
            // value omits the field entirely, so the service receives no parameters at all.
            if (!LastUpdated.equalsIgnoreCase("")) {
                mPostParameter.put("LastUpdated", LastUpdated);
            }

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetValidationMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            LogE("GetSetValidationMob Result", "= " + result);
            try {
                // A parse failure leaves mObjJSONObject null, which the check below turns into "".
                mObjJSONObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mObjJSONObject != null) {
                // optString returns "" for a missing key instead of throwing, so a well-formed
                // body without the result field also yields "".
                finalResult = mObjJSONObject.optString("GetSetValidationMobResult");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    /**
     * Returns the whole response body from GetRegistrationFormMob without unwrapping. The body is
     * "" if reading failed.
     */
    public static String GetDynamicRegistrationdynamic(String languageCode, String customertype) {

        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("LanguageCode", languageCode);
        mPostParameter.put("CustomerType", customertype);
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount", "GetRegistrationFormMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same service method as GetDynamicRegistrationdynamic. The extra isAccount "1" field is the
     * only difference in the request.
     */
    public static String GetAddAccountDynamicRegistrationdynamic(String languageCode, String customertype) {

        InputStream inputStream = null;
        String result = "";

        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("LanguageCode", languageCode);
        mPostParameter.put("isAccount", "1");
        mPostParameter.put("CustomerType", customertype);
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserAccount", "GetRegistrationFormMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            LogE("Registration Result", "= " + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gives the ".svc/" suffix.
     */
    public static String getSVC() {
        return ".svc" + "/";

    }


    /*Log.E functionality*/

    private static void LogE(String Title, String value) {
        Log.e(Title, value);
        Constant.logResponse("SCM ::" + Title, " " + value);
    }

    /**
     * Unlike LogE, this writes only through Constant.logResponse, not to logcat.
     */
    private static void logE(String result) {
        Constant.logResponse("SCM :: WebServices Result = ", " " + result);
    }

    private static void logE(JSONArray mJsonArray) {
        Constant.logResponse("SCM :: WebServices Result = ", " " + mJsonArray);
    }

    public static String GetServiceAddressValues(Hashtable<String, String> mPostParameter) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        Hashtable<String, String> mPostParameter1 = new Hashtable<String, String>();
        // Only ContractAccount is copied from the caller's table; any other entries are ignored.
        // If the key is absent, get returns null and the put throws NullPointerException.
        mPostParameter1.put("ContractAccount", mPostParameter.get("ContractAccount"));

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetServiceAddressDetailMob", getUrl(mPostParameter1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetServiceAddressDetailMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    public static String GetServiceStateValues(Hashtable<String, String> mPostParameter) {
        String finalResult = "";
        InputStream inputStream = null;

        String result = "";
        new Hashtable<String, String>();

        try {
            // Unlike the neighbouring methods, this posts the caller's table as it is, so every
            // entry in it becomes a request field.
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "TemplateCreator", "GetOptionListDataMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetOptionListDataMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }


    public static String GetMeterListValues(Hashtable<String, String> mPostParameter) {

        String finalResult = "";
        InputStream inputStream = null;

        String result = "";
        Hashtable<String, String> mPostParameter1 = new Hashtable<String, String>();
        // Both TemplateId and ContractAccount must be present in the caller's table. A missing one
        // gives null, and the put throws.
        mPostParameter1.put("TemplateId", mPostParameter.get("TemplateId"));
        mPostParameter1.put("ContractAccount", mPostParameter.get("ContractAccount"));

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetMeterListMob", getUrl(mPostParameter1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetMeterListMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    /**
     * Sends only the utility account number to PaymentGateway/CheckAutoSchedulePayMob. Returns
     * CheckAutoSchedulePayMobResult, or "".
     */
    public static String GetSecheduleStatus(String utilityAccountNumber) {
        String finalResult = "";
        InputStream inputStream = null;

        String result = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("UtilityAccountNumber", utilityAccountNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "CheckAutoSchedulePayMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("CheckAutoSchedulePayMobResult");
                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    /**
     * The field name "equipmentnumber" is lower case, unlike the other keys here. Returns
     * GetPreviousMeterReadingMobResult, or "".
     */
    public static String GetPreviousMeterReading(String equipmentNumber) {
        String finalResult = "";
        InputStream inputStream = null;
        String result = "";
        Hashtable<String, String> mPostParameter = new Hashtable<String, String>();
        mPostParameter.put("equipmentnumber", equipmentNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetPreviousMeterReadingMob", getUrl(mPostParameter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (!result.equalsIgnoreCase("") && result != null) {
                JSONObject mObjJSONObject = new JSONObject(result);
                String wholeResult = mObjJSONObject
                        .getString("GetPreviousMeterReadingMobResult");

                if (!wholeResult.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : "
                                + wholeResult);
                        finalResult = wholeResult;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

}
