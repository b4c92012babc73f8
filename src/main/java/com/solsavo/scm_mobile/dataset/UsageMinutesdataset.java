/*
 * Carries one row of usage readings (date, hourly value, unit, average, highest, demand, high
 * usage and a from/to date range) as plain strings, with no parsing or checks. Every field starts
 * as an empty string, so a getter returns "" rather than null until something is stored. The
 * public fields and their getters and setters reach the same storage, so callers can mix direct
 * field writes with setter calls.
 */
package com.solsavo.scm_mobile.dataset;

public class UsageMinutesdataset {

	public String UsageDate = "";
	public String Hourly = "";
	public String Unit = "";

	public String Average = "";
	public String Highest = "";
	public String DemandValue="";

	public String HighUsage="";

	/**
	 * Unlike the public fields, fromDate and toDate are package-private, so code outside this
	 * package reads and writes them only through their accessors.
	 */
	String fromDate="";

	String toDate="";

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getHighUsage() {
		return HighUsage;
	}

	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}

	public String getHourly() {
		return Hourly;
	}

	public void setHourly(String hourly) {
		Hourly = hourly;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

}
