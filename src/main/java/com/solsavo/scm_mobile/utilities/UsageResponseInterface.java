/*
 * Callback contract through which a background usage request hands back its result. It is
 * implemented by the Context given to UsageWebServiceHandler, which calls one of these methods
 * from onPostExecute according to its service type.
 */
package com.solsavo.scm_mobile.utilities;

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

import java.util.ArrayList;

public interface UsageResponseInterface {
	
	/**
	 * In the handler, the lists for this method and rengeResponse start empty while the others
	 * start null, so those others may arrive null when the request or parsing throws.
	 */
	public void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> tentative_data);
	/**
	 * Serves both power and water range requests.
	 */
	public void rengeResponse(ArrayList<UsagesRangeDataset> range_data);
	/**
	 * Monthly, hourly, daily and seasonal results arrive here for power, gas and water alike, so
	 * the implementer must track which commodity it asked for.
	 */
	public void monthlyResponse(ArrayList<UsageMonthlydataset> monthly_data);
	public void hourlyResponse(ArrayList<UsageHourlydataset> hourly_data);
	public void dailyResponse(ArrayList<UsageDailydataset> daily_data);
	public void seasonalResponse(ArrayList<UsageSeasonaldataset> seasonal_data);
	public void minuteResponse(ArrayList<UsageMinutesdataset> minute_data);
	/**
	 * Gets the raw response text, unparsed; it is "" if the request threw before the body was
	 * read.
	 */
	public void multiMeterResponse(String meterInfo);
	
	public void netMonthlyResponse(ArrayList<NetUsagesMonthlydataset> netMonthly_data);
	public void netHourlyResponse(ArrayList<NetUsagesHourlydataset> netHourly_data);
	public void netDailyResponse(ArrayList<NetUsagesDailydataset> netDaily_data);
	public void netSeasonResponse(ArrayList<NetUsageSeasonaldataset> netSeason_data);
	public void generationResponse(ArrayList<generation_dataset> generationData);
}
