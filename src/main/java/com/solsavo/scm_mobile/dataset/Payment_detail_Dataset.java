package com.solsavo.scm_mobile.dataset;

/**
 * Holds one stored payment method, which can be a card or a bank account, and both groups of
 * fields live in the same object. Each field starts as "". UserProfileId and defaultPayType are
 * private, so they can be reached only through their accessors. All the other fields are public.
 */
public class Payment_detail_Dataset {

	public String CreditCardId = "";
	public String IsVerified = "";
	public String Makeprimary = "";

	/**
	 * PaytypeId is text. Nothing in this class decides from it whether the card fields or the bank
	 * fields apply.
	 */
	public String PaytypeId = "";
	public String CardType = "";
	/**
	 * The card number is kept exactly as set, and no method here changes it or adds to it.
	 */
	public String CardNumber = "";
	public String ExpiryDate = "";
	public String NameOfCard = "";
	
	/**
	 * Because this field is private, setUserProfileId is the only way to change it from outside
	 * the class.
	 */
	private String UserProfileId = "";
	/**
	 * The bank fields stay "" when the object describes a card, and the card fields stay "" when
	 * it describes a bank account.
	 */
	public String BankAccountID = "";
	public String BankName = "";
	public String BankAccount = "";
	public String BankRoutingNumber = "";
	public String AccountHolderName = "";

	public String getDefaultPayType() {
		return defaultPayType;
	}

	public void setDefaultPayType(String defaultPayType) {
		this.defaultPayType = defaultPayType;
	}

	/**
	 * This field is declared after its getter and setter, but it is still set to "" when the
	 * object is built.
	 */
	private String defaultPayType = "";

	public String getUserProfileId() {
		return UserProfileId;
	}

	public void setUserProfileId(String userProfileId) {
		UserProfileId = userProfileId;
	}

	public String getCreditCardId() {
		return CreditCardId;
	}

	public void setCreditCardId(String creditCardId) {
		CreditCardId = creditCardId;
	}

	public String getIsVerified() {
		return IsVerified;
	}

	public void setIsVerified(String isVerified) {
		IsVerified = isVerified;
	}

	public String getMakeprimary() {
		return Makeprimary;
	}

	public void setMakeprimary(String makeprimary) {
		Makeprimary = makeprimary;
	}

	public String getPaytypeId() {
		return PaytypeId;
	}

	public void setPaytypeId(String paytypeId) {
		PaytypeId = paytypeId;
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

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getBankAccountID() {
		return BankAccountID;
	}

	public void setBankAccountID(String bankAccountID) {
		BankAccountID = bankAccountID;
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

	public String getAccountHolderName() {
		return AccountHolderName;
	}

	public void setAccountHolderName(String accountHolderName) {
		AccountHolderName = accountHolderName;
	}

	public String getNameOfCard() {
		return NameOfCard;
	}

	public void setNameOfCard(String nameOfCard) {
		NameOfCard = nameOfCard;
	}

}
