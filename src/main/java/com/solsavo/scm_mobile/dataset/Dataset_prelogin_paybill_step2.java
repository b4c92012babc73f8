/*
 * Gathers what one pre-login bill payment needs into a single object: the account and customer
 * identity, an amount for each bill kind, bank account details, card details, tokens and the
 * chosen date. Every value is a string that starts empty, so amounts and dates travel as text. Any
 * parsing or formatting is left to the code that builds or sends the object. Fields are public and
 * also have matching getters and setters.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * Pre-login pay bill, step 3: the payment that PreloginPaybill sends.
 */
public class Dataset_prelogin_paybill_step2 {

	public String Accountid = "";
	public String Name = "";
	public String EmailID = "";
	/**
	 * The getter and setter use this exact spelling, getAccountNunber and setAccountNunber, so
	 * renaming the field means renaming both.
	 */
	public String AccountNunber = "";
	/**
	 * LoginToken and Token are separate fields with separate accessors, so setting one leaves the
	 * other unchanged.
	 */
	public String LoginToken = "";
	public String BillingID = "";
	public String DefaultPayID = "";
	public String PaymentID = "";
	/**
	 * Each amount is a string, so a value such as "12.50" is held exactly as given. No total of
	 * TotalPowerPaymentAmount, WaterBill, Othersbill and GasBills is kept here.
	 */
	public String TotalPowerPaymentAmount = "";
	public String WaterBill = "";
	public String Othersbill = "";
	public String GasBills = "";
	public String SessionCode = "";
	/**
	 * Bank fields and card fields sit side by side, and nothing here decides which set applies.
	 * The set a caller does not fill stays empty.
	 */
	public String BankAccountNumber = "";
	public String AccountHolderName = "";
	public String RoutingNumber = "";
	public String Cvv = "";
	/**
	 * Expmon and Expyear are separate strings, so whether a month reads "07" or "7" depends on
	 * whoever sets them.
	 */
	public String Expmon = "";
	public String Expyear = "";
	public String Ccnumber = "";
	public String Token = "";
	public String ZipCode = "";
	/**
	 * SceduledDate is text, and no date format is enforced here.
	 */
	public String SceduledDate = "";

	public String getAccountid() {
		return Accountid;
	}

	public void setAccountid(String accountid) {
		Accountid = accountid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getAccountNunber() {
		return AccountNunber;
	}

	public void setAccountNunber(String accountNunber) {
		AccountNunber = accountNunber;
	}

	public String getLoginToken() {
		return LoginToken;
	}

	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}

	public String getBillingID() {
		return BillingID;
	}

	public void setBillingID(String billingID) {
		BillingID = billingID;
	}

	public String getDefaultPayID() {
		return DefaultPayID;
	}

	public void setDefaultPayID(String defaultPayID) {
		DefaultPayID = defaultPayID;
	}

	public String getPaymentID() {
		return PaymentID;
	}

	public void setPaymentID(String paymentID) {
		PaymentID = paymentID;
	}

	public String getTotalPowerPaymentAmount() {
		return TotalPowerPaymentAmount;
	}

	public void setTotalPowerPaymentAmount(String totalPowerPaymentAmount) {
		TotalPowerPaymentAmount = totalPowerPaymentAmount;
	}

	public String getWaterBill() {
		return WaterBill;
	}

	public void setWaterBill(String waterBill) {
		WaterBill = waterBill;
	}

	public String getOthersbill() {
		return Othersbill;
	}

	public void setOthersbill(String othersbill) {
		Othersbill = othersbill;
	}

	public String getGasBills() {
		return GasBills;
	}

	public void setGasBills(String gasBills) {
		GasBills = gasBills;
	}

	public String getSessionCode() {
		return SessionCode;
	}

	public void setSessionCode(String sessionCode) {
		SessionCode = sessionCode;
	}

	public String getBankAccountNumber() {
		return BankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		BankAccountNumber = bankAccountNumber;
	}

	public String getAccountHolderName() {
		return AccountHolderName;
	}

	public void setAccountHolderName(String accountHolderName) {
		AccountHolderName = accountHolderName;
	}

	public String getRoutingNumber() {
		return RoutingNumber;
	}

	public void setRoutingNumber(String routingNumber) {
		RoutingNumber = routingNumber;
	}

	public String getCvv() {
		return Cvv;
	}

	public void setCvv(String cvv) {
		Cvv = cvv;
	}

	public String getExpmon() {
		return Expmon;
	}

	public void setExpmon(String expmon) {
		Expmon = expmon;
	}

	public String getExpyear() {
		return Expyear;
	}

	public void setExpyear(String expyear) {
		Expyear = expyear;
	}

	public String getCcnumber() {
		return Ccnumber;
	}

	public void setCcnumber(String ccnumber) {
		Ccnumber = ccnumber;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getSceduledDate() {
		return SceduledDate;
	}

	public void setSceduledDate(String sceduledDate) {
		SceduledDate = sceduledDate;
	}
}
