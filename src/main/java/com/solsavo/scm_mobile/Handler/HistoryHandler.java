/*
 * Parses a bill-history response into Historydataset rows, one per element of the result array,
 * which callers read back with fetchJobsList. Each row's amounts and dates are copied as strings.
 * Its ElectricDescription, WaterDescription and OtherDescription fields hold JSON array text,
 * which Gson turns into lists of Billing_detail_dataset. JSON errors from org.json are printed and
 * swallowed, and any rows added before the error are kept.
 */
package com.solsavo.scm_mobile.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_mobile.dataset.Billing_detail_dataset;
import com.solsavo.scm_mobile.dataset.Historydataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryHandler
{

	/**
	 * Each handler keeps its own list, cleared in the constructor.
	 */
	private ArrayList<Historydataset> jobsList;



	JSONObject wholedata = null;
	/**
	 * Reused per loop iteration; a fresh Historydataset is made before each row is filled, so rows
	 * already in the list stay distinct.
	 */
	Historydataset historyObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public HistoryHandler()
	{
		jobsList = new ArrayList<Historydataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * Setting values to Json Array *
	 */
	public void setParserObjIntoObj(String responce)
	{

		try
		{
			wholedata = new JSONObject(responce);

			// A key holding JSON null comes back as the text "null", which counts as no result. An
			// absent key gives "", which fails in the JSONArray parse below with a JSONException.
			String wholeresult = wholedata.optString("GetBillHistoryMobResult");

			if (!wholeresult.equalsIgnoreCase("null"))
			{
				try
				{
					System.out.println("wholeresult : " + wholeresult);
				} catch (Throwable e)
				{
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null"))
				{

					// The result is a JSON array sent as a string, so it is parsed again here;
					// text that is not an array throws JSONException and adds nothing.
					JSONArray historyArray = new JSONArray(wholeresult);

					if(historyArray.length()>0)
					{




						for (int i = 0; i < historyArray.length(); i++)
						{
							historyObject = new Historydataset();
							if (!historyArray.getJSONObject(i).optString("BillAmountThisPeriod").toString().equals(null))
							{
								historyObject.setBillAmountThisPeriod(historyArray.getJSONObject(i).optString("BillAmountThisPeriod"));
							}

							if (!historyArray.getJSONObject(i).optString("PerviousBalanceAmount").toString().equals(null))
							{
								historyObject.setPerviousBalanceAmount(historyArray.getJSONObject(i).optString("PerviousBalanceAmount"));
							}
							if (!historyArray.getJSONObject(i).optString("BillingPeriod").toString().equals(null))
							{
								historyObject.setBillingPeriod(historyArray.getJSONObject(i).optString("BillingPeriod"));
							}
							if (!historyArray.getJSONObject(i).optString("PaidDate").toString().equals(null))
							{
								historyObject.setPaidDate(historyArray.getJSONObject(i).optString("PaidDate"));
							}
							if (!historyArray.getJSONObject(i).optString("TotalPayable").toString().equals(null))
							{
								historyObject.setTotalPayable(historyArray.getJSONObject(i).optString("TotalPayable"));
							}
							if (!historyArray.getJSONObject(i).optString("TotalTransations").toString().equals(null))
							{
								historyObject.setTotalTransations(historyArray.getJSONObject(i).optString("TotalTransations"));
							}
							if (!historyArray.getJSONObject(i).optString("TotalDueAmount").toString().equals(null))
							{
								historyObject.setTotalDueAmount(historyArray.getJSONObject(i).optString("TotalDueAmount"));
							}
							if (!historyArray.getJSONObject(i).optString("Billingid").toString().equals(null))
							{
								historyObject.setBillingid(historyArray.getJSONObject(i).optString("Billingid"));
							}
							if (!historyArray.getJSONObject(i).optString("ElectricCharges").toString().equals(null))
							{
								historyObject.setElectricCharges(historyArray.getJSONObject(i).optString("ElectricCharges"));
							}
							if (!historyArray.getJSONObject(i).optString("WaterCharges").toString().equals(null))
							{
								historyObject.setWaterCharges(historyArray.getJSONObject(i).optString("WaterCharges"));
							}
							if (!historyArray.getJSONObject(i).optString("OtherCharges").toString().equals(null))
							{
								historyObject.setOtherCharges(historyArray.getJSONObject(i).optString("OtherCharges"));
							}
							if (!historyArray.getJSONObject(i).optString("CurrentBillPaid").toString().equals(null))
							{
								historyObject.setCurrentBillPaid(historyArray.getJSONObject(i).optString("CurrentBillPaid"));
							}
							// isEmpty skips only an absent or empty field; a value of "[]" passes
							// and yields an empty charge list. Malformed text makes JsonParser
							// throw an unchecked Gson exception, which also escapes the
							// JSONException handler.
							if (!historyArray.getJSONObject(i).optString("ElectricDescription").isEmpty())
							{
								// The cast assumes the field holds JSON array text. Any other
								// shape throws ClassCastException, which the
								// JSONException handler does not catch.
								JsonArray jsonArray=(JsonArray) new JsonParser().parse(historyArray.getJSONObject(i).optString("ElectricDescription"));


								// The anonymous TypeToken subclass keeps the generic element type
								// at runtime, so Gson builds Billing_detail_dataset objects rather
								// than maps.
								Type type = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								// Gson maps each element's keys onto same-named fields of
								// Billing_detail_dataset; keys with no matching field are ignored.
								ArrayList<Billing_detail_dataset> chargeList = new Gson().fromJson(jsonArray, type);


								historyObject.setPowerList(chargeList);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+chargeList.size());


							}
							if (!historyArray.getJSONObject(i).optString("WaterDescription").isEmpty())
							{
								// Same conversion as the electric block, with the result stored as
								// the water list.
								JsonArray jsonArray=(JsonArray) new JsonParser().parse(historyArray.getJSONObject(i).optString("WaterDescription"));


								Type type = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								ArrayList<Billing_detail_dataset> chargeList = new Gson().fromJson(jsonArray, type);


								historyObject.setWaterList(chargeList);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+chargeList.size());
							}

							if (!historyArray.getJSONObject(i).optString("OtherDescription").isEmpty())
							{
								// Same conversion again, with the result stored as the
								// other-charges list.
								JsonArray jsonArray=(JsonArray) new JsonParser().parse(historyArray.getJSONObject(i).optString("OtherDescription"));


								Type type = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								ArrayList<Billing_detail_dataset> chargeList = new Gson().fromJson(jsonArray, type);


								historyObject.setOtherchargeList(chargeList);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+chargeList.size());
							}



				// A row is added inside the loop only after all its fields and lists are set; a
				// JSONException on a later row stops at the catch below with the earlier rows
				// kept.
				jobsList.add(historyObject);
			}
			}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Getting value from dataset *
	 */
	public ArrayList<Historydataset> fetchJobsList()
	{

		// Returns the live list, not a copy, and it grows with each parse on this handler.
		return jobsList;

	}

}
