package com.solsavo.scm_mobile.dataset.dynamicform;

/**
 * The payment details typed into a dynamic form's payment row. SmartFormAdapter's watchers write
 * the text fields through reflection (Field.set from another package), so the fields are public
 * and their names are the ones the adapter looks up: cardName, cardNumber, cvv, routingNumber and
 * bankName.
 */
public class PaymentBO {

	public String cardName = "";
	public String cardNumber = "";
	public String cvv = "";
	public String routingNumber = "";
	public String bankName = "";
	public boolean creditCard;

	public String getCardName() {
		return cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCvv() {
		return cvv;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setCreditCard(boolean creditCard) {
		this.creditCard = creditCard;
	}
}
