/*
 * Reads a usage rate plan response and, on each call, collects one Billing_Ratepopup_dataset
 * holding power, water and gas rate plan lists. setParserObjIntoObj unwraps the
 * GetUsageRatePlanMobResult string into an object. It converts each of the PowerRatePlan,
 * WaterRatePlan and GasRatePlan arrays from org.json to Gson and maps their rows onto
 * Billing_ratepopup_detail_dataset. It then appends the filled object to jobsList, which
 * fetchJobsList returns.
 */
package com.solsavo.scm_mobile.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_mobile.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingRatepopupparser {
	/**
	 * Each parser keeps its own list, made empty by the constructor.
	 */
	private ArrayList<Billing_Ratepopup_dataset> jobsList = null;
    JSONObject  wholedata=null;
    Billing_Ratepopup_dataset billingratepopupObject = null;
    String wholeresult=null;
    DataEncryptDecrypt dataDecrpyt;
   	 
   	public BillingRatepopupparser()
	{
		jobsList = new ArrayList<Billing_Ratepopup_dataset>();
		
		dataDecrpyt = new DataEncryptDecrypt();
	
	}
       /**
       * Parsing the GetUsageRatePlanMobResult details into Dataset object.
       * @param response
       * */
       
      public void setParserObjIntoObj(String response) 
      {
      	// Both catch blocks only print the error, so a failed call leaves jobsList as it was.
      	try 
      	{
      		wholedata = new JSONObject(response);
      	
         	// An absent key gives an empty string. That string passes the null check and then
         	// fails the object parse below.
         	wholeresult = wholedata.optString("GetUsageRatePlanMobResult");
         	if(!wholeresult.equalsIgnoreCase("null"))
         	{
         		 try 
	  			 {
					System.out.println("wholeresult : " + wholeresult);
				 }
				 catch (Throwable e) 
				 {
					e.printStackTrace();
				 }
          		
          		
          		 JSONObject jobj = null;
          		 ArrayList<Billing_ratepopup_detail_dataset> ratePlans;
          		 if(!wholeresult.equalsIgnoreCase("null"))
          	  		{
          		jobj = new JSONObject(wholeresult);
          	
          		// An empty object adds nothing. Otherwise, one dataset is added once all three
          		// arrays have been read, and an empty array simply leaves its list unset.
          		if (jobj.length() > 0) 
          		{
          			billingratepopupObject=new Billing_Ratepopup_dataset();
	
          			// optJSONArray yields null for an absent key, and the length call on it then
          			// throws. The general catch below prints the error and nothing is added for
          			// this call, so all three keys must be present.
          			JSONArray billingPowrArray =jobj.optJSONArray("PowerRatePlan");
     	  			
     	  			if (billingPowrArray.length() > 0)
     	  			{

     					
     	  				JsonParser parser = new JsonParser();
     	  				// The array goes through its text form so that Gson's parser can rebuild
     	  				// it as a Gson JsonArray with the same rows.
     	  				JsonArray ratePlanJson = (JsonArray)parser.parse(billingPowrArray.toString());
     	  				
     	  			
     	  				
     	  				
     					// Parse the json with the type in Gson 
     					Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>(){}.getType();
     					// For a List type token, Gson builds an ArrayList, and the cast depends on
     					// that. Each row's JSON fields are matched by name onto
     					// Billing_ratepopup_detail_dataset.
     					ratePlans = (ArrayList<Billing_ratepopup_detail_dataset>) new Gson().fromJson(ratePlanJson, listType);
     					
     					billingratepopupObject.setPowerList(ratePlans);
     					
     					Log.d("**power list***", "billing_topiclist size "+ratePlans.size());
     	  			}
     	  	   		
     	  	   		// Water uses the same conversion as power, and the result is stored in the
     	  	   		// water list.
     	  	   		JSONArray billingWaterArray =jobj.optJSONArray("WaterRatePlan");
     	  			
     	  			if (billingWaterArray.length() > 0)
     	  			{

     					
     					JsonParser parser = new JsonParser();
     	  				JsonArray ratePlanJson = (JsonArray)parser.parse(billingWaterArray.toString());
     	  				
     	  			
     	  				
     	  				
     					// Parse the json with the type in Gson 
     					Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>(){}.getType();
     					ratePlans = (ArrayList<Billing_ratepopup_detail_dataset>) new Gson().fromJson(ratePlanJson, listType);
     					
     					billingratepopupObject.setWaterList(ratePlans);
     					
     					Log.d("**water list***", "billing_topiclist size "+ratePlans.size());
     	  			}
     	  			
     	  			
     	  			// Gas uses the same conversion again, and the result is stored in the gas
     	  			// list.
     	  			JSONArray billingGasArray =jobj.optJSONArray("GasRatePlan");
       	  		
       	  			if (billingGasArray.length() > 0)
       	  			{

       					
       					JsonParser parser = new JsonParser();
       	  				JsonArray ratePlanJson = (JsonArray)parser.parse(billingGasArray.toString());
       	  				
       	  			
       	  				
       	  				
       					// Parse the json with the type in Gson 
       					Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>(){}.getType();
       					ratePlans = (ArrayList<Billing_ratepopup_detail_dataset>) new Gson().fromJson(ratePlanJson, listType);
       					
       					billingratepopupObject.setGasList(ratePlans);
       					
       					Log.d("**gas list***", "billing_topiclist size "+ratePlans.size());
       	  			}
     	  			
     	  			// The object is added only after all three arrays, so an exception in any of
     	  			// them leaves this call's object out of the list.
     	  			jobsList.add(billingratepopupObject);
          			 
          		 }
          		 
          		 
          	  	}
         		
         	}
         		 
         		 
         
			
			} 
      	
      	catch (JSONException e) 
      	{	 			
      		e.printStackTrace();
	 	}
      	catch (Exception e) 
      	{	 			
      		e.printStackTrace();
	 	}
      	

     }

     
 
    /**
    * Return the parsed rate plan Dataset objects.
    * */
    
     public ArrayList<Billing_Ratepopup_dataset> fetchJobsList() 
     {	    	 
	  	 // Holds the entries from every parse by this instance since its constructor.
	  	 return jobsList;
     }
	

}
