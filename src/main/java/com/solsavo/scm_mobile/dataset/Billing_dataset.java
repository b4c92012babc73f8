/*
 * Holds the amounts, dates and status of one bill as text, plus four lists of charge lines for
 * power, water, gas and other charges. Amounts stay strings, so any sum or comparison needs
 * parsing and must handle "" first. Every field is public. Fields that have only a getter, such as
 * the charge totals and the four lists, can be filled only by direct assignment or by reflection,
 * not through a setter.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

/**
 * The current bill of GetBillMobResult, filled by Billingparser. Every String starts as "" and
 * every list empty, so a value the reply lacks reads as "" rather than null.
 */
public class Billing_dataset {

	public String AccountNo = "";
	public String BillDate = "";
	public String BillDueDate = "";
	public String PerviousBalanceAmount = "";
	public String LatePayFee = "";
	public String Payments = "";
	public String BalForward = "";
	public String CurrCharges = "";
	public String AmtAfterBillDate = "";
	public String AdjAfterBillDate = "";
	public String CurrAccountBal = "";
	public String TotalPayable = "";
	public String BillAmountThisPeriod = "";
	public String TotalRemainingAmount = "";
	public String LastRechargeAmount = "";
	public String BillingPeriod = "";
	public String LatePayment = "";
	public String Status = "";
	public String Message = "";
	public String TotalTransations = "";
	public String CurrentBillPaid = "";
	public String BillingId = "";
	public String PaymentTypeid = "";
	public String ElectricCharges = "";
	public String WaterCharges = "";
	public String BillGasAmountThisPeriod = "";
	/**
	 * Each list holds Billing_detail_dataset lines, a label with its amount, one list per service
	 * plus one for other charges. A bill without a given service keeps that list empty.
	 */
	public ArrayList<Billing_detail_dataset> powerList = new ArrayList<Billing_detail_dataset>();
	public ArrayList<Billing_detail_dataset> waterList = new ArrayList<Billing_detail_dataset>();
	public ArrayList<Billing_detail_dataset> otherchargeList = new ArrayList<Billing_detail_dataset>();
	public ArrayList<Billing_detail_dataset> gasList = new ArrayList<Billing_detail_dataset>();

	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}

	public void setBillDate(String billDate) {
		BillDate = billDate;
	}

	public String getBillDueDate() {
		return BillDueDate;
	}

	public void setBillDueDate(String billDueDate) {
		BillDueDate = billDueDate;
	}

	public String getPerviousBalanceAmount() {
		return PerviousBalanceAmount;
	}

	/**
	 * Stores the value as given; null replaces the "" default, so getPerviousBalanceAmount would
	 * then return null.
	 */
	public void setPerviousBalanceAmount(String perviousBalanceAmount) {
		PerviousBalanceAmount = perviousBalanceAmount;
	}

	public void setLatePayFee(String latePayFee) {
		LatePayFee = latePayFee;
	}

	public String getPayments() {
		return Payments;
	}

	public void setPayments(String payments) {
		Payments = payments;
	}

	public String getBalForward() {
		return BalForward;
	}

	public void setBalForward(String balForward) {
		BalForward = balForward;
	}

	public String getCurrCharges() {
		return CurrCharges;
	}

	public void setCurrCharges(String currCharges) {
		CurrCharges = currCharges;
	}

	public String getAmtAfterBillDate() {
		return AmtAfterBillDate;
	}

	public void setAmtAfterBillDate(String amtAfterBillDate) {
		AmtAfterBillDate = amtAfterBillDate;
	}

	public String getAdjAfterBillDate() {
		return AdjAfterBillDate;
	}

	public void setAdjAfterBillDate(String adjAfterBillDate) {
		AdjAfterBillDate = adjAfterBillDate;
	}

	public void setCurrAccountBal(String currAccountBal) {
		CurrAccountBal = currAccountBal;
	}

	public String getTotalPayable() {
		return TotalPayable;
	}

	public void setTotalPayable(String totalPayable) {
		TotalPayable = totalPayable;
	}

	public void setBillAmountThisPeriod(String billAmountThisPeriod) {
		BillAmountThisPeriod = billAmountThisPeriod;
	}

	public String getTotalRemainingAmount() {
		return TotalRemainingAmount;
	}

	public void setTotalRemainingAmount(String totalRemainingAmount) {
		TotalRemainingAmount = totalRemainingAmount;
	}

	public String getLastRechargeAmount() {
		return LastRechargeAmount;
	}

	public void setLastRechargeAmount(String lastRechargeAmount) {
		LastRechargeAmount = lastRechargeAmount;
	}

	public String getBillingPeriod() {
		return BillingPeriod;
	}

	public void setBillingPeriod(String billingPeriod) {
		BillingPeriod = billingPeriod;
	}

	public String getLatePayment() {
		return LatePayment;
	}

	public void setLatePayment(String latePayment) {
		LatePayment = latePayment;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setMessage(String message) {
		Message = message;
	}

	/**
	 * No setter in this class writes TotalTransations, and the same holds for the fields read by
	 * the getters below it up to getBillGasAmountThisPeriod. They return "" unless the public
	 * field was assigned directly or by reflection.
	 */
	public String getTotalTransations() {
		return TotalTransations;
	}

	public String getCurrentBillPaid() {
		return CurrentBillPaid;
	}

	public String getBillingId() {
		return BillingId;
	}

	public String getPaymentTypeid() {
		return PaymentTypeid;
	}

	public String getElectricCharges() {
		return ElectricCharges;
	}

	public String getWaterCharges() {
		return WaterCharges;
	}

	public String getBillGasAmountThisPeriod() {
		return BillGasAmountThisPeriod;
	}

	/**
	 * Returns the live list rather than a copy, so lines added through it change this bill for
	 * every holder of the same instance.
	 */
	public ArrayList<Billing_detail_dataset> getPowerList() {
		return powerList;
	}

	public ArrayList<Billing_detail_dataset> getWaterList() {
		return waterList;
	}

	public ArrayList<Billing_detail_dataset> getOtherchargeList() {
		return otherchargeList;
	}

	public ArrayList<Billing_detail_dataset> getGasList() {
		return gasList;
	}
}
