/*
 * Runs the service-address, state, meter and previous-meter downloads as background tasks and
 * parses their JSON into name-to-value maps. Each public download shows a ProgressDialog and calls
 * WebServicesPost off the main thread. It then parses the reply, cancels the dialog and passes the
 * map to the matching DownloadServiceItemCallback method. Meter and previous-meter results arrive
 * one second after the task ends. The address result and the previous readings live in static maps
 * shared by all calls. The previous-meter parser reads currentMeterNumber, which must be set just
 * before each request.
 */
package com.solsavo.scm_mobile.fragments.smartforms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.solsavo.scm_mobile.utilities.SCMUtils;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {
    /**
     * Cleared and refilled by every address parse. A map already handed to a callback is this same
     * instance and changes when the next address download runs.
     */
    static HashMap<String, LinkedHashMap<String, String>> finalValueHashMap=new HashMap<String, LinkedHashMap<String, String>>();
    /**
     * Set to the parameter table of the latest address or state download in its onPreExecute.
     */
    static Hashtable<String, String> params=new Hashtable<String, String>();
    private static LinkedHashMap<String, String> previousMeterReadingMap=new LinkedHashMap<String, String>();
    /**
     * Collects previous readings across all meters of a download. Only downloadpreviousMeterVales
     * clears it, at the start of its background work.
     */
    private static LinkedHashMap<String, String> localPreviousMeterReadingHashMap=new LinkedHashMap<String, String>();
    static Hashtable<String, ArrayList<String>> paramsPreviousMeterReading=new Hashtable<>();
    /**
     * Set to each meter number before its request, so parsePreviousMeterResponse can record "0"
     * under that meter when no rows come back.
     */
    static String currentMeterNumber="";

    /**
     * This methos is used for get address and meter values
     * @param context
     * @param loadingMessage
     * @param paramsValues
     */

    public static void downloadServiceAddressAndMeterVales(final Context context, final String loadingMessage,
                                                           final DownloadServiceItemCallback callback,
                                                           final Hashtable<String, String> paramsValues) {

        new AsyncTask<Void, Void, HashMap<String, LinkedHashMap<String, String>>>() {

            private ProgressDialog progressdialog;
            @Override
            protected void onPreExecute() {

                try {
                    // If the dialog cannot be shown, the error is caught and the download still
                    // runs. progressdialog then stays null, which is why onPostExecute checks it.
                    this.progressdialog = ProgressDialog.show(context, null,
                            loadingMessage);
                    params=paramsValues;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected HashMap<String, LinkedHashMap<String, String>> doInBackground(Void... params) {
                try {
                    // Any exception from the web call is caught here, and a failed parse returns
                    // null, so in both cases the callback receives null.
                    return ServiceUtils.parseAddressResponse(WebServicesPost.GetServiceAddressValues(paramsValues));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, LinkedHashMap<String, String>> returnResponse) {
                super.onPostExecute(returnResponse);
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (callback != null) {
                    // The map passed on is the shared static finalValueHashMap, not a copy.
                    callback.onDonwloadingDone(returnResponse);
                }

            }
        }.execute();

    }
    /**
     * This method is for parse  Meter response Values
     * @param response
     */

    private static LinkedHashMap<String, String> parseMeterResponse(String response) {

        // Maps each MeterNumber to its EquipmentNumber;
        // [{"MeterNumber":"M1","EquipmentNumber":"E1"}] gives {M1=E1}. A repeated MeterNumber
        // keeps its first position but takes the last EquipmentNumber. An empty response gives an
        // empty map, and a missing key gives null.
        LinkedHashMap<String, String> meterValuesMap=new LinkedHashMap<String, String>();
        try {
            if (!SCMUtils.isEmptyString(response)) {
                JSONArray jsonData = new JSONArray(response);

                for (int i = 0; i < jsonData.length(); i++) {

                    JSONObject item = jsonData.getJSONObject(i);
                    meterValuesMap.put(item.getString("MeterNumber"),item.getString("EquipmentNumber"));

                }
            }
            return meterValuesMap;

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }

    }

    /**
     * Starts a background fetch of previous meter readings and returns the shared map,
     * which is filled in asynchronously.
     * @param paramsValues
     */

     static LinkedHashMap<String, String> getPreviousMeterReading (ArrayList<String> paramsValues){

        // The shared map is not cleared here, so entries from earlier runs remain alongside the
        // new ones.
        new DynamicPreviousMeterReadingTask().execute(paramsValues);

       return localPreviousMeterReadingHashMap;
    }

    /**
     * Requests one meter at a time and sets currentMeterNumber before each request. Its
     * onPostExecute does nothing beyond the base class.
     */
    private static class DynamicPreviousMeterReadingTask extends AsyncTask<ArrayList<String>,Void,LinkedHashMap<String, String>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LinkedHashMap<String, String> doInBackground(ArrayList<String>... params) {
            ArrayList<String> paramsValues=params[0];
            for (int i=0;i<paramsValues.size();i++){
                currentMeterNumber=paramsValues.get(i);
                // The parse result is ignored, so a meter whose reply fails to parse just adds
                // nothing.
                ServiceUtils.parsePreviousMeterResponse(WebServicesPost.GetPreviousMeterReading(currentMeterNumber));
            }
            return localPreviousMeterReadingHashMap;
        }

        @Override
        protected void onPostExecute(LinkedHashMap<String, String> readings) {
            super.onPostExecute(readings);
        }


    }




    /**
     * This methos is used for parse response
     * @param response
     */
    private static HashMap<String, LinkedHashMap<String, String>> parseAddressResponse(String response) {

        // Clearing first empties the map returned by the previous address parse as well, since it
        // is the same object.
        finalValueHashMap.clear();
        // One map is reused for every array item, so each put overwrites the last one. With two
        // items whose Street is "A" then "B", the result holds Street "B".
        LinkedHashMap<String, String> addressValuesMap=new LinkedHashMap<String, String>();
        try {
            // An empty response still stores an empty map under "ServiceAddress" rather than
            // returning null.
            if (!SCMUtils.isEmptyString(response)) {
                JSONArray jsonArray=new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item=jsonArray.getJSONObject(i);
                    addressValuesMap.put("HouseNum",item.getString("HouseNum"));
                    addressValuesMap.put("Street",item.getString("Street"));
                    addressValuesMap.put("City",item.getString("City"));
                    addressValuesMap.put("Region",item.getString("Region"));
                    addressValuesMap.put("Country",item.getString("Country"));
                    addressValuesMap.put("PostCode",item.getString("PostCode"));
                    addressValuesMap.put("Region",item.getString("Region"));
                    addressValuesMap.put("StateName",item.getString("StateName"));
                    addressValuesMap.put("ApartmentNo",item.getString("ApartmentNo"));
                    addressValuesMap.put("FirstName",item.getString("FirstName"));
                    addressValuesMap.put("MiddleName",item.getString("MiddleName"));
                    addressValuesMap.put("LastName",item.getString("LastName"));
                    addressValuesMap.put("OrgName",item.getString("OrgName"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // getString throws when any listed key is missing, so one incomplete item makes the
            // whole result null after the shared map was already cleared.
            return null;
        }
        finalValueHashMap.put("ServiceAddress",addressValuesMap);
        return finalValueHashMap;

    }
    /**
     * This methos is used for parse previousMeterResponse
     * @param response
     */
    private static LinkedHashMap<String, String> parsePreviousMeterResponse(String response) {

        // Adds entries to the shared map without clearing it. An empty response or empty array
        // records "0" under currentMeterNumber. On failure it returns null, but entries already
        // added stay.
        try {
            if(!SCMUtils.isEmptyString(response)){

                JSONArray jsonPreviousMeterArray=new JSONArray(response);
                if(jsonPreviousMeterArray.length()>0){
                    for (int j = 0; j < jsonPreviousMeterArray.length(); j++) {
                        JSONObject item = jsonPreviousMeterArray.getJSONObject(j);
                        // Rows are keyed by the EquipmentNumber in the reply, while an empty reply
                        // is keyed by the meter number. For meter "M1" with [], the result gains
                        // {M1=0}.
                        localPreviousMeterReadingHashMap.put(item.getString("EquipmentNumber"), item.getString("PreviousMeterReading"));
                    }
                }else {
                    localPreviousMeterReadingHashMap.put(currentMeterNumber, "0");
                }
            }else {
                localPreviousMeterReadingHashMap.put(currentMeterNumber, "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
             return null;
        }

        return localPreviousMeterReadingHashMap;
    }

    /**
     * To download the StateTable value
     * @param context
     * @param loadingMessage
     * @param paramsValues
     */
    public static void downloadServiceStateVales(final Context context, final String loadingMessage,
                                                 final DownloadServiceItemCallback callback,
                                                 final Hashtable<String, String> paramsValues) {
        // Uses the same pattern as the address download but delivers through
        // onDonwloadingStateTable.
        new AsyncTask<Void, Void, LinkedHashMap<String, String>>() {
            private ProgressDialog progressdialog;

            @Override
            protected void onPreExecute() {
                try {
                    this.progressdialog = ProgressDialog.show(context, null, loadingMessage);
                    params=paramsValues;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected LinkedHashMap<String, String> doInBackground(Void... params) {
                try {
                    return ServiceUtils.parseStateResponse(WebServicesPost.GetServiceStateValues(paramsValues));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;

            }
            @Override
            protected void onPostExecute(LinkedHashMap<String, String> stateReturn) {
                super.onPostExecute(stateReturn);
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (callback != null) {
                    // Gets null if the web call throws or the parse fails.
                    callback.onDonwloadingStateTable(stateReturn);
                }
            }
        }.execute();



    }
    /**
     * This Methos is used to parse the Stat of Response Json list
     * @param response
     */
    private static LinkedHashMap<String, String> parseStateResponse(String response) {

        // Expects an object whose "Table" holds an array of {Name, ID} and maps each Name to its
        // ID. A missing "Table" yields an empty map, while malformed input yields null.
        LinkedHashMap<String,String> stateValuesMap=new LinkedHashMap<String,String>();

        try {
            JSONObject jsonStateObject = new JSONObject(response);
            // optString gives "" when "Table" is absent and gives the array's JSON text when
            // present. The text is then parsed again, so the length check is what skips a missing
            // table.
            String table= jsonStateObject.optString("Table");
            if(table!=null) {
                if(table.length()>0){
                    JSONArray jsonTableArray=new JSONArray(table);

                    for (int i=0;i<jsonTableArray.length();i++){
                        // A repeated Name keeps its first position but takes the last ID;
                        // [{"Name":"A","ID":"1"},{"Name":"A","ID":"2"}] gives {A=2}.
                        stateValuesMap.put(jsonTableArray.getJSONObject(i).getString("Name"),jsonTableArray.getJSONObject(i).getString("ID"));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return stateValuesMap;
    }
    /**
     * Fetches each meter's previous reading in turn in the background, then delivers a copy of the
     * collected map to the callback one second after the task ends.
     */
    public static void downloadpreviousMeterVales(final Context context, final String loadingMessage, final DownloadServiceItemCallback callback,
                                                  final ArrayList<String> paramsValues) {
        /**
         * This methos is used for get previous values
         * @param context
         * @param loadingMessage
         * @param paramsValues
         */
        new AsyncTask<ArrayList<String>,Void,LinkedHashMap<String,String>>() {

            private ProgressDialog progressdialog;

            @Override
            protected void onPreExecute() {
                try {
                    this.progressdialog = ProgressDialog.show(context, null,
                            loadingMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected LinkedHashMap<String, String> doInBackground(ArrayList<String>... params) {
                // Clearing first keeps readings from earlier downloads out of this result. The map
                // is still the same instance that DynamicPreviousMeterReadingTask writes into.
                localPreviousMeterReadingHashMap.clear();
                // execute() is called without arguments, so the loop reads the captured
                // paramsValues list rather than the varargs.
                for (int i=0;i<paramsValues.size();i++){
                    currentMeterNumber=paramsValues.get(i);
                    // A meter whose reply fails to parse adds nothing, and entries from earlier
                    // meters stay.
                    ServiceUtils.parsePreviousMeterResponse(WebServicesPost.GetPreviousMeterReading(currentMeterNumber));
                }
                return localPreviousMeterReadingHashMap;
            }
            @Override
            protected void onPostExecute(final LinkedHashMap<String, String> returnResponse) {
                super.onPostExecute(returnResponse);
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (callback != null) {
                    final LinkedHashMap<String, String> responseCopy=new LinkedHashMap<String, String>(returnResponse);
                    // The Handler is created in onPostExecute on the main thread, so the callback
                    // runs on the main looper 1000 ms later.
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A copy of the shared static map is passed, so a later download
                            // cannot change it before this runs.
                            callback.onDonwloadingPreviousMeterTable(responseCopy);
                        }
                    },1000);

                }

            }
        }.execute();
    }

    /**
     * This methos is used for get meter values
     * @param context
     * @param loadingMessage
     * @param paramsValues
     */
    public static void downloadMeterVales(final Context context, final String loadingMessage, final DownloadServiceItemCallback callback,
                                          final Hashtable<String,String> paramsValues ) {
        // Uses the same dialog-and-callback pattern as the other downloads but has no try block in
        // doInBackground.
        new AsyncTask<Hashtable<String,String>,Void,LinkedHashMap<String,String>>() {

            private ProgressDialog progressdialog;
            @Override
            protected void onPreExecute() {
                try {
                    this.progressdialog = ProgressDialog.show(context, null, loadingMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected LinkedHashMap<String, String> doInBackground(Hashtable<String, String>... params) {
                // parseMeterResponse catches its own parse errors and returns null, which then
                // reaches the callback.
                return ServiceUtils.parseMeterResponse(WebServicesPost.GetMeterListValues(paramsValues));
            }


            @Override
            protected void onPostExecute(final LinkedHashMap<String, String> returnResponse) {
                super.onPostExecute(returnResponse);
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                if (callback != null) {
                    // Unlike the previous-meter path, no copy is needed, because
                    // parseMeterResponse builds a new map on every call.
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDonwloadingMeterTable(returnResponse);
                        }
                    },1000);

                }

            }
        }.execute();

    }




}
