/*
 * Runs one request to the usage and compare-spending web service off the main thread and hands the
 * parsed result back to the calling screen. The constructor fixes the request type and the
 * callback, and onPreExecute shows a progress dialog. doInBackground posts params[0] to the
 * endpoint chosen by the type and parses the reply into one of the result fields. onPostExecute
 * closes the dialog and passes that field, or the raw reply for chartType, to the matching
 * CompareResponseInterface method. The fields carry the parsed data from the background step to
 * the main-thread step.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_mobile.Handler.CompareSpendingHandler;
import com.solsavo.scm_mobile.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm_mobile.Handler.UsagesRangeParser;
import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * AsyncTask for webservice call. It can be used to get webservice response in
 * a string or complete parsed dataset ArrayList.
 * 
 */
public class CompareWebServiceHandler extends
		AsyncTask<Hashtable<String, String>, String, String> {

	/**
	 * Only chartType, Tentative, PowerRenge, WaterRenge, ComparePower, CompareWater and CompareGas
	 * have a branch in doInBackground and onPostExecute. For the other values no endpoint is
	 * chosen and no callback is made.
	 */
	public enum webServiceType {
		chartType, Tentative, PowerRenge, WaterRenge, ComparePower, CompareWater, CompareGas, PowerSeasonal, PowerMinute, netMonthly, netHourly, netDaily, netSeason, GasMonthly, GasHourly, GasDaily, GasSeasonal, GenerationData, WaterMonthly, WaterHourly, WaterDaily, WaterSeasonal

	}

	ProgressDialog progressdialog;
	CompareResponseInterface mCallback;
	String progressDailogMessage = "";
	Context context;
	ArrayList<UsagesDashboardDetailDataset> UsageTentativeData = null;
	ArrayList<UsagesRangeDataset> UsageRangeData = null;
	CompareDataset compareDataset = null;
	webServiceType serviceType;

	public CompareWebServiceHandler(Context context,
			String progressDailogMessage, webServiceType type) {
		this.context = context;
		this.progressDailogMessage = progressDailogMessage;
		
		this.serviceType = type;
		try {
			// The context must implement CompareResponseInterface to receive results. Otherwise
			// the cast fails, the exception is only printed, and mCallback stays null.
			mCallback = (CompareResponseInterface) context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The dialog needs a Context that can show windows. If showing fails, the request
			// still runs without a dialog.
			progressdialog = ProgressDialog.show(context, null,
					progressDailogMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Hashtable<String, String>... params) {
		String result = "";
		try {
			InputStream resultStream = null;
			if (serviceType == webServiceType.chartType) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "UserAccount",
						"GetGUISettingMob", WebServicesPost.getUrl(params[0]));

			} else if (serviceType == webServiceType.Tentative) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "Usage",
						"GetUsageGenerationTentativeMob",
						WebServicesPost.getUrl(params[0]));

			} else if (serviceType == webServiceType.PowerRenge) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob",
						WebServicesPost.getUrl(params[0]));

			} else if (serviceType == webServiceType.WaterRenge) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "Usage", "GetWaterRangeMob",
						WebServicesPost.getUrl(params[0]));

			}  else if (serviceType == webServiceType.ComparePower) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "CompareSpending",
						"GetCompareSpendingPowerMob", WebServicesPost.getUrl(params[0]));

			} else if (serviceType == webServiceType.CompareWater) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "CompareSpending",
						"GetCompareSpendingWaterMob", WebServicesPost.getUrl(params[0]));

			} else if (serviceType == webServiceType.CompareGas) {
				resultStream = WebServicesPost.executeMultipartPost(
						Constant.BASE_URLlocal, "CompareSpending",
						"GetCompareSpendingCo2GasMob", WebServicesPost.getUrl(params[0]));

			}

			// At this point result holds the raw server text, which is what chartType returns to
			// the caller unchanged.
			result = WebServicesPost.convertStreamToString(resultStream);

			System.out.println("result from server :" + result);
			if (serviceType == webServiceType.Tentative) {

				UsagesDashboardDetailHandler tentativeParser = new UsagesDashboardDetailHandler();
				tentativeParser.setParserObjIntoObj(result);
				UsageTentativeData = tentativeParser.getTentativeData();

			} else if (serviceType == webServiceType.PowerRenge) {
				// The power and water ranges share one parser class, built with the method name of
				// the matching request.
				UsagesRangeParser UsageRangeParsers = new UsagesRangeParser(
						"GetPowerRangeMob");
				UsageRangeParsers.setParserObjIntoObj(result);
				UsageRangeData = UsageRangeParsers.fetchusagerangeList();

			} else if (serviceType == webServiceType.WaterRenge) {
				UsagesRangeParser UsageRangeParsers = new UsagesRangeParser(
						"GetWaterRangeMob");
				UsageRangeParsers.setParserObjIntoObj(result);
				UsageRangeData = UsageRangeParsers.fetchusagerangeList();

			} else if (serviceType == webServiceType.ComparePower) {
				JSONObject jsonObj = new JSONObject(result);
				// The compare endpoints wrap their payload in a JSON object keyed by the method
				// name plus "Result". result is replaced by that inner string before it is parsed
				// into compareDataset.
				result = jsonObj
						.getString("GetCompareSpendingPowerMobResult");
				CompareSpendingHandler handler = new CompareSpendingHandler();
				handler.setParserObjIntoObjNew(result);
				compareDataset = handler.getCompareData();

			} else if (serviceType == webServiceType.CompareWater) {
				JSONObject jsonObj = new JSONObject(result);
				result = jsonObj
						.getString("GetCompareSpendingWaterMobResult");
				CompareSpendingHandler handler = new CompareSpendingHandler();
				handler.setParserObjIntoObjNew(result);
				compareDataset = handler.getCompareData();

			} else if (serviceType == webServiceType.CompareGas) {
				JSONObject jsonObj = new JSONObject(result);
				result = jsonObj
						.getString("GetCompareSpendingCo2GasMobResult");
				CompareSpendingHandler handler = new CompareSpendingHandler();
				handler.setParserObjIntoObjNew(result);
				compareDataset = handler.getCompareData();

			}
		} catch (Exception e) {
			// Any failure in the request or in parsing is only printed. The callback still fires
			// and receives null datasets, or whatever text result held at that point.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Cancelling is guarded because the dialog may never have been shown or may already be
			// gone.
			if (progressdialog != null && progressdialog.isShowing())
				progressdialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (serviceType == webServiceType.chartType) {
			mCallback.chartTypeResponse(result);
		} else if (serviceType == webServiceType.Tentative) {
			mCallback.tentativeResponse(UsageTentativeData);
		} else if (serviceType == webServiceType.PowerRenge) {
			mCallback.rengeResponse(UsageRangeData);
		} else if (serviceType == webServiceType.WaterRenge) {
			mCallback.rengeResponse(UsageRangeData);
		} else if (serviceType == webServiceType.ComparePower) {
			mCallback.compareDataResponse(compareDataset);
		} else if (serviceType == webServiceType.CompareWater) {
			mCallback.compareDataResponse(compareDataset);
		} else if (serviceType == webServiceType.CompareGas) {
			mCallback.compareDataResponse(compareDataset);
		}
	}
}
