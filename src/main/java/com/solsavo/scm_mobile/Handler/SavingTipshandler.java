/*
 * Parses a saving-tips service response into Savingtipsdataset entries. The result key holds a
 * JSON array in text form, not an object wrapper. Each element becomes one entry with its fields
 * copied as text, plus an IsExternal flag and a 1-based serial number. setParserObjIntoObj fills
 * the list and fetchJobsList returns it.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavingTipshandler
{
	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Each handler keeps its own list, made empty by the constructor.
	 */
	private ArrayList<Savingtipsdataset> jobsList;

	public SavingTipshandler()
	{

		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Appends to the list on each call without clearing it. Any JSONException, such as result text
	 * that is not an array or an element that is not an object, is printed and stops the loop,
	 * keeping the tips already added.
	 */
	public void setParserObjIntoObj(String responce)
	{
		try
		{
			wholedata = new JSONObject(responce);

			// A missing key gives "", which passes the "null" test and then fails to parse as an
			// array, ending in the catch below. Text equal to "null" in any case skips parsing.
			String wholeresult = wholedata.optString("GetEnergyEfficiencyMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				{
					System.out.println("wholeresult : " + wholeresult);
					if (!wholeresult.equalsIgnoreCase("null"))
					{
						// The result is parsed as an array directly; a wrapping object here would
						// raise JSONException.
						JSONArray data_array = new JSONArray(wholeresult);

						if (data_array.length() > 0)
						{
							for (int tipIndex = 0; tipIndex < data_array.length(); tipIndex++)
							{
								savingtipsObject = new Savingtipsdataset();
								if (!data_array.getJSONObject(tipIndex).optString("CategoryName").toString().equals(null))
								{
									savingtipsObject.setCategoryName(data_array.getJSONObject(tipIndex).optString("CategoryName"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("Description").toString().equals(null))
								{
									savingtipsObject.setDescription(data_array.getJSONObject(tipIndex).optString("Description"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("ImageUrl").toString().equals(null))
								{
									savingtipsObject.setImageUrl(data_array.getJSONObject(tipIndex).optString("ImageUrl"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("PromotionId").toString().equals(null))
								{
									savingtipsObject.setPromotionId(data_array.getJSONObject(tipIndex).optString("PromotionId"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("Title").toString().equals(null))
								{
									savingtipsObject.setTitle(data_array.getJSONObject(tipIndex).optString("Title"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("AddedCount").toString().equals(null))
								{
									// Fields here are stored as the raw response text without
									// parsing, so no number-format failure can occur in this loop.
									savingtipsObject.setAddedCount(data_array.getJSONObject(tipIndex).optString("AddedCount"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("SavingValue").toString().equals(null))
								{
									savingtipsObject.setSavingValue(data_array.getJSONObject(tipIndex).optString("SavingValue"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("AccountNumber").toString().equals(null))
								{
									savingtipsObject.setAccountNumber(data_array.getJSONObject(tipIndex).optString("AccountNumber"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("ColorHEX").toString().equals(null))
								{
									savingtipsObject.setColorHEX(data_array.getJSONObject(tipIndex).optString("ColorHEX"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("LikeCount").toString().equals(null))
								{
									savingtipsObject.setLikeCount(data_array.getJSONObject(tipIndex).optString("LikeCount"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("PromotionLike").toString().equals(null))
								{
									savingtipsObject.setPromotionLike(data_array.getJSONObject(tipIndex).optString("PromotionLike"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("Views").toString().equals(null))
								{
									savingtipsObject.setViews(data_array.getJSONObject(tipIndex).optString("Views"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("RebateProgramDesc").toString().equals(null))
								{
									savingtipsObject.setRebateProgramDesc(data_array.getJSONObject(tipIndex).optString("RebateProgramDesc"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("ShareCount").toString().equals(null))
								{
									savingtipsObject.setShareCount(data_array.getJSONObject(tipIndex).optString("ShareCount"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("program_status").toString().equals(null))
								{
									savingtipsObject.setProgram_status(data_array.getJSONObject(tipIndex).optString("program_status"));
								}
								if (!data_array.getJSONObject(tipIndex).optString("IsExternal").toString().equals(null))
								{
									// contains is case-sensitive: "True" gives true, while "true"
									// or "TRUE" gives false. Any text that includes "True", such
									// as "NotTrue", also gives true, and a missing key gives ""
									// and so false.
									savingtipsObject.setExternal((data_array.getJSONObject(tipIndex).optString("IsExternal").contains(("True"))));
								}
								if (!data_array.getJSONObject(tipIndex).optString("ExternalLink").toString().equals(null))
								{
									savingtipsObject.setExternalLink(data_array.getJSONObject(tipIndex).optString("ExternalLink"));
								}
								// Serial numbers follow the element position within this response,
								// so the third element gets 3. They restart at 1 on each call even
								// though the list keeps earlier entries, so a second response
								// repeats numbers.
								savingtipsObject.setSerialnumber(tipIndex + 1);
								jobsList.add(savingtipsObject);
							}
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Savingtipsdataset> fetchJobsList()
	{
		// Returns the live list, not a copy.
		return jobsList;
	}

}
