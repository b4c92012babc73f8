/*
 * Holds an app-wide list of chart color settings, fetched from a web service on a background
 * thread. getChartColorAsync starts a task that calls WebServicesPost.getColorCodes, turns each
 * array entry into a ChartColorDataset, and swaps the whole new list into the shared field.
 * getArrayChartColorDataSet reads that field from any thread. Until a fetch succeeds with a
 * non-empty array, readers get the empty list created when the class loads.
 */
package com.solsavo.scm_mobile.Handler;

import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_mobile.dataset.ChartColorDataset;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorHandler {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ColorHandler ourInstance = new ColorHandler();
    /**
     * Marked volatile so that a list published by the background thread is seen by readers on
     * other threads. This class replaces the list whole and never changes it in place.
     */
    private volatile ArrayList<ChartColorDataset> arrayChartColorDataSet = new ArrayList<>();

    public static ColorHandler getInstance() {
        return ourInstance;
    }

    private ColorHandler() {
    }

    public ArrayList<ChartColorDataset> getArrayChartColorDataSet() {
        return arrayChartColorDataSet;
    }

    private void setArrayChartColorDataSet(ArrayList<ChartColorDataset> arrayChartColorDataSet) {
        this.arrayChartColorDataSet = arrayChartColorDataSet;
    }

    public void getChartColorAsync(Context context){
        new ChartColorAsynctask(context).execute();
    }

    /**
     * Returns true only for a non-null list with at least one element.
     */
    public Boolean validateArrayList(ArrayList arrayListSet) {
        if (arrayListSet != null && !arrayListSet.isEmpty())
            return true;
        return false;
    }


    private class ChartColorAsynctask extends AsyncTask<Void, Void, ArrayList<ChartColorDataset>> {
        protected Context applicationContext;

        ChartColorAsynctask(Context context){
            this.applicationContext = context;
        }

        @Override
        protected ArrayList<ChartColorDataset> doInBackground(Void... voids) {
            ArrayList<ChartColorDataset> listChartColor = new ArrayList<>();
            // Starts as "" so that a failed service call leads to new JSONArray("") throwing
            // JSONException. The exception is logged and the old list stays.
            String resultJson = "";
            try {
                resultJson = WebServicesPost.getColorCodes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!resultJson.equalsIgnoreCase("null")) {
                try {
                    JSONArray jsonArr = new JSONArray(resultJson);

                    // An empty array publishes nothing, so readers keep the previous list.
                    if (jsonArr.length() > 0) {


                        for (int lp = 0; lp < jsonArr.length(); lp++) {
                            ChartColorDataset chartColor = new ChartColorDataset();

                            // An empty value is skipped, so that property keeps whatever the
                            // dataset's constructor gives it.
                            if (!jsonArr.getJSONObject(lp).optString("ConfigOption").toString().equals("")) {
                                chartColor.setConfigOption(jsonArr.getJSONObject(lp).optString("ConfigOption"));
                            }
                            if (!jsonArr.getJSONObject(lp).optString("ModuleName").toString().equals("")) {
                                chartColor.setModuleName(jsonArr.getJSONObject(lp).optString("ModuleName"));
                            }
                            if (!jsonArr.getJSONObject(lp).optString("ConfigValue").toString().equals("")) {
                                chartColor.setConfigValue(jsonArr.getJSONObject(lp).optString("ConfigValue"));
                            }

                            listChartColor.add(chartColor);
                        }
                        // Callers receive the list through this shared field; the value returned
                        // by the task carries nothing.
                        setArrayChartColorDataSet(listChartColor);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ChartColorDataset> results) {
            super.onPostExecute(results);

        }

    }
}
