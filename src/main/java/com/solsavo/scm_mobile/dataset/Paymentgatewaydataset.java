/*
 * Holds the gateway reply as text fields that each start as "", so a field the reply never set
 * reads as empty rather than null. Callers fill it through the setters or the public fields.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * The payment gateway's answer to SetPaymentInfoMob (sendpaybillconfirm).
 */
public class Paymentgatewaydataset {

	/**
	 * The amount is kept as the reply's text, so any arithmetic on it needs a parse first.
	 */
	public String Amount = "";
	public String Message = "";
	public String Status = "";
	public String Transactionid = "";
	public String RemainingAmount = "";

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTransactionid() {
		return Transactionid;
	}

	public void setTransactionid(String transactionid) {
		Transactionid = transactionid;
	}

	public void setRemainingAmount(String remainingAmount) {
		RemainingAmount = remainingAmount;
	}
}
