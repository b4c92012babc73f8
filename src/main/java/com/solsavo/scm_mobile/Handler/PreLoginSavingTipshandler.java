/*
 * Turns the pre-login energy-efficiency response into Savingtipsdataset items. setParserObjIntoObj
 * reads GetEnergyEfficiencyPreloginMobResult and parses its text as an array. Each element's
 * fields are copied into a new item, which is numbered from 1 by position and appended to jobsList
 * for fetchJobsList. Fields are stored as text, except IsExternal, which becomes a boolean. Later
 * calls append to the same list.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses pre-login energy-saving tips into Savingtipsdataset items with 1-based serial numbers,
 * stored in a list of this instance.
 */
public class PreLoginSavingTipshandler {
	/**
	 * Returned by fetchJobsList as the same object. It grows with each parse and is never cleared.
	 */
	private ArrayList<Savingtipsdataset> jobsList;

	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PreLoginSavingTipshandler() {
		// A new handler starts its own empty list.
		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String jsonString) {
		try {
			wholedata = new JSONObject(jsonString);
			JSONArray savingtipsArray = null;
			String wholeresult = wholedata
					.optString("GetEnergyEfficiencyPreloginMobResult");
			// A result reading null in any letter case means no tips, and the list is left
			// unchanged.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					// The result arrives as JSON text, so it is parsed again. An empty string from
					// a missing key throws here, and nothing is added.
					savingtipsArray = new JSONArray(wholeresult);

					if (savingtipsArray.length() > 0)
						for (int i = 0; i < savingtipsArray.length(); i++) {
							// Each element gets its own new item.
							savingtipsObject = new Savingtipsdataset();

							if (!savingtipsArray.getJSONObject(i)
									.optString("CategoryName").toString()
									.equals(null))
								savingtipsObject.setCategoryName(savingtipsArray
										.getJSONObject(i).optString(
												"CategoryName"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("Description").toString()
									.equals(null))
								savingtipsObject.setDescription(savingtipsArray
										.getJSONObject(i).optString(
												"Description"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("ImageUrl").toString()
									.equals(null))
								savingtipsObject.setImageUrl(savingtipsArray
										.getJSONObject(i).optString("ImageUrl"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("PromotionId").toString()
									.equals(null))
								savingtipsObject.setPromotionId(savingtipsArray
										.getJSONObject(i).optString(
												"PromotionId"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("Title").toString().equals(null))
								savingtipsObject.setTitle(savingtipsArray
										.getJSONObject(i).optString("Title"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("AddedCount").toString()
									.equals(null))
								savingtipsObject.setAddedCount(savingtipsArray
										.getJSONObject(i)
										.optString("AddedCount"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("SavingValue").toString()
									.equals(null))
								savingtipsObject.setSavingValue(savingtipsArray
										.getJSONObject(i).optString(
												"SavingValue"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("AccountNumber").toString()
									.equals(null))
								savingtipsObject
										.setAccountNumber(savingtipsArray
												.getJSONObject(i).optString(
														"AccountNumber"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("ColorHEX").toString()
									.equals(null))
								savingtipsObject.setColorHEX(savingtipsArray
										.getJSONObject(i).optString("ColorHEX"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("LikeCount").toString()
									.equals(null))
								savingtipsObject.setLikeCount(savingtipsArray
										.getJSONObject(i).optString("LikeCount"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("PromotionLike").toString()
									.equals(null))
								savingtipsObject
										.setPromotionLike(savingtipsArray
												.getJSONObject(i).optString(
														"PromotionLike"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("Views").toString().equals(null))
								savingtipsObject.setViews(savingtipsArray
										.getJSONObject(i).optString("Views"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("RebateProgramDesc").toString()
									.equals(null))
								savingtipsObject
										.setRebateProgramDesc(savingtipsArray
												.getJSONObject(i).optString(
														"RebateProgramDesc"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("ShareCount").toString()
									.equals(null))
								savingtipsObject
										.setShareCount(savingtipsArray
												.getJSONObject(i).optString(
														"ShareCount"));
							if (!savingtipsArray.getJSONObject(i)
									.optString("program_status").toString()
									.equals(null))
								savingtipsObject
										.setProgram_status(savingtipsArray
												.getJSONObject(i).optString(
														"program_status"));
							
							// Only values containing "True" with that capital T count as external.
							// "True" gives true, while "true", "False" or a missing key give
							// false.
							if (!savingtipsArray.getJSONObject(i)
									.optString("IsExternal").toString()
									.equals(null))
								savingtipsObject.setExternal(savingtipsArray
										.getJSONObject(i).optString("IsExternal")
										.contains("True") ? true : false);
							
							if (!savingtipsArray.getJSONObject(i)
									.optString("ExternalLink").toString()
									.equals(null))
								savingtipsObject
										.setExternalLink(savingtipsArray
												.getJSONObject(i).optString(
														"ExternalLink"));
							
							
							// Serial numbers follow the element's position in this response, so
							// the first tip is 1 and the fourth is 4. On a second call, numbering
							// restarts at 1 while the list still keeps the older items.
							savingtipsObject.setSerialnumber(i + 1);
							jobsList.add(savingtipsObject);
						}
				}
			}
		} catch (JSONException e) {
			// A malformed element ends the parse, and tips added before it keep their serial
			// numbers. For example, a failure at the third element leaves tips 1 and 2.
			e.printStackTrace();
		}

	}

	/**
	 * Returns the handler's own list, not a copy.
	 */
	public ArrayList<Savingtipsdataset> fetchJobsList() {
		return jobsList;
	}
}
