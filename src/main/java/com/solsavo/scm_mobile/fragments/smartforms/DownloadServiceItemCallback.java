/*
 * Receives the results of the background downloads in ServiceUtils: one method per table, each
 * given its parsed map, and onDonwloadingDone for the grouped service address.
 */
package com.solsavo.scm_mobile.fragments.smartforms;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface DownloadServiceItemCallback {
    void onDonwloadingPreviousMeterTable(LinkedHashMap<String, String> resultValues);
    void onDonwloadingStateTable(LinkedHashMap<String, String> resultValues);
    void onDonwloadingMeterTable(LinkedHashMap<String, String> resultValues);
    void onDonwloadingDone(HashMap<String, LinkedHashMap<String, String>> addressAndMeterValues);
}
