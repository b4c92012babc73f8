/*
 * Builds a CompareDataset of four spending lists from one JSON object: current, previous, utility
 * and ZIP rows. setParserObjIntoObjNew walks each array and copies the Type, MOD, YOD, Consumed
 * and AllocationValue of each row into a new CompareSpendingDataSet. Only at the end does it store
 * the four lists together in compareDataset. getCompareData then returns that object, which is
 * null until a parse reaches the end and afterwards holds the last complete result.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.CompareDataset;
import com.solsavo.scm_mobile.dataset.CompareSpendingDataSet;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the "Table1" (current), "Table2" (previous), "Table3" (utility) and "Table4" (ZIP)
 * arrays of a JSON object into a CompareDataset.
 */
public class CompareSpendingHandler {

	/**
	 * Reassigned for each row, so after a parse it points at the last row handled.
	 */
	CompareSpendingDataSet csobject = null;

	JSONArray currentarray = null;
	JSONArray previousarray = null;
	JSONArray utilityarray = null;
	JSONArray ziparray = null;
	JSONArray statusArray = null;

	/**
	 * Replaced only when a whole parse succeeds, so a failed parse leaves the previous result.
	 */
	CompareDataset compareDataset = null;

	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

	/** Blank Constructor **/
	public CompareSpendingHandler() {
		csobject = new CompareSpendingDataSet();

	}

	/** Parsing function for Array **/
	public void setParserObjIntoObjNew(String json) {

		try {
			// The text "null" leaves compareDataset as it was.
			if (!json.equalsIgnoreCase("null")) {

				JSONObject obj = new JSONObject(json);

				ArrayList<CompareSpendingDataSet> currentList = null;
				currentarray = null;

				// getJSONArray throws when "Table1" is missing or is not an array. The catch below
				// logs it and compareDataset keeps its old value. An empty array leaves both
				// currentList and currentarray null, so the result carries a null list rather than
				// an empty one. "Table2" follows the same rule.
				if (obj.getJSONArray("Table1").length() > 0) {
					currentList = new ArrayList<>();
					currentarray = obj.getJSONArray("Table1");
				}

				ArrayList<CompareSpendingDataSet> previousList = null;
				previousarray = null;

				if (obj.getJSONArray("Table2").length() > 0) {
					previousList = new ArrayList<>();
					previousarray = obj.getJSONArray("Table2");
				}

				// "Table3" (utility average) and "Table4" (ZIP average) are optional.
				utilityarray = obj.optJSONArray("Table3");
				ziparray = obj.optJSONArray("Table4");
				// The rule here differs from Table1 and Table2: a missing table gives a null list,
				// but an empty one gives an empty list. For
				// {"Table1":[],"Table2":[{}],"Table3":[]} the result is (null, one row, empty
				// list, null).
				ArrayList<CompareSpendingDataSet> utilitylist = utilityarray == null ? null : new ArrayList<CompareSpendingDataSet>();
				ArrayList<CompareSpendingDataSet> ziplist = ziparray == null ? null : new ArrayList<CompareSpendingDataSet>();

				if (statusArray != null) {
					JSONObject jsonChildObjStatus = statusArray.getJSONObject(0);
					int Status = 5;
					try {
						if (jsonChildObjStatus.has("Status")) {
							Status = jsonChildObjStatus.getInt("Status");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					String Message = jsonChildObjStatus.optString("Message");
					if (Status == 0) {
						return;
					}
				}

				if (currentarray != null) {

					for (int i = 0; i < currentarray.length(); i++) {
						csobject = new CompareSpendingDataSet();

						JSONObject jsonChildObj = currentarray.getJSONObject(i);

						// A field is set only when its key exists and its text is not "null";
						// otherwise its setter is not called.
						if (jsonChildObj.has("Type")&&!jsonChildObj.optString("Type").toString().equals("null")) {

							csobject.setType(jsonChildObj.optString("Type"));

						}
						if (jsonChildObj.has("MOD")&&!jsonChildObj.optString("MOD").toString().equals("null")) {

							csobject.setMOD(jsonChildObj.optString("MOD"));

						}

						if (jsonChildObj.has("YOD")&&!jsonChildObj.optString("YOD").toString().equals("null")) {
							csobject.setYOD(jsonChildObj.optString("YOD"));
						}

						if (jsonChildObj.has("Consumed")&&!jsonChildObj.optString("Consumed").toString().equals("null")) {
							csobject.setConsumed(jsonChildObj.optString("Consumed"));
						}

						// AllocationValue has no has() check, so a missing key sets "" from
						// optString while a JSON null is skipped.
						if (!jsonChildObj.optString("AllocationValue").toString().equals("null")) {
							csobject.setAllocationValue(jsonChildObj.optString("AllocationValue"));
						}

						// currentList is non-null here because it is created together with
						// currentarray.
						currentList.add(csobject);

					}

				}

				if (previousarray != null) {
					for (int i = 0; i < previousarray.length(); i++) {
						csobject = new CompareSpendingDataSet();
						JSONObject jsonChildObj = previousarray.getJSONObject(i);

						if (jsonChildObj.has("Type")&&!jsonChildObj.optString("Type").toString().equals("null")) {

							csobject.setType(jsonChildObj.optString("Type"));

						}
						if (jsonChildObj.has("MOD")&&!jsonChildObj.optString("MOD").toString().equals("null")) {

							csobject.setMOD(jsonChildObj.optString("MOD"));

						}

						if (jsonChildObj.has("YOD")&&!jsonChildObj.optString("YOD").toString().equals("null")) {
							csobject.setYOD(jsonChildObj.optString("YOD"));
						}
						if (jsonChildObj.has("Consumed")&&!jsonChildObj.optString("Consumed").toString().equals("null")) {
							csobject.setConsumed(jsonChildObj.optString("Consumed"));
						}
						if (!jsonChildObj.optString("AllocationValue").toString().equals("null")) {
							csobject.setAllocationValue(jsonChildObj.optString("AllocationValue"));
						}
						previousList.add(csobject);
					}
				}
				if (utilityarray != null) {
					for (int i = 0; i < utilityarray.length(); i++) {
						csobject = new CompareSpendingDataSet();
						JSONObject jsonChildObj = utilityarray.getJSONObject(i);

						if (jsonChildObj.has("Type")&&!jsonChildObj.optString("Type").toString().equals("null")) {

							csobject.setType(jsonChildObj.optString("Type"));

						}
						if (jsonChildObj.has("MOD")&&!jsonChildObj.optString("MOD").toString().equals("null")) {

							csobject.setMOD(jsonChildObj.optString("MOD"));

						}

						if (jsonChildObj.has("YOD")&&!jsonChildObj.optString("YOD").toString().equals("null")) {
							csobject.setYOD(jsonChildObj.optString("YOD"));
						}
						if (jsonChildObj.has("Consumed")&&!jsonChildObj.optString("Consumed").toString().equals("null")) {
							csobject.setConsumed(jsonChildObj.optString("Consumed"));
						}
						if (!jsonChildObj.optString("AllocationValue").toString().equals("null")) {
							csobject.setAllocationValue(jsonChildObj.optString("AllocationValue"));
						}
						utilitylist.add(csobject);
					}
				}

				if (ziparray != null) {
					for (int i = 0; i < ziparray.length(); i++) {
						csobject = new CompareSpendingDataSet();
						JSONObject jsonChildObj = ziparray.getJSONObject(i);

						if (jsonChildObj.has("Type")&&!jsonChildObj.optString("Type").toString().equals("null")) {

							csobject.setType(jsonChildObj.optString("Type"));

						}
						if (jsonChildObj.has("MOD")&&!jsonChildObj.optString("MOD").toString().equals("null")) {

							csobject.setMOD(jsonChildObj.optString("MOD"));

						}

						if (jsonChildObj.has("YOD")&&!jsonChildObj.optString("YOD").toString().equals("null")) {
							csobject.setYOD(jsonChildObj.optString("YOD"));
						}
						if (jsonChildObj.has("Consumed")&&!jsonChildObj.optString("Consumed").toString().equals("null")) {
							csobject.setConsumed(jsonChildObj.optString("Consumed"));
						}
						if (!jsonChildObj.optString("AllocationValue").toString().equals("null")) {
							csobject.setAllocationValue(jsonChildObj.optString("AllocationValue"));
						}
						ziplist.add(csobject);
					}
				}

				// Built once, after every table has been read, so an exception in any row leaves
				// no partial CompareDataset behind.
				compareDataset = new CompareDataset(currentList, previousList, utilitylist, ziplist);

			}
				
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Returns null before the first successful parse.
	 */
	public CompareDataset getCompareData() {
		return compareDataset;
	}

}
