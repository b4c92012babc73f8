/*
 * Reads a JSON response whose GetSetBillScheduleMobResult member holds a JSON array sent as a
 * string, and builds one Sechedule_Paymnet_Dataset per array element. setParserObjIntoObj parses
 * the response and appends to the instance's list, and fetchJobsList hands that same list out, so
 * callers parse first and read afterwards. The two date fields are cut to their text before the
 * first space. The remaining fields are copied as text, and any empty value is skipped.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Sechedule_Paymnet_Dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the GetSetBillScheduleMobResult response into schedule entries, kept in a list of this
 * instance.
 */
public class Sechedule_Payment_parser {
    /**
     * Only appended to. No method here removes entries, so its size only grows over the life of
     * the instance.
     */
    private ArrayList<Sechedule_Paymnet_Dataset> jobsList;
    /**
     * These three fields are overwritten on every call and for every record. They carry no meaning
     * between calls.
     */
    JSONObject wholedata = null;
    Sechedule_Paymnet_Dataset billingSechedulepObject = null;
    String wholeresult = null;
DataEncryptDecrypt dataDecrpyt;
    public Sechedule_Payment_parser() {
        // Each new instance starts its own empty list.
        jobsList = new ArrayList<Sechedule_Paymnet_Dataset>();
        dataDecrpyt = new DataEncryptDecrypt();  }

    /**
     * Appends to the list rather than replacing it, so calling twice on one instance
     * doubles the entries. A result equal to "null" in any case adds nothing.
     */
    public void setParserObjIntoObj(String response) {

        try {
            wholedata = new JSONObject(response.toString());
            // optString gives an empty string when the key is absent. That text then fails
            // JSONArray parsing below, so control reaches the catch and the list is left
            // unchanged.
            wholeresult = wholedata.optString("GetSetBillScheduleMobResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                // The result is a string that contains JSON, so it is parsed a second time here to
                // get the array.
                JSONArray datajsonarray = new JSONArray(wholeresult);
                for (int arrayrecord = 0; arrayrecord < datajsonarray.length(); arrayrecord++) {
                    // A fresh dataset for each element, so the list entries never share one
                    // object.
                    billingSechedulepObject = new Sechedule_Paymnet_Dataset();
                    // A missing key yields "" from optString, so the setter is skipped and the
                    // field keeps whatever the new dataset starts with.
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("DueDate").toString()
                            .equalsIgnoreCase("")) {
                        String duedate = datajsonarray.getJSONObject(arrayrecord).optString("DueDate");
                        // Keeps the text before the first space, e.g. "d t" becomes "d". With no
                        // space, the whole value is kept.
                        duedate = duedate.indexOf(" ") < 0 ? duedate : duedate.substring(0, duedate.indexOf(" "));
                        billingSechedulepObject.setSecheduleDate(duedate.toString());
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("PaymentDateTime").toString()
                            .equalsIgnoreCase("")) {
                        String paymentDate = datajsonarray.getJSONObject(arrayrecord).optString("PaymentDateTime");
                        // PaymentDateTime gets the same cut as DueDate. For example, "a b c"
                        // becomes "a", and a value with no space is kept whole.
                        paymentDate = paymentDate.indexOf(" ") < 0 ? paymentDate : paymentDate.substring(0, paymentDate.indexOf(" "));
                        billingSechedulepObject.setPaymentDateTime(paymentDate.toString());
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("Amount").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setAmount(datajsonarray.getJSONObject(arrayrecord).optString("Amount"));
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("BankAccount").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setBankAccount(datajsonarray.getJSONObject(arrayrecord).optString("BankAccount"));
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("PaymentId").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setPaymentId(datajsonarray.getJSONObject(arrayrecord).optString("PaymentId"));
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("PaymentGlobalUniqueId").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setPaymentGlobalUniqueId(datajsonarray.getJSONObject(arrayrecord).optString("PaymentGlobalUniqueId"));
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("PaymentGrp").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setPaymentGrp(datajsonarray.getJSONObject(arrayrecord).optString("PaymentGrp"));
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("IsSuccess").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setIsSuccess(datajsonarray.getJSONObject(arrayrecord).optString("IsSuccess"));
                    }
                    if (!datajsonarray.getJSONObject(arrayrecord).optString("IsApproved").toString()
                            .equalsIgnoreCase("")) {
                        billingSechedulepObject.setIsApproved(datajsonarray.getJSONObject(arrayrecord).optString("IsApproved"));
                    }


                    // Added even when every field was empty, so each element that parses without
                    // error yields exactly one entry, in array order.
                    jobsList.add(billingSechedulepObject);
                }
            }
        } catch (Exception je) {
            // Any exception stops parsing, such as a malformed result string. Entries already added
            // stay in the list.
            je.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Sechedule_Paymnet_Dataset> fetchJobsList() {
        return jobsList;

    }
}
