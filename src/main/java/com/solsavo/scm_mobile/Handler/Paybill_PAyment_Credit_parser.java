/*
 * Parses a transaction-details response into Paybill_payment_Credit_Dataset objects, each holding
 * an amount and a date. setParserObjIntoObj reads the JSON object's GetTransactionDetailsMobResult
 * value as a JSON array encoded in a string. It appends one object per element to a list, which
 * fetchJobsList returns. Repeated calls add to the same list.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paybill_PAyment_Credit_parser {
	/**
	 * Each parser keeps its own list, made empty by the constructor.
	 */
	private ArrayList<Paybill_payment_Credit_Dataset> jobsList;

	JSONObject wholedata = null ;
	JSONArray billingArray = null ;
	Paybill_payment_Credit_Dataset billingObject = null;

	DataEncryptDecrypt dataDecrpyt; 
	public Paybill_PAyment_Credit_parser() {

		jobsList = new ArrayList<Paybill_payment_Credit_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt(); 
	}

	public void setParserObjIntoObj(String parserObjFromService) {
		try {

			String wholeresult;

			wholedata = new JSONObject(parserObjFromService);
			// The result is itself JSON held as a string, so it is parsed a second time below. If
			// its value is the text "null", the list is left unchanged.
			wholeresult = wholedata.optString("GetTransactionDetailsMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray transactions = new JSONArray(wholeresult);
					
					

					if(transactions.length()>0){

						for(int j =0; j < transactions.length(); j++){

							billingObject = new Paybill_payment_Credit_Dataset();
							
							if(!transactions.getJSONObject(j).optString("TransactionAmount").toString().equals(null))
							{
								billingObject.setTransactionAmount(transactions.getJSONObject(j).optString("TransactionAmount"));
							}
							if(!transactions.getJSONObject(j).optString("TransactionDate").toString().equals(null))
							{
								billingObject.setTransactionDate(transactions.getJSONObject(j).optString("TransactionDate"));
							}
							

							// An element that is not a JSON object makes getJSONObject throw,
							// which ends the loop but keeps the entries already added.
							jobsList.add(billingObject);			
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Paybill_payment_Credit_Dataset> fetchJobsList() {
		return jobsList;
	}


}
