/*
 * Holds a customer's settings as one flat object: contact details, plan names and ids, several
 * families of notification switches, quiet-hours and display choices, plus lists for notification
 * types, available cars, the customer's own cars and languages. Every string starts as "" and
 * every list starts empty. Each accessor only reads or replaces its field, so the object can be
 * filled piece by piece in any order. Values are kept as the text supplied: nothing here parses
 * amounts, turns flags into booleans or keeps related fields consistent.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

public class SettingDataSet {
    /**
     * All fields are public and also have accessors, so code may reach the same state either way;
     * a direct assignment and a setter call have the same effect.
     */
    public String FullName = "";

    public String HomePhone = "";
    public String EmailID = "";

    /**
     * EmailNotify and BudgetNotify are single text switches kept apart from the per-channel budget
     * fields further down; changing one never changes the others.
     */
    public String EmailNotify = "";
    public String BudgetNotify = "";
    /**
     * Plan values are plain strings; PowerPlan and ElectricVehiclePlan have no matching id field,
     * unlike the gas and water plans below.
     */
    public String PowerPlan = "";
    public String ElectricVehiclePlan = "";

    /**
     * UsageConfig and PaymentConfig are opaque text here; whatever format the caller stores is
     * returned unchanged.
     */
    public String UsageConfig = "";
    public String PaymentConfig = "";

    /**
     * The due amount, the consumed quantity and UOM are three separate strings: an amount "42.10"
     * with a quantity "350" stays exactly that, and any arithmetic or unit handling happens
     * outside this class.
     */
    public String PowerDueAmount = "";
    public String NoOfPowerConsumed = "";
    public String UOM = "";
    public String BillReminderConfig = "";
    /**
     * MobileNumber is a separate field from HomePhone; the two are stored and returned
     * independently.
     */
    public String MobileNumber = "";
    /**
     * The Pay*Notify and Budget*Notify fields hold one text switch per threshold; none is derived
     * from another, so each must be set on its own.
     */
    public String PayFourteenNotify = "";
    public String PaySevenNotify = "";
    public String PayTenNotify = "";
    public String BudgetFiftyNotify = "";
    public String BudgetNinetyNotify = "";
    public String BudgetOtherNotify = "";
    public String BudgetSeventyFiveNotify = "";

    /**
     * Paperless, like every flag in this class, is a string, so callers compare text rather than
     * test a boolean.
     */
    public String Paperless = "";

    public String IsTextMsg = "";
    public String PushNotification = "";
    /**
     * EmailBillingNotify, EmailOtherNotify and EmailOutageNotify are separate from
     * BillingEmailNotify and OutageEmailNotify below; setting one leaves its counterpart
     * unchanged.
     */
    public String EmailBillingNotify = "";
    public String EmailOtherNotify = "";
    public String EmailOutageNotify = "";
    /**
     * RecurringPayAmount and RecurringPayStatus are stored independently, so a status can be set
     * with an empty amount, and an amount with an empty status.
     */
    public String RecurringPayAmount = "";
    public String RecurringPayStatus = "";
    /**
     * Gas and water plans each keep an id and a name side by side; nothing ties a name to its id,
     * so callers must update both together.
     */
    public String GasPlanId = "";
    public String GasPlanName = "";
    public String WaterPlanId = "";
    public String WaterPlanName = "";

    /**
     * Outage, billing and budget alerts each have the same four channel fields, Email, Ivr, Push
     * and Text, which makes twelve independent text switches.
     */
    public String OutageEmailNotify = "";
    public String OutageIvrNotify = "";
    public String OutagePushNotify = "";
    public String OutageTextNotify = "";

    public String BillingEmailNotify = "";
    public String BillingIvrNotify = "";
    public String BillingPushNotify = "";
    public String BillingTextNotify = "";

    public String BudgetEmailNotify = "";
    public String BudgetIvrNotify = "";
    public String BudgetPushNotify = "";
    public String BudgetTextNotify = "";

    /**
     * Leak alerts use four channel fields too, but named differently: Text, Email,
     * PushNotification and IVR.
     */
    public String LeakAlertText = "";
    public String LeakAlertEmail = "";
    public String LeakAlertPushNotification = "";
    public String LeakAlertIVR = "";
    /**
     * HoursFrom and HoursTo are stored as given with no format or ordering check; setting
     * IsQuietHours below neither clears nor alters them.
     */
    public String HoursFrom = "";
    public String HoursTo = "";
    /**
     * LanguageCode holds one code as text; it is not checked against the entries in LanguageList.
     */
    public String LanguageCode = "";
    public String IsQuietHours = "";
    /**
     * IsShowHCF and IsShowGallon are independent flags; nothing here keeps them from holding the
     * same value.
     */
    public String IsShowHCF = "";
    public String IsShowGallon = "";

    /**
     * The four lists start empty rather than null, so callers can iterate over them or add to them
     * straight away.
     */
    public ArrayList<Setting_notification_types_dataset> notification_type_list = new ArrayList<Setting_notification_types_dataset>();
    public ArrayList<Seeting_Cardetail_list_Dataset> CarDetailsList = new ArrayList<Seeting_Cardetail_list_Dataset>();
    /**
     * CustomerCarDetailsList holds Setting_Customer_Carlist_Dataset entries, which carry a
     * Carchecked flag, while CarDetailsList holds plain id and name pairs.
     */
    public ArrayList<Setting_Customer_Carlist_Dataset> CustomerCarDetailsList = new ArrayList<Setting_Customer_Carlist_Dataset>();
    public ArrayList<Setting_Laguage_Dataset> LanguageList = new ArrayList<Setting_Laguage_Dataset>();

    public ArrayList<Setting_Customer_Carlist_Dataset> getCustomerCarDetailsList() {
        return CustomerCarDetailsList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getCustomerCarDetailsList; passing null makes the getter return null.
     */
    public void setCustomerCarDetailsList(ArrayList<Setting_Customer_Carlist_Dataset> customerCarDetailsList) {
        CustomerCarDetailsList = customerCarDetailsList;
    }

    public ArrayList<Seeting_Cardetail_list_Dataset> getCarDetailsList() {
        return CarDetailsList;
    }

    /**
     * Like the other list setters, this replaces the reference; entries in the old list are not
     * carried over.
     */
    public void setCarDetailsList(ArrayList<Seeting_Cardetail_list_Dataset> carDetailsList) {
        CarDetailsList = carDetailsList;
    }

    public ArrayList<Setting_Laguage_Dataset> getLanguageList() {
        return LanguageList;
    }

    public void setLanguageList(ArrayList<Setting_Laguage_Dataset> languageList) {
        LanguageList = languageList;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getEmailNotify() {
        return EmailNotify;
    }

    public void setEmailNotify(String emailNotify) {
        EmailNotify = emailNotify;
    }

    public String getBudgetNotify() {
        return BudgetNotify;
    }

    public void setBudgetNotify(String budgetNotify) {
        BudgetNotify = budgetNotify;
    }

    public String getPowerPlan() {
        return PowerPlan;
    }

    public void setPowerPlan(String powerPlan) {
        PowerPlan = powerPlan;
    }

    public String getElectricVehiclePlan() {
        return ElectricVehiclePlan;
    }

    public void setElectricVehiclePlan(String electricVehiclePlan) {
        ElectricVehiclePlan = electricVehiclePlan;
    }

    public String getUsageConfig() {
        return UsageConfig;
    }

    public void setUsageConfig(String usageConfig) {
        UsageConfig = usageConfig;
    }

    public String getPaymentConfig() {
        return PaymentConfig;
    }

    public void setPaymentConfig(String paymentConfig) {
        PaymentConfig = paymentConfig;
    }

    public String getPowerDueAmount() {
        return PowerDueAmount;
    }

    public void setPowerDueAmount(String powerDueAmount) {
        PowerDueAmount = powerDueAmount;
    }

    public String getNoOfPowerConsumed() {
        return NoOfPowerConsumed;
    }

    public void setNoOfPowerConsumed(String noOfPowerConsumed) {
        NoOfPowerConsumed = noOfPowerConsumed;
    }

    public String getUOM() {
        return UOM;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field rather than
     * the parameter itself.
     */
    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getBillReminderConfig() {
        return BillReminderConfig;
    }

    public void setBillReminderConfig(String billReminderConfig) {
        BillReminderConfig = billReminderConfig;
    }

    public String getPaperless() {
        return Paperless;
    }

    public void setPaperless(String paperless) {
        Paperless = paperless;
    }

    public String getIsTextMsg() {
        return IsTextMsg;
    }

    public void setIsTextMsg(String isTextMsg) {
        IsTextMsg = isTextMsg;
    }

    public String getPushNotification() {
        return PushNotification;
    }

    public void setPushNotification(String pushNotification) {
        PushNotification = pushNotification;
    }

    public String getPayFourteenNotify() {
        return PayFourteenNotify;
    }

    public void setPayFourteenNotify(String payFourteenNotify) {
        PayFourteenNotify = payFourteenNotify;
    }

    public String getPaySevenNotify() {
        return PaySevenNotify;
    }

    public void setPaySevenNotify(String paySevenNotify) {
        PaySevenNotify = paySevenNotify;
    }

    public String getPayTenNotify() {
        return PayTenNotify;
    }

    public void setPayTenNotify(String payTenNotify) {
        PayTenNotify = payTenNotify;
    }

    public String getBudgetFiftyNotify() {
        return BudgetFiftyNotify;
    }

    public void setBudgetFiftyNotify(String budgetFiftyNotify) {
        BudgetFiftyNotify = budgetFiftyNotify;
    }

    public String getBudgetSeventyFiveNotify() {
        return BudgetSeventyFiveNotify;
    }

    public void setBudgetSeventyFiveNotify(String budgetSeventyFiveNotify) {
        BudgetSeventyFiveNotify = budgetSeventyFiveNotify;
    }

    public String getBudgetNinetyNotify() {
        return BudgetNinetyNotify;
    }

    public void setBudgetNinetyNotify(String budgetNinetyNotify) {
        BudgetNinetyNotify = budgetNinetyNotify;
    }

    public String getBudgetOtherNotify() {
        return BudgetOtherNotify;
    }

    public void setBudgetOtherNotify(String budgetOtherNotify) {
        BudgetOtherNotify = budgetOtherNotify;
    }

    public String getEmailBillingNotify() {
        return EmailBillingNotify;
    }

    public void setEmailBillingNotify(String emailBillingNotify) {
        EmailBillingNotify = emailBillingNotify;
    }

    public String getEmailOtherNotify() {
        return EmailOtherNotify;
    }

    public void setEmailOtherNotify(String emailOtherNotify) {
        EmailOtherNotify = emailOtherNotify;
    }

    public String getEmailOutageNotify() {
        return EmailOutageNotify;
    }

    public void setEmailOutageNotify(String emailOutageNotify) {
        EmailOutageNotify = emailOutageNotify;
    }

    public String getRecurringPayAmount() {
        return RecurringPayAmount;
    }

    public void setRecurringPayAmount(String recurringPayAmount) {
        RecurringPayAmount = recurringPayAmount;
    }

    public String getRecurringPayStatus() {
        return RecurringPayStatus;
    }

    public void setRecurringPayStatus(String recurringPayStatus) {
        RecurringPayStatus = recurringPayStatus;
    }

    public String getGasPlanId() {
        return GasPlanId;
    }

    public void setGasPlanId(String gasPlanId) {
        GasPlanId = gasPlanId;
    }

    public String getGasPlanName() {
        return GasPlanName;
    }

    public void setGasPlanName(String gasPlanName) {
        GasPlanName = gasPlanName;
    }

    public String getWaterPlanId() {
        return WaterPlanId;
    }

    public void setWaterPlanId(String waterPlanId) {
        WaterPlanId = waterPlanId;
    }

    public String getWaterPlanName() {
        return WaterPlanName;
    }

    public void setWaterPlanName(String waterPlanName) {
        WaterPlanName = waterPlanName;
    }

    public String getOutageEmailNotify() {
        return OutageEmailNotify;
    }

    public void setOutageEmailNotify(String outageEmailNotify) {
        OutageEmailNotify = outageEmailNotify;
    }

    public String getOutageIvrNotify() {
        return OutageIvrNotify;
    }

    public void setOutageIvrNotify(String outageIvrNotify) {
        OutageIvrNotify = outageIvrNotify;
    }

    public String getOutagePushNotify() {
        return OutagePushNotify;
    }

    public void setOutagePushNotify(String outagePushNotify) {
        OutagePushNotify = outagePushNotify;
    }

    public String getOutageTextNotify() {
        return OutageTextNotify;
    }

    public void setOutageTextNotify(String outageTextNotify) {
        OutageTextNotify = outageTextNotify;
    }

    public String getBillingEmailNotify() {
        return BillingEmailNotify;
    }

    public void setBillingEmailNotify(String billingEmailNotify) {
        BillingEmailNotify = billingEmailNotify;
    }

    public String getBillingIvrNotify() {
        return BillingIvrNotify;
    }

    public void setBillingIvrNotify(String billingIvrNotify) {
        BillingIvrNotify = billingIvrNotify;
    }

    public String getBillingPushNotify() {
        return BillingPushNotify;
    }

    public void setBillingPushNotify(String billingPushNotify) {
        BillingPushNotify = billingPushNotify;
    }

    public String getBillingTextNotify() {
        return BillingTextNotify;
    }

    public void setBillingTextNotify(String billingTextNotify) {
        BillingTextNotify = billingTextNotify;
    }

    public String getBudgetEmailNotify() {
        return BudgetEmailNotify;
    }

    public void setBudgetEmailNotify(String budgetEmailNotify) {
        BudgetEmailNotify = budgetEmailNotify;
    }

    public String getBudgetIvrNotify() {
        return BudgetIvrNotify;
    }

    public void setBudgetIvrNotify(String budgetIvrNotify) {
        BudgetIvrNotify = budgetIvrNotify;
    }

    public String getBudgetPushNotify() {
        return BudgetPushNotify;
    }

    public void setBudgetPushNotify(String budgetPushNotify) {
        BudgetPushNotify = budgetPushNotify;
    }

    public String getBudgetTextNotify() {
        return BudgetTextNotify;
    }

    public void setBudgetTextNotify(String budgetTextNotify) {
        BudgetTextNotify = budgetTextNotify;
    }

    public String getLeakAlertText() {
        return LeakAlertText;
    }

    public void setLeakAlertText(String leakAlertText) {
        LeakAlertText = leakAlertText;
    }

    public String getLeakAlertEmail() {
        return LeakAlertEmail;
    }

    public void setLeakAlertEmail(String leakAlertEmail) {
        LeakAlertEmail = leakAlertEmail;
    }

    public String getLeakAlertPushNotification() {
        return LeakAlertPushNotification;
    }

    public void setLeakAlertPushNotification(String leakAlertPushNotification) {
        LeakAlertPushNotification = leakAlertPushNotification;
    }

    public String getLeakAlertIVR() {
        return LeakAlertIVR;
    }

    public void setLeakAlertIVR(String leakAlertIVR) {
        LeakAlertIVR = leakAlertIVR;
    }

    public String getHoursFrom() {
        return HoursFrom;
    }

    public void setHoursFrom(String hoursFrom) {
        HoursFrom = hoursFrom;
    }

    public String getHoursTo() {
        return HoursTo;
    }

    public void setHoursTo(String hoursTo) {
        HoursTo = hoursTo;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getIsQuietHours() {
        return IsQuietHours;
    }

    public void setIsQuietHours(String isQuietHours) {
        IsQuietHours = isQuietHours;
    }

    public String getIsShowHCF() {
        return IsShowHCF;
    }

    public void setIsShowHCF(String isShowHCF) {
        IsShowHCF = isShowHCF;
    }

    public String getIsShowGallon() {
        return IsShowGallon;
    }

    public void setIsShowGallon(String isShowGallon) {
        IsShowGallon = isShowGallon;
    }

    /**
     * Returns the live list, so adding entries through the returned reference changes this
     * object's notification types.
     */
    public ArrayList<Setting_notification_types_dataset> getNotification_type_list() {
        return notification_type_list;
    }

    /**
     * this. is needed here because the parameter shadows the field of the same name.
     */
    public void setNotification_type_list(ArrayList<Setting_notification_types_dataset> notification_type_list) {
        this.notification_type_list = notification_type_list;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    /**
     * Sets the same public MobileNumber field declared near the top; no formatting or validation
     * is applied.
     */
    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }
}
