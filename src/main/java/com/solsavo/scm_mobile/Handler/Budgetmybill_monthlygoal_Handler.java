/*
 * Parses a JSON array response for a monthly budget goal into one budget record, a list of chart
 * points, and a status and message text. setParserObjIntoObj reads the first element's "Node1",
 * "Node2", "Status" and "Message" entries. It builds a record for each "Node1" row but keeps only
 * the last one, and appends one dataset per "Node2" row to budgetmybill_chartList. The fetch
 * methods return those fields afterwards, so they reflect the most recent parse on this instance.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Budgetmybill_monthlygoal_Handler {

	/**
	 * Reassigned for each chart row. The list holds all of those objects; this field points only
	 * at the last one.
	 */
	budgetmybill_monthlygoal_dataset budgetmybillobject = null;

	JSONArray budgetmybilldata = null;
	JSONArray budgetmybillchartdata = null;
	/**
	 * Held per instance; the fetch methods return whatever this handler built or parsed last.
	 */
	private budgetmybill_monthlygoal_dataset monthlyBudget;
	private ArrayList<budgetmybill_monthlygoal_dataset> budgetmybill_chartList;
	/**
	 * Both start empty and keep their earlier values when a response gives the text "null" for
	 * them.
	 */
	String Status = "", Message = "";

	/** Define data Decrypt / encrypt object here **/
	DataEncryptDecrypt dataDecrpyt;

	/** Blank Constructor **/
	public Budgetmybill_monthlygoal_Handler() {
		monthlyBudget = new budgetmybill_monthlygoal_dataset();
		budgetmybill_chartList = new ArrayList<>();
		dataDecrpyt = new DataEncryptDecrypt();
		budgetmybillobject = new budgetmybill_monthlygoal_dataset();
	}

	/** Parsing function for Array **/
	public void setParserObjIntoObj(String json) {

		try {
			if (!json.equalsIgnoreCase("null")) {
				// Any JSON failure below, including an empty array at getJSONObject(0), ends in
				// the JSONException catch, and fields set before it stay in place. A null argument
				// throws NullPointerException, which is not caught here.
				JSONArray jsonArr = new JSONArray(json);

				// A missing "Node1" is skipped, leaving budgetmybilldata as it was.
				if (jsonArr.getJSONObject(0).has("Node1") && !jsonArr.getJSONObject(0).optString("Node1").equalsIgnoreCase("null")) {
					budgetmybilldata = jsonArr.getJSONObject(0).getJSONArray("Node1");
				}
				// There is no has() check here. A missing "Node2" gives "" from optString, passes
				// the test, and getJSONArray then throws, so Status, Message and all rows are
				// skipped.
				if (!jsonArr.getJSONObject(0).optString("Node2").equalsIgnoreCase("null")) {
					budgetmybillchartdata = jsonArr.getJSONObject(0).getJSONArray("Node2");
				}
				if (!jsonArr.getJSONObject(0).optString("Status").equalsIgnoreCase("null")) {
					Status = jsonArr.getJSONObject(0).optString("Status");
				}
				if (!jsonArr.getJSONObject(0).optString("Message").equalsIgnoreCase("null")) {
					Message = jsonArr.getJSONObject(0).optString("Message");
				}

				if (budgetmybilldata != null && budgetmybilldata.length() > 0) {
					for (int i = 0; i < budgetmybilldata.length(); i++) {
						// A new record for each row replaces the previous one, so with three rows
						// fetchbudgetmybilldata returns only the third row's values.
						monthlyBudget = new budgetmybill_monthlygoal_dataset();
						if (!budgetmybilldata.getJSONObject(i).optString("Monthlybudget").toString().equals(null)) {
							monthlyBudget.setCurrentMonthBudget(budgetmybilldata.getJSONObject(i).optString("Monthlybudget"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("Notify").toString().equals(null)) {
							monthlyBudget.setBudgetNotify(budgetmybilldata.getJSONObject(i).optString("Notify"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("NotifyText").toString().equals(null)) {
							monthlyBudget.setNotifyText(budgetmybilldata.getJSONObject(i).optString("NotifyText"));
						}
					}
				}

				if (budgetmybillchartdata != null && budgetmybillchartdata.length() > 0) {
					System.out.println("chartdata of budgetmybill : " + budgetmybillchartdata.length());
					for (int i = 0; i < budgetmybillchartdata.length(); i++) {
						// Each chart row gets its own object, unlike monthlyBudget, so every row
						// survives in the list.
						budgetmybillobject = new budgetmybill_monthlygoal_dataset();

						if (!budgetmybillchartdata.getJSONObject(i).optString("MOD").toString().equals(null)) {
							budgetmybillobject.setMOD(budgetmybillchartdata.getJSONObject(i).optString("MOD").toString());
						}

						if (!budgetmybillchartdata.getJSONObject(i).optString("YOD").toString().equals(null)) {
							budgetmybillobject.setYOD(budgetmybillchartdata.getJSONObject(i).optString("YOD").toString());
						}

						if (!budgetmybillchartdata.getJSONObject(i).optString("CurrentConsumed").toString().equals(null)) {
							budgetmybillobject.setCurrentConsumed(budgetmybillchartdata.getJSONObject(i).optString("CurrentConsumed").toString());
						}

						if (!budgetmybillchartdata.getJSONObject(i).optString("Monthlybudget").toString().equals(null)) {
							budgetmybillobject.setMonthlybudget(budgetmybillchartdata.getJSONObject(i).optString("Monthlybudget").toString());
						}

						if (!budgetmybillchartdata.getJSONObject(i).optString("ZipConsumed").toString().equals(null)) {
							budgetmybillobject.setZipConsumed(budgetmybillchartdata.getJSONObject(i).optString("ZipConsumed").toString());
						}

						// Rows are appended, not replaced. A second parse on the same handler adds
						// its rows after those of the first parse.
						budgetmybill_chartList.add(budgetmybillobject);
					}
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Returns the empty record made by the constructor if no "Node1" row was ever parsed.
	 */
	public budgetmybill_monthlygoal_dataset fetchbudgetmybilldata() {
		return monthlyBudget;
	}

	public ArrayList<budgetmybill_monthlygoal_dataset> fetchbudgetmybillchartdata() {
		return budgetmybill_chartList;
	}

	public String fetchbudgetmybillStatus() {
		return Status;
	}

	public String fetchbudgetmybillMessage() {
		return Message;
	}

}
