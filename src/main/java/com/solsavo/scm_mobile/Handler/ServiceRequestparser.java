/*
 * Parses the GetServiceRequestMobResult response into service request records, and also collects
 * holiday dates from the records' HolidayList arrays. Both lists live in static fields, and every
 * constructor call replaces them with new empty lists. The static fetch methods therefore return
 * whatever the most recently constructed instance has parsed. The expected order is to construct,
 * call setParserObjIntoObj, then read; constructing another instance in between drops the earlier
 * results for static readers. ReasonList is handed to Gson for typed mapping, and the other fields
 * are copied as strings.
 */
package com.solsavo.scm_mobile.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_mobile.dataset.ServiceRequestdataset;
import com.solsavo.scm_mobile.dataset.Service_reason_detail_dataset;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequestparser {
    /**
     * Static and shared by all instances. setParserObjIntoObj returns this same list object.
     */
    private static ArrayList<ServiceRequestdataset> jobsList;
    private static ArrayList<String> holidayList;
    /**
     * An instance field that is not reset between calls. If a second parse on the same instance
     * finds no HolidayList, it reuses the array from the previous parse and adds those dates
     * again.
     */
    private JSONArray holidayArray = null;

    public ServiceRequestparser() {
        holidayList = new ArrayList<String>();
        jobsList = new ArrayList<ServiceRequestdataset>();
    }

    public ArrayList<ServiceRequestdataset> setParserObjIntoObj(String response) {

        try {
            JSONObject wholedata = new JSONObject(response.toString());
            String wholeresult = wholedata.optString("GetServiceRequestMobResult");
            // A missing key gives "". That fails array parsing below and ends in the catch with
            // nothing added.
            if (!wholeresult.equalsIgnoreCase("null")) {
                // Prints the full raw result to standard output on every call that gets this far.
                System.out.println("wholeresult : " + wholeresult);
                JSONArray datajsonarray = new JSONArray(wholeresult);

                if (datajsonarray.length() > 0) {
                    for (int arrayrecord = 0; arrayrecord < datajsonarray.length(); arrayrecord++) {
                        ServiceRequestdataset serviceRequestdatasetObject = new ServiceRequestdataset();

                            // isNull is true both for a missing key and for JSON null, so either
                            // case leaves the field unset. Any other value, such as a number, is
                            // stored as its text.
                            if (!datajsonarray.getJSONObject(arrayrecord).isNull("AccountNumber")) {
                                serviceRequestdatasetObject.setAccountNumber(datajsonarray.getJSONObject(arrayrecord).optString("AccountNumber"));}
                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("FirstName")) {
                            serviceRequestdatasetObject.setFirstName(datajsonarray.getJSONObject(arrayrecord).optString("FirstName"));}

                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("HomePhone")) {
                            serviceRequestdatasetObject.setHomePhone(datajsonarray.getJSONObject(arrayrecord).optString("HomePhone"));}
                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("BusinessPhone")) {
                            serviceRequestdatasetObject.setBusinessPhone(datajsonarray.getJSONObject(arrayrecord).optString("BusinessPhone"));}

                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("LastName")) {
                            serviceRequestdatasetObject.setLastName(datajsonarray.getJSONObject(arrayrecord).optString("LastName"));}

                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("MiddleName")) {
                            serviceRequestdatasetObject.setMiddleName((datajsonarray.getJSONObject(arrayrecord).optString("MiddleName")));}

                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("ReasonList")) {
                            JsonParser jsonParser = new JsonParser();
                            // optString turns the JSON array back into text for Gson. The cast
                            // expects an array. Any other JSON value raises ClassCastException,
                            // which the JSONException catch does not handle, so it reaches the
                            // caller.
                            JsonArray topicarray = (JsonArray) jsonParser.parse(datajsonarray.getJSONObject(arrayrecord).optString("ReasonList"));
                            Type topictype = new TypeToken<List<Service_reason_detail_dataset>>() {}.getType();
                            Gson gson = new Gson();
                            // Gson maps each element's members onto Service_reason_detail_dataset
                            // fields by name and builds a new list from them.
                            ArrayList<Service_reason_detail_dataset> reasonList = gson.fromJson(topicarray, topictype);
                            serviceRequestdatasetObject.setTopicList(reasonList);

                           }

                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("EmailId")) { serviceRequestdatasetObject.setEmailId(datajsonarray.getJSONObject(arrayrecord).optString("EmailId"));}

                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("RequestDate")) {
                            serviceRequestdatasetObject.setRequestDate(datajsonarray.getJSONObject(arrayrecord).optString("RequestDate"));

                        }
                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("RequestTime")) {
                            serviceRequestdatasetObject.setRequestTime(datajsonarray.getJSONObject(arrayrecord).optString("RequestTime"));

                        }

                        jobsList.add(serviceRequestdatasetObject);
                        // Reassigns the static field to the list it already holds, so the list
                        // reference does not change.
                        setJobsList(jobsList);

                        // Each record that has a HolidayList overwrites holidayArray, so only the
                        // last such record's holidays are used. A record whose HolidayList is
                        // missing or null is skipped.
                        if (!datajsonarray.getJSONObject(arrayrecord).isNull("HolidayList")) {
                            // getJSONArray throws JSONException if the value is not an array. That
                            // ends the whole parse, after this record has already been added.
                            holidayArray = datajsonarray.getJSONObject(arrayrecord).getJSONArray("HolidayList");


                        }
                    }


                }

                // Runs once, after the record loop, using only the array kept from the last record
                // that had one.
                if (holidayArray != null && holidayArray.length() > 0) {
                    for (int arrayrecord = 0; arrayrecord < holidayArray.length(); arrayrecord++) {
                        if (!holidayArray.getJSONObject(arrayrecord).optString("HolidayDate").toString().equals(null)) {
                            String holidaydate = holidayArray.getJSONObject(arrayrecord).optString("HolidayDate");

                            // Dates are kept as raw text. Duplicates across records or entries are
                            // not removed.
                            holidayList.add(holidaydate);

                        }

                    }
                }

            }

        } catch (JSONException je) {
            // Only JSONException is caught. A null response throws NullPointerException at
            // toString, and that reaches the caller.
            je.printStackTrace();
        }

        // After a caught error this still returns the list, holding any records added before the
        // error.
        return jobsList;
    }

    public static void setJobsList(ArrayList<ServiceRequestdataset> jobsList) {
        ServiceRequestparser.jobsList = jobsList;
    }

    public static ArrayList<ServiceRequestdataset> fetchJobsList() {
        return jobsList;

    }

    /**
     * Empty until a parse finds holidays. A new constructor call replaces it with a fresh empty
     * list.
     */
    public static ArrayList<String> fetchHolidayList() {
        return holidayList;

    }
}
