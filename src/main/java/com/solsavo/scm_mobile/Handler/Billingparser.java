/*
 * Turns a bill response into Billing_dataset objects. setParserObjIntoObj parses the
 * GetBillMobResult string as an array and folds every row into one new Billing_dataset, using
 * ConvertDateToFomrat for dates and charges for the per-utility Gson lists, then appends that
 * single object. setParserWaterObjIntoObj walks the same array but writes into whatever
 * billingObject already holds, so it depends on the other parse having run first on this instance.
 * fetchJobsList exposes the list, which neither parse clears.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.dataset.Billing_detail_dataset;
import com.solsavo.scm_mobile.utilities.Constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetBillMobResult array of bill rows into Billing_dataset objects collected in a
 * list kept per instance.
 */
public class Billingparser {
	 /**
	  * Each parser keeps its own list.
	  */
	 private ArrayList<Billing_dataset> jobsList = null;
        JSONObject  wholedata=null;
        JSONArray   billingArray=null;
        /**
         * This field is shared by both parse methods. Only setParserObjIntoObj assigns it, and
         * setParserWaterObjIntoObj reuses whatever it holds.
         */
        Billing_dataset billingObject = null;
        ArrayList<Billing_detail_dataset> billing_waterlist =new ArrayList<Billing_detail_dataset>();

        ArrayList<Billing_detail_dataset> billing_utilitylist =new ArrayList<Billing_detail_dataset>();

        ArrayList<Billing_detail_dataset> billing_otherlist =new ArrayList<Billing_detail_dataset>();

        ArrayList<Billing_detail_dataset> billing_gaslist =new ArrayList<Billing_detail_dataset>();

       	public Billingparser()
   		{
   			// Each parser starts with its own empty list.
   			jobsList = new ArrayList<Billing_dataset>();
   		
   		}
          /**
          * Parsing the BillingResult details into Dataset object.
          * @param response
          * */
          
         public void setParserWaterObjIntoObj(String response) 
         {
         	// Precondition: billingObject must already have been set by setParserObjIntoObj,
         	// because this method never creates one. On a fresh parser, the first setter call
         	// throws a NullPointerException that the JSONException catch does not handle.
         	try 
     		{
         		// response must be non-null. An empty string skips parsing and adds nothing.
         		if(!response.equalsIgnoreCase(""))
         		{
         			wholedata = new JSONObject(response);
         			
         			
             		String result=wholedata.optString("GetBillMobResult");
             		
             		// For an absent key, optString returns an empty string rather than null. That
             		// empty text then makes the JSONArray constructor throw, and the catch below
             		// handles it.
             		if(result!=null)
             	    {
             			
             			  JSONArray jsonArray = new JSONArray(result);
             			  
	     	           	  if(jsonArray.length()>0)
	     	           	  {
	        	           	  for(int i=0;i<jsonArray.length();i++)
	        	           	  {
	        	           		  // A field with an empty or missing value keeps whatever the
	        	           		  // shared object held before.
	        	           		  if(!jsonArray.getJSONObject(i).optString("ContractAccount").toString().equalsIgnoreCase("")){
	        	           			billingObject.setAccountNo(jsonArray.getJSONObject(i).optString("ContractAccount"));
        			  	          }
	        	           	  if(!jsonArray.getJSONObject(i).optString("BillDate").toString().equalsIgnoreCase("")){
     			        		  
    	        			  	 String date=jsonArray.getJSONObject(i).optString("BillDate");
    	        			  	
								 // BillDate and DueDate arrive as compact date strings and are
								 // reshaped by ConvertDateToFomrat. A value shorter than seven
								 // characters makes that method throw, and the exception escapes
								 // this one.
								 date=ConvertDateToFomrat(date);
     			        		 billingObject.setBillDate(date); 
        			          
        			         }
        			  	     if(!jsonArray.getJSONObject(i).optString("DueDate").toString().equalsIgnoreCase("")){
        			  	        	 String date=jsonArray.getJSONObject(i).optString("DueDate");
									 date=ConvertDateToFomrat(date);
        			  	        	 billingObject.setBillDueDate(date);
        			          		
        			  	     }

	        	           		 
							 if(!jsonArray.getJSONObject(i).optString("PrevBal").toString().equalsIgnoreCase("")){
	        	           			billingObject.setPerviousBalanceAmount(jsonArray.getJSONObject(i).optString("PrevBal"));
        			  	         }

							 if(!jsonArray.getJSONObject(i).optString("LatePayFee").toString().equalsIgnoreCase("")){
								 billingObject.setLatePayFee(jsonArray.getJSONObject(i).optString("LatePayFee"));
							 }

							   if(!jsonArray.getJSONObject(i).optString("Payments").toString().equalsIgnoreCase("")){
								   billingObject.setPayments(jsonArray.getJSONObject(i).optString("Payments"));
       			  	        }

							  if(!jsonArray.getJSONObject(i).optString("BalForward").toString().equalsIgnoreCase("")){
								  billingObject.setBalForward(jsonArray.getJSONObject(i).optString("BalForward"));
       			  	         }

							   if(!jsonArray.getJSONObject(i).optString("CurrCharges").toString().equalsIgnoreCase("")){
								   billingObject.setCurrCharges(jsonArray.getJSONObject(i).optString("CurrCharges"));
       			  	       }

							    if(!jsonArray.getJSONObject(i).optString("AmtAfterBillDate").toString().equalsIgnoreCase("")){
								    billingObject.setAmtAfterBillDate(jsonArray.getJSONObject(i).optString("AmtAfterBillDate"));
       			  	        }

							    if(!jsonArray.getJSONObject(i).optString("AdjAfterBillDate").toString().equalsIgnoreCase("")){
								     billingObject.setAdjAfterBillDate(jsonArray.getJSONObject(i).optString("AdjAfterBillDate"));
       			  	        }

							    if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
								     billingObject.setCurrAccountBal(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
       			  	        }

	        	           		// The same object is added once per row. With three rows, the list
	        	           		// gains three references to one dataset, which holds the last
	        	           		// row's values.
	        	           		jobsList.add(billingObject);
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

	// Converts a compact yyyyMMdd value into mm/dd/yyyy
	private String ConvertDateToFomrat(String date) {

         String CorrectFormat="";

            // The year and month come from fixed positions: characters 0 to 3 and 4 to 5. The
            // input needs at least seven characters, or substring throws
            // StringIndexOutOfBoundsException.
            String   year=date.substring(0,4);
            String   month=date.substring(4,6);
            // An eight-character value takes characters 6 and 7 as the day. Any other length takes
            // only character 6, so a seven-character value yields a one-digit day and characters
            // past the seventh are dropped.
            String   day=date.substring(6, date.length()==8?8:7);

		    // The parts are rejoined with slashes to fit the source pattern passed on the next
		    // line. For example, an eight-character yyyyMMdd value becomes yyyy/MM/dd before
		    // DateDisplayUtils converts it, and its result is returned unchanged.
		    CorrectFormat=year+"/"+month+"/"+day;
            CorrectFormat= DateDisplayUtils.convertIntoSpecificDateFormat(CorrectFormat,"yyyy/mm/dd","mm/dd/yyyy");

		return CorrectFormat;
	}

   	/**
    * Parsing the BillingResult details into Dataset object.
    * @param response
    * */
    
   public void setParserObjIntoObj(String response) 
   {
   	// Only JSONException is caught. A too-short date reaching ConvertDateToFomrat, or a Gson
   	// mapping error in charges, ends the call with an unchecked exception instead.
   	try 
	{
   		if(!response.equalsIgnoreCase(""))
   		{
   			wholedata = new JSONObject(response);
   			
   			
       		String result=wholedata.optString("GetBillMobResult");
            Constant.logResponse("GetBillMobResult : ",   " "+result);
       		if(result!=null)
       	    {
       			
       			  // An absent key leaves result empty, and the JSONArray constructor throws on
       			  // that. The catch below prints the error and nothing is added.
       			  JSONArray jsonArray = new JSONArray(result);
       			  
	     	           	  if(jsonArray.length()>0)
	     	           	  {
	     	           		// One dataset is created for the whole array, and only when there is
	     	           		// at least one row, so an empty array adds nothing.
	     	           		billingObject=new Billing_dataset();
	        	           	  // Every row writes into the same object, so a later row's non-empty
	        	           	  // values overwrite earlier ones. For example, if the first row has
	        	           	  // PrevBal and the second does not, the first row's PrevBal survives,
	        	           	  // while the second row's ContractAccount replaces the first's.
	        	           	  for(int i=0;i<jsonArray.length();i++)
	        	           	  {
	        	           		  if(!jsonArray.getJSONObject(i).optString("ContractAccount").toString().equalsIgnoreCase("")){
	        	           			billingObject.setAccountNo(jsonArray.getJSONObject(i).optString("ContractAccount"));
        			  	          }
	        	           	  if(!jsonArray.getJSONObject(i).optString("BillDate").toString().equalsIgnoreCase("")){
     			        		  
    	        			  	 String date=jsonArray.getJSONObject(i).optString("BillDate");
    	        			  	
								 date=ConvertDateToFomrat(date);
     			        		 billingObject.setBillDate(date); 
        			          
        			         }
        			  	     if(!jsonArray.getJSONObject(i).optString("DueDate").toString().equalsIgnoreCase("")){
        			  	        	 String date=jsonArray.getJSONObject(i).optString("DueDate");
									 date=ConvertDateToFomrat(date);
        			  	        	 billingObject.setBillDueDate(date);
        			          		
        			  	     }

        			  	   if(!jsonArray.getJSONObject(i).optString("PrevBal").toString().equalsIgnoreCase("")){
        			  		  billingObject.setPerviousBalanceAmount(jsonArray.getJSONObject(i).optString("PrevBal"));
     			  	     }

						 if(!jsonArray.getJSONObject(i).optString("LatePayFee").toString().equalsIgnoreCase("")){
							 billingObject.setLatePayFee(jsonArray.getJSONObject(i).optString("LatePayFee"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("Payments").toString().equalsIgnoreCase("")){
							 billingObject.setPayments(jsonArray.getJSONObject(i).optString("Payments"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("BalForward").toString().equalsIgnoreCase("")){
							 billingObject.setBalForward(jsonArray.getJSONObject(i).optString("BalForward"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("CurrCharges").toString().equalsIgnoreCase("")){
							 billingObject.setCurrCharges(jsonArray.getJSONObject(i).optString("CurrCharges"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("AmtAfterBillDate").toString().equalsIgnoreCase("")){
							 billingObject.setAmtAfterBillDate(jsonArray.getJSONObject(i).optString("AmtAfterBillDate"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("AdjAfterBillDate").toString().equalsIgnoreCase("")){
							 billingObject.setAdjAfterBillDate(jsonArray.getJSONObject(i).optString("AdjAfterBillDate"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
							 billingObject.setCurrAccountBal(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
						 }

						 // Counting the call above, CurrAccountBal is passed to six setter calls:
						 // setCurrAccountBal twice, then total payable, bill amount this period,
						 // total remaining amount and last recharge amount. All of these fields
						 // therefore carry the same text.
						 if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
							 billingObject.setCurrAccountBal(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
							 billingObject.setTotalPayable(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
						 }


						 if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
							 billingObject.setBillAmountThisPeriod(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
						 }


						 if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
							 billingObject.setTotalRemainingAmount(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
						 }

						 if(!jsonArray.getJSONObject(i).optString("CurrAccountBal").toString().equalsIgnoreCase("")){
							 billingObject.setLastRechargeAmount(jsonArray.getJSONObject(i).optString("CurrAccountBal"));
						 }
						 // The billing period reuses the bill date, converted the same way as
						 // above.
						 if(!jsonArray.getJSONObject(i).optString("BillDate").toString().equalsIgnoreCase("")){
							 String date=jsonArray.getJSONObject(i).optString("BillDate");
							 date=ConvertDateToFomrat(date);
							 billingObject.setBillingPeriod(date);

						 }

						 // LatePayFee is stored a second time, as the late payment value.
						 if(!jsonArray.getJSONObject(i).optString("LatePayFee").toString().equalsIgnoreCase("")){
							 billingObject.setLatePayment(jsonArray.getJSONObject(i).optString("LatePayFee"));

						 }

						 // Status and Message use has() instead of an empty check. A value that is
						 // present but empty is therefore still stored, and it overwrites an
						 // earlier row's value.
						 if(jsonArray.getJSONObject(i).has("Status"))
						 {
							 billingObject.setStatus(jsonArray.getJSONObject(i).optString("Status"));
						 }
						 if(jsonArray.getJSONObject(i).has("Message"))
						 {
							 billingObject.setMessage(jsonArray.getJSONObject(i).optString("Message"));
						 }
						 // the payment count, bill id and charge rows per utility that the bill screen's tabs list
						 billingObject.TotalTransations = jsonArray.getJSONObject(i).optString("TotalTransations", billingObject.TotalTransations);
						 // The two-argument optString falls back to the value already held, so a
						 // row without the key leaves the field unchanged. The response key here
						 // is spelled Billingid.
						 billingObject.BillingId = jsonArray.getJSONObject(i).optString("Billingid", billingObject.BillingId);
						 // charges swaps in a whole new list when the row has the array and keeps
						 // the old list otherwise. With several rows, the last row that carries
						 // ElectricDescription decides powerList, and the same holds for the other
						 // three keys.
						 billingObject.powerList = charges(jsonArray.getJSONObject(i), "ElectricDescription", billingObject.powerList);
						 billingObject.waterList = charges(jsonArray.getJSONObject(i), "WaterDescription", billingObject.waterList);
						 billingObject.gasList = charges(jsonArray.getJSONObject(i), "GasDescription", billingObject.gasList);
						 billingObject.otherchargeList = charges(jsonArray.getJSONObject(i), "OtherDescription", billingObject.otherchargeList);

	        	           	  }
	        	           	  // Each successful call appends one more object to this parser's list.
	        	           	  jobsList.add(billingObject);
                                

	        	           	  
	     	           	  }
       		}
   		}
		
		} 
 	
 	  catch (JSONException e) 
 	  {	 			
 		e.printStackTrace();
	 }
 	
   }
   
   /** The Key/Value rows under key, or rows when the bill has none. */
   private ArrayList<Billing_detail_dataset> charges(JSONObject bill, String key, ArrayList<Billing_detail_dataset> rows) {
	   // optJSONArray yields null both when the key is absent and when its value is not an array.
	   // In either case the caller's list comes back unchanged.
	   JSONArray list = bill.optJSONArray(key);
	   if (list == null)
		   return rows;
	   // Gson maps each array element by field name onto Billing_detail_dataset and returns a new
	   // ArrayList. An element that does not fit the type throws an unchecked Gson exception,
	   // which the caller's JSONException catch does not handle.
	   return new Gson().fromJson(list.toString(), new TypeToken<ArrayList<Billing_detail_dataset>>() {}.getType());
   }
    /**
    * Return the value of BillingResult Dataset object.
    * */
    
    public ArrayList<Billing_dataset> fetchJobsList() 
    {	    	 
	  	 // Returns this parser's list itself, not a copy.
	  	 return jobsList;
    }
    

    
   

	

}
