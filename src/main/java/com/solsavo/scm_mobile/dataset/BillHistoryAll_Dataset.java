/*
 * Carries two lists of BillHistory_Dataset rows, one for bills and one for payments. Each starts
 * empty, so a reader can iterate without a null check unless a setter replaces it.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

/**
 * The bill history of GetHistoryMobResult, split into bill rows and payment rows.
 */
public class BillHistoryAll_Dataset {

	public ArrayList<BillHistory_Dataset> BillTransaction_Dataset = new ArrayList<BillHistory_Dataset>();
	public ArrayList<BillHistory_Dataset> PaymentTransaction_Dataset = new ArrayList<BillHistory_Dataset>();

	public ArrayList<BillHistory_Dataset> getBillTransaction_Dataset() {
		return BillTransaction_Dataset;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and passing null undoes the empty default.
	 */
	public void setBillTransaction_Dataset(ArrayList<BillHistory_Dataset> billTransaction_Dataset) {
		BillTransaction_Dataset = billTransaction_Dataset;
	}

	public ArrayList<BillHistory_Dataset> getPaymentTransaction_Dataset() {
		return PaymentTransaction_Dataset;
	}

	public void setPaymentTransaction_Dataset(ArrayList<BillHistory_Dataset> paymentTransaction_Dataset) {
		PaymentTransaction_Dataset = paymentTransaction_Dataset;
	}
}
