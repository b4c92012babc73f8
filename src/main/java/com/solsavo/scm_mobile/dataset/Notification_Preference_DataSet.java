/*
 * Holds one notification preference for an account: the notification type, its id, the account
 * number and two flags. All five values are public Strings with no initialiser, so an unset field
 * reads as null. The accessors only read or assign.
 */
package com.solsavo.scm_mobile.dataset;

public class Notification_Preference_DataSet {
	public String AccountNotificationType;
	public String AccountNotificationTypeID;
	public String AccountNumber;
	public String EmailNotify;
	/**
	 * IsNotify and EmailNotify are separate text flags, and this class gives neither of them a
	 * meaning.
	 */
	public String IsNotify;

	public String getAccountNotificationType() {
		return AccountNotificationType;
	}

	public void setAccountNotificationType(String accountNotificationType) {
		AccountNotificationType = accountNotificationType;
	}

	public String getAccountNotificationTypeID() {
		return AccountNotificationTypeID;
	}

	public void setAccountNotificationTypeID(String accountNotificationTypeID) {
		AccountNotificationTypeID = accountNotificationTypeID;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getEmailNotify() {
		return EmailNotify;
	}

	public void setEmailNotify(String emailNotify) {
		EmailNotify = emailNotify;
	}

	public String getIsNotify() {
		return IsNotify;
	}

	public void setIsNotify(String isNotify) {
		IsNotify = isNotify;
	}

}
