package com.solsavo.scm_mobile.webservices;

import com.solsavo.scm_mobile.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_mobile.Handler.BillingRatepopupparser;
import com.solsavo.scm_mobile.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_mobile.Handler.DunningData_Handler;
import com.solsavo.scm_mobile.Handler.HideShowparser;
import com.solsavo.scm_mobile.Handler.Sechedule_Payment_parser;
import com.solsavo.scm_mobile.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;
import com.solsavo.scm_mobile.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_mobile.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_mobile.dataset.DatasetRegisterMyHomeTask;
import com.solsavo.scm_mobile.dataset.Sechedule_Paymnet_Dataset;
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
 * Static calls to the mobile web service. Each one builds named form fields in a Hashtable, posts
 * them to a service and method name under Constant.BASE_URLlocal, and reads the reply as text.
 * Errors are printed and swallowed, so callers only ever see a default value: "", null or an empty
 * list.
 */
public class WebServicesPost {


    /**
     * @Descriptionn:used fo UpdatePaymentInfo_PaymentMode
     */

    public static String UpdatePaymentInfoBank(String vAccountNumber,
                                               String vPayTypeId, String vIsBankAccount, String vMode, String vBankName,
                                               String vBankAccount, String vBankRouting, String vAccountHolderName,
                                               int vMakePrimary, String vToken, String vSessionCode,
                                               String vBusinesspartner, String vUtilityaccountnumber, String vLanguageCode,
                                               String vKubraToken, String vAccountID, String vMerchantPin,
                                               String vPaymentMode, String vBankAccountId, String vUserProfileId, String vPayId) {

        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        // Hashtable rejects null values, so every argument put here without + "" must be non-null.
        // A null throws NullPointerException before the request is made. The insertion order is
        // not kept by Hashtable.
        hs.put("CustId", vAccountNumber);
        hs.put("PayTypeId", vPayTypeId);
        hs.put("IsBankAccount", vIsBankAccount);
        hs.put("Mode", vMode);
        hs.put("BankName", vBankName);
        hs.put("AccountHolderName", vAccountHolderName);
        hs.put("BankAccount", vBankAccount);
        hs.put("BankRouting", vBankRouting);
        hs.put("MakePrimary", vMakePrimary + "");
        hs.put("Token", vToken);
        hs.put("businesspartner", vBusinesspartner);
        hs.put("utilityaccountnumber", vUtilityaccountnumber);
        hs.put("LanguageCode", vLanguageCode);
        hs.put("KubraToken", vKubraToken);
        hs.put("AccountID", vAccountID);
        hs.put("MerchantPin", vMerchantPin);
        hs.put("SessionCode", vSessionCode);
        hs.put("UserProfileId", vUserProfileId);
        hs.put("BankAccountId", vBankAccountId);
        hs.put("PaymentMode", vPaymentMode);

        try {
            // The bank, card and delete calls all post to the same method,
            // SetInsertBillPayModeMob. Only the fields passed, such as Mode and IsBankAccount,
            // tell the requests apart.
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jObj = new JSONObject(rettext);
            // getString throws when the key is absent, and that leaves wholeresult as "". A result
            // whose text is "null" is returned as is here, because this method has no "null"
            // check.
            wholeresult = jObj.getString("SetInsertBillPayModeMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Descriptionn:used fo UpdatePaymentInfo_PaymentCard
     */

    public static String UpdatePaymentInfoCard(String vAccountNumber,
                                               String vPayTypeId, String vIsBankAccount, String vMode, String vCardName,
                                               String vCardType, String vCardNumber, String vSecurityCode, String vExpiryMonth,
                                               String vExpiryYear, int vMakePrimary, String vToken, String vUserProfileId, String vLanguageCode,
                                               String vSessionCode, String vKubraToken, String vPaymentMode,
                                               String vUtilityaccountnumber, String vBusinesspartner, String vAccountID, String vMerchantPin, String vPayId) {

        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        // Key spellings differ from UpdatePaymentInfoBank ("sessionCode", "paymentmode").
        // Hashtable keys are case-sensitive, so each key goes out exactly as written here.
        hs.put("CustId", vAccountNumber);
        hs.put("LanguageCode", vLanguageCode);
        hs.put("sessionCode", vSessionCode);
        // Appending "" turns a null argument into the text "null". That keeps Hashtable from
        // throwing, and the word "null" is sent as the value.
        hs.put("KubraToken", vKubraToken + "");
        hs.put("paymentmode", vPaymentMode);
        hs.put("utilityaccountnumber", vUtilityaccountnumber);
        hs.put("businesspartner", vBusinesspartner);
        hs.put("PayTypeId", vPayTypeId);
        hs.put("IsBankAccount", vIsBankAccount);
        hs.put("Mode", vMode);
        hs.put("CardName", vCardName);
        hs.put("CardType", vCardType);
        hs.put("CardNumber", vCardNumber);
        hs.put("ExpiryMonth", vExpiryMonth);
        hs.put("ExpiryYear", vExpiryYear);
        hs.put("UserProfileId", vUserProfileId);
        hs.put("SecurityCode", vSecurityCode);
        hs.put("MakePrimary", vMakePrimary + "");
        hs.put("AccountID", vAccountID + "");
        hs.put("MerchantPin", vMerchantPin + "");
        hs.put("Token", vToken);

        try {

            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob", getUrl(hs));

            try {

                rettext = convertStreamToString(inputStream);
                System.out.println("return string : " + rettext);

                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetInsertBillPayModeMobResult");

                // A result whose text is "null" is treated like a failure: the method returns "".
                // The nested Throwable catch cannot change that outcome.
                if (!result.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : " + result);

                        wholeresult = result;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Descriptionn:used fo DeletePaymentInfo_CardorBank
     */

    public static String DeletePaymentInfo_CardorBank(String vAccountNumber,
                                                      String vPayTypeId, String vIsBankAccount, String vMode, String vToken, String vSessionCode, String vBankName, String vLanguageCode, String vBusinesspartner
            , String vUtilityaccountnumber, String vBankAccountId, String vKubraToken, String vPaymentMode, String vBankAccount, String vCardNumber,
                                                      String vUserProfileId, String vPayId) {

        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        hs.put("CustId", vAccountNumber);
        hs.put("Mode", vMode);
        hs.put("LanguageCode", vLanguageCode);
        hs.put("PayTypeId", vPayTypeId);
        hs.put("IsBankAccount", vIsBankAccount);
        hs.put("Token", vToken);
        hs.put("SessionCode", vSessionCode);
        hs.put("KubraToken", vKubraToken);
        hs.put("PaymentMode", vPaymentMode);
        // This request spells the key "UtilityAccountNumber", while the bank and card requests use
        // "utilityaccountnumber". The spelling is sent exactly as written.
        hs.put("UtilityAccountNumber", vUtilityaccountnumber);
        hs.put("businesspartner", vBusinesspartner);
        hs.put("CardNumber", vCardNumber);
        hs.put("UserProfileId", vUserProfileId);
        hs.put("BankAccountId", vBankAccountId);
        hs.put("BankAccount", vBankAccount);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetInsertBillPayModeMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);

            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetInsertBillPayModeMobResult");
                if (!result.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + result);
                        wholeresult = result;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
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
     * @Description:used to GetDunningHistory
     */
    public static ArrayList<BillHistory_Dataset> GetDunningHistory(String vUtilityAccountNumber) {
        String result = "";
        // The list starts empty, so a failed read returns an empty list rather than null. After a
        // successful read, the handler's list replaces it.
        ArrayList<BillHistory_Dataset> arryofdunningdata = new ArrayList<BillHistory_Dataset>();
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DunningData_Handler dunningdataHandler = new DunningData_Handler();
        hs.put("UtilityAccountNumber", vUtilityAccountNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetDunningDataMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            dunningdataHandler.setParserObjIntoObj(result);
            arryofdunningdata = dunningdataHandler.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("")) {
        }
        LogE("-------WebServices-------", "Apply Result :: " + arryofdunningdata);
        return arryofdunningdata;
    }


    /**
     * @Description:used to GetBillingHistory
     */

    public static BillHistoryAll_Dataset GetBillingHistory(String vAccountNumber, String vToken, String vSessionCode, String vUtilityAccountNumber, String vBPNumber) {
        // A failed read returns this freshly built, unfilled dataset rather than null.
        BillHistoryAll_Dataset BillingHistory_Data = new BillHistoryAll_Dataset();
        String result = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        BillingHistoryData_Handler billingHistoryDataHandler = new BillingHistoryData_Handler();

        hs.put("AccountNumber", vAccountNumber);
        hs.put("Token", vToken);
        hs.put("SessionCode", vSessionCode);
        hs.put("UtilityAccountNumber", vUtilityAccountNumber);
        hs.put("BPNumber", vBPNumber);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "GetHistoryMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            billingHistoryDataHandler.setParserObjIntoObj(result);
            BillingHistory_Data = billingHistoryDataHandler.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("")) {
        }
        LogE("-------WebServices-------", "Apply Result :: " + BillingHistory_Data);
        return BillingHistory_Data;
    }


    /**
     * @Description:used for Pay Now (payment)
     */


    public static String SetBillingPayment(String vBillingSession, String vAccountNumber, String vPayId, String vPaymentType, String vToken, String vSessionCode, float vTotalPayment,
                                           String vDueDate, String vSecurityCodecvv, String vUtilityAccountNumber, String vBusinessPartner, String vScheduleDate, String vUserProfileId, String vCardNumber,
                                           String vName, String vEmail, String vPaymentSubType, String cardexpirationdate, String vMethodResponseObjsubType) {
        String wholeresult = "", rettext = "", ccnumber = vCardNumber;
        InputStream inputStream = null;
        // Only the last four characters of the card number are sent. For example, "123456789012"
        // becomes "9012", and a value of four characters or fewer is sent whole. vCardNumber must
        // not be null, because length() is called before any check.
        if (ccnumber.length() > 4) {
            ccnumber = ccnumber.substring((ccnumber.length() - 4));
        }
        Hashtable<String, String> hs = new Hashtable<String, String>();
        // Every string parameter here is trimmed, so none of them may be null. A null argument
        // throws NullPointerException here rather than turning into a missing field.
        hs.put("ccnumber", ccnumber.trim() + "");
        hs.put("BillingId", vBillingSession.trim() + "");
        hs.put("AccountNumber", vAccountNumber.trim() + "");
        hs.put("Token", vToken.trim() + "");
        hs.put("SessionCode", vSessionCode.trim() + "");
        // The float is turned into text by Java's float formatting. For example, 12.5f is sent as
        // "12.5" and 100f as "100.0", never "100" or "100.00".
        hs.put("TotalPayment", vTotalPayment + "");
        hs.put("ScheduleDate", vScheduleDate.trim() + "");
        hs.put("utilityaccountnumber", vUtilityAccountNumber.trim() + "");
        hs.put("BusinessPartner", vBusinessPartner.trim() + "");
        hs.put("DueDate", vDueDate.trim() + "");
        hs.put("name", vName.trim() + "");
        hs.put("email", vEmail.trim() + "");
        // paymentMode is "0" on every call from this method, whatever the payment type.
        hs.put("paymentMode", "0" + "");
        // Only the text "PAY_BY_CRADIT_CARD", in any letter case, selects the card branch with
        // PaymentTypeId "1". Every other value is sent as type "2", with vCardNumber used as both
        // userprofileid and PayID.
        if (vPaymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
            hs.put("paymentsubtype", vPaymentSubType.trim() + "");
            hs.put("PaymentTypeId", "1" + "");
            hs.put("userprofileid", vUserProfileId.trim() + "");
            hs.put("PayID", vUserProfileId.trim() + "");
            if (cardexpirationdate != null && cardexpirationdate.length() > 1) {
                // The expiry text is split at its first "/". A one-digit month is padded, so
                // "7/27" sends expmon "07" and expyear "27", and "12/2027" sends "12" and "2027".
                // A value longer than one character must contain "/". Without it, indexOf gives -1
                // and substring throws before the request is sent, outside any catch.
                String expensedate = cardexpirationdate.substring(0, cardexpirationdate.indexOf("/"));
                if (expensedate.length() == 1) {
                    expensedate = "0" + cardexpirationdate.substring(0, cardexpirationdate.indexOf("/"));
                    hs.put("expmon", expensedate + "");
                } else {
                    expensedate = cardexpirationdate.substring(0, cardexpirationdate.indexOf("/"));
                    hs.put("expmon", expensedate + "");
                }
                String expensedateyear = cardexpirationdate.substring(cardexpirationdate.indexOf("/") + 1, cardexpirationdate.length());
                hs.put("expyear", expensedateyear + "");
            }
        } else {
            hs.put("PaymentTypeId", "2" + "");
            hs.put("userprofileid", vCardNumber.trim() + "");
            hs.put("PayID", vCardNumber.trim() + "");
        }

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetPaymentMobResult");
                if (!result.equalsIgnoreCase("null")) {
                    try {
                        System.out.println("wholeresult : " + result);
                        wholeresult = result;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return wholeresult;
    }

    /**
     * @Description:used to set DynamicLabels.
     */
    public static JSONArray getDynamicLabels() {
        // No fields are sent; the label request has no parameters.
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        String result = "";
        JSONArray jarry = null;
        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Multilingual", "GetApplicationLabelsMob", getUrl(hs));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.print("RESULT =  " + result);
            try {
                JSONObject jObj = new JSONObject(result);
                 // optJSONArray gives null when the key is missing or is not an array, so the
                 // method returns null then, as it does on a failed request or parse.
                 jarry = jObj.optJSONArray("GetApplicationLabelsMobResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jarry;
    }

    //===//===========for save about home register===========//

    /**
     * @Descriptionn:used to save about home register info.
     */
    public static String SaveAbouthomeregister(DatasetRegisterMyHomeTask datasetRegisterMyHomeTask) {
        String wholeresult = "", rettext = "";
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();

        hs.put("CustomerId", datasetRegisterMyHomeTask.getCustomerID());
        hs.put("HomeInfoStatus", datasetRegisterMyHomeTask.getHomeInfoStatus());
        hs.put("accountnumber", datasetRegisterMyHomeTask.getAccountNumber());
        hs.put("HomeType", datasetRegisterMyHomeTask.getHomeType());
        hs.put("NoOfResidents", datasetRegisterMyHomeTask.getNoOfResidents());
        hs.put("AreaDefined", datasetRegisterMyHomeTask.getAreaDefined());
        hs.put("SessionCode", datasetRegisterMyHomeTask.getSessionCode());
        hs.put("Floors", datasetRegisterMyHomeTask.getFloors());
        hs.put("Yearbuilt", datasetRegisterMyHomeTask.getYearBuilt());
        hs.put("Numberofbathrooms", datasetRegisterMyHomeTask.getNumberOfBathrooms());
        hs.put("Numberofhighefficiencyappliances", datasetRegisterMyHomeTask.getNumberOfHighEfficiencyAppliances());
        hs.put("LotSize", datasetRegisterMyHomeTask.getLotSize());
        hs.put("LandscapeArea", datasetRegisterMyHomeTask.getLandscapeArea());
        hs.put("SpecialLandscapeArea", datasetRegisterMyHomeTask.getSpecialLandscapeArea());
        hs.put("ElectricVehicle", datasetRegisterMyHomeTask.getElectricVehicle());
        hs.put("Pool", datasetRegisterMyHomeTask.getHavePool());
        // getSolarPanels() must be non-null, since equalsIgnoreCase is called on it. An empty
        // value is sent as "0" rather than "".
        if (!datasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase("") && !datasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase(null)) {
            hs.put("SolarPanels", datasetRegisterMyHomeTask.getSolarPanels());
        } else {
            hs.put("SolarPanels", "0");
        }

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetHomeInfoMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("result from server :" + rettext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty reply skips parsing, and the method returns "".
        if (!rettext.equalsIgnoreCase("") && rettext != null) {
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetHomeInfoMobResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : " + result);

                        wholeresult = result;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logE(wholeresult);
        return wholeresult;
    }


    //===//===========for CreatenewaccountStep1===========//

    /**
     * @Descriptionn:used to verify the Customer_Registration_Step1.
     */
    public static String VerifyCustomerRegistrationStep1(Hashtable<String, String> ht) {
        // The caller's Hashtable is sent unchanged as the form fields. Hashtable itself rejects
        // null keys and values, so a caller cannot put either into it.
        String wholeresult = "", rettext = "";
        InputStream inputStream = null;
        DataEncryptDecrypt ded = new DataEncryptDecrypt();


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetCustomerRegistrationMob", getUrl(ht));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("result from server :" + rettext);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!rettext.equalsIgnoreCase("") && rettext != null) {
            try {
                JSONObject jObj = new JSONObject(rettext);
                String result = jObj.getString("SetCustomerRegistrationMobResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {

                        System.out.println("wholeresult : " + result);

                        wholeresult = result;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logE(wholeresult);
        return wholeresult;
    }


    /**
     * @Descriptionn:used to set the hide/show view loading
     */
    public static JSONArray paymentloadhideshow(String vModuleId) {
        Hashtable<String, String> hs = new Hashtable<String, String>();
        HideShowparser hideshowparser = new HideShowparser();
        InputStream inputStream = null;
        String rettext;

        hs.put("ModuleID", vModuleId);

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "AdminBilling", "MobConfigureBilling", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This method returns null on any failure, never an empty array. Callers must check for
        // null.
        JSONArray jarry = null;
        try {
            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);
            try {
                JSONObject jObj = new JSONObject(rettext);
                // optString yields "" for a missing key instead of throwing. That "" passes the
                // "null" check, then fails as a JSONObject and is caught as a Throwable, so jarry
                // stays null.
                String result = jObj.optString("MobConfigureBillingResult");

                if (!result.equalsIgnoreCase("null")) {
                    try {
                       // The result is itself JSON text holding a "json1" array. If it is not an
                       // object, or has no such array, the method returns null.
                       jarry = new JSONObject(result).optJSONArray("json1");
                        System.out.println("wholeresult : " + result);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return jarry;
    }


    /**
     * @Description:used for get the  order details
     */
    public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(String vCustomerId
            , String vIsUpdated, String vModuleCode, String vToken, String vAccountNumber, String vZipCode) {
        String result = "";
        // The list starts as null, not empty. A read failure therefore returns null, while a
        // successful read returns whatever the handler produces.
        ArrayList<CustomDashBoardorderDetail_Dataset> arryofdunningdata = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();
        InputStream inputStream = null;
        CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_handler = new CustomerDashBoardorderDetail_Handler();

        hs.put("CustomerID", vCustomerId);
        // DashBoradOption is fixed at "4" for every call.
        hs.put("DashBoradOption", "4");
        hs.put("IsUpdated", vIsUpdated);
        hs.put("Token", vToken);
        hs.put("ModuleCode", vModuleCode);
        hs.put("AccountNumber", vAccountNumber);
        hs.put("zipcode", vZipCode);


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "CustomerDashBoardorderDetailMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            result = convertStreamToString(inputStream);
            System.out.println("result from server :" + result);
            arryofdunningdata = customerDashBoardorderDetail_handler.setParserObjIntoObj(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!result.equalsIgnoreCase("")) {
        }
        LogE("-------WebServices-------", "Apply Result ::CustomerDashBoardorderDetail " + result);
        return arryofdunningdata;
    }


    /**
     * @Description:used to cancel the scheduled Data
     */
    public static String cancelSecheduleData(String vPayments) {
        String wholeresult = "", rettext = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();

        // Appending "" turns a null payment id into the text "null", so Hashtable does not throw.
        hs.put("PaymentId", vPayments + "");
        // IsPaymentCancel "1" is sent on every call from this method, always with PaymentId.
        hs.put("IsPaymentCancel", "1" + "");

        InputStream inputStream = null;

        try {
            // This is the same service method that loadsecheduleData calls. This request differs
            // by sending PaymentId and IsPaymentCancel instead of UtilityAccountNumber.
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Userbilling", "GetSetBillScheduleMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Sechedule_Payment_parser checkdataparser = new Sechedule_Payment_parser();

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);
            try {
                JSONObject jObj = new JSONObject(rettext);
                // optString gives "" for a missing key. Only a non-empty result is returned, and
                // any parse error is dropped without a trace, so the method returns "".
                String result = jObj.optString("GetSetBillScheduleMobResult");
                int strlength = result.length();
                if (strlength > 0) {
                    wholeresult = result;
                }
            } catch (Exception e) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + wholeresult);
        return wholeresult;
    }

    /**
     * @Descriptionn:used for loaded scheduled payment
     */

    public static ArrayList<Sechedule_Paymnet_Dataset> loadsecheduleData(String vUtilityAccountNumber) {
        String rettext = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();


        // Prefixing "" makes a null account number the text "null" instead of a Hashtable
        // NullPointerException.
        hs.put("UtilityAccountNumber", "" + vUtilityAccountNumber);

        ArrayList<Sechedule_Paymnet_Dataset> checkdata = new ArrayList<>();
        InputStream inputStream = null;

        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Userbilling", "GetSetBillScheduleMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Sechedule_Payment_parser checkdataparser = new Sechedule_Payment_parser();

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);

            // The raw reply goes to the parser without a JSON check. The parser's list replaces
            // the empty one only when the read succeeds.
            checkdataparser.setParserObjIntoObj(rettext);
            checkdata = checkdataparser.fetchJobsList();

        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + checkdata);
        return checkdata;
    }

    /**
     * @Description:used for get Billing Ratepopup
     */
    public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String vAccountNumber, String vToken) {
        String rettext = null;
        Hashtable<String, String> hs = new Hashtable<String, String>();

        // A null account number is sent as the text "null". vToken, however, must be non-null,
        // because Hashtable rejects null values.
        hs.put("AccountNumber", "" + vAccountNumber);
        hs.put("Token", vToken);

        ArrayList<Billing_Ratepopup_dataset> checkdata = new ArrayList<>();
        InputStream inputStream = null;
        BillingRatepopupparser checkdataparser = new BillingRatepopupparser();


        try {
            inputStream = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageRatePlanMob", getUrl(hs));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            rettext = convertStreamToString(inputStream);
            System.out.println("return string : " + rettext);

            checkdataparser.setParserObjIntoObj(rettext);

            // If reading the reply fails, the empty list created above is returned.
            checkdata = checkdataparser.fetchJobsList();


        } catch (IOException e) {
            e.printStackTrace();
        }

        LogE("-------WebServices-------", "Apply Result :: " + checkdata);
        return checkdata;
    }
}
