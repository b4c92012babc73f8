/*
 * Holds the rank figures of one month as text, with a getter and setter for each: the month, the
 * area compared, the number of homes, and the AboveMe, BelowMe, AboveMeHomes and BelowMeHomes
 * counts as separate fields.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * Last month's efficiency rank against similar homes (row of "Node1" of GetEfficiencyRankMobResult).
 * Numbers are kept as text, "" when absent.
 */
public class Budgetmybill_rank_lastmonth_dataset {

	public String MonthYear = "";
	public String AreaDefined = "";
	public String TotalHomes = "";
	public String AboveMe = "";
	public String BelowMe = "";
	/**
	 * Like the counts, MyDifference must be parsed before any arithmetic. The "" of an absent
	 * value has to be handled before parsing, since parsing "" as a number throws
	 * NumberFormatException.
	 */
	public String MyDifference = "";
	public String AboveMeHomes = "";
	public String BelowMeHomes = "";

	public String getMonthYear() {
		return MonthYear;
	}

	public void setMonthYear(String monthYear) {
		MonthYear = monthYear;
	}

	public String getAreaDefined() {
		return AreaDefined;
	}

	public void setAreaDefined(String areaDefined) {
		AreaDefined = areaDefined;
	}

	public String getTotalHomes() {
		return TotalHomes;
	}

	public void setTotalHomes(String totalHomes) {
		TotalHomes = totalHomes;
	}

	public String getAboveMe() {
		return AboveMe;
	}

	public void setAboveMe(String aboveMe) {
		AboveMe = aboveMe;
	}

	public String getBelowMe() {
		return BelowMe;
	}

	public void setBelowMe(String belowMe) {
		BelowMe = belowMe;
	}

	public String getMyDifference() {
		return MyDifference;
	}

	public void setMyDifference(String myDifference) {
		MyDifference = myDifference;
	}

	public String getAboveMeHomes() {
		return AboveMeHomes;
	}

	public void setAboveMeHomes(String aboveMeHomes) {
		AboveMeHomes = aboveMeHomes;
	}

	public String getBelowMeHomes() {
		return BelowMeHomes;
	}

	public void setBelowMeHomes(String belowMeHomes) {
		BelowMeHomes = belowMeHomes;
	}
}
