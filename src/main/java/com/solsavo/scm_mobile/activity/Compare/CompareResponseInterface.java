/*
 * Callback contract for the results of the compare requests. CompareSpendingActivity implements it
 * to receive, in turn, the chart-type settings string, the tentative usage rows, the range
 * thresholds and the comparison dataset.
 */
package com.solsavo.scm_mobile.activity.Compare;

import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;

import java.util.ArrayList;

public interface CompareResponseInterface {
    void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> tentativeData);
    void rengeResponse(ArrayList<UsagesRangeDataset> rengeResponse);
    void chartTypeResponse(String chartTypeResponse);
    void compareDataResponse(CompareDataset compareDataResponse);
}
