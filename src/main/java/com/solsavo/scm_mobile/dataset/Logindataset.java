/*
 * Holds the account and session values of a signed-in customer: identifiers, name and address,
 * tokens, display flags and region names. The first group of fields is public and can be written
 * directly; the later group is private and reachable only through getters and setters. Every field
 * is a string that starts as "", and the class converts or checks no value.
 */
package com.solsavo.scm_mobile.dataset;

public class Logindataset {
	
	/**
	 * These fields are public, so code can bypass the setters and write them directly.
	 */
	public String Customerid="";
	public String Name="";
	public String Addressid="";
	public String Address="";
	public String UtilityPackages="";
	public String SwipScreen="";
	public String AccountNumber="";
	public String TokenValue="";
	public String MeterType="";
	public String HomeInfoStatus="";
    public String LanguageCode="";
    public String LoginToken="";
    /**
     * Display switches such as this one and the two below are stored as strings, not booleans, so
     * the caller decides which text counts as true.
     */
    public String isEnableHideShow = "";
    public String CustomerType="";
	public String isShowGallon = "";
	public String isShowHCF = "";
	/**
	 * From here on the fields are private, so these values can be read or changed only through the
	 * matching getter and setter.
	 */
	private String PaymentMode = "";
	private String EmailID = "";
	private String CityName = "";
	private String AccountID = "";
	private String MerchantPin = "";
	private String KubraToken = "";
	private String IsCollective="";
	private String StateName="";
	private String CountryName = "";

	/**
	 * Getters return the stored value as is; a field never set returns "", but one set to null
	 * returns null.
	 */
	public String getIsCollective() {
		return IsCollective;
	}

	public void setIsCollective(String isCollective) {
		IsCollective = isCollective;
	}

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String accountID) {
		AccountID = accountID;
	}

	public String getMerchantPin() {
		return MerchantPin;
	}

	public void setMerchantPin(String merchantPin) {
		MerchantPin = merchantPin;
	}

	public String getKubraToken() {
		return KubraToken;
	}

	public void setKubraToken(String kubraToken) {
		KubraToken = kubraToken;
	}
	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getPaymentMode() {
		return PaymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		PaymentMode = paymentMode;
	}

	/**
	 * The login token sits in a public field with no masking or encoding here.
	 */
	public String getLoginToken() {
		return LoginToken;
	}
	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public String getAddressid() {
		return Addressid;
	}
	public void setAddressid(String addressid) {
		Addressid = addressid;
	}
	public String getCustomerid() {
		return Customerid;
	}
	public void setCustomerid(String customerid) {
		Customerid = customerid;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getUtilityPackages() {
		return UtilityPackages;
	}
	public void setUtilityPackages(String utilityPackages) {
		UtilityPackages = utilityPackages;
	}
	public String getSwipScreen() {
		return SwipScreen;
	}
	public void setSwipScreen(String swipScreen) {
		SwipScreen = swipScreen;
	}
	public String getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public String getTokenValue() {
		return TokenValue;
	}
	public void setTokenValue(String tokenValue) {
		TokenValue = tokenValue;
	}
	public String getMeterType() {
		return MeterType;
	}
	public void setMeterType(String meterType) {
		MeterType = meterType;
	}
	public String getHomeInfoStatus() {
		return HomeInfoStatus;
	}
	public void setHomeInfoStatus(String homeInfoStatus) {
		HomeInfoStatus = homeInfoStatus;
	}
	public String getLanguageCode() {
		return LanguageCode;
	}
	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}
	
	/**
	 * Because the field starts with a lowercase is, the accessors are named getIsEnableHideShow
	 * and setIsEnableHideShow rather than isEnableHideShow.
	 */
	public String getIsEnableHideShow() {
		return isEnableHideShow;
	}
	public void setIsEnableHideShow(String isEnableHideShow) {
		this.isEnableHideShow = isEnableHideShow;
	}

	public String getIsShowGallon() {
		return isShowGallon;
	}

	public void setIsShowGallon(String isShowGallon) {
		this.isShowGallon = isShowGallon;
	}

	public String getIsShowHCF() {
		return isShowHCF;
	}

	public void setIsShowHCF(String isShowHCF) {
		this.isShowHCF = isShowHCF;
	}
}
