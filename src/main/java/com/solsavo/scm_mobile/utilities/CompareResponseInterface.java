/*
 * Callbacks through which CompareWebServiceHandler hands its result to the Context that started
 * it. Each request calls at most one of these, from onPostExecute.
 */
package com.solsavo.scm_mobile.utilities;

import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;

import java.util.ArrayList;

public interface CompareResponseInterface {
    void chartTypeResponse(String response);

    void tentativeResponse(ArrayList<UsagesDashboardDetailDataset> usageTentativeData);

    void compareDataResponse(CompareDataset compareDataset);

    void rengeResponse(ArrayList<UsagesRangeDataset> usageRangeData);


}
