/*
 * Describes one notification type on an account: its name, its id, the account number, an on or
 * off value and an EmailORPhone value, all text starting as "". SettingDataSet holds a list of
 * these.
 */
package com.solsavo.scm_mobile.dataset;

public class Setting_notification_types_dataset {

    public String AccountNotificationType = "";
    public String AccountNotificationTypeID = "";
    public String AccountNumber = "";
    /**
     * IsNotify is a string, so its on or off state is compared as text.
     */
    public String IsNotify = "";
    /**
     * One field serves for either an email address or a phone number; nothing here records which
     * kind it holds.
     */
    public String EmailORPhone = "";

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

    public String getIsNotify() {
        return IsNotify;
    }

    public void setIsNotify(String isNotify) {
        IsNotify = isNotify;
    }

    public String getEmailORPhone() {
        return EmailORPhone;
    }

    public void setEmailORPhone(String emailORPhone) {
        EmailORPhone = emailORPhone;
    }
}
