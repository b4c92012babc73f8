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
	Historydataset historyObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public HistoryHandler()
	{
		// Each call appends to the list. Parsing twice on one instance holds both responses' rows.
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

					// The result must be the text of a JSON array of bills. An object here throws
					// a JSONException and adds nothing.
					JSONArray pesersonalArray = new JSONArray(wholeresult);

					if(pesersonalArray.length()>0)
					{




						for (int i = 0; i < pesersonalArray.length(); i++)
						{
							historyObject = new Historydataset();
							if (!pesersonalArray.getJSONObject(i).optString("BillAmountThisPeriod").toString().equals(null))
							{
								historyObject.setBillAmountThisPeriod(pesersonalArray.getJSONObject(i).optString("BillAmountThisPeriod"));
							}

							if (!pesersonalArray.getJSONObject(i).optString("PerviousBalanceAmount").toString().equals(null))
							{
								historyObject.setPerviousBalanceAmount(pesersonalArray.getJSONObject(i).optString("PerviousBalanceAmount"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("BillingPeriod").toString().equals(null))
							{
								historyObject.setBillingPeriod(pesersonalArray.getJSONObject(i).optString("BillingPeriod"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("PaidDate").toString().equals(null))
							{
								historyObject.setPaidDate(pesersonalArray.getJSONObject(i).optString("PaidDate"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("TotalPayable").toString().equals(null))
							{
								historyObject.setTotalPayable(pesersonalArray.getJSONObject(i).optString("TotalPayable"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("TotalTransations").toString().equals(null))
							{
								historyObject.setTotalTransations(pesersonalArray.getJSONObject(i).optString("TotalTransations"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("TotalDueAmount").toString().equals(null))
							{
								historyObject.setTotalDueAmount(pesersonalArray.getJSONObject(i).optString("TotalDueAmount"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("Billingid").toString().equals(null))
							{
								historyObject.setBillingid(pesersonalArray.getJSONObject(i).optString("Billingid"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("ElectricCharges").toString().equals(null))
							{
								historyObject.setElectricCharges(pesersonalArray.getJSONObject(i).optString("ElectricCharges"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("WaterCharges").toString().equals(null))
							{
								historyObject.setWaterCharges(pesersonalArray.getJSONObject(i).optString("WaterCharges"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("OtherCharges").toString().equals(null))
							{
								historyObject.setOtherCharges(pesersonalArray.getJSONObject(i).optString("OtherCharges"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("CurrentBillPaid").toString().equals(null))
							{
								historyObject.setCurrentBillPaid(pesersonalArray.getJSONObject(i).optString("CurrentBillPaid"));
							}
							if (!pesersonalArray.getJSONObject(i).optString("ElectricDescription").isEmpty())
							{
								// The cast assumes the field holds JSON array text. Any other
								// shape throws ClassCastException, which the
								// JSONException handler does not catch.
								JsonArray jsonArray=(JsonArray) new JsonParser().parse(pesersonalArray.getJSONObject(i).optString("ElectricDescription"));


								// The anonymous TypeToken subclass carries the generic element
								// type to Gson at runtime, so each element becomes a
								// Billing_detail_dataset.
								Type type = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								// The Gson line stays below the cast because it needs the parsed
								// array.
								ArrayList<Billing_detail_dataset> postList = new Gson().fromJson(jsonArray, type);


								historyObject.setPowerList(postList);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+postList.size());


							}
							if (!pesersonalArray.getJSONObject(i).optString("WaterDescription").isEmpty())
							{
								JsonArray jsonArray=(JsonArray) new JsonParser().parse(pesersonalArray.getJSONObject(i).optString("WaterDescription"));


								Type type = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								ArrayList<Billing_detail_dataset> postList = new Gson().fromJson(jsonArray, type);


								historyObject.setWaterList(postList);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+postList.size());
							}

							if (!pesersonalArray.getJSONObject(i).optString("OtherDescription").isEmpty())
							{
								JsonArray jsonArray=(JsonArray) new JsonParser().parse(pesersonalArray.getJSONObject(i).optString("OtherDescription"));


								Type type = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								ArrayList<Billing_detail_dataset> postList = new Gson().fromJson(jsonArray, type);


								historyObject.setOtherchargeList(postList);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+postList.size());
							}



				// Added once per bill, after all three charge lists are set on it.
				jobsList.add(historyObject);
			}
			}
				}
			}
		} catch (JSONException e)
		{
			// A JSONException stops at the bill being parsed. Bills already added stay in the
			// list.
			e.printStackTrace();
		}
	}

	/**
	 * Getting value from dataset *
	 */
	public ArrayList<Historydataset> fetchJobsList()
	{

		return jobsList;

	}

}
