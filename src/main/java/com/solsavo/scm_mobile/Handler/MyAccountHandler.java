/*
 * Turns the account-profile reply into MyAccountdataset rows and a list of security questions the
 * user can pick from. A caller creates a handler, which resets the shared row list, then passes
 * the raw reply text to setParserObjIntoObj and reads the rows with fetchJobsList. The questions
 * go into the static securityarray. Both results are static, so they outlive the handler: the rows
 * are reset only by the constructor, and the questions change only when a reply carries Table1.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GetMyAccountProfileMobResult: a JSON object whose "Table" holds one profile row per
 * account and whose "Table1" holds the security questions the customer can choose from.
 */
public class MyAccountHandler {

	/**
	 * Static, so it is shared by every instance and emptied by each new constructor.
	 */
	private static ArrayList<MyAccountdataset> jobsList;

	/**
	 * The security questions of the last parsed reply. The profile screen reads it directly.
	 */
	public static ArrayList<Securityquestion_dataset> securityarray = new ArrayList<Securityquestion_dataset>();

	JSONObject wholedata = null;
	/**
	 * Points at the last row built, which is also the last element added to jobsList.
	 */
	MyAccountdataset myaccountObject = null;

	/**
	 * Puts a new list in the static field instead of clearing the old one, so a list fetched
	 * through an earlier handler keeps its rows.
	 */
	public MyAccountHandler() {
		jobsList = new ArrayList<MyAccountdataset>();
	}

	/**
	 * An empty, "null" or malformed reply leaves the list empty.
	 */
	public void setParserObjIntoObj(String response) {
		try {
			wholedata = new JSONObject(response);
			// optString returns "null" when the server sent JSON null and "" when the key is
			// absent. The "" case fails to parse below and ends in the catch.
			String wholeresult = wholedata.optString("GetMyAccountProfileMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult length : " + wholeresult.length());
				// optString returns the result as text, whether it came as a nested object or as
				// an encoded string, so it is parsed again here into an object.
				JSONObject resultobj = new JSONObject(wholeresult);

				JSONArray profilearray = resultobj.optJSONArray("Table");
				if (profilearray != null) {
					// Each row becomes its own dataset. A key missing from a row becomes "",
					// because optString falls back to an empty string.
					for (int i = 0; i < profilearray.length(); i++) {
						JSONObject jobj = profilearray.getJSONObject(i);
						myaccountObject = new MyAccountdataset();
						myaccountObject.setAccountNumber(jobj.optString("AccountNumber"));
						myaccountObject.setUtilityAccountNumber(jobj.optString("UtilityAccountNumber"));
						myaccountObject.setFullName(jobj.optString("FullName"));
						myaccountObject.setEmailID(jobj.optString("EmailID"));
						myaccountObject.setAlternateEmailID(jobj.optString("AlternateEmailID"));
						myaccountObject.setMobilePhone(jobj.optString("MobilePhone"));
						myaccountObject.setHomePhone(jobj.optString("HomePhone"));
						myaccountObject.setProperties(jobj.optString("Properties"));
						myaccountObject.setCommunicationAddress(jobj.optString("CommunicationAddress"));
						myaccountObject.setHintsAns(jobj.optString("HintsAns"));
						myaccountObject.setHintsAns2(jobj.optString("HintsAns2"));
						myaccountObject.setSecurityQuestion(jobj.optString("SecurityQuestion"));
						myaccountObject.setSecurityQuestion2(jobj.optString("SecurityQuestion2"));
						myaccountObject.setSecurityQuestionId(jobj.optString("SecurityQuestionId"));
						myaccountObject.setSecurityQuestionId2(jobj.optString("SecurityQuestionId2"));
						myaccountObject.setDefaultPayType(jobj.optString("DefaultPayType"));
						myaccountObject.setCreditCardId(jobj.optString("CreditCardId"));
						myaccountObject.setCardType(jobj.optString("CardType"));
						myaccountObject.setCardnumber(jobj.optString("Cardnumber"));
						myaccountObject.setExpiryDate(jobj.optString("ExpiryDate"));
						myaccountObject.setBankName(jobj.optString("BankName"));
						myaccountObject.setBankAccount(jobj.optString("BankAccount"));
						myaccountObject.setBankRoutingNumber(jobj.optString("BankRoutingNumber"));
						// Rows are added in reply order, so index i of the list matches row i of
						// Table.
						jobsList.add(myaccountObject);
					}
				}

				JSONArray questionarray = resultobj.optJSONArray("Table1");
				if (questionarray != null) {
					// The questions are collected in a local list and swapped in only after the
					// loop ends. A row that fails to parse therefore leaves the earlier
					// securityarray whole instead of half built.
					ArrayList<Securityquestion_dataset> questions = new ArrayList<Securityquestion_dataset>();
					for (int i = 0; i < questionarray.length(); i++) {
						Securityquestion_dataset question = new Securityquestion_dataset();
						question.setQuestionId(questionarray.getJSONObject(i).optString("QuestionId"));
						question.setQuestion(questionarray.getJSONObject(i).optString("Question"));
						questions.add(question);
					}
					// A reply with no Table1 skips this step, so the questions from an earlier
					// reply stay in place.
					securityarray = questions;
				}
			}
		} catch (JSONException e) {
			// The error is only logged. Profile rows added before it stay in jobsList, and a
			// failure inside Table leaves securityarray untouched.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the static list itself, so the caller also sees rows that a later call on this
	 * handler appends.
	 */
	public ArrayList<MyAccountdataset> fetchJobsList() {
		return jobsList;
	}
}
