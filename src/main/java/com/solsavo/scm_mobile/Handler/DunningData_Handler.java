package com.solsavo.scm_mobile.Handler;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GetDunningDataMobResult, a JSON array of dunning letters, into bill history rows in the
 * form BillingHistoryData_Handler gives bill rows: TransactionDate turned from yyyy-mm-dd into
 * mm/dd/yyyy, and Ispayment false so that a letter opens its PDF.
 */
public class DunningData_Handler {

	/**
	 * Each handler keeps its own list, made empty by the constructor.
	 */
	private ArrayList<BillHistory_Dataset> jobsList;

	BillHistory_Dataset dunningObject = null;

	public DunningData_Handler() {
		jobsList = new ArrayList<BillHistory_Dataset>();
	}

	/**
	 * An empty, "null" or malformed reply leaves the list empty.
	 */
	public void setParserObjIntoObj(String response) {
		try {
			JSONObject wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("GetDunningDataMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult : " + wholeresult);
				JSONArray list = new JSONArray(wholeresult);
				for (int i = 0; i < list.length(); i++) {
					JSONObject jobj = list.getJSONObject(i);
					dunningObject = new BillHistory_Dataset();
					if (!jobj.optString("AccountID").equalsIgnoreCase("")) {
						dunningObject.setAccountNumber(jobj.optString("AccountID"));
					}
					if (!jobj.optString("TransactionDate").equalsIgnoreCase("")) {
						dunningObject.setTransactionDate(DateDisplayUtils.convertIntoSpecificDateFormat(jobj.optString("TransactionDate"), "yyyy-mm-dd", "mm/dd/yyyy"));
					}
					if (!jobj.optString("TransactionAmount").equalsIgnoreCase("")) {
						dunningObject.setTransactionAmount(jobj.optString("TransactionAmount"));
					}
					dunningObject.setIspayment(false);
					jobsList.add(dunningObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<BillHistory_Dataset> fetchJobsList() {
		return jobsList;
	}
}
