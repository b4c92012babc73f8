/*
 * Holds an applicant's home and mailing addresses, contact numbers, dwelling details, yes/no
 * answers and primary and secondary fuel suppliers. All fields are private and have getters only,
 * so they can be set only from inside the class or by reflection. An object built with the
 * implicit default constructor returns an empty string from every getter.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * The applicant's answers of the low-income assistance registration, which WebServicesPost
 * sends as one request. Every value is kept as text.
 */
public class LowIncome_Register_dataset {

    private String ApplicantId = "";
    /**
     * Home and mailing addresses are two separate sets of six fields. Nothing here copies one set
     * into the other, so a mailing address equal to the home address must be filled in both
     * places.
     */
    private String HomeAddressLine1 = "";
    private String HomeAddressLine2 = "";
    private String HomeZipCode = "";
    private String HomeCity = "";
    private String HomeState = "";
    private String HomeCountry = "";
    private String MailingAddressLine1 = "";
    private String MailingAddressLine2 = "";
    private String MailingZipCode = "";
    private String MailingCity = "";
    private String MailingState = "";
    private String MailingCountry = "";
    /**
     * PhoneNumber, AlternateNumber and LandlordsMobileNo are free text, and no number format is
     * enforced here.
     */
    private String PhoneNumber = "";
    private String AlternateNumber = "";
    private String EmailID = "";
    private String DwellingType = "";
    private String DwellOwnership = "";
    private String LandlordsMobileNo = "";
    private String LandlordAddress = "";
    /**
     * The Is* answers are strings rather than booleans, so their exact values depend on whatever
     * fills them, and nothing here converts them.
     */
    private String IsIncludeElec = "";
    private String IsLowincomeAssist = "";
    private String IsResidentHCare = "";
    private String PrimaryFuelSupplierName = "";
    /**
     * Fuel type ids are held as text, not numbers, for both the primary and the secondary
     * supplier; the secondary set may remain empty.
     */
    private String PrimaryFuelTypeID = "";
    private String PrimaryFuelAccount = "";
    private String SecondaryFuelSupplierName = "";
    private String SecondaryFuelTypeID = "";
    private String SecondaryFuelAccount = "";

    public String getApplicantId() {
        return ApplicantId;
    }

    public String getHomeAddressLine1() {
        return HomeAddressLine1;
    }

    public String getHomeAddressLine2() {
        return HomeAddressLine2;
    }

    public String getHomeZipCode() {
        return HomeZipCode;
    }

    public String getHomeCity() {
        return HomeCity;
    }

    public String getHomeState() {
        return HomeState;
    }

    public String getHomeCountry() {
        return HomeCountry;
    }

    public String getMailingAddressLine1() {
        return MailingAddressLine1;
    }

    public String getMailingAddressLine2() {
        return MailingAddressLine2;
    }

    public String getMailingZipCode() {
        return MailingZipCode;
    }

    public String getMailingCity() {
        return MailingCity;
    }

    public String getMailingState() {
        return MailingState;
    }

    public String getMailingCountry() {
        return MailingCountry;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getAlternateNumber() {
        return AlternateNumber;
    }

    public String getEmailID() {
        return EmailID;
    }

    public String getDwellingType() {
        return DwellingType;
    }

    public String getDwellOwnership() {
        return DwellOwnership;
    }

    public String getLandlordsMobileNo() {
        return LandlordsMobileNo;
    }

    public String getLandlordAddress() {
        return LandlordAddress;
    }

    public String getIsIncludeElec() {
        return IsIncludeElec;
    }

    public String getIsLowincomeAssist() {
        return IsLowincomeAssist;
    }

    public String getIsResidentHCare() {
        return IsResidentHCare;
    }

    public String getPrimaryFuelSupplierName() {
        return PrimaryFuelSupplierName;
    }

    public String getPrimaryFuelTypeID() {
        return PrimaryFuelTypeID;
    }

    public String getPrimaryFuelAccount() {
        return PrimaryFuelAccount;
    }

    public String getSecondaryFuelSupplierName() {
        return SecondaryFuelSupplierName;
    }

    public String getSecondaryFuelTypeID() {
        return SecondaryFuelTypeID;
    }

    public String getSecondaryFuelAccount() {
        return SecondaryFuelAccount;
    }
}
