/*
 * Turns a billing history response into two lists, one of bill rows and one of payment rows, and
 * wraps them in a single BillHistoryAll_Dataset. setParserObjIntoObj reads the GetHistoryMobResult
 * string, parses it again as an object and walks its Table1 array twice, filling the lists held in
 * this handler's fields. fetchJobsList then returns the wrapper built by the last parse that
 * reached the end. Call the parse before the fetch, because the wrapper stays null until a parse
 * completes.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.scm_mobile.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_mobile.dataset.BillHistory_Dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHistoryData_Handler
{
	 /**
	  * Each handler keeps its own two lists, made empty by the constructor.
	  */
	 private ArrayList<BillHistory_Dataset> jobsList = null;
	 private ArrayList<BillHistory_Dataset> paymentList = null;
	    JSONObject  wholedata=null;
		BillHistory_Dataset bill_detailObject = null;
		BillHistory_Dataset payment_detailObject = null;
		DataEncryptDecrypt dataDecrpyt;
		BillHistoryAll_Dataset allbillingdata = null;
	public BillingHistoryData_Handler()
	{
		jobsList = new ArrayList<BillHistory_Dataset>();
		paymentList = new ArrayList<BillHistory_Dataset>();
		
		dataDecrpyt = new DataEncryptDecrypt();
	
	}
	
	

	
	BillHistory_Dataset responsedataset = new BillHistory_Dataset();
	
	
		
		/**
		 * Expects the outer object to carry GetHistoryMobResult as a string that itself holds
		 * JSON. Any JSONException, from either parse or from a missing Table1, is printed, and the
		 * method returns without replacing allbillingdata. The two lists are never cleared here,
		 * so a second call on one handler appends to the rows left by the first.
		 */
		public void setParserObjIntoObj(String response) 
		{
			try 
			{
				JSONObject jObj = new JSONObject(response);
				// optString gives an empty string when the key is absent, and that empty text then
				// fails the object parse below.
				String wholeresult = jObj.optString("GetHistoryMobResult");
				
				try 
				{
					System.out.println("wholeresult : " + wholeresult);
				}
				catch (Throwable e) 
				{
					e.printStackTrace();
				}
				
				JSONObject wholeresultjobj = new JSONObject(wholeresult);
				
				if(!wholeresult.equalsIgnoreCase("null"))
				{	
					
					
					// Unlike the opt calls, getJSONArray throws when Table1 is missing, which
					// sends the parse to the catch below.
					JSONArray table1Array = wholeresultjobj.getJSONArray("Table1");
					
					
					// bill entries
					for (int i = 0; i < table1Array.length(); i++) 
					{
						// Each row gets a fresh dataset, so every list entry is its own object.
						// Rows that are not bills are built here and then dropped.
						bill_detailObject = new BillHistory_Dataset();
						
						JSONObject billJson = table1Array.getJSONObject(i);
						
						// A field whose value is missing or empty is left unset on the dataset
						// rather than stored as an empty string.
						if(!billJson.optString("AccountID").toString().equalsIgnoreCase("")){
							bill_detailObject.setAccountNumber(billJson.optString("AccountID"));
			  	        }
						if(!billJson.optString("TransactionDate").toString().equalsIgnoreCase("")){
							String date=billJson.optString("TransactionDate");
							// The raw date is passed to DateDisplayUtils with a source and a
							// target pattern, and its result is stored as it comes back.
							bill_detailObject.setTransactionDate(com.solsavo.creditcardexpirypicker.DateDisplayUtils.convertIntoSpecificDateFormat(date,"yyyy-mm-dd","mm/dd/yyyy"));
			  	        }
						if(!billJson.optString("TransactionAmount").toString().equalsIgnoreCase("")){
							bill_detailObject.setTransactionAmount(billJson.optString("TransactionAmount"));
			  	        }
						
						// The match ignores case. With rows marked BIL, PAY and anything else, the
						// first lands in jobsList, the second is picked up by the next loop, and
						// the third ends up in neither list.
						if(billJson.optString("BillPay").equalsIgnoreCase("BIL")){
							bill_detailObject.setBillPay(billJson.optString("BillPay"));
							bill_detailObject.setIspayment(false);
							jobsList.add(bill_detailObject);
						}
						
					}
				
					// payment entries
					int i = 0;
					// This second pass over the same rows builds separate objects for payments. A
					// row can match only one of the two markers, so it never appears in both
					// lists.
					for (i = 0; i < table1Array.length(); i++) 
					{
						payment_detailObject = new BillHistory_Dataset();
						
						JSONObject paymentJson = table1Array.getJSONObject(i);
						
						if(!paymentJson.optString("AccountID").toString().equalsIgnoreCase("")){
							payment_detailObject.setAccountNumber(paymentJson.optString("AccountID"));
			  	        }
						if(!paymentJson.optString("TransactionDate").toString().equalsIgnoreCase("")){
							String date=paymentJson.optString("TransactionDate");
							payment_detailObject.setTransactionDate(com.solsavo.creditcardexpirypicker.DateDisplayUtils.convertIntoSpecificDateFormat(date,"yyyy-mm-dd","mm/dd/yyyy"));
			  	        }
						if(!paymentJson.optString("TransactionAmount").toString().equalsIgnoreCase("")){
							payment_detailObject.setTransactionAmount(paymentJson.optString("TransactionAmount"));
			  	        }
						
						if(paymentJson.optString("BillPay").equalsIgnoreCase("PAY")){
							payment_detailObject.setBillPay(paymentJson.optString("BillPay"));
							payment_detailObject.setIspayment(true);
							paymentList.add(payment_detailObject);
						}
						
					}
				
					
					// The wrapper is built only when every step above succeeded.
					allbillingdata = new BillHistoryAll_Dataset();
				
					// storing data into dataset
					allbillingdata.setBillTransaction_Dataset(jobsList);
					allbillingdata.setPaymentTransaction_Dataset(paymentList);
					
				}
				
	 		} 
			catch (JSONException e) 
			{	 			
				e.printStackTrace();
	 		}
			
		}

		
		public BillHistoryAll_Dataset fetchJobsList() 
	     {	    	 
	    	 // This is null until a parse has completed. After a failed parse it still holds the
	    	 // result of the previous successful one.
	    	 return allbillingdata;
	     }
		
		
	
}
