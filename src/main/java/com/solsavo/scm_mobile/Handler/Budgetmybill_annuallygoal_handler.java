/*
 * Turns a JSON array response into a list of tip rows and one saving record for an annual goal
 * screen. setParserObjIntoObj reads the first element's "Addedtips" array into new dataset objects
 * that it appends to budgetmybillList. It copies each "Saving" row into the single savingdata
 * object. The two fetch methods hand back those same shared instances, so callers parse first and
 * fetch afterwards. Later parses keep extending the same list and overwriting the same saving
 * object.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_mobile.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Budgetmybill_annuallygoal_handler {

	/**
	 * Replaced by a new object for each tip row, so after a parse it points at the last row
	 * handled.
	 */
	Budgetmybill_annualygoal_dataset budgetannualyObject = null;

	JSONArray budgetmybilldata = null;
	JSONArray budgetmybillchartdata = null;
	private ArrayList<Budgetmybill_annualygoal_dataset> budgetmybillList = null;
	/**
	 * One object for the handler's whole life. Each chart row overwrites its values, so with two
	 * rows it ends up holding the second row's Saving and SavingPeriod.
	 */
	Bugdetmybill_annualgoal_savingdataset savingdata = new Bugdetmybill_annualgoal_savingdataset();

	/** Define data Decrypt / encrypt object here **/
	DataEncryptDecrypt dataDecrpyt;

	/** Blank Constructor **/
	public Budgetmybill_annuallygoal_handler() {
		budgetmybillList = new ArrayList<Budgetmybill_annualygoal_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		budgetannualyObject = new Budgetmybill_annualygoal_dataset();
	}

	/** Parsing function for Array **/
	public void setParserObjIntoObj(String json) {

		try {
			// The literal text "null" is skipped, leaving the list and the saving object as they
			// were. A null argument throws NullPointerException, which the general catch below
			// logs.
			if (!json.equalsIgnoreCase("null")) {
				// An empty array makes getJSONObject(0) below throw JSONException, so nothing is
				// parsed.
				JSONArray jsonArr = new JSONArray(json);

				// optString gives "" for a missing key and "null" for a JSON null. Both are
				// skipped, and tips from an earlier response are not kept.
				budgetmybilldata = null;
				if (!jsonArr.getJSONObject(0).optString("Addedtips").isEmpty()
						&& !jsonArr.getJSONObject(0).optString("Addedtips").equalsIgnoreCase("null")) {
					// A key that holds something other than an array makes getJSONArray throw,
					// which ends the parse before any row is added.
					budgetmybilldata = jsonArr.getJSONObject(0).getJSONArray("Addedtips");
				}

				// Unlike the tips array, the chart array is not reset, so a response without
				// "Saving" makes the loop below read the array from an earlier call again.
				if (!jsonArr.getJSONObject(0).optString("Saving").isEmpty()
						&& !jsonArr.getJSONObject(0).optString("Saving").equalsIgnoreCase("null")) {
					budgetmybillchartdata = jsonArr.getJSONObject(0).getJSONArray("Saving");
				}

				if (budgetmybilldata != null && budgetmybilldata.length() > 0) {
					for (int i = 0; i < budgetmybilldata.length(); i++) {
						// Each tip row gets its own dataset object, filled with the strings
						// optString returns for its keys.
						budgetannualyObject = new Budgetmybill_annualygoal_dataset();

						if (!budgetmybilldata.getJSONObject(i).optString("CategoryName").toString().equals(null)) {
							budgetannualyObject.setCategoryName(budgetmybilldata.getJSONObject(i).optString("CategoryName"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("Description").toString().equals(null)) {
							budgetannualyObject.setDescription(budgetmybilldata.getJSONObject(i).optString("Description"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("ImageUrl").toString().equals(null)) {
							budgetannualyObject.setImageUrl(budgetmybilldata.getJSONObject(i).optString("ImageUrl"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("PromotionId").toString().equals(null)) {
							budgetannualyObject.setPromotionId(budgetmybilldata.getJSONObject(i).optString("PromotionId"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("Title").toString().equals(null)) {
							budgetannualyObject.setTitle(budgetmybilldata.getJSONObject(i).optString("Title"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("AddedCount").toString().equals(null)) {
							budgetannualyObject.setAddedCount(budgetmybilldata.getJSONObject(i).optString("AddedCount"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("SavingValue").toString().equals(null)) {
							budgetannualyObject.setSavingValue(budgetmybilldata.getJSONObject(i).optString("SavingValue"));
						}
						if (!budgetmybilldata.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
							budgetannualyObject.setAccountNumber(budgetmybilldata.getJSONObject(i).optString("AccountNumber"));
						}

						if (!budgetmybilldata.getJSONObject(i).optString("LikeCount").toString().equals(null)) {
							budgetannualyObject.setLikeCount(budgetmybilldata.getJSONObject(i).optString("LikeCount"));
						}

						if (!budgetmybilldata.getJSONObject(i).optString("ShareCount").toString().equals(null)) {
							budgetannualyObject.setShareCount(budgetmybilldata.getJSONObject(i).optString("ShareCount"));
						}

						if (!budgetmybilldata.getJSONObject(i).optString("PromotionLike").toString().equals(null)) {
							budgetannualyObject.setPromotionLike(budgetmybilldata.getJSONObject(i).optString("PromotionLike"));
						}

						if (!budgetmybilldata.getJSONObject(i).optString("Views").toString().equals(null)) {
							budgetannualyObject.setViews(budgetmybilldata.getJSONObject(i).optString("Views"));
						}
						// Serial numbers restart at 1 for each response: rows 0, 1 and 2 get 1, 2
						// and 3, even when the list already holds rows from an earlier call.
						budgetannualyObject.setSerialnumber(i + 1);
						budgetmybillList.add(budgetannualyObject);

					}
				}

				if (budgetmybillchartdata != null && budgetmybillchartdata.length() > 0) {
					System.out.println("chartdata of budgetmybill : " + budgetmybillchartdata.length());
					for (int i = 0; i < budgetmybillchartdata.length(); i++) {

						if (!budgetmybillchartdata.getJSONObject(i).optString("Saving").toString().equals(null)) {
							savingdata.setSaving(budgetmybillchartdata.getJSONObject(i).optString("Saving").toString());
						}

						if (!budgetmybillchartdata.getJSONObject(i).optString("SavingPeriod").toString().equals(null)) {
							savingdata.setSavingPeriod(budgetmybillchartdata.getJSONObject(i).optString("SavingPeriod").toString());
						}

					}

				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Bugdetmybill_annualgoal_savingdataset fetchbudgetmybillannualchartdata() {
		return savingdata;
	}

	/**
	 * Returns the live list rather than a copy, so later parses add to the list the caller already
	 * holds.
	 */
	public ArrayList<Budgetmybill_annualygoal_dataset> fetchbudgetmybillannualdata() {
		return budgetmybillList;
	}

}
