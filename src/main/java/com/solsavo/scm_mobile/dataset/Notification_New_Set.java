/*
 * Holds a user's profile and notification settings: contact details, budget-alert flags, quiet
 * hours, display options and time zone. Each value is a public String with no initialiser, so
 * unlike the other dataset classes here, an unset field is null, not "". The accessors do plain
 * assignment with no conversion or checks.
 */
package com.solsavo.scm_mobile.dataset;

public class Notification_New_Set {
	/**
	 * Every field starts as null. Code that calls String methods on a value that may not have been
	 * set must guard against null.
	 */
	public String FullName;
	public String HomePhone;
	public String EmailID;
	public String EmailNotify;
	/**
	 * The four budget alert flags are separate strings. Nothing here links them or checks that
	 * only one of them is set.
	 */
	public String BudgetFiftyNotify;
	public String BudgetSeventyFiveNotify;
	public String BudgetNinetyNotify;
	public String BudgetOtherNotify;
	/**
	 * PaymentConfig, Paperless and RecurringPayAmount are stored as text. Any numeric or yes/no
	 * meaning is left to the code that reads them.
	 */
	public String PaymentConfig;
	/**
	 * HoursFrom and HoursTo are kept as given. Nothing here checks their format or that the start
	 * comes before the end.
	 */
	public String HoursFrom;
	public String HoursTo;
	public String Paperless;
	public String RecurringPayAmount;
	public String LanguageCode;
	public String UserFont;
	public String DashboardOption;
	/**
	 * IsQuietHours is a text flag and is set apart from HoursFrom and HoursTo. Changing one does
	 * not change the others.
	 */
	public String IsQuietHours;
	public String GraphMode;
	/**
	 * IsShowGallon and IsShowHCF are two independent strings. The class does not stop both from
	 * being set, or neither.
	 */
	public String IsShowGallon;
	public String IsShowHCF;
	public String ZipCode;
	public String MobilePhone;
	public String IsModernStyle;
	/**
	 * TimeZoneId and Offset are set separately. Nothing here keeps them consistent with each
	 * other.
	 */
	public String TimeZoneId;
	public String Offset;

	public String getFullName() {
		return FullName;
	}

	/**
	 * Accepts null and replaces the previous value without any check. The other setters behave the
	 * same way.
	 */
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

	public String getPaymentConfig() {
		return PaymentConfig;
	}

	public void setPaymentConfig(String paymentConfig) {
		PaymentConfig = paymentConfig;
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

	public String getPaperless() {
		return Paperless;
	}

	public void setPaperless(String paperless) {
		Paperless = paperless;
	}

	public String getRecurringPayAmount() {
		return RecurringPayAmount;
	}

	public void setRecurringPayAmount(String recurringPayAmount) {
		RecurringPayAmount = recurringPayAmount;
	}

	public String getLanguageCode() {
		return LanguageCode;
	}

	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}

	public String getUserFont() {
		return UserFont;
	}

	public void setUserFont(String userFont) {
		UserFont = userFont;
	}

	public String getDashboardOption() {
		return DashboardOption;
	}

	public void setDashboardOption(String dashboardOption) {
		DashboardOption = dashboardOption;
	}

	public String getIsQuietHours() {
		return IsQuietHours;
	}

	public void setIsQuietHours(String isQuietHours) {
		IsQuietHours = isQuietHours;
	}

	public String getGraphMode() {
		return GraphMode;
	}

	public void setGraphMode(String graphMode) {
		GraphMode = graphMode;
	}

	public String getIsShowGallon() {
		return IsShowGallon;
	}

	public void setIsShowGallon(String isShowGallon) {
		IsShowGallon = isShowGallon;
	}

	public String getIsShowHCF() {
		return IsShowHCF;
	}

	public void setIsShowHCF(String isShowHCF) {
		IsShowHCF = isShowHCF;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getIsModernStyle() {
		return IsModernStyle;
	}

	public void setIsModernStyle(String isModernStyle) {
		IsModernStyle = isModernStyle;
	}

	public String getTimeZoneId() {
		return TimeZoneId;
	}

	public void setTimeZoneId(String timeZoneId) {
		TimeZoneId = timeZoneId;
	}

	public String getOffset() {
		return Offset;
	}

	public void setOffset(String offset) {
		Offset = offset;
	}

}
