/*
 * Parses the GetMyAccountSettingMobResult response, a JSON array sent as a string, into one
 * SettingDataSet per element, copying several dozen settings as text. setParserObjIntoObj fills
 * the instance's list and fetchJobsList returns it, so results are read only after parsing. Most
 * fields are copied straight from the element with optString. LanguageList is instead parsed a
 * second time through Gson into typed language entries. Nothing clears the list, so repeated calls
 * on one instance add up.
 */
package com.solsavo.scm_mobile.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_mobile.dataset.SettingDataSet;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetMyAccountSettingMobResult response into account setting records, kept in a list
 * of this instance.
 */
public class SettingInfoParser {
    /**
     * Only appended to, one entry for each array element that parses without error.
     */
    private ArrayList<SettingDataSet> jobsList;
DataEncryptDecrypt dataDecrpyt;
    public SettingInfoParser() {
        jobsList = new ArrayList<SettingDataSet>();
        dataDecrpyt = new DataEncryptDecrypt();    }

    /**
     * Takes the raw response text. A null argument throws NullPointerException from toString,
     * which is not caught here and reaches the caller.
     */
    public void setParserObjIntoObj(String response) {

        try {
            JSONObject wholedata = new JSONObject(response.toString());
            // A missing member gives "". That fails JSONArray parsing and lands in the catch with
            // the list unchanged.
            String wholeresult = wholedata.optString("GetMyAccountSettingMobResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                // Writes the whole raw result to standard output before parsing.
                System.out.println("wholeresult : " + wholeresult);
                JSONArray datajsonarray = new JSONArray(wholeresult);

                // An empty array skips the loop and leaves the list as it was.
                if (datajsonarray.length() > 0) {
                    for (int arrayrecord = 0; arrayrecord < datajsonarray.length(); arrayrecord++) {
                        // A new dataset per element, so list entries do not share state.
                        SettingDataSet settingdatasetobject = new SettingDataSet();

                        // Fetched once and reused for nearly every key below, which avoids a
                        // lookup into the array for each field.
                        JSONObject jsonchildnode = datajsonarray.getJSONObject(arrayrecord);
                        // optString turns any JSON value into text: a JSON true becomes "true" and
                        // the number 50 becomes "50". The setters below therefore always receive
                        // strings.
                        if (!jsonchildnode.optString("BudgetNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetNotify(jsonchildnode.optString("BudgetNotify"));
                        }
                        if (!jsonchildnode.optString("IsTextMsg").toString().equals(null)) {
                            settingdatasetobject.setIsTextMsg(jsonchildnode.optString("IsTextMsg"));
                        }
                        if (!jsonchildnode.optString("Paperless").toString().equals(null)) {
                            settingdatasetobject.setPaperless(jsonchildnode.optString("Paperless"));
                        }
                        // Plan and contact fields follow the same pattern: one optString per key,
                        // copied without trimming or checks.
                        if (!jsonchildnode.optString("ElectricVehiclePlan").toString().equals(null)) {
                            settingdatasetobject.setElectricVehiclePlan(jsonchildnode.optString("ElectricVehiclePlan"));
                        }
                        if (!jsonchildnode.optString("EmailID").toString().equals(null)) {
                            settingdatasetobject.setEmailID(jsonchildnode.optString("EmailID"));
                        }
                        if (!jsonchildnode.optString("EmailNotify").toString().equals(null)) {
                            settingdatasetobject.setEmailNotify(jsonchildnode.optString("EmailNotify"));
                        }
                        if (!jsonchildnode.optString("FullName").toString().equals(null)) {
                            settingdatasetobject.setFullName(jsonchildnode.optString("FullName"));
                        }
                        // Reads through datajsonarray rather than jsonchildnode. getJSONObject
                        // returns the same stored element, so the value is identical.
                        if (!datajsonarray.getJSONObject(arrayrecord).optString("MobileNumber").toString().equals(null)) {
                            settingdatasetobject.setMobileNumber(datajsonarray.getJSONObject(arrayrecord).optString("MobileNumber"));
                        }
                        // The PayFourteen, PaySeven and PayTen values are stored as separate
                        // strings. Nothing here relates them to each other.
                        if (!jsonchildnode.optString("PayFourteenNotify").toString().equals(null)) {
                            settingdatasetobject.setPayFourteenNotify(jsonchildnode.optString("PayFourteenNotify"));
                        }
                        if (!jsonchildnode.optString("PaySevenNotify").toString().equals(null)) {
                            settingdatasetobject.setPaySevenNotify(jsonchildnode.optString("PaySevenNotify"));
                        }
                        if (!jsonchildnode.optString("PayTenNotify").toString().equals(null)) {
                            settingdatasetobject.setPayTenNotify(jsonchildnode.optString("PayTenNotify"));
                        }
                        // The Budget values are copied as text. No number parsing happens here, so
                        // a value like "50" stays a string.
                        if (!jsonchildnode.optString("BudgetFiftyNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetFiftyNotify(jsonchildnode.optString("BudgetFiftyNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetSeventyFiveNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetSeventyFiveNotify(jsonchildnode.optString("BudgetSeventyFiveNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetNinetyNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetNinetyNotify(jsonchildnode.optString("BudgetNinetyNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetOtherNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetOtherNotify(jsonchildnode.optString("BudgetOtherNotify"));
                        }
                        // LanguageList comes back from optString as JSON text and is parsed again
                        // with Gson into typed language entries. A value that is not a JSON array
                        // is skipped and the language list is left unset. A malformed array
                        // surfaces as a Gson exception rather than being caught.
                        JsonElement languageElement = new JsonParser().parse(jsonchildnode.optString("LanguageList"));
                        if (!jsonchildnode.optString("LanguageList").toString().equals(null)
                                && languageElement.isJsonArray()) {
                            JsonArray languageArray = languageElement.getAsJsonArray();
                            // The TypeToken captures List<Setting_Laguage_Dataset> so Gson knows
                            // the element type. Gson builds an ArrayList for a List target, which
                            // matches the declared variable.
                            Type lanListtype = new TypeToken<List<Setting_Laguage_Dataset>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<Setting_Laguage_Dataset> languages = gson.fromJson(languageArray, lanListtype);
                            settingdatasetobject.setLanguageList(languages);
                        }
                        // Stored as text even if it holds a nested object or array, because
                        // optString returns that value's JSON text.
                        if (!jsonchildnode.optString("PaymentConfig").toString().equals(null)) {
                            settingdatasetobject.setPaymentConfig(jsonchildnode.optString("PaymentConfig"));
                        }
                        // No arithmetic is done on these values. UOM is copied as a separate field
                        // next to them.
                        if (!jsonchildnode.optString("NoOfPowerConsumed").toString().equals(null)) {
                            settingdatasetobject.setNoOfPowerConsumed(jsonchildnode.optString("NoOfPowerConsumed"));
                        }
                        if (!jsonchildnode.optString("PowerDueAmount").toString().equals(null)) {
                            settingdatasetobject.setPowerDueAmount(jsonchildnode.optString("PowerDueAmount"));
                        }
                        if (!jsonchildnode.optString("PowerPlan").toString().equals(null)) {
                            settingdatasetobject.setPowerPlan(jsonchildnode.optString("PowerPlan"));
                        }
                        if (!jsonchildnode.optString("UOM").toString().equals(null)) {
                            settingdatasetobject.setUOM(jsonchildnode.optString("UOM"));
                        }
                        if (!jsonchildnode.optString("EmailBillingNotify").toString().equals(null)) {
                            settingdatasetobject.setEmailBillingNotify(jsonchildnode.optString("EmailBillingNotify"));
                        }
                        if (!jsonchildnode.optString("EmailOtherNotify").toString().equals(null)) {
                            settingdatasetobject.setEmailOtherNotify(jsonchildnode.optString("EmailOtherNotify"));
                        }
                        if (!jsonchildnode.optString("EmailOutageNotify").toString().equals(null)) {
                            settingdatasetobject.setEmailOutageNotify(jsonchildnode.optString("EmailOutageNotify"));
                        }
                        // The RecurringPay values are copied as received, with no check that
                        // amount and status agree.
                        if (!jsonchildnode.optString("RecurringPayAmount").toString().equals(null)) {
                            settingdatasetobject.setRecurringPayAmount(jsonchildnode.optString("RecurringPayAmount"));
                        }

                        if (!jsonchildnode.optString("RecurringPayStatus").toString().equals(null)) {
                            settingdatasetobject.setRecurringPayStatus(jsonchildnode.optString("RecurringPayStatus"));
                        }

                        // Gas and water plan ids and names are stored as separate text fields,
                        // with no lookup between id and name.
                        if (!jsonchildnode.optString("GasPlanId").toString().equals(null)) {
                            settingdatasetobject.setGasPlanId(jsonchildnode.optString("GasPlanId"));
                        }

                        if (!jsonchildnode.optString("GasPlanName").toString().equals(null)) {
                            settingdatasetobject.setGasPlanName(jsonchildnode.optString("GasPlanName"));
                        }

                        if (!jsonchildnode.optString("WaterPlanId").toString().equals(null)) {
                            settingdatasetobject.setWaterPlanId(jsonchildnode.optString("WaterPlanId"));
                        }

                        if (!jsonchildnode.optString("WaterPlanName").toString().equals(null)) {
                            settingdatasetobject.setWaterPlanName(jsonchildnode.optString("WaterPlanName"));
                        }

                        // The Outage, Billing and Budget groups each use the four channel suffixes
                        // EmailNotify, IvrNotify, PushNotify and TextNotify (Outage and Billing
                        // put the channel before Notify, as in OutageEmailNotify). Each key is
                        // copied on its own.
                        if (!jsonchildnode.optString("OutageEmailNotify").toString().equals(null)) {
                            settingdatasetobject.setOutageEmailNotify(jsonchildnode.optString("OutageEmailNotify"));
                        }
                        if (!jsonchildnode.optString("OutageIvrNotify").toString().equals(null)) {
                            settingdatasetobject.setOutageIvrNotify(jsonchildnode.optString("OutageIvrNotify"));
                        }
                        if (!jsonchildnode.optString("OutagePushNotify").toString().equals(null)) {
                            settingdatasetobject.setOutagePushNotify(jsonchildnode.optString("OutagePushNotify"));
                        }
                        if (!jsonchildnode.optString("OutageTextNotify").toString().equals(null)) {
                            settingdatasetobject.setOutageTextNotify(jsonchildnode.optString("OutageTextNotify"));
                        }
                        if (!jsonchildnode.optString("BillingEmailNotify").toString().equals(null)) {
                            settingdatasetobject.setBillingEmailNotify(jsonchildnode.optString("BillingEmailNotify"));
                        }
                        if (!jsonchildnode.optString("BillingIvrNotify").toString().equals(null)) {
                            settingdatasetobject.setBillingIvrNotify(jsonchildnode.optString("BillingIvrNotify"));
                        }
                        if (!jsonchildnode.optString("BillingPushNotify").toString().equals(null)) {
                            settingdatasetobject.setBillingPushNotify(jsonchildnode.optString("BillingPushNotify"));
                        }
                        if (!jsonchildnode.optString("BillingTextNotify").toString().equals(null)) {
                            settingdatasetobject.setBillingTextNotify(jsonchildnode.optString("BillingTextNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetEmailNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetEmailNotify(jsonchildnode.optString("BudgetEmailNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetIvrNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetIvrNotify(jsonchildnode.optString("BudgetIvrNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetPushNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetPushNotify(jsonchildnode.optString("BudgetPushNotify"));
                        }
                        if (!jsonchildnode.optString("BudgetTextNotify").toString().equals(null)) {
                            settingdatasetobject.setBudgetTextNotify(jsonchildnode.optString("BudgetTextNotify"));
                        }
                        // The LeakAlert keys use the channel names Text, Email, PushNotification
                        // and IVR, spelled differently from the groups above. optString lookups
                        // are case-sensitive, so the keys must match the response exactly.
                        if (!jsonchildnode.optString("LeakAlertText").toString().equals(null)) {
                            settingdatasetobject.setLeakAlertText(jsonchildnode.optString("LeakAlertText"));
                        }
                        if (!jsonchildnode.optString("LeakAlertEmail").toString().equals(null)) {
                            settingdatasetobject.setLeakAlertEmail(jsonchildnode.optString("LeakAlertEmail"));
                        }
                        if (!jsonchildnode.optString("LeakAlertPushNotification").toString().equals(null)) {
                            settingdatasetobject.setLeakAlertPushNotification(jsonchildnode.optString("LeakAlertPushNotification"));
                        }
                        if (!jsonchildnode.optString("LeakAlertIVR").toString().equals(null)) {
                            settingdatasetobject.setLeakAlertIVR(jsonchildnode.optString("LeakAlertIVR"));
                        }
                        // HoursFrom and HoursTo are kept as raw text, and IsQuietHours is copied
                        // separately below. No time parsing or range check happens here.
                        if (!jsonchildnode.optString("HoursFrom").toString().equals(null)) {
                            settingdatasetobject.setHoursFrom(jsonchildnode.optString("HoursFrom"));
                        }
                        if (!jsonchildnode.optString("HoursTo").toString().equals(null)) {
                            settingdatasetobject.setHoursTo(jsonchildnode.optString("HoursTo"));
                        }
                        if (!jsonchildnode.optString("LanguageCode").toString().equals(null)) {
                            settingdatasetobject.setLanguageCode(jsonchildnode.optString("LanguageCode"));
                        }
                        if (!jsonchildnode.optString("IsQuietHours").toString().equals(null)) {
                            settingdatasetobject.setIsQuietHours(jsonchildnode.optString("IsQuietHours"));
                        }
                        // A JSON true arrives here as the text "true". It is not converted to a
                        // boolean.
                        if (!jsonchildnode.optString("IsShowHCF").toString().equals(null)) {
                            settingdatasetobject.setIsShowHCF(jsonchildnode.optString("IsShowHCF"));
                        }
                        if (!jsonchildnode.optString("IsShowGallon").toString().equals(null)) {
                            settingdatasetobject.setIsShowGallon(jsonchildnode.optString("IsShowGallon"));
                        }


                        // Every element that reaches this line is added, even if all of its keys
                        // were absent.
                        jobsList.add(settingdatasetobject);
                    }


                }
            }


        } catch (JSONException je) {
            // Only JSONException is caught here. Parsing stops at the failing element, and records
            // added before it remain in the list.
            je.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<SettingDataSet> fetchJobsList() {
        return jobsList;

    }
}
