/*
 * Holds one daily water reading as two strings, the consumption date and its total, both starting
 * empty and stored exactly as given.
 */
package com.solsavo.scm_mobile.dataset;

public class UsagesWaterDailyDataset {

	public String DATEOFCONSUMPTION = "";
	public String TOTALVALUE = "";

	public String getDATEOFCONSUMPTION() {
		return DATEOFCONSUMPTION;
	}

	public void setDATEOFCONSUMPTION(String dateOfConsumption) {
		DATEOFCONSUMPTION = dateOfConsumption;
	}

	public String getTOTALVALUE() {
		return TOTALVALUE;
	}

	public void setTOTALVALUE(String totalValue) {
		TOTALVALUE = totalValue;
	}

}
