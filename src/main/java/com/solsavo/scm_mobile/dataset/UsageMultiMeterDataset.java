package com.solsavo.scm_mobile.dataset;

/**
 * One meter of the account, from GetMultiMeterMobResult. Ami is true for a smart (AMI) meter.
 */
public class UsageMultiMeterDataset {

	public Boolean Ami = false;
	public String MeterNumber = "";
	public String MeterTye = "";
	public String Status = "";

	public Boolean getAmi() {
		return Ami;
	}

	public void setAmi(Boolean ami) {
		Ami = ami;
	}

	public String getMeterNumber() {
		return MeterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		MeterNumber = meterNumber;
	}

	public void setMeterTye(String meterTye) {
		MeterTye = meterTye;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
