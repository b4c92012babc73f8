/*
 * Runs one usage-related web request off the main thread and returns the parsed result to the
 * calling screen. The constructor fixes the request type and casts the context to
 * UsageResponseInterface. onPreExecute shows a progress dialog. doInBackground posts the first
 * parameter table to an endpoint chosen by that type and parses the reply into one of the list
 * fields. onPostExecute closes the dialog and passes that field to the matching callback, so the
 * list fields carry data from the background step to the main-thread step.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_mobile.Handler.GenerationHandler;
import com.solsavo.scm_mobile.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_mobile.Handler.NetUsagesDailyparser;
import com.solsavo.scm_mobile.Handler.NetUsagesHourlyparser;
import com.solsavo.scm_mobile.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_mobile.Handler.UsageParser;
import com.solsavo.scm_mobile.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_mobile.Handler.UsagesRangeParser;
import com.solsavo.scm_mobile.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm_mobile.dataset.NetUsagesDailydataset;
import com.solsavo.scm_mobile.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_mobile.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageDailydataset;
import com.solsavo.scm_mobile.dataset.UsageHourlydataset;
import com.solsavo.scm_mobile.dataset.UsageMinutesdataset;
import com.solsavo.scm_mobile.dataset.UsageMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageSeasonaldataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.dataset.generation_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.Hashtable;

public class UsageWebServiceHandler extends AsyncTask<Hashtable<String, String>, String, String> {

    Context context;
    /**
     * Set once in the constructor; every result in onPostExecute is delivered through it.
     */
    UsageResponseInterface mCallback;
    ProgressDialog progressdialog;
    /**
     * Shown as the body text of the progress dialog, with no title.
     */
    String progressDailogMessage = "";
    /**
     * Selects the endpoint and parser in doInBackground and the callback in onPostExecute; both
     * if-chains must be kept in step when a type is added.
     */
    webServiceType serviceType;
    /**
     * These two start as empty lists, so if the request or parsing throws before they are
     * reassigned, the callback still receives an empty list.
     */
    ArrayList<UsagesDashboardDetailDataset> UsageTentativeData = new ArrayList<>();
    ArrayList<UsagesRangeDataset> UsageRangeData = new ArrayList<>();
    /**
     * The remaining lists start null and stay null if the request or parse throws. Because each
     * instance handles a single type, the four power lists also hold the Gas and Water data of the
     * same period.
     */
    ArrayList<UsageMonthlydataset> powerMonthlyData = null;
    ArrayList<UsageHourlydataset> powerHourlyData = null;
    ArrayList<UsageDailydataset> powerDailyData = null;
    ArrayList<UsageSeasonaldataset> powerSeasonalData = null;
    ArrayList<UsageMinutesdataset> powerMinuteData = null;
    ArrayList<NetUsagesMonthlydataset> netMonthlyData = null;
    ArrayList<NetUsagesHourlydataset> netHourlyData = null;
    ArrayList<NetUsagesDailydataset> netDailyData = null;
    ArrayList<NetUsageSeasonaldataset> netSeasonData = null;
    ArrayList<generation_dataset> generationData = null;

    /**
     * The context is expected to implement UsageResponseInterface, because onPostExecute reports
     * through mCallback; a failed cast is caught and printed here rather than thrown.
     */
    public UsageWebServiceHandler(Context context, String progressDailogMessage, webServiceType serviceType) {
        this.context = context;
        this.progressDailogMessage = progressDailogMessage;
        this.serviceType = serviceType;
        try {
            mCallback = ((UsageResponseInterface) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Any failure to show the dialog is caught, so the request still runs without one and
            // progressdialog may stay null.
            progressdialog = ProgressDialog.show(context,
                    null, progressDailogMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Hashtable<String, String>... param) {
        String result = "";

        try {
            InputStream httpResponse = null;
            // PowerMultimeter is only fetched; the second chain has no branch for it, and its raw
            // text is delivered as the return value.
            if (serviceType == webServiceType.PowerMultimeter) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetMultiMeterMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.PowerTentative) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationTentativeMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.PowerRenge) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.WaterRenge) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterRangeMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.PowerMonthly || serviceType == webServiceType.PowerHourly || serviceType == webServiceType.PowerDaily || serviceType == webServiceType.PowerSeasonal || serviceType == webServiceType.PowerMinute) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.netMonthly || serviceType == webServiceType.netHourly || serviceType == webServiceType.netDaily || serviceType == webServiceType.netSeason) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.GasMonthly || serviceType == webServiceType.GasHourly || serviceType == webServiceType.GasDaily || serviceType == webServiceType.GasSeasonal) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.GenerationData) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Generation", "GetGeneratedAndExpectedMob", WebServicesPost.getUrl(param[0]));
            } else if (serviceType == webServiceType.WaterMonthly || serviceType == webServiceType.WaterHourly || serviceType == webServiceType.WaterDaily || serviceType == webServiceType.WaterSeasonal) {
                httpResponse = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageForAllMeterMob", WebServicesPost.getUrl(param[0]));
            }

            // result is set before any parsing, so a parse exception still returns the raw server
            // text. A failure in the request or in the conversion leaves result as the empty
            // string.
            result = WebServicesPost.convertStreamToString(httpResponse);
            System.out.println("result from server :" + result);
            // Created for every type but used only by the Power, Gas and Water period branches.
            // Each of those branches passes a key formed by appending Result to the endpoint name.
            UsageParser parser = new UsageParser();
            if (serviceType == webServiceType.PowerTentative) {
                UsagesDashboardDetailHandler mainhandler = new UsagesDashboardDetailHandler();
                mainhandler.setParserObjIntoObj(result);
                UsageTentativeData = mainhandler.getTentativeData();
            } else if (serviceType == webServiceType.PowerRenge) {
                // The same range parser handles both power and water replies, told which one by
                // the endpoint name it is given.
                UsagesRangeParser mainhandler = new UsagesRangeParser("GetPowerRangeMob");
                mainhandler.setParserObjIntoObj(result);
                UsageRangeData = mainhandler.fetchusagerangeList();
            } else if (serviceType == webServiceType.WaterRenge) {
                UsagesRangeParser mainhandler = new UsagesRangeParser("GetWaterRangeMob");
                mainhandler.setParserObjIntoObj(result);
                UsageRangeData = mainhandler.fetchusagerangeList();
            } else if (serviceType == webServiceType.PowerMonthly) {
                // For example, GasHourly posts to GetGasUsageMob, is parsed under
                // GetGasUsageMobResult with HOURLY, is stored in powerHourlyData and reaches the
                // screen through hourlyResponse.
                parser.parseResponse(result, "GetUsageGenerationMobResult", UsageParser.UsageType.MONTHLY);
                powerMonthlyData = parser.getMonthlyDataSet();
            } else if (serviceType == webServiceType.GasMonthly) {
                parser.parseResponse(result, "GetGasUsageMobResult", UsageParser.UsageType.MONTHLY);
                powerMonthlyData = parser.getMonthlyDataSet();
            } else if (serviceType == webServiceType.PowerHourly) {
                parser.parseResponse(result, "GetUsageGenerationMobResult", UsageParser.UsageType.HOURLY);
                powerHourlyData = parser.getHourlyDataSet();
            } else if (serviceType == webServiceType.GasHourly) {
                parser.parseResponse(result, "GetGasUsageMobResult", UsageParser.UsageType.HOURLY);
                powerHourlyData = parser.getHourlyDataSet();
            } else if (serviceType == webServiceType.PowerDaily) {
                parser.parseResponse(result, "GetUsageGenerationMobResult", UsageParser.UsageType.DAILY);
                powerDailyData = parser.getDailyDataSet();
            } else if (serviceType == webServiceType.GasDaily) {
                parser.parseResponse(result, "GetGasUsageMobResult", UsageParser.UsageType.DAILY);
                powerDailyData = parser.getDailyDataSet();
            } else if (serviceType == webServiceType.PowerSeasonal) {
                parser.parseResponse(result, "GetUsageGenerationMobResult", UsageParser.UsageType.SEASONAL);
                powerSeasonalData = parser.getSeasonalDataSet();
            } else if (serviceType == webServiceType.GasSeasonal) {
                parser.parseResponse(result, "GetGasUsageMobResult", UsageParser.UsageType.SEASONAL);
                powerSeasonalData = parser.getSeasonalDataSet();
            } else if (serviceType == webServiceType.PowerMinute) {
                parser.parseResponse(result, "GetUsageGenerationMobResult", UsageParser.UsageType.MINUTE);
                powerMinuteData = parser.getUsageMinuteData();
            } else if (serviceType == webServiceType.netMonthly) {
                // The net monthly, hourly and daily parsers take no name, unlike the seasonal
                // handler below, which is given its endpoint name.
                NetUsagesMonthlyparser mainhandler = new NetUsagesMonthlyparser();
                mainhandler.setParserObjIntoObj(result);
                netMonthlyData = mainhandler.fetchJobsList();
            } else if (serviceType == webServiceType.netHourly) {
                NetUsagesHourlyparser mainhandler = new NetUsagesHourlyparser();
                mainhandler.setParserObjIntoObj(result);
                netHourlyData = mainhandler.fetchJobsList();
            } else if (serviceType == webServiceType.netDaily) {
                NetUsagesDailyparser mainhandler = new NetUsagesDailyparser();
                mainhandler.setParserObjIntoObj(result);
                netDailyData = mainhandler.fetchJobsList();
            } else if (serviceType == webServiceType.netSeason) {
                NetUsage_seasonal_data_handler mainhandler = new NetUsage_seasonal_data_handler("GetNetUsageGenerationMob");
                mainhandler.setParserObjIntoObj(result);
                netSeasonData = mainhandler.fetchUsage_seasonal_datalist();
            }
            else if (serviceType == webServiceType.GenerationData) {
                // Generation is the only type posted to the Generation service rather than Usage.
                GenerationHandler mainhandler = new GenerationHandler();
                mainhandler.setParserObjIntoObj(result);
                generationData = mainhandler.fetchgenerationList();
            } else if (serviceType == webServiceType.WaterMonthly) {
                parser.parseResponse(result, "GetUsageForAllMeterMobResult", UsageParser.UsageType.MONTHLY);
                powerMonthlyData = parser.getMonthlyDataSet();
            } else if (serviceType == webServiceType.WaterHourly) {
                parser.parseResponse(result, "GetUsageForAllMeterMobResult", UsageParser.UsageType.HOURLY);
                powerHourlyData = parser.getHourlyDataSet();
            } else if (serviceType == webServiceType.WaterDaily) {
                parser.parseResponse(result, "GetUsageForAllMeterMobResult", UsageParser.UsageType.DAILY);
                powerDailyData = parser.getDailyDataSet();
            } else if (serviceType == webServiceType.WaterSeasonal) {
                parser.parseResponse(result, "GetUsageForAllMeterMobResult", UsageParser.UsageType.SEASONAL);
                powerSeasonalData = parser.getSeasonalDataSet();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // AsyncTask passes this value to onPostExecute; only the PowerMultimeter callback uses it
        // directly.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The dialog is null if onPreExecute failed to show it, so it is checked before
            // cancel.
            if (progressdialog != null && progressdialog.isShowing()) {
                progressdialog.cancel();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dispatch mirrors the parse chain: each type reaches exactly one callback. Gas and Water
        // period types reuse the power callbacks, and both range types share rengeResponse.
        if (serviceType == webServiceType.PowerMultimeter) {
            mCallback.multiMeterResponse(result);
        } else if (serviceType == webServiceType.PowerTentative) {
            mCallback.tentativeResponse(UsageTentativeData);
        } else if (serviceType == webServiceType.PowerRenge || serviceType == webServiceType.WaterRenge) {
            mCallback.rengeResponse(UsageRangeData);
        } else if (serviceType == webServiceType.PowerMonthly || serviceType == webServiceType.GasMonthly || serviceType == webServiceType.WaterMonthly) {
            mCallback.monthlyResponse(powerMonthlyData);
        } else if (serviceType == webServiceType.PowerHourly || serviceType == webServiceType.GasHourly || serviceType == webServiceType.WaterHourly) {
            mCallback.hourlyResponse(powerHourlyData);
        } else if (serviceType == webServiceType.PowerDaily || serviceType == webServiceType.GasDaily || serviceType == webServiceType.WaterDaily) {
            mCallback.dailyResponse(powerDailyData);
        } else if (serviceType == webServiceType.PowerSeasonal || serviceType == webServiceType.GasSeasonal || serviceType == webServiceType.WaterSeasonal) {
            mCallback.seasonalResponse(powerSeasonalData);
        } else if (serviceType == webServiceType.PowerMinute) {
            mCallback.minuteResponse(powerMinuteData);
        } else if (serviceType == webServiceType.netMonthly) {
            mCallback.netMonthlyResponse(netMonthlyData);
        } else if (serviceType == webServiceType.netHourly) {
            mCallback.netHourlyResponse(netHourlyData);
        } else if (serviceType == webServiceType.netDaily) {
            mCallback.netDailyResponse(netDailyData);
        } else if (serviceType == webServiceType.netSeason) {
            mCallback.netSeasonResponse(netSeasonData);
        }else if (serviceType == webServiceType.GenerationData) {
            mCallback.generationResponse(generationData);
        }

    }

    /**
     * Each value fixes the endpoint, the parser and its result key, and the callback. Power, Gas
     * and Water period values of the same period differ only in endpoint and key, while net,
     * range, tentative and generation values use their own parsers.
     */
    public enum webServiceType {
        PowerMultimeter, PowerTentative, PowerRenge,WaterRenge, PowerMonthly, PowerHourly, PowerDaily, PowerSeasonal, PowerMinute,
        netMonthly, netHourly, netDaily, netSeason, GasMonthly, GasHourly, GasDaily, GasSeasonal, GenerationData,
        WaterMonthly, WaterHourly, WaterDaily,WaterSeasonal;
    }

}
