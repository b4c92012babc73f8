/*
 * Parses the "GetElectricVehicleMobResult" field, a JSON string holding an array of vehicles, into
 * Pevdataset objects appended to jobsList. CarID is read as an int and every other field as a
 * string. The constructor creates the list and no code here resets it, so fetchJobsList never
 * returns null and repeated parses accumulate. A JSONException outside the per-car CarID read ends
 * parsing, and cars already appended are kept.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Pevdataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PEVParser {
	/**
	 * Each parser keeps its own list, made empty by the constructor. Repeated parses on one
	 * instance append to it.
	 */
	private ArrayList<Pevdataset> jobsList;
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	Pevdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;
	public PEVParser() {

		jobsList = new ArrayList<Pevdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
	public void setParserObjIntoObj(String response){
		try {		

			wholedata = new JSONObject(response);
			// The field holds JSON text, parsed again below as an array; a missing key gives "",
			// which that parse rejects, so nothing is added.
			String wholeresult = wholedata.optString("GetElectricVehicleMobResult");			

			if(!wholeresult.equalsIgnoreCase("null"))			
			{
				try {

					System.out.println("wholeresult : "+wholeresult);
				} catch (Throwable e) {

					e.printStackTrace();
				}

				if(!wholeresult.equalsIgnoreCase("null")){
					// The result must be a JSON array; object text makes the constructor throw,
					// and no cars are added.
					JSONArray vehicles = new JSONArray(wholeresult);

					if(vehicles.length()>0)
					{ 
						for(int i=0;i<vehicles.length();i++){
							// Each car gets a fresh object, so list entries never share fields.
							pevObject=new Pevdataset();

							if(!vehicles.getJSONObject(i).optString("CarID").toString().equals(null)){		
								// getInt throws for a missing or non-numeric CarID; that car is
								// skipped and the remaining cars are still parsed.
								try {
									pevObject.setCarID(vehicles.getJSONObject(i).getInt("CarID"));
								} catch (JSONException e) {
									e.printStackTrace();
									continue;
								}
							}

							if(!vehicles.getJSONObject(i).optString("CarImage").toString().equals(null)){
								pevObject.setCarImage(vehicles.getJSONObject(i).optString("CarImage"));
							}

							if(!vehicles.getJSONObject(i).optString("CarName").toString().equals(null)){		
								pevObject.setCarName(vehicles.getJSONObject(i).optString("CarName"));
							}

							if(!vehicles.getJSONObject(i).optString("ChargeOn").toString().equals(null)){		
								pevObject.setChargeOn(vehicles.getJSONObject(i).optString("ChargeOn"));
							}

							if(!vehicles.getJSONObject(i).optString("CurrentChargeTime").toString().equals(null)){		
								pevObject.setCurrentChargeTime(vehicles.getJSONObject(i).optString("CurrentChargeTime"));
							}

							if(!vehicles.getJSONObject(i).optString("CurrentPlan").toString().equals(null)){		
								pevObject.setCurrentPlan(vehicles.getJSONObject(i).optString("CurrentPlan"));
							}

							if(!vehicles.getJSONObject(i).optString("CurrentRate").toString().equals(null)){		
								pevObject.setCurrentRate(vehicles.getJSONObject(i).optString("CurrentRate"));
							}

							if(!vehicles.getJSONObject(i).optString("RecomendChargeTime").toString().equals(null)){		
								pevObject.setRecomendChargeTime(vehicles.getJSONObject(i).optString("RecomendChargeTime"));
							}

							if(!vehicles.getJSONObject(i).optString("TimeRemainingCharge").toString().equals(null)){		
								pevObject.setTimeRemainingCharge(vehicles.getJSONObject(i).optString("TimeRemainingCharge"));
							}

							if(!vehicles.getJSONObject(i).optString("URL").toString().equals(null)){		
								pevObject.setURL(vehicles.getJSONObject(i).optString("URL"));
							}


							if(!vehicles.getJSONObject(i).optString("BatteryStatus").toString().equals(null)){		
								pevObject.setBatteryStatus(vehicles.getJSONObject(i).optString("BatteryStatus"));
							}


							if(!vehicles.getJSONObject(i).optString("CurrentMonthCost").toString().equals(null)){		
								pevObject.setCurrentMonthCost(vehicles.getJSONObject(i).optString("CurrentMonthCost"));
							}

							if(!vehicles.getJSONObject(i).optString("DrivingRange").toString().equals(null)){		
								pevObject.setDrivingRange(vehicles.getJSONObject(i).optString("DrivingRange"));
							}

							if(!vehicles.getJSONObject(i).optString("InteriorTemprature").toString().equals(null)){		
								pevObject.setInteriorTemprature(vehicles.getJSONObject(i).optString("InteriorTemprature"));
							}

							if(!vehicles.getJSONObject(i).optString("MonthlySavings").toString().equals(null)){		
								pevObject.setMonthlySavings(vehicles.getJSONObject(i).optString("MonthlySavings"));
							}

							if(!vehicles.getJSONObject(i).optString("RecomendChargeTime").toString().equals(null)){		
								pevObject.setRecomendChargeTime(vehicles.getJSONObject(i).optString("RecomendChargeTime"));
							}

							if(!vehicles.getJSONObject(i).optString("ScheduleChargeTime").toString().equals(null)){		
								pevObject.setScheduleChargeTime(vehicles.getJSONObject(i).optString("ScheduleChargeTime"));
							}

							if(!vehicles.getJSONObject(i).optString("Description").toString().equals(null)){		
								pevObject.setDescription(vehicles.getJSONObject(i).optString("Description"));
							}

							// Reached only after every field is set; a car skipped by the CarID
							// catch never gets here.
							jobsList.add(pevObject);
						}


					}
				}
			}
		} catch (JSONException e) {

			// A JSONException here ends the loop, and cars already appended stay in the list.
			e.printStackTrace();
		}
	}


	/**
	 * Returns the live list, so later parses on this instance also change what the caller holds.
	 */
	public ArrayList<Pevdataset> fetchJobsList(){
		return jobsList;
	}




}
