/*
 * Carries one card to be stored as a payment method, along with the customer id and login token
 * sent with it. All values are plain strings that start empty, including the expiry month and
 * year. Each field is public and also has a getter and setter, so callers may fill it either way.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * A card to be saved as a payment method (insertpaycreditcard).
 */
public class Dataset_insertCreditCard {

	public String CustomerID = "";
	public String FirstName = "";
	public String CardType = "";
	/**
	 * The number is kept exactly as given, and no length or digit check happens here.
	 */
	public String CardNumber = "";
	public String ExpiryMonth = "";
	public String ExpiryYear = "";
	public String CvvCode = "";
	public String LoginToken = "";

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getExpiryMonth() {
		return ExpiryMonth;
	}

	public void setExpiryMonth(String expiryMonth) {
		ExpiryMonth = expiryMonth;
	}

	public String getExpiryYear() {
		return ExpiryYear;
	}

	public void setExpiryYear(String expiryYear) {
		ExpiryYear = expiryYear;
	}

	public String getCvvCode() {
		return CvvCode;
	}

	public void setCvvCode(String cvvCode) {
		CvvCode = cvvCode;
	}

	public String getLoginToken() {
		return LoginToken;
	}

	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}
}
