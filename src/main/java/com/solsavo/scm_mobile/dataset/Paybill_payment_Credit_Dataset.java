/*
 * Holds one payment credit entry, with its transaction date and amount. Both are public Strings
 * that start as "".
 */
package com.solsavo.scm_mobile.dataset;

public class Paybill_payment_Credit_Dataset {

	public String TransactionDate = "";

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.TransactionDate = transactionDate;
	}

	/**
	 * The amount is text, so any sum or comparison needs parsing first.
	 */
	public String TransactionAmount = "";

	public String getTransactionAmount() {
		return TransactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		this.TransactionAmount = transactionAmount;
	}

}
