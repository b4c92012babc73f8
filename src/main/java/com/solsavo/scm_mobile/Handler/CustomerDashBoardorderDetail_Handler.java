package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.CustomDashBoardorderDetail_Dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses CustomerDashBoardorderDetailMobResult, a JSON array of rows that carry the customer's
 * dashboard module order under "ModuleCode" (the comma-separated list that the save call sends)
 * and the weather fields that CustomDashBoardorderDetail_Dataset reads.
 */
public class CustomerDashBoardorderDetail_Handler {

	/**
	 * Returns one dataset per row; an empty, "null" or malformed reply gives an empty list.
	 */
	public ArrayList<CustomDashBoardorderDetail_Dataset> setParserObjIntoObj(String response) {
		ArrayList<CustomDashBoardorderDetail_Dataset> orderList = new ArrayList<CustomDashBoardorderDetail_Dataset>();
		try {
			JSONObject wholedata = new JSONObject(response);
			String wholeresult = wholedata.optString("CustomerDashBoardorderDetailMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult : " + wholeresult);
				JSONArray list = new JSONArray(wholeresult);
				for (int i = 0; i < list.length(); i++) {
					JSONObject jobj = list.getJSONObject(i);
					CustomDashBoardorderDetail_Dataset orderObject = new CustomDashBoardorderDetail_Dataset(jobj);
					orderObject.setOrder(jobj.optString("ModuleCode"));
					orderList.add(orderObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderList;
	}
}
