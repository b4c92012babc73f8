/*
 * Carries one scheduled payment as plain text: date, amount, bank account, payment group, ids, a
 * success value, a payment timestamp and an approval value. Each getter returns exactly the string
 * its setter last stored, with no parsing, trimming or validation, so a caller that needs a number
 * or a date must convert the text itself.
 */
package com.solsavo.scm_mobile.dataset;

public class Sechedule_Paymnet_Dataset {

/**
 * Package-private with no initializer, so each field reads as null until set, and other classes in
 * this package can assign these fields without going through the setters.
 */
String SecheduleDate,Amount,BankAccount,PaymentGrp,PaymentId,IsSuccess,PaymentGlobalUniqueId,PaymentDateTime;
    /**
     * Kept as a string like IsSuccess, so callers test its text rather than a boolean.
     */
    String isApproved;

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getSecheduleDate() {
        return SecheduleDate;
    }

    public void setSecheduleDate(String secheduleDate) {
        SecheduleDate = secheduleDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getPaymentGrp() {
        return PaymentGrp;
    }

    public void setPaymentGrp(String paymentGrp) {
        PaymentGrp = paymentGrp;
    }

    public String getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(String paymentId) {
        PaymentId = paymentId;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getPaymentGlobalUniqueId() {
        return PaymentGlobalUniqueId;
    }

    public void setPaymentGlobalUniqueId(String paymentGlobalUniqueId) {
        PaymentGlobalUniqueId = paymentGlobalUniqueId;
    }

    public String getPaymentDateTime() {
        return PaymentDateTime;
    }

    public void setPaymentDateTime(String paymentDateTime) {
        PaymentDateTime = paymentDateTime;
    }
}
