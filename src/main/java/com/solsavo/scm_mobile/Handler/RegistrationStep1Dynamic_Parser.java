/*
 * Turns a registration-form service response into form controls and security questions.
 * setParserObjIntoObj reads the result text and parses its ControlList into one
 * ControlType_dataset per control. It files each control both in a flat list across all pages and
 * in a per-page list keyed by page index. While reading controls it records the question ids
 * offered by control 84 or 88. Afterward it keeps only the SecurityQuestions entries whose id is
 * among them, so the questions depend on the controls being parsed first. The three getters hand
 * back the collections this call fills, and they stay empty until it runs.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.ControlType_dataset;
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationStep1Dynamic_Parser {

	/**
	 * Holds the parsed outer response of the latest call; only setParserObjIntoObj uses it.
	 */
	JSONObject wholedata = null;
	/**
	 * Scratch reference to the control being built; after parsing it still points at the last
	 * control added.
	 */
	ControlType_dataset controlType_datasetdataset = null;
	/**
	 * Each parser keeps its own list, made empty by the constructor.
	 */
	private ArrayList<ControlType_dataset> jobsList;
	/**
	 * Not set by the constructor: it is null until the first page is read, then replaced by a new
	 * list for every page, so each map value is its own list.
	 */
	private ArrayList<ControlType_dataset> pageList ;
	/**
	 * Like jobsList, each parser keeps its own questions.
	 */
	private ArrayList<Securityquestion_dataset> quesList;
	/**
	 * Question ids taken from the Value of control 84 or 88. Stays null when no such control has a
	 * non-empty Value, and keeps its old contents across calls until overwritten.
	 */
	String[] security_ques_value = null;
	/**
	 * Maps a page index as text ("0", "1", ...) to that page's controls in input order.
	 */
	HashMap<String, ArrayList<ControlType_dataset>> pageElementMap = null;


	public RegistrationStep1Dynamic_Parser() {
		jobsList = new ArrayList<ControlType_dataset>();
		quesList = new ArrayList<Securityquestion_dataset>();
		pageElementMap = new HashMap<String, ArrayList<ControlType_dataset>>();
	}

	
	/**
	 * Parses one response and appends its results to this parser's lists and map, clearing nothing
	 * first. A second call adds its controls after the first call's and replaces map entries with
	 * the same page keys. Any JSONException, such as a missing ControlList or SecurityQuestions,
	 * is printed and ends parsing at that point, keeping whatever was added before it.
	 */
	public void setParserObjIntoObj(String responce) {
		try {
			
			wholedata = new JSONObject(responce);
			// optString gives "" when the key is absent; that passes the "null" test below and
			// then fails to parse as an object, landing in the JSONException catch.
			String wholeresult = wholedata.optString("GetRegistrationFormMobResult");
			// Skips everything when the result text is "null" in any letter case.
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
					
					 JSONObject pageobject = new JSONObject(wholeresult);
					 // getJSONArray throws when either key is missing, so both arrays must be
					 // present before any control is read.
					 JSONArray pageContent_array = pageobject.getJSONArray("ControlList");
					 JSONArray secque_array = pageobject.getJSONArray("SecurityQuestions");
					if (pageContent_array != null && pageContent_array.length() > 0) 
					{
						for (int pagingIndex = 0; pagingIndex < pageContent_array.length(); pagingIndex++)
						{
								pageList =  new ArrayList<ControlType_dataset>();
								// Each ControlList element is an object whose control array sits
								// under its own position as text: element 0 under key "0", element
								// 2 under key "2". optJSONArray gives null when that key is
								// absent.
								JSONArray pageContent = pageContent_array.getJSONObject(pagingIndex).optJSONArray(Integer.toString(pagingIndex));
								for (int controlIndex = 0; controlIndex < pageContent.length(); controlIndex++)
								{

									controlType_datasetdataset = new ControlType_dataset();
									// Every key read below uses optString, which returns "" for a
									// missing key. Because of the empty-text checks, an absent or
									// empty key leaves that field at whatever ControlType_dataset
									// starts with.
									if (!pageContent.optJSONObject(controlIndex).optString("ControlName").toString().equals(null)) 
									{
										controlType_datasetdataset.setControlName(pageContent.optJSONObject(controlIndex).optString("ControlName"));
									}
								
									if (!pageContent.optJSONObject(controlIndex).optString("URL_Link").toString().equals(null))
									{
										controlType_datasetdataset.setURL_Link(pageContent.optJSONObject(controlIndex).optString("URL_Link"));
									}
									if (!pageContent.optJSONObject(controlIndex).optString("MultiLingual").toString().equals(null))
									{
										controlType_datasetdataset.setControlMultiLingualKey(pageContent.optJSONObject(controlIndex).optString("MultiLingual"));
									}
								
									// Mandatory has no empty-text check. Boolean.parseBoolean
									// gives true only for "true" in any case and false for
									// anything else, "" included, and it never throws.
									if (!pageContent.optJSONObject(controlIndex).optString("Mandatory").toString().equals(null)) {
										try {
											controlType_datasetdataset.setControlIsMandatory(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Mandatory")));
										} catch (Exception e) {
											e.printStackTrace();
										}
										
									} else {
										controlType_datasetdataset.setControlIsMandatory(false);
									}
								
									if (!pageContent.optJSONObject(controlIndex).optString("IsMobile").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("IsMobile").toString().equalsIgnoreCase("")) {
											try {
												controlType_datasetdataset.setControlShowMobile(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("IsMobile")));
											} catch (Exception e) {
												e.printStackTrace();
											}
											}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("HelpIcon").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("HelpIcon").toString().equalsIgnoreCase("")) {
										try {
											controlType_datasetdataset.setHelpIcon(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("HelpIcon")));
										} catch (Exception e) {
											e.printStackTrace();
										}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("HelpIconText").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("HelpIconText").toString().equalsIgnoreCase("")) {
										try {
											controlType_datasetdataset.setHelpIconText(pageContent.optJSONObject(controlIndex).optString("HelpIconText"));
										} catch (Exception e) {
											e.printStackTrace();
										}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Min_Length").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Min_Length").toString().equalsIgnoreCase("")) {
											try {
												// Integer.parseInt failures are caught per field:
												// "Min_Length":"8" sets 8, while "8.0" or "abc"
												// prints a trace and leaves the field unset. The
												// remaining fields are still read.
												controlType_datasetdataset.setControlMinValidation(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("Min_Length")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
											}
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("Max_Length").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Max_Length").toString().equalsIgnoreCase("")) {
											try {
												controlType_datasetdataset.setControlMaxValidation(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("Max_Length")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("Type").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Type").toString().equalsIgnoreCase("")) {
											try {
												controlType_datasetdataset.setControlInputType(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("Type")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("SCPControlType").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("SCPControlType").toString().equalsIgnoreCase("")) {
											try {
												controlType_datasetdataset.setControlType(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("SCPControlType")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("Security_Answer").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Security_Answer").toString().equalsIgnoreCase("")) {
											try {
												controlType_datasetdataset.setSecurity_AnswerText(pageContent.optJSONObject(controlIndex).optString("Security_Answer"));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("Value").toString().equals(null)) {
											if (!pageContent.optJSONObject(controlIndex).optString("Value").toString().equalsIgnoreCase(""))
											{
												// Controls 84 and 88 carry the comma-separated ids of the offered security questions
												if (pageContent.optJSONObject(controlIndex).optString("ControlID").equalsIgnoreCase("84")||pageContent.optJSONObject(controlIndex).optString("ControlID").equalsIgnoreCase("88")) 
												{
													try {
														// split does not trim: "3,7,12" gives
														// {"3","7","12"}, but "3, 7" gives {"3"," 7"}, and "
														// 7" will not match a QuestionId of "7" later. A
														// later control 84 or 88 replaces the array from an
														// earlier one.
														security_ques_value= pageContent.optJSONObject(controlIndex).optString("Value").split(",");
													} catch (NumberFormatException e) {
														e.printStackTrace();
													}
													}
												
											}
										
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("Value").toString().equals(null)) 
									{
											if (!pageContent.optJSONObject(controlIndex).optString("Value").toString().equalsIgnoreCase("")) 
											{
												try {
													// The Value is stored on every control, including 84
													// and 88, whose text was also split above.
													controlType_datasetdataset.setValue(pageContent.optJSONObject(controlIndex).optString("Value").toString());
												} catch (NumberFormatException e) {
													e.printStackTrace();
												}
											}
										} 
								
									if (!pageContent.optJSONObject(controlIndex).optString("8-15_Characters").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("8-15_Characters").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setPasswordminmax(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("8-15_Characters")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									} 
									if (!pageContent.optJSONObject(controlIndex).optString("Number").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Number").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setPasswordNumber(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Number")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Alphabet").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Alphabet").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setPasswordCharacter(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Alphabet")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Uppercase").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Uppercase").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setPasswordUppercase(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Uppercase")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Special_Character").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Special_Character").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setPasswordSP_Character(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Special_Character")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("ParameterName").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("ParameterName").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setParameterName(pageContent.optJSONObject(controlIndex).optString("ParameterName"));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("AnsName").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("AnsName").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setAnsName(pageContent.optJSONObject(controlIndex).optString("AnsName"));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("InvalidErrorMessage").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("InvalidErrorMessage").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setInvalidErrorMessage(pageContent.optJSONObject(controlIndex).optString("InvalidErrorMessage"));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Use_Email_ID_as_User_ID").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Use_Email_ID_as_User_ID").toString().equalsIgnoreCase("")) 
										{
											try {
												if (Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Use_Email_ID_as_User_ID"))) {
													// Runs after SCPControlType has been applied, so a
													// true flag overrides that type with 0; reordering
													// these blocks would change which one wins.
													controlType_datasetdataset.setControlType(0);
												}
												controlType_datasetdataset.setUse_Email_ID_as_User_ID(Boolean.parseBoolean(pageContent.optJSONObject(controlIndex).optString("Use_Email_ID_as_User_ID")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("ControlID").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("ControlID").toString().equalsIgnoreCase("")) 
										{
											try {
												// The 84/88 test above compares ControlID as text,
												// while this parses it as a number, so "084" is
												// stored as 84 here but was not treated as a
												// question-list control.
												controlType_datasetdataset.setControlId(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("ControlID")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Security_Level").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Security_Level").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setSecurity_Level(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("Security_Level")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Choose").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Choose").toString().equalsIgnoreCase("")) 
										{
											try {
												controlType_datasetdataset.setBill_Sample_Choose(pageContent.optJSONObject(controlIndex).optString("Choose"));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									if (!pageContent.optJSONObject(controlIndex).optString("Video_Type").toString().equals(null)) {
										if (!pageContent.optJSONObject(controlIndex).optString("Video_Type").toString().equalsIgnoreCase("")) 
										{
											try {
												 controlType_datasetdataset.setVideo_Type(Integer.parseInt(pageContent.optJSONObject(controlIndex).optString("Video_Type")));
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
									
									// The same object goes into both the flat list and the page
									// list, so a change made through one is seen in the other.
									jobsList.add(controlType_datasetdataset);
									pageList.add(controlType_datasetdataset);  
									
								}//end of each page elements
								// Keyed by the same text index used to find the page's array.
								pageElementMap.put(Integer.toString(pagingIndex), pageList);
							} //end of no of pages
						
					}	//end of content array
					
					Securityquestion_dataset securityQuestion = null;
					// Runs once after all pages, so security_ques_value holds the ids from the
					// last control 84 or 88 seen.
					for (int j = 0; j < secque_array.length(); j++) 
					{
						JSONObject questionJson = secque_array.optJSONObject(j);
						 securityQuestion = new Securityquestion_dataset();
						
						try {
							// When security_ques_value is null, Arrays.asList throws
							// NullPointerException, which is caught below, so no question is
							// added. With ids {"3","7"}, entries with QuestionId "3" and "7" are
							// kept and "5" is skipped; matching is exact text.
							if(Arrays.asList(security_ques_value).contains(questionJson.optString("QuestionId"))){
						
						securityQuestion.setQuestionId(questionJson.optString("QuestionId"));
						// The question text is taken from the entry's ControlId key.
						securityQuestion.setQuestion(questionJson.optString("ControlId"));
										
							quesList.add(securityQuestion);
							}
							
						} catch (Exception e1) 
						{
							e1.printStackTrace();
						}
						
					}
					
				}
				
			}
		} catch ( JSONException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns the live map, not a copy; it is empty until setParserObjIntoObj has read at least
	 * one page.
	 */
	public HashMap<String, ArrayList<ControlType_dataset>> pagingList() {
		return pageElementMap;
	}
	/**
	 * Returns this parser's list itself, not a copy.
	 */
	public ArrayList<ControlType_dataset> fetchControlList() {
		return jobsList;
	}
	/**
	 * Returns the live list; it holds only questions whose ids were offered by control 84 or 88.
	 */
	public ArrayList<Securityquestion_dataset> fetchQuesList() {
		return quesList;
	}
}
