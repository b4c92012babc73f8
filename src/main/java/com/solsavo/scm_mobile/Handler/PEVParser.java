package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Pevdataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the electric vehicle response into Pevdataset rows, one per car.
 */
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
	public void setParserObjIntoObj(String stringExtra){
		try {		

			wholedata = new JSONObject(stringExtra);
			// The result is a JSON array encoded as a string inside the outer object.
			String wholeresult = wholedata.optString("GetElectricVehicleMobResult");			

			// A JSON null result gives "null" and adds nothing. A missing key gives "", which the
			// JSONArray constructor rejects with a JSONException that is caught below.
			if(!wholeresult.equalsIgnoreCase("null"))			
			{
				try {

					System.out.println("wholeresult : "+wholeresult);
				} catch (Throwable e) {

					e.printStackTrace();
				}

				if(!wholeresult.equalsIgnoreCase("null")){
					JSONArray job = new JSONArray(wholeresult);

					if(job.length()>0)
					{ 
						for(int i=0;i<job.length();i++){
							pevObject=new Pevdataset();

							// optString never returns null, so every field is set, and absent keys
							// become empty strings.
							if(!job.getJSONObject(i).optString("CarID").toString().equals(null)){		
								// getInt throws for a missing or non-numeric CarID; that car is
								// skipped and the remaining cars are still parsed.
								try {
									pevObject.setCarID(job.getJSONObject(i).getInt("CarID"));
								} catch (JSONException e) {
									e.printStackTrace();
									continue;
								}
							}

							if(!job.getJSONObject(i).optString("CarImage").toString().equals(null)){
								pevObject.setCarImage(job.getJSONObject(i).optString("CarImage"));
							}

							if(!job.getJSONObject(i).optString("CarName").toString().equals(null)){		
								pevObject.setCarName(job.getJSONObject(i).optString("CarName"));
							}

							if(!job.getJSONObject(i).optString("ChargeOn").toString().equals(null)){		
								pevObject.setChargeOn(job.getJSONObject(i).optString("ChargeOn"));
							}

							if(!job.getJSONObject(i).optString("CurrentChargeTime").toString().equals(null)){		
								pevObject.setCurrentChargeTime(job.getJSONObject(i).optString("CurrentChargeTime"));
							}

							if(!job.getJSONObject(i).optString("CurrentPlan").toString().equals(null)){		
								pevObject.setCurrentPlan(job.getJSONObject(i).optString("CurrentPlan"));
							}

							if(!job.getJSONObject(i).optString("CurrentRate").toString().equals(null)){		
								pevObject.setCurrentRate(job.getJSONObject(i).optString("CurrentRate"));
							}

							if(!job.getJSONObject(i).optString("RecomendChargeTime").toString().equals(null)){		
								pevObject.setRecomendChargeTime(job.getJSONObject(i).optString("RecomendChargeTime"));
							}

							if(!job.getJSONObject(i).optString("TimeRemainingCharge").toString().equals(null)){		
								pevObject.setTimeRemainingCharge(job.getJSONObject(i).optString("TimeRemainingCharge"));
							}

							if(!job.getJSONObject(i).optString("URL").toString().equals(null)){		
								pevObject.setURL(job.getJSONObject(i).optString("URL"));
							}


							if(!job.getJSONObject(i).optString("BatteryStatus").toString().equals(null)){		
								pevObject.setBatteryStatus(job.getJSONObject(i).optString("BatteryStatus"));
							}


							if(!job.getJSONObject(i).optString("CurrentMonthCost").toString().equals(null)){		
								pevObject.setCurrentMonthCost(job.getJSONObject(i).optString("CurrentMonthCost"));
							}

							if(!job.getJSONObject(i).optString("DrivingRange").toString().equals(null)){		
								pevObject.setDrivingRange(job.getJSONObject(i).optString("DrivingRange"));
							}

							if(!job.getJSONObject(i).optString("InteriorTemprature").toString().equals(null)){		
								pevObject.setInteriorTemprature(job.getJSONObject(i).optString("InteriorTemprature"));
							}

							if(!job.getJSONObject(i).optString("MonthlySavings").toString().equals(null)){		
								pevObject.setMonthlySavings(job.getJSONObject(i).optString("MonthlySavings"));
							}

							if(!job.getJSONObject(i).optString("RecomendChargeTime").toString().equals(null)){		
								pevObject.setRecomendChargeTime(job.getJSONObject(i).optString("RecomendChargeTime"));
							}

							if(!job.getJSONObject(i).optString("ScheduleChargeTime").toString().equals(null)){		
								pevObject.setScheduleChargeTime(job.getJSONObject(i).optString("ScheduleChargeTime"));
							}

							if(!job.getJSONObject(i).optString("Description").toString().equals(null)){		
								pevObject.setDescription(job.getJSONObject(i).optString("Description"));
							}

							// Rows keep the server's array order.
							jobsList.add(pevObject);
						}


					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}


	public ArrayList<Pevdataset> fetchJobsList(){
		return jobsList;
	}




}
