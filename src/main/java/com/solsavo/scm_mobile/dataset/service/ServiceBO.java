/*
 * Gathers the values of one service request as strings: reason, language, session, location,
 * subject, account and utility identifiers, attachment details, message body, user name, payment
 * mode and address parts. Each comes with a plain getter and setter. Every field starts as a
 * non-null string, most as "" and longitude and latitude as "0". So a field that was never set
 * reads as a string, unless a setter was passed null. Numeric values such as ids and coordinates
 * are held as strings too.
 */
package com.solsavo.scm_mobile.dataset.service;

public class ServiceBO {
	private String reason = "";
	private String languageCode = "";
	/**
	 * Template type id held as a string, unlike the int ids in the form classes.
	 */
	private String TemplateTypeId = "";
	private String sessionCode = "";
	/**
	 * Coordinates default to "0" rather than "", so an unset location still reads as a numeric
	 * zero string.
	 */
	private String longitude = "0";
	private String latitude = "0";
	private String subject = "";
	private String accountNumber = "";
	private String customerEmail = "";
	private String utilityAccountNumber = "";
	private String utilityId = "";
	/**
	 * Flag held as a string; the shown code puts no limit on its values.
	 */
	private String IsShow = "";
	/**
	 * Type, name and path of a single attachment; all three start empty.
	 */
	private String AttachmentType = "";
	private String AttachmentName = "";
	private String AttachmentPath = "";
	private String MessageBody = "";
	private String userName = "";
	private String PaymentMode="";
	private String CityValue="";
	/**
	 * The getter and setter follow this field's spelling: getStateVale and setStateVale.
	 */
	private String StateVale="";
	private String ZipCode="";
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getStateVale() {
		return StateVale;
	}
	public void setStateVale(String stateVale) {
		StateVale = stateVale;
	}
	public String getCityValue() {
		return CityValue;
	}
	public void setCityValue(String cityValue) {
		CityValue = cityValue;
	}
	
	public String getPaymentMode() {
		return PaymentMode;
	}
	public void setPaymentMode(String paymentMode) {
		PaymentMode = paymentMode;
	}
	
	
	/**
	 * The field initialisers above still run after super(), so a new instance always has the
	 * defaults.
	 */
	public ServiceBO() {
		super();
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public String getTemplateTypeId() {
		return TemplateTypeId;
	}
	public void setTemplateTypeId(String templateTypeId) {
		TemplateTypeId = templateTypeId;
	}
	public String getSessionCode() {
		return sessionCode;
	}
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getCustomerEmail() {
		return customerEmail;
	}
	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}
	public String getUtilityAccountNumber() {
		return utilityAccountNumber;
	}
	public void setUtilityAccountNumber(String utilityAccountNumber) {
		this.utilityAccountNumber = utilityAccountNumber;
	}
	public String getUtilityId() {
		return utilityId;
	}
	public void setUtilityId(String utilityId) {
		this.utilityId = utilityId;
	}
	public String getIsShow() {
		return IsShow;
	}
	public void setIsShow(String isShow) {
		IsShow = isShow;
	}
	public String getAttachmentType() {
		return AttachmentType;
	}
	public void setAttachmentType(String attachmentType) {
		AttachmentType = attachmentType;
	}
	public String getAttachmentName() {
		return AttachmentName;
	}
	public void setAttachmentName(String attachmentName) {
		AttachmentName = attachmentName;
	}
	public String getAttachmentPath() {
		return AttachmentPath;
	}
	public void setAttachmentPath(String attachmentPath) {
		AttachmentPath = attachmentPath;
	}
	public String getMessageBody() {
		return MessageBody;
	}
	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
