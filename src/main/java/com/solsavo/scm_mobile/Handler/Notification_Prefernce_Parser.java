/*
 * Parses a response whose "GetSetMyAccountSettingNotificationPrefrenceMobResult" field holds a
 * nested JSON string with two tables. Each "Table1" row becomes a Notification_Preference_DataSet
 * in jobsList, and each "Table" row becomes a Notification_New_Set in settingsList. The
 * constructor creates both lists, setParserObjIntoObj appends to them, and fetchJobsList and
 * fetchJobsNewList return them afterwards. Any exception is caught and ignored, so callers get
 * whatever rows were added before a failure.
 */
package com.solsavo.scm_mobile.Handler;

import com.solsavo.scm_mobile.dataset.Notification_New_Set;
import com.solsavo.scm_mobile.dataset.Notification_Preference_DataSet;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification_Prefernce_Parser {

	/**
	 * Created in the constructor and never reassigned, so it is never null; repeated parses on one
	 * instance append to the same list.
	 */
	private ArrayList<Notification_Preference_DataSet> jobsList = null;
	private ArrayList<Notification_New_Set> settingsList = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Both lists are created here, so the fetch methods return empty lists rather than null when
	 * no parse has run or parsing fails.
	 */
	public Notification_Prefernce_Parser() {

		jobsList = new ArrayList<Notification_Preference_DataSet>();
		settingsList = new ArrayList<Notification_New_Set>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String response) {

		// Any exception thrown below is caught and ignored, so no error reaches the caller and
		// rows already added remain in the lists.
		try {

			
			JSONObject responseJson = new JSONObject(response);
			// A missing key gives "" here, which the JSONObject constructor below rejects, so
			// nothing is added to either list.
			String wholeresult = responseJson
					.optString("GetSetMyAccountSettingNotificationPrefrenceMobResult");

			if (wholeresult != null) {

				JSONObject resultJson = new JSONObject(wholeresult);
				// Table1 is read before Table; if it is missing, getJSONArray throws before Table
				// is reached, so settingsList stays empty too.
				JSONArray jsonArray = resultJson.getJSONArray("Table1");

				for (int i = 0; i < jsonArray.length(); i++) {

					Notification_Preference_DataSet notificationPreference = new Notification_Preference_DataSet();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// Each field is stored as optString returns it, so a missing key becomes "".
					if (!jsonObject.optString("AccountNotificationType").toString().equals(null)) {
						notificationPreference.setAccountNotificationType(jsonObject.optString("AccountNotificationType"));
					}
					if (!jsonObject.optString("AccountNotificationTypeID").toString().equals(null)) {
						notificationPreference.setAccountNotificationTypeID(jsonObject.optString("AccountNotificationTypeID"));
					}
					if (!jsonObject.optString("AccountNumber").toString().equals(null)) {
						notificationPreference.setAccountNumber(jsonObject.optString("AccountNumber"));
					}

					if (!jsonObject.optString("EmailORPhone").toString().equals(null)) {
						// The EmailORPhone value is stored through setEmailNotify.
						notificationPreference.setEmailNotify(jsonObject.optString("EmailORPhone"));
					}
					if (!jsonObject.optString("IsNotify").toString().equals(null)) {
						notificationPreference.setIsNotify(jsonObject.optString("IsNotify"));

					}
					// Rows are appended only after all their fields are set, so a row whose parse
					// throws is not added.
					jobsList.add(notificationPreference);
				}
				// Parsed only after every Table1 row, so a failure here leaves jobsList complete
				// and settingsList partly filled.
				JSONArray settingsArray = resultJson.getJSONArray("Table");

				for (int i = 0; i < settingsArray.length(); i++) {

					Notification_New_Set notification_New_Set = new Notification_New_Set();
					JSONObject jsonObject = settingsArray.getJSONObject(i);

					if (!jsonObject.optString("FullName").toString().equals(null)) {
						notification_New_Set.setFullName(jsonObject.optString("FullName"));
					}
					if (!jsonObject.optString("HomePhone").toString().equals(null)) {
						notification_New_Set.setHomePhone(jsonObject.optString("HomePhone"));
					}
					if (!jsonObject.optString("EmailID").toString().equals(null)) {
						notification_New_Set.setEmailID(jsonObject.optString("EmailID"));
					}
					if (!jsonObject.optString("EmailNotify").toString().equals(null)) {
						notification_New_Set.setEmailNotify(jsonObject.optString("EmailNotify"));
					}
					if (!jsonObject.optString("BudgetFiftyNotify").toString().equals(null)) {
						notification_New_Set.setBudgetFiftyNotify(jsonObject.optString("BudgetFiftyNotify"));
					}
					if (!jsonObject.optString("BudgetSeventyFiveNotify").toString().equals(null)) {
						notification_New_Set.setBudgetSeventyFiveNotify(jsonObject.optString("BudgetSeventyFiveNotify"));
					}
					if (!jsonObject.optString("BudgetNinetyNotify").toString().equals(null)) {
						notification_New_Set.setBudgetNinetyNotify(jsonObject.optString("BudgetNinetyNotify"));
					}
					if (!jsonObject.optString("BudgetOtherNotify").toString().equals(null)) {
						notification_New_Set.setBudgetOtherNotify(jsonObject.optString("BudgetOtherNotify"));
					}
					if (!jsonObject.optString("PaymentConfig").toString().equals(null)) {
						notification_New_Set.setPaymentConfig(jsonObject.optString("PaymentConfig"));
					}
					if (!jsonObject.optString("HoursFrom").toString().equals(null)) {
						notification_New_Set.setHoursFrom(jsonObject.optString("HoursFrom"));
					}
					if (!jsonObject.optString("HoursTo").toString().equals(null)) {
						notification_New_Set.setHoursTo(jsonObject.optString("HoursTo"));
					}
					if (!jsonObject.optString("Paperless").toString().equals(null)) {
						notification_New_Set.setPaperless(jsonObject.optString("Paperless"));
					}
					if (!jsonObject.optString("RecurringPayStatus").toString().equals(null)) {
						// The RecurringPayStatus value is stored through setRecurringPayAmount.
						notification_New_Set.setRecurringPayAmount(jsonObject.optString("RecurringPayStatus"));
					}
					if (!jsonObject.optString("setLanguageCode").toString().equals(null)) {
						notification_New_Set.setLanguageCode(jsonObject.optString("setLanguageCode"));
					}
					if (!jsonObject.optString("UserFont").toString().equals(null)) {
						notification_New_Set.setUserFont(jsonObject.optString("UserFont"));
					}
					if (!jsonObject.optString("DashboardOption").toString().equals(null)) {
						notification_New_Set.setDashboardOption(jsonObject.optString("DashboardOption"));
					}
					if (!jsonObject.optString("IsQuietHours").toString().equals(null)) {
						notification_New_Set.setIsQuietHours(jsonObject.optString("IsQuietHours"));
					}
					if (!jsonObject.optString("GraphMode").toString().equals(null)) {
						notification_New_Set.setGraphMode(jsonObject.optString("GraphMode"));
					}
					if (!jsonObject.optString("IsShowGallon").toString().equals(null)) {
						notification_New_Set.setIsShowGallon(jsonObject.optString("IsShowGallon"));
					}
					if (!jsonObject.optString("IsShowHCF").toString().equals(null)) {
						notification_New_Set.setIsShowHCF(jsonObject.optString("IsShowHCF"));
					}if (!jsonObject.optString("ZipCode").toString().equals(null)) {
						notification_New_Set.setZipCode(jsonObject.optString("ZipCode"));
					}if (!jsonObject.optString("MobilePhone").toString().equals(null)) {
						notification_New_Set.setMobilePhone(jsonObject.optString("MobilePhone"));
					}if (!jsonObject.optString("IsModernStyle").toString().equals(null)) {
						notification_New_Set.setIsModernStyle(jsonObject.optString("IsModernStyle"));
					}if (!jsonObject.optString("TimeZoneId").toString().equals(null)) {
						notification_New_Set.setTimeZoneId(jsonObject.optString("TimeZoneId"));
					}if (!jsonObject.optString("Offset").toString().equals(null)) {
						notification_New_Set.setOffset(jsonObject.optString("Offset"));
					}
					// Appended only after every field is set; a failure part-way through this row
					// drops the row and any later ones.
					settingsList.add(notification_New_Set);
				}
				}

		} catch (Exception e) {

		}
	}

	/**
	 * Returns the same list object the parser fills, so a later parse on this instance also
	 * changes the list the caller holds.
	 */
	public ArrayList<Notification_New_Set> fetchJobsNewList() {
		return settingsList;
	}
	
	public ArrayList<Notification_Preference_DataSet> fetchJobsList() {
		return jobsList;
	}

}
