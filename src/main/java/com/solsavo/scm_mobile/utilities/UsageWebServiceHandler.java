/*
 * Runs one usage, net-usage or generation request off the UI thread and delivers the parsed result
 * to the calling screen. The constructor fixes the service type and takes the Context as both the
 * progress dialog host and the UsageResponseInterface callback. onPreExecute shows the dialog,
 * doInBackground picks the endpoint from the type, posts the first parameter table and parses the
 * reply into one list field, and onPostExecute closes the dialog and passes that field to the
 * matching callback. The list fields are the state handed from the worker step to the UI-thread
 * step, and each instance serves a single execution, as AsyncTask requires.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_mobile.Handler.GenerationHandler;
import com.solsavo.scm_mobile.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_mobile.Handler.NetUsagesDailyparser;
import com.solsavo.scm_mobile.Handler.NetUsagesHourlyparser;
import com.solsavo.scm_mobile.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_mobile.Handler.UsageParser;
import com.solsavo.scm_mobile.Handler.UsageParser.UsageType;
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
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class UsageWebServiceHandler extends AsyncTask<Hashtable<String, String>, String, String>
{
	/**
	 * Set only if ProgressDialog.show succeeded, hence the null check before closing it.
	 */
	ProgressDialog progressdialog;
	webServiceType serviceType;
	String progressDailogMessage = "";
	Context context;
	/**
	 * Stays null if the Context does not implement UsageResponseInterface, since the failed cast
	 * is only logged.
	 */
	UsageResponseInterface mCallback;

	/**
	 * Whichever field the service type selects keeps its initial value, empty here and null below,
	 * when the request or parsing throws.
	 */
	ArrayList<UsagesDashboardDetailDataset> UsageTentativeData = new ArrayList<UsagesDashboardDetailDataset>();
	ArrayList<UsagesRangeDataset> UsageRangeData = new ArrayList<UsagesRangeDataset>();
	/**
	 * Power, gas and water all write to these power-prefixed fields, since they share one parser
	 * and one set of callbacks.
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
	 * Gas and water types reuse the power parsing path and differ only in endpoint and result key;
	 * the net types and GenerationData each have their own parser.
	 */
	public static enum webServiceType
	{
		PowerMultimeter, PowerTentative, PowerRenge, WaterRenge, PowerMonthly, PowerHourly, PowerDaily, PowerSeasonal, PowerMinute, netMonthly, netHourly, netDaily, netSeason, GasMonthly, GasHourly, GasDaily, GasSeasonal, GenerationData, WaterMonthly, WaterHourly, WaterDaily, WaterSeasonal
	}

	/**
	 * context must implement UsageResponseInterface for a result to be delivered, and must be able
	 * to host the progress dialog.
	 */
	public UsageWebServiceHandler(Context context, String progressDailogMessage, webServiceType serviceType)
	{
		this.context = context;
		this.progressDailogMessage = progressDailogMessage;
		this.serviceType = serviceType;
		try
		{
			mCallback = (UsageResponseInterface) context;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Runs on the UI thread before the request; if the dialog cannot be shown, the failure is
	 * logged and the request still proceeds.
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		try {
			progressdialog = ProgressDialog.show(context, null, progressDailogMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only params[0] is read, passed through WebServicesPost.getUrl and posted. Every branch posts
	 * to the "Usage" controller except GenerationData, which uses "Generation". Returns the raw
	 * response text, or "" if anything throws before it is read.
	 */
	@Override
	protected String doInBackground(Hashtable<String, String>... params)
	{
		String result = "";
		try
		{

			InputStream resultStream = null;

			// Every service type matches one of these branches, so resultStream holds whatever
			// executeMultipartPost returned for it.
			if (serviceType == webServiceType.PowerMultimeter)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetMultiMeterMob", WebServicesPost.getUrl(params[0]));
			}
			else if (serviceType == webServiceType.PowerTentative)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetUsageGenerationTentativeMob", WebServicesPost.getUrl(params[0]));
			}
			else if (serviceType == webServiceType.PowerRenge)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetPowerRangeMob", WebServicesPost.getUrl(params[0]));
			}
			else if (serviceType == webServiceType.WaterRenge)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetWaterRangeMob", WebServicesPost.getUrl(params[0]));
			}
			else if (serviceType == webServiceType.PowerMonthly || serviceType == webServiceType.PowerHourly
					|| serviceType == webServiceType.PowerDaily || serviceType == webServiceType.PowerSeasonal || serviceType == webServiceType.PowerMinute)
			{
				// The five power periods share one endpoint; the period matters only later, when
				// UsageType tells the parser which dataset to build.
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetUsageGenerationMob", WebServicesPost.getUrl(params[0]));

			}
			else if (serviceType == webServiceType.netMonthly || serviceType == webServiceType.netHourly
					|| serviceType == webServiceType.netDaily || serviceType == webServiceType.netSeason)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetNetUsageGenerationMob", WebServicesPost.getUrl(params[0]));

			}
			else if (serviceType == webServiceType.GasMonthly || serviceType == webServiceType.GasHourly
					|| serviceType == webServiceType.GasDaily || serviceType == webServiceType.GasSeasonal)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetGasUsageMob", WebServicesPost.getUrl(params[0]));

			}
			else if (serviceType == webServiceType.GenerationData)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Generation" ,
						"GetGeneratedAndExpectedMob", WebServicesPost.getUrl(params[0]));
			}
			else if (serviceType == webServiceType.WaterMonthly || serviceType == webServiceType.WaterHourly
					|| serviceType == webServiceType.WaterDaily || serviceType == webServiceType.WaterSeasonal)
			{
				resultStream = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Usage" ,
						"GetWaterUsageMob", WebServicesPost.getUrl(params[0]));

			}
			// Runs for every type, including PowerMultimeter, for which this raw string is the
			// only result.
			result = WebServicesPost.convertStreamToString(resultStream);
			// Prints the whole response to standard output.
			System.out.println("result from server :" + result);
			// Used by the power, gas and water branches below; the other types build their own
			// parser.
			UsageParser usageParser = new UsageParser();


			// Parsing mirrors the request branches above; PowerMultimeter has no branch here and
			// is answered with the raw string alone.
			if (serviceType == webServiceType.PowerTentative)
			{
				UsagesDashboardDetailHandler UsageTentativeparser = new UsagesDashboardDetailHandler();
				UsageTentativeparser.setParserObjIntoObj(result);
				UsageTentativeData = UsageTentativeparser.getTentativeData();
			}
			else if (serviceType == webServiceType.PowerRenge)
			{
				// Given the same method name that the request branch posted to; the water branch
				// below does the same with its own name.
				UsagesRangeParser UsageRangeparser = new UsagesRangeParser("GetPowerRangeMob");
				UsageRangeparser.setParserObjIntoObj(result);
				UsageRangeData = UsageRangeparser.fetchusagerangeList();
			}
			else if (serviceType == webServiceType.WaterRenge)
			{
				UsagesRangeParser UsageRangeparser = new UsagesRangeParser("GetWaterRangeMob");
				UsageRangeparser.setParserObjIntoObj(result);
				UsageRangeData = UsageRangeparser.fetchusagerangeList();
			}
			else if (serviceType == webServiceType.PowerMonthly)
			{
				// The second argument is the result key for the endpoint called above, and the
				// UsageType picks the period, which is then read back with the getter for that
				// same period.
				usageParser.parseResponse(result, "GetUsageGenerationMobResult",UsageType.MONTHLY);
				powerMonthlyData = usageParser.getMonthlyDataSet();
			}
			else if (serviceType == webServiceType.GasMonthly)
			{
				// Gas data lands in powerMonthlyData too; only the endpoint and key differ from
				// power.
				usageParser.parseResponse(result, "GetGasUsageMobResult",UsageType.MONTHLY);
				powerMonthlyData = usageParser.getMonthlyDataSet();
			}
			else if (serviceType == webServiceType.PowerHourly)
			{
				usageParser.parseResponse(result, "GetUsageGenerationMobResult",UsageType.HOURLY);
				powerHourlyData = usageParser.getHourlyDataSet();
			}
			else if (serviceType == webServiceType.GasHourly)
			{
				usageParser.parseResponse(result, "GetGasUsageMobResult",UsageType.HOURLY);
				powerHourlyData = usageParser.getHourlyDataSet();
			}
			else if (serviceType == webServiceType.PowerDaily)
			{
				usageParser.parseResponse(result, "GetUsageGenerationMobResult",UsageType.DAILY);
				powerDailyData = usageParser.getDailyDataSet();
			}
			else if (serviceType == webServiceType.GasDaily)
			{
				usageParser.parseResponse(result, "GetGasUsageMobResult",UsageType.DAILY);
				powerDailyData = usageParser.getDailyDataSet();
			}
			else if (serviceType == webServiceType.PowerSeasonal)
			{
				usageParser.parseResponse(result, "GetUsageGenerationMobResult",UsageType.SEASONAL);
				powerSeasonalData =  usageParser.getSeasonalDataSet();
			}
			else if (serviceType == webServiceType.GasSeasonal)
			{
				usageParser.parseResponse(result, "GetGasUsageMobResult",UsageType.SEASONAL);
				powerSeasonalData =  usageParser.getSeasonalDataSet();
			}
			else if (serviceType == webServiceType.PowerMinute)
			{
				usageParser.parseResponse(result, "GetUsageGenerationMobResult",UsageType.MINUTE);
				powerMinuteData =  usageParser.getUsageMinuteData();
			}
			else if (serviceType ==  webServiceType.netMonthly)
			{
				NetUsagesMonthlyparser netMonthlyParser = new NetUsagesMonthlyparser();
				netMonthlyParser.setParserObjIntoObj(result);
				netMonthlyData = netMonthlyParser.fetchJobsList();
			}
			else if (serviceType == webServiceType.netHourly)
			{
				NetUsagesHourlyparser netHourlyParser = new NetUsagesHourlyparser();
				netHourlyParser.setParserObjIntoObj(result);
				netHourlyData = netHourlyParser.fetchJobsList();
			}
			else if (serviceType ==  webServiceType.netDaily)
			{
				NetUsagesDailyparser netDailyParser = new NetUsagesDailyparser();
				netDailyParser.setParserObjIntoObj(result);
				netDailyData = netDailyParser.fetchJobsList();
			}
			else if (serviceType ==  webServiceType.netSeason)
			{
				// Unlike the other net parsers, this one is given the endpoint method name.
				NetUsage_seasonal_data_handler netSeasonParser = new NetUsage_seasonal_data_handler("GetNetUsageGenerationMob");
				netSeasonParser.setParserObjIntoObj(result);
				netSeasonData =netSeasonParser.fetchUsage_seasonal_datalist();
			}
			else if(serviceType==webServiceType.GenerationData)
			{
				GenerationHandler genHandler = new GenerationHandler();
				genHandler.setParserObjIntoObj(result);
				generationData = genHandler.fetchgenerationList();
			}
			else if (serviceType == webServiceType.WaterMonthly)
			{
				// Water reuses the same fields as power and gas, under its own result key.
				usageParser.parseResponse(result, "GetWaterUsageMobResult",UsageType.MONTHLY);
				powerMonthlyData = usageParser.getMonthlyDataSet();
			}
			else if (serviceType == webServiceType.WaterHourly)
			{
				usageParser.parseResponse(result, "GetWaterUsageMobResult",UsageType.HOURLY);
				powerHourlyData = usageParser.getHourlyDataSet();
			}
			else if (serviceType == webServiceType.WaterDaily)
			{
				usageParser.parseResponse(result, "GetWaterUsageMobResult",UsageType.DAILY);
				powerDailyData = usageParser.getDailyDataSet();
			}
			else if (serviceType == webServiceType.WaterSeasonal)
			{
				usageParser.parseResponse(result, "GetWaterUsageMobResult",UsageType.SEASONAL);
				powerSeasonalData =  usageParser.getSeasonalDataSet();
			}

		}
		catch (Exception e) {
			// Any network or parse failure is only logged; the fields keep their initial values
			// and the callback still fires in onPostExecute.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Runs on the UI thread with the value returned by doInBackground; the dialog is closed before
	 * any callback is dispatched.
	 */
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		
		try {
			if (progressdialog != null && progressdialog.isShowing()) {
				progressdialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each service type matches one branch here: PowerMultimeter gets the raw string, and the
		// others get the list field filled in doInBackground.
		if (serviceType == webServiceType.PowerMultimeter)
		{
			mCallback.multiMeterResponse(result);
		}
		else if (serviceType == webServiceType.PowerTentative)
		{
			mCallback.tentativeResponse(UsageTentativeData);
		}
		else if (serviceType == webServiceType.PowerRenge || serviceType == webServiceType.WaterRenge)
		{
			// Power and water ranges share rengeResponse, because both fill UsageRangeData.
			mCallback.rengeResponse(UsageRangeData);
		}
		else if (serviceType == webServiceType.PowerMonthly
				|| serviceType == webServiceType.GasMonthly
				|| serviceType == webServiceType.WaterMonthly) 
		{
			// Monthly results of all three commodities arrive through the same callback; the
			// receiver must know which type it requested.
			mCallback.monthlyResponse(powerMonthlyData);
		}
		else if (serviceType == webServiceType.PowerHourly
				|| serviceType == webServiceType.GasHourly
				|| serviceType == webServiceType.WaterHourly )
		{
			mCallback.hourlyResponse(powerHourlyData);
		}
		else if (serviceType == webServiceType.PowerDaily
				|| serviceType == webServiceType.GasDaily
				|| serviceType == webServiceType.WaterDaily)
		{
			mCallback.dailyResponse(powerDailyData) ;
		}
		else if (serviceType == webServiceType.PowerSeasonal
				|| serviceType == webServiceType.GasSeasonal
				|| serviceType == webServiceType.WaterSeasonal)
		{
			mCallback.seasonalResponse(powerSeasonalData);
		}
		else if (serviceType == webServiceType.PowerMinute)
		{
			mCallback.minuteResponse(powerMinuteData);
		}
		else if (serviceType == webServiceType.netMonthly)
		{
			mCallback.netMonthlyResponse(netMonthlyData);
		}
		else if (serviceType == webServiceType.netHourly)
		{
			mCallback.netHourlyResponse(netHourlyData);
		}
		else if (serviceType == webServiceType.netDaily)
		{
			mCallback.netDailyResponse(netDailyData);
		}
		else if (serviceType == webServiceType.netSeason)
		{
			mCallback.netSeasonResponse(netSeasonData);
		}
		else if (serviceType == webServiceType.GenerationData)
		{
			mCallback.generationResponse(generationData);
		}
	}
}
