/*
 * Holds one month of water totals as strings, and setMONTH turns a month number into a
 * three-letter name before storing it.
 */
package com.solsavo.scm_mobile.dataset;

public class UsagesWaterMonthlydataset {

	public String MONTH = "";
	public String YEAR = "";
	public String TOTALVALUE = "";

	public String getMONTH() {
		return MONTH;
	}

	public void setMONTH(String month) {
		// Only the exact texts "1" to "12" are renamed, so "4" becomes "Apr" while "04" is kept as
		// it is. Unlike the usage monthly record, the original number is not kept anywhere, and a
		// null argument throws NullPointerException here.
		if (month.equalsIgnoreCase("1")) {
			month = "Jan";
		} else if (month.equalsIgnoreCase("2")) {
			month = "Feb";
		} else if (month.equalsIgnoreCase("3")) {
			month = "Mar";
		} else if (month.equalsIgnoreCase("4")) {
			month = "Apr";
		} else if (month.equalsIgnoreCase("5")) {
			month = "May";
		} else if (month.equalsIgnoreCase("6")) {
			month = "Jun";
		} else if (month.equalsIgnoreCase("7")) {
			month = "Jul";
		} else if (month.equalsIgnoreCase("8")) {
			month = "Aug";
		} else if (month.equalsIgnoreCase("9")) {
			month = "Sep";
		} else if (month.equalsIgnoreCase("10")) {
			month = "Oct";
		} else if (month.equalsIgnoreCase("11")) {
			month = "Nov";
		} else if (month.equalsIgnoreCase("12")) {
			month = "Dec";
		}
		MONTH = month;
	}

	public String getYEAR() {
		return YEAR;
	}

	public void setYEAR(String year) {
		YEAR = year;
	}

	public String getTOTALVALUE() {
		return TOTALVALUE;
	}

	public void setTOTALVALUE(String totalValue) {
		TOTALVALUE = totalValue;
	}

}
