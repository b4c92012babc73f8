/*
 * Serializable bag of account, customer, address and session strings, filled through setters or
 * direct field writes and read through matching getters. Because it implements Serializable, an
 * instance can be passed whole, for example in an Intent extra or a Bundle. None of its fields has
 * an initializer, so every getter returns null until that field is set. The class only stores
 * values and has no logic that ties one field to another.
 */
package com.solsavo.scm_mobile.dataset;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping a field changes that id, and any previously serialized copy then fails to
 * deserialize with InvalidClassException.
 */
public class PreloginPaybilldataset implements Serializable {
    public String getNc_Col_Flag() {
        return Nc_Col_Flag;
    }

    public void setNc_Col_Flag(String nc_Col_Flag) {
        Nc_Col_Flag = nc_Col_Flag;
    }

    /**
     * With no initializer this starts as null, unlike the dataset classes that default their
     * fields to ""; a caller that dereferences a getter result without checking can throw
     * NullPointerException.
     */
    public String Nc_Col_Flag;

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String MiddleName;

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String OrgName;

    public String getMailingZipCode() {
        return MailingZipCode;
    }

    public void setMailingZipCode(String mailingZipCode) {
        MailingZipCode = mailingZipCode;
    }

    public String MailingZipCode;

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    /**
     * The setter stores the region exactly as given, with no lookup against StateName or any other
     * field.
     */
    public String Region;



    public String getHouseNum() {
        return HouseNum;
    }

    public void setHouseNum(String houseNum) {
        HouseNum = houseNum;
    }

    public String HouseNum;

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String Street;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String City;

    public String getBusinessPartner() {
        return BusinessPartner;
    }

    /**
     * The parameter is spelled exactly like the field, so the assignment needs `this.`; without it
     * the field would stay null.
     */
    public void setBusinessPartner(String BusinessPartner) {
        this.BusinessPartner = BusinessPartner;
    }

    public String BusinessPartner;



    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String LastName;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Status and Message are plain strings with no fixed set of allowed values enforced here, so
     * callers comparing them must match the exact text that was set.
     */
    public String Status ;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String Message;

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    /**
     * AccountID and AccountNumber are separate fields that are set independently; setting one
     * never fills in the other.
     */
    public String AccountID;


    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String PhoneNumber;


    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    /**
     * CityName is stored separately from City, and the class never copies one into the other, so a
     * reader must use whichever field the writer filled.
     */
    public String CityName;


    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String StateName;


    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String EmailID;

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    /**
     * ZipCode and MailingZipCode are independent, so a mailing zip code does not fall back to this
     * value when it is unset.
     */
    public String ZipCode;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String AccountNumber;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Address is one free-text field that sits alongside HouseNum, Street and City; nothing here
     * builds it from those parts or keeps them in step.
     */
    public String Address;

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String Addressid;

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String CustomerType;

    public String getCustomerTypeDesc() {
        return CustomerTypeDesc;
    }

    public void setCustomerTypeDesc(String customerTypeDesc) {
        CustomerTypeDesc = customerTypeDesc;
    }

    public String CustomerTypeDesc;

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }

    public String Customerid;

    public String getDashboardOption() {
        return DashboardOption;
    }

    public void setDashboardOption(String dashboardOption) {
        DashboardOption = dashboardOption;
    }

    public String DashboardOption;

    public String getDashboardSwapOrder() {
        return DashboardSwapOrder;
    }

    public void setDashboardSwapOrder(String dashboardSwapOrder) {
        DashboardSwapOrder = dashboardSwapOrder;
    }

    public String DashboardSwapOrder;

    public String getHomeInfoStatus() {
        return HomeInfoStatus;
    }

    public void setHomeInfoStatus(String homeInfoStatus) {
        HomeInfoStatus = homeInfoStatus;
    }

    public String HomeInfoStatus;

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String LanguageCode;

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    /**
     * Because the class is Serializable, this string is written out with everything else whenever
     * an instance is serialized.
     */
    public String LoginToken;

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String MeterType;

    public String getModules() {
        return Modules;
    }

    public void setModules(String modules) {
        Modules = modules;
    }

    /**
     * Modules is held as one string; any splitting into separate entries happens outside this
     * class.
     */
    public String Modules;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String Name;

    public String getSwipScreen() {
        return SwipScreen;
    }

    public void setSwipScreen(String swipScreen) {
        SwipScreen = swipScreen;
    }

    public String SwipScreen;


    public String getTokenValue() {
        return TokenValue;
    }

    public void setTokenValue(String tokenValue) {
        TokenValue = tokenValue;
    }

    /**
     * TokenValue and LoginToken are separate fields with no link between them in this class.
     */
    public String TokenValue;

    public String getUserFont() {
        return UserFont;
    }

    public void setUserFont(String userFont) {
        UserFont = userFont;
    }

    /**
     * The last field in the class; a new field added to a Serializable class like this one changes
     * the computed serial id described above.
     */
    public String UserFont;
}
