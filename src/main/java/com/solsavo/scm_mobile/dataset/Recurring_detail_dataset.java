/*
 * Holds one saved payment method's card, bank and recurring-payment details as strings that
 * default to "". It implements Parcelable so an instance can cross Android component boundaries:
 * writeToParcel flattens the fields, and CREATOR rebuilds them through the protected Parcel
 * constructor. Eleven fields are serialized by the Parcel code.
 */
package com.solsavo.scm_mobile.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public  class Recurring_detail_dataset implements Parcelable {
    public String PaymentTypeID = "";

    public String getUserProfileId() {
        return UserProfileId;
    }

    public void setUserProfileId(String userProfileId) {
        UserProfileId = userProfileId;
    }

    public String UserProfileId = "";

    public String getSAPBankId() {
        return SAPBankId;
    }

    public void setSAPBankId(String SAPBankId) {
        this.SAPBankId = SAPBankId;
    }

    public String SAPBankId = "";

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String ExpirationDate = "";

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber = bankRoutingNumber;
    }

    public String BankRoutingNumber = "";

    public String getPaymentTypeID() {
        return PaymentTypeID;
    }

    public void setPaymentTypeID(String paymentTypeID) {
        PaymentTypeID = paymentTypeID;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getRecurringId() {
        return RecurringId;
    }

    public void setRecurringId(String recurringId) {
        RecurringId = recurringId;
    }

    public String getRecPaymentDate() {
        return RecPaymentDate;
    }

    public void setRecPaymentDate(String RecPaymentDate) {
        this.RecPaymentDate = RecPaymentDate;
    }

    /**
     * These fields are declared after the methods but are still initialized to "" before any
     * constructor body runs, so both constructors see "" first.
     */
    public String CardType = "";
    public String NameOnCard = "";
    public String CardId = "";
    public String CardNumber = "";
    public String RecurringId = "";
    public String RecPaymentDate = "";
/**
 * Public no-argument constructor for ordinary creation; instances rebuilt from a Parcel go through
 * the protected constructor instead.
 */
public Recurring_detail_dataset(){}
    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them; a Parcel has no
     * field names, so a change of order or count on either side moves values into the wrong
     * fields. If null was written for a field, readString gives back null here, replacing the ""
     * default.
     */
    protected Recurring_detail_dataset(Parcel in) {
        PaymentTypeID = in.readString();
        CardType = in.readString();
        NameOnCard = in.readString();
        CardId = in.readString();
        CardNumber = in.readString();
        RecurringId = in.readString();
        RecPaymentDate = in.readString();
        ExpirationDate = in.readString();
        BankRoutingNumber = in.readString();
        UserProfileId = in.readString();
        SAPBankId = in.readString();
    }

    /**
     * Android finds this static field by reflection to unparcel instances; newArray lets the
     * framework build typed arrays, for example when a list of these is passed in a Bundle.
     */
    public static final Creator<Recurring_detail_dataset> CREATOR = new Creator<Recurring_detail_dataset>() {
        @Override
        public Recurring_detail_dataset createFromParcel(Parcel in) {
            return new Recurring_detail_dataset(in);
        }

        @Override
        public Recurring_detail_dataset[] newArray(int size) {
            return new Recurring_detail_dataset[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Adding a field here means adding a matching read at the same position in the Parcel
     * constructor, or every later value will shift by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PaymentTypeID);
        dest.writeString(CardType);
        dest.writeString(NameOnCard);
        dest.writeString(CardId);
        dest.writeString(CardNumber);
        dest.writeString(RecurringId);
        dest.writeString(RecPaymentDate);
        dest.writeString(ExpirationDate);
        dest.writeString(BankRoutingNumber);
        dest.writeString(UserProfileId);
        dest.writeString(SAPBankId);
    }
}
