package com.solsavo.scm_mobile.dataset;

public class UsagesWaterMonthlydataset {

	public String MONTH = "";
	public String YEAR = "";
	public String TOTALVALUE = "";

	public String getMONTH() {
		return MONTH;
	}

	/**
	 * Maps "1" to "12" to short month names, and keeps any other value unchanged. Unlike
	 * UsageMonthlydataset, no numeric copy is kept, so the original number is lost. A null
	 * argument throws NullPointerException.
	 */
	public void setMONTH(String mONTH) {
		if (mONTH.equalsIgnoreCase("1")) {
			mONTH = "Jan";
		} else if (mONTH.equalsIgnoreCase("2")) {
			mONTH = "Feb";
		} else if (mONTH.equalsIgnoreCase("3")) {
			mONTH = "Mar";
		} else if (mONTH.equalsIgnoreCase("4")) {
			mONTH = "Apr";
		} else if (mONTH.equalsIgnoreCase("5")) {
			mONTH = "May";
		} else if (mONTH.equalsIgnoreCase("6")) {
			mONTH = "Jun";
		} else if (mONTH.equalsIgnoreCase("7")) {
			mONTH = "Jul";
		} else if (mONTH.equalsIgnoreCase("8")) {
			mONTH = "Aug";
		} else if (mONTH.equalsIgnoreCase("9")) {
			mONTH = "Sep";
		} else if (mONTH.equalsIgnoreCase("10")) {
			mONTH = "Oct";
		} else if (mONTH.equalsIgnoreCase("11")) {
			mONTH = "Nov";
		} else if (mONTH.equalsIgnoreCase("12")) {
			mONTH = "Dec";
		}
		MONTH = mONTH;
	}

	public String getYEAR() {
		return YEAR;
	}

	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}

	public String getTOTALVALUE() {
		return TOTALVALUE;
	}

	public void setTOTALVALUE(String tOTALVALUE) {
		TOTALVALUE = tOTALVALUE;
	}

}
