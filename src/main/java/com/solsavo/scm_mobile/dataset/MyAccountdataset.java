/*
 * Holds one account's profile: account numbers, name, email addresses, phones, properties,
 * address, two security questions with their ids and answers, and the default payment method with
 * card and bank details. Every value is a public string that starts empty and has a matching
 * getter and setter. An object can therefore be filled field by field, and a field that is never
 * set reads as "".
 */
package com.solsavo.scm_mobile.dataset;

/**
 * The profile of one account, as GetMyAccountProfileMobResult sends it (MyAccountHandler).
 */
public class MyAccountdataset {

	/**
	 * AccountNumber and UtilityAccountNumber are separate values, so setting one does not change
	 * the other.
	 */
	public String AccountNumber = "";
	public String UtilityAccountNumber = "";
	public String FullName = "";
	public String EmailID = "";
	public String AlternateEmailID = "";
	public String MobilePhone = "";
	public String HomePhone = "";
	/**
	 * Properties is a single string rather than a list, so any structure inside it is up to the
	 * code that sets and reads it.
	 */
	public String Properties = "";
	public String CommunicationAddress = "";
	/**
	 * Security questions come in two sets, each with the question text, its id and the answer.
	 * SecurityQuestion, SecurityQuestionId and HintsAns form the first set, and the fields ending
	 * in 2 form the second. Each set must stay together, because pairing an answer with the other
	 * question's id mixes up the two.
	 */
	public String HintsAns = "";
	public String HintsAns2 = "";
	public String SecurityQuestion = "";
	public String SecurityQuestion2 = "";
	public String SecurityQuestionId = "";
	public String SecurityQuestionId2 = "";
	/**
	 * DefaultPayType sits beside both the card fields and the bank fields. Nothing here clears the
	 * set that does not match it, so both sets may hold values at once.
	 */
	public String DefaultPayType = "";
	public String CreditCardId = "";
	public String CardType = "";
	public String Cardnumber = "";
	/**
	 * ExpiryDate is one string, unlike the separate month and year fields of the payment datasets,
	 * so its format is whatever the setter received.
	 */
	public String ExpiryDate = "";
	public String BankName = "";
	public String BankAccount = "";
	/**
	 * BankRoutingNumber is text, so leading zeros are kept as given.
	 */
	public String BankRoutingNumber = "";

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getUtilityAccountNumber() {
		return UtilityAccountNumber;
	}

	public void setUtilityAccountNumber(String utilityAccountNumber) {
		UtilityAccountNumber = utilityAccountNumber;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getAlternateEmailID() {
		return AlternateEmailID;
	}

	public void setAlternateEmailID(String alternateEmailID) {
		AlternateEmailID = alternateEmailID;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getHomePhone() {
		return HomePhone;
	}

	public void setHomePhone(String homePhone) {
		HomePhone = homePhone;
	}

	public String getProperties() {
		return Properties;
	}

	public void setProperties(String properties) {
		Properties = properties;
	}

	public String getCommunicationAddress() {
		return CommunicationAddress;
	}

	public void setCommunicationAddress(String communicationAddress) {
		CommunicationAddress = communicationAddress;
	}

	public String getHintsAns() {
		return HintsAns;
	}

	public void setHintsAns(String hintsAns) {
		HintsAns = hintsAns;
	}

	public String getHintsAns2() {
		return HintsAns2;
	}

	public void setHintsAns2(String hintsAns2) {
		HintsAns2 = hintsAns2;
	}

	public String getSecurityQuestion() {
		return SecurityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		SecurityQuestion = securityQuestion;
	}

	public String getSecurityQuestion2() {
		return SecurityQuestion2;
	}

	public void setSecurityQuestion2(String securityQuestion2) {
		SecurityQuestion2 = securityQuestion2;
	}

	public String getSecurityQuestionId() {
		return SecurityQuestionId;
	}

	public void setSecurityQuestionId(String securityQuestionId) {
		SecurityQuestionId = securityQuestionId;
	}

	public String getSecurityQuestionId2() {
		return SecurityQuestionId2;
	}

	public void setSecurityQuestionId2(String securityQuestionId2) {
		SecurityQuestionId2 = securityQuestionId2;
	}

	public String getDefaultPayType() {
		return DefaultPayType;
	}

	public void setDefaultPayType(String defaultPayType) {
		DefaultPayType = defaultPayType;
	}

	public String getCreditCardId() {
		return CreditCardId;
	}

	public void setCreditCardId(String creditCardId) {
		CreditCardId = creditCardId;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardnumber() {
		return Cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		Cardnumber = cardnumber;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public String getBankRoutingNumber() {
		return BankRoutingNumber;
	}

	public void setBankRoutingNumber(String bankRoutingNumber) {
		BankRoutingNumber = bankRoutingNumber;
	}
}
