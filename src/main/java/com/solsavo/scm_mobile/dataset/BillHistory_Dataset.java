package com.solsavo.scm_mobile.dataset;

/**
 * One row of the bill history: a bill, a payment or a dunning letter. TransactionDate is
 * mm/dd/yyyy; Ispayment is true for payments.
 */
public class BillHistory_Dataset {

	public String AccountNumber = "";
	public String TransactionDate = "";
	public String TransactionAmount = "";
	public String BillPay = "";
	public boolean Ispayment = false;

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}

	public String getTransactionAmount() {
		return TransactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		TransactionAmount = transactionAmount;
	}

	public void setBillPay(String billPay) {
		BillPay = billPay;
	}

	public boolean isIspayment() {
		return Ispayment;
	}

	public void setIspayment(boolean ispayment) {
		Ispayment = ispayment;
	}
}
