package com.solsavo.scm_mobile.dataset;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pre-login pay bill, step 1: the account number and zip code the user typed (the zip is kept in
 * PhoneNumber), and what ValidateOnetimepaymentMob answered. Passed between the steps in a Bundle,
 * so it is Serializable.
 */
public class Dataset_prelogin_paybill_step1 implements Serializable {

	public String AccountNumber = "";
	public String PhoneNumber = "";
	public ArrayList<PreloginPaybilldataset> arraypaybilldata = new ArrayList<PreloginPaybilldataset>();
	public String Status = "";
	public String Message = "";
	public String CustomerID = "";
	public String Token = "";
	public boolean ParsingSuccess = false;

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public ArrayList<PreloginPaybilldataset> getArraypaybilldata() {
		return arraypaybilldata;
	}

	public void setArraypaybilldata(ArrayList<PreloginPaybilldataset> value) {
		arraypaybilldata = value;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public void setToken(String token) {
		Token = token;
	}

	public boolean isParsingSuccess() {
		return ParsingSuccess;
	}

	public void setParsingSuccess(boolean parsingSuccess) {
		ParsingSuccess = parsingSuccess;
	}
}
