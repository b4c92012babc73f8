/*
 * Builds the notification settings as an XML fragment and returns it with its markup characters
 * percent-encoded for sending.
 */
package com.solsavo.scm_mobile.utilities;

import com.solsavo.scm_mobile.dataset.SettingDataSet;
import com.solsavo.scm_mobile.dataset.Setting_notification_types_dataset;

import java.util.ArrayList;

public class ConvertXml {

	/**
	 * Each entry yields one NotificationType element. IsNotify is written only when set, as 1 for
	 * "true" in any case and 0 otherwise. AccountData.get(0) is read for every entry, so
	 * AccountData must hold an element whenever notificationData_send is not empty.
	 */
	public String Setting_ConvertToXML(ArrayList<SettingDataSet> AccountData,
			ArrayList<Setting_notification_types_dataset> notificationData_send) {
		String finalXML = "";

		StringBuilder xml = new StringBuilder();
		try {
			xml.append("<NotificationDetail>");
			for (int i = 0; i < notificationData_send.size(); i++) {
				// <NotificationType id=%221405%22>
				xml.append("<NotificationType ");

				// The quotes are written already encoded as %22. Since % is not in the later
				// replacement list, they pass through untouched.
				xml.append("id=%22"
						+ notificationData_send.get(i)
								.getAccountNotificationTypeID());
				xml.append("%22>");

				if(!(notificationData_send.get(i).getIsNotify().equalsIgnoreCase(""))){
					xml.append("<IsNotify>");
					if (notificationData_send.get(i).getIsNotify()
							.equalsIgnoreCase("true")) {
						xml.append("1");
					} else {
						xml.append("0");
					}
					xml.append("</IsNotify>");
				}


				if (!notificationData_send.get(i).getEmailORPhone()
						.equalsIgnoreCase("")) {

					xml.append("<EmailORPhone>");
					xml.append("" + notificationData_send.get(i).getEmailORPhone());
					xml.append("</EmailORPhone>");
				}
				else{
					xml.append("<EmailORPhone>");
					xml.append("\"\"");
					xml.append("</EmailORPhone>");
				}
				// ContactType is 1 when the contact matches the first account's home phone, 2 when
				// it matches its mobile number, and 0 otherwise, compared ignoring case.
				if (notificationData_send.get(i).getEmailORPhone()
						.equalsIgnoreCase(AccountData.get(0).getHomePhone())) {

					xml.append("<ContactType>");
					xml.append("1");
					xml.append("</ContactType>");

				} else if (notificationData_send.get(i).getEmailORPhone()
						.equalsIgnoreCase(AccountData.get(0).getMobileNumber())) {
					xml.append("<ContactType>");
					xml.append("2");
					xml.append("</ContactType>");

				} else {
					xml.append("<ContactType>");
					xml.append("0");
					xml.append("</ContactType>");

				}

				xml.append("</NotificationType>");
			}
			xml.append("</NotificationDetail>");

			finalXML = xml.toString();

			// Encoding runs on the finished string, so <NotificationType id=%221405%22> becomes
			// %3CNotificationType%20id%3D%221405%22%3E. If an exception is thrown before the
			// string is built, the method returns "".
			finalXML = finalXML.replaceAll("<", "%3C");
			finalXML = finalXML.replaceAll(">", "%3E");
			finalXML = finalXML.replaceAll(" ", "%20");
			finalXML = finalXML.replaceAll("=", "%3D");
			finalXML = finalXML.replaceAll("/", "%2F");

			System.out.println("result XML : " + finalXML);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalXML;
	}

}
