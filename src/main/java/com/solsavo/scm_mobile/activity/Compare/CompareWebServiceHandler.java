/*
 * Runs one backend request off the UI thread: the webServiceType picks the endpoint, the first
 * parameter table becomes the request body, and the reply is parsed in the background into a list,
 * a CompareDataset or a raw string. The constructor binds the caller context as a
 * CompareResponseInterface. onPreExecute shows a progress dialog; doInBackground posts and parses;
 * onPostExecute dismisses the dialog and passes the result to the callback that matches the type.
 * Only the first seven enum constants have an endpoint and a callback; the others select neither.
 */
package com.solsavo.scm_mobile.activity.Compare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_mobile.Handler.CompareSpendingHandler;
import com.solsavo.scm_mobile.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_mobile.Handler.UsagesRangeParser;
import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The generics are the request parameters as a string table, an unused String progress type, and a
 * String result that onPostExecute receives.
 */
public class CompareWebServiceHandler extends AsyncTask<Hashtable<String, String>, String, String> {

    Context context;

    CompareResponseInterface mCallback;
    ProgressDialog progressdialog;

    String progressDailogMessage = "";
    webServiceType serviceType;

    /**
     * Only the field that matches serviceType is filled in doInBackground; the others stay null.
     * AsyncTask makes those writes visible when onPostExecute reads them.
     */
    ArrayList<UsagesDashboardDetailDataset> UsageTentativeData = null;
    ArrayList<UsagesRangeDataset> UsageRangeData = null;
    CompareDataset compareDataset = null;

    public CompareWebServiceHandler(Context context, String progressDailogMessage, webServiceType serviceType) {
        this.context = context;
        this.progressDailogMessage = progressDailogMessage;
        this.serviceType = serviceType;

        try {
            // The context must implement CompareResponseInterface; if not, the cast failure is
            // logged and mCallback stays null.
            mCallback = (CompareResponseInterface) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
        	 // The dialog is shown on the UI thread, without a title, before the background work
        	 // starts.
        	 progressdialog = ProgressDialog.show(context, null, progressDailogMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Hashtable<String, String>... params) {
        // If the request throws, the empty string is returned. If parsing throws, result keeps
        // whatever it held at that point, such as the raw reply.
        String result = "";
        try {
            // Service types without an endpoint of their own pass null to the stream reader
            result = WebServicesPost.convertStreamToString(serviceType == webServiceType.chartType
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetGUISettingMob", WebServicesPost.getUrl(params[0]))
                    : serviceType == webServiceType.Tentative
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationTentativeMob", WebServicesPost.getUrl(params[0]))
                    : serviceType == webServiceType.PowerRenge
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob", WebServicesPost.getUrl(params[0]))
                    : serviceType == webServiceType.WaterRenge
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterRangeMob", WebServicesPost.getUrl(params[0]))
                    : serviceType == webServiceType.ComparePower
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingPowerMob", WebServicesPost.getUrl(params[0]))
                    : serviceType == webServiceType.CompareWater
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareForAllMeterMob", WebServicesPost.getUrl(params[0]))
                    : serviceType == webServiceType.CompareGas
                    ? WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingCo2GasMob", WebServicesPost.getUrl(params[0]))
                    : null);

            //Parsing result
            System.out.println("result from server :" + result);

            // Tentative and range replies go to their parsers as they are. The compare types first
            // unwrap a JSON field named after the endpoint plus "Result", and that inner string
            // replaces result.
            if (serviceType == webServiceType.Tentative) {
                UsagesDashboardDetailHandler handler = new UsagesDashboardDetailHandler();
                handler.setParserObjIntoObj(result);
                UsageTentativeData = handler.getTentativeData();
            } else if (serviceType == webServiceType.PowerRenge) {
                // The two range branches differ only in the method name passed to
                // UsagesRangeParser.
                UsagesRangeParser handler = new UsagesRangeParser("GetPowerRangeMob");
                handler.setParserObjIntoObj(result);
                UsageRangeData = handler.fetchusagerangeList();
            } else if (serviceType == webServiceType.WaterRenge) {
                UsagesRangeParser handler = new UsagesRangeParser("GetWaterRangeMob");
                handler.setParserObjIntoObj(result);
                UsageRangeData = handler.fetchusagerangeList();
            } else if (serviceType == webServiceType.ComparePower) {
                // If the field is missing, getString throws, the exception is caught and
                // compareDataset stays null, so compareDataResponse receives null.
                JSONObject jsonObj = new JSONObject(result);
                result = jsonObj.getString("GetCompareSpendingPowerMobResult");

                CompareSpendingHandler handler = new CompareSpendingHandler();
                handler.setParserObjIntoObjNew(result);
                compareDataset = handler.getCompareData();

            } else if (serviceType == webServiceType.CompareWater) {
                JSONObject jsonObj = new JSONObject(result);
                result = jsonObj.getString("GetCompareForAllMeterMobResult");

                CompareSpendingHandler handler = new CompareSpendingHandler();
                handler.setParserObjIntoObjNew(result);
                compareDataset = handler.getCompareData();

            } else if (serviceType == webServiceType.CompareGas) {
                JSONObject jsonObj = new JSONObject(result);
                result = jsonObj.getString("GetCompareSpendingCo2GasMobResult");

                CompareSpendingHandler handler = new CompareSpendingHandler();
                handler.setParserObjIntoObjNew(result);
                compareDataset = handler.getCompareData();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The dialog is closed before dispatch, and any exception from closing it is caught,
            // so the callback still runs.
            if (progressdialog != null && progressdialog.isShowing())
                progressdialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // chartType is the only type whose callback gets the raw string; the others get parsed
        // objects, which are null when parsing failed.
        if (serviceType == webServiceType.chartType) {
            mCallback.chartTypeResponse(result);
        } else if (serviceType == webServiceType.Tentative) {
            mCallback.tentativeResponse(UsageTentativeData);
        } else if (serviceType == webServiceType.PowerRenge || serviceType == webServiceType.WaterRenge) {
            mCallback.rengeResponse(UsageRangeData);
        } else if (serviceType == webServiceType.ComparePower || serviceType == webServiceType.CompareWater || serviceType == webServiceType.CompareGas) {
            mCallback.compareDataResponse(compareDataset);
        }
    }

    /**
     * Of these constants, only chartType through CompareGas are mapped to endpoints in
     * doInBackground and to callbacks in onPostExecute.
     */
    public enum webServiceType {
        chartType,
        Tentative,
        PowerRenge,
        WaterRenge,
        ComparePower,
        CompareWater,
        CompareGas,
        PowerSeasonal,
        PowerMinute,
        netMonthly,
        netHourly,
        netDaily,
        netSeason,
        GasMonthly,
        GasHourly,
        GasDaily,
        GasSeasonal,
        GenerationData,
        WaterMonthly,
        WaterHourly,
        WaterDaily,
        WaterSeasonal
    }
}
