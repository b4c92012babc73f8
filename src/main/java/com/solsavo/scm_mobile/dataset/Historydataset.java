/*
 * Holds one billing-history entry as plain text values plus three lists of detail rows for power,
 * water and other charges. Callers fill it field by field through the setters or the public fields
 * directly, then read the values back for display. Nothing here parses or checks the amounts or
 * dates, and no field depends on another, so the setters can be called in any order.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

public class Historydataset {
	/**
	 * Every text field starts as an empty string, so a getter called before its setter returns ""
	 * rather than null; no arithmetic or date parsing happens here, so amounts keep whatever
	 * format the caller stored.
	 */
	public String BillingPeriod="";
	public String BillAmountThisPeriod="";
	public String PerviousBalanceAmount="";
	public String TotalPayable="";
	public String PaidDate="";
	public String TotalDueAmount="";
	public String TotalTransations="";
	public String Billingid="";
	public String ElectricCharges ="";
	public String WaterCharges="";
	public String OtherCharges="";
	public String CurrentBillPaid="";
	
	/**
	 * Each instance starts with its own three empty lists, so a caller can add rows through a
	 * getter right away without calling a setter first.
	 */
	public ArrayList<Billing_detail_dataset> powerList=new ArrayList<Billing_detail_dataset>();
	public ArrayList<Billing_detail_dataset> waterList=new ArrayList<Billing_detail_dataset>();
	public ArrayList<Billing_detail_dataset> otherchargeList=new ArrayList<Billing_detail_dataset>();
	
	public String getBillingPeriod() {
		return BillingPeriod;
	}
	public void setBillingPeriod(String billingPeriod) {
		BillingPeriod = billingPeriod;
	}
	public String getBillAmountThisPeriod() {
		return BillAmountThisPeriod;
	}
	public void setBillAmountThisPeriod(String billAmountThisPeriod) {
		BillAmountThisPeriod = billAmountThisPeriod;
	}
	public String getPerviousBalanceAmount() {
		return PerviousBalanceAmount;
	}
	public void setPerviousBalanceAmount(String perviousBalanceAmount) {
		PerviousBalanceAmount = perviousBalanceAmount;
	}
	public String getTotalPayable() {
		return TotalPayable;
	}
	public void setTotalPayable(String totalPayable) {
		TotalPayable = totalPayable;
	}
	public String getPaidDate() {
		return PaidDate;
	}
	public void setPaidDate(String paidDate) {
		PaidDate = paidDate;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes the
	 * state of this object.
	 */
	public ArrayList<Billing_detail_dataset> getPowerList() {
		return powerList;
	}
	/**
	 * Stores the given reference as is; later changes to the caller's list show through this
	 * object, and passing null makes the getter return null instead of an empty list.
	 */
	public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
		this.powerList = powerList;
	}
	public ArrayList<Billing_detail_dataset> getWaterList() {
		return waterList;
	}
	public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
		this.waterList = waterList;
	}
	public ArrayList<Billing_detail_dataset> getOtherchargeList() {
		return otherchargeList;
	}
	public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
		this.otherchargeList = otherchargeList;
	}
	public String getTotalDueAmount() {
		return TotalDueAmount;
	}
	public void setTotalDueAmount(String totalDueAmount) {
		TotalDueAmount = totalDueAmount;
	}
	public String getTotalTransations() {
		return TotalTransations;
	}
	public void setTotalTransations(String totalTransations) {
		TotalTransations = totalTransations;
	}
	public String getBillingid() {
		return Billingid;
	}
	public void setBillingid(String billingid) {
		Billingid = billingid;
	}
	public String getElectricCharges() {
		return ElectricCharges;
	}
	public void setElectricCharges(String electricCharges) {
		ElectricCharges = electricCharges;
	}
	public String getWaterCharges() {
		return WaterCharges;
	}
	public void setWaterCharges(String waterCharges) {
		WaterCharges = waterCharges;
	}
	public String getOtherCharges() {
		return OtherCharges;
	}
	public void setOtherCharges(String otherCharges) {
		OtherCharges = otherCharges;
	}
	public String getCurrentBillPaid() {
		return CurrentBillPaid;
	}
	public void setCurrentBillPaid(String currentBillPaid) {
		CurrentBillPaid = currentBillPaid;
	}
}
