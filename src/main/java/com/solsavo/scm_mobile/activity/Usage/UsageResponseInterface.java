/*
 * Callbacks through which UsageWebServiceHandler returns results to the screen that started it.
 * The handler casts its Context to this interface and, on the main thread after the request, calls
 * exactly one method chosen by its request type. Every method except multiMeterResponse receives a
 * parsed list.
 */
package com.solsavo.scm_mobile.activity.Usage;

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
     * Receives the raw server text for PowerMultimeter, since that type is never parsed.
     */
    void multiMeterResponse(String response);

    void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> usageTentativeData);

    /**
     * Called for both PowerRenge and WaterRenge.
     */
    void rengeResponse(ArrayList<UsagesRangeDataset> usageRendgeData);

    /**
     * Shared by the Power, Gas and Water monthly types.
     */
    void monthlyResponse(ArrayList<UsageMonthlydataset> usageMonthlyData);

    void hourlyResponse(ArrayList<UsageHourlydataset> usageHourlyData);

    void dailyResponse(ArrayList<UsageDailydataset> usageDailyData);

    void seasonalResponse(ArrayList<UsageSeasonaldataset> usageSeasonalData);

    void netMonthlyResponse(ArrayList<NetUsagesMonthlydataset> netMonthlyData);

    void netHourlyResponse(ArrayList<NetUsagesHourlydataset> netHourlyData);

    void netDailyResponse(ArrayList<NetUsagesDailydataset> netDailyData);

    void netSeasonResponse(ArrayList<NetUsageSeasonaldataset> netSeasonData);

    void generationResponse(ArrayList<generation_dataset> generationData);

    void minuteResponse(ArrayList<UsageMinutesdataset> powerMinuteData);
}
