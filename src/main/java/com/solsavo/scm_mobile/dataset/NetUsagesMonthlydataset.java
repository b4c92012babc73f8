/*
 * Holds one monthly summary row of usage, generation, net, demand, average and highest values,
 * plus the year and month. Every field starts as "". The month is kept twice. MonthValue keeps the
 * text that was passed in, and Month keeps a three-letter label made from it by setMonth.
 */
package com.solsavo.scm_mobile.dataset;

public class NetUsagesMonthlydataset {
	String fromDate="";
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

	String toDate="";
	/**
	 * A direct write to this public field skips the label mapping in setMonth, and it leaves
	 * MonthValue unchanged.
	 */
	public String Month="";
	public String DemandValue = "";
	public String Year="";
	public String Usage="";
	public String Generation="";
	public String Net="";
	public String MonthValue="";
	public String Average="";
	public String Highest="";
	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}
	

	public String getMonth() {
		return Month;
	}

	/**
	 * Saves the raw argument in MonthValue first, then swaps "1" to "12" for "Jan" to "Dec". For
	 * example, "10" gives MonthValue "10" and Month "Oct". Any other text, such as "01" or "Jan",
	 * is stored in Month unchanged. A null argument throws at the first equalsIgnoreCase, after
	 * MonthValue has already been set to null.
	 */
	public void setMonth(String month) {
		this.setMonthValue(month);
		if(month.equalsIgnoreCase("1")){
			month="Jan";
		}else if(month.equalsIgnoreCase("2")){
			month="Feb";
		}else if(month.equalsIgnoreCase("3")){
			month="Mar";
		}else if(month.equalsIgnoreCase("4")){
			month="Apr";
		}else if(month.equalsIgnoreCase("5")){
			month="May";
		}else if(month.equalsIgnoreCase("6")){
			month="Jun";
		}else if(month.equalsIgnoreCase("7")){
			month="Jul";
		}else if(month.equalsIgnoreCase("8")){
			month="Aug";
		}else if(month.equalsIgnoreCase("9")){
			month="Sep";
		}else if(month.equalsIgnoreCase("10")){
			month="Oct";
		}else if(month.equalsIgnoreCase("11")){
			month="Nov";
		}else if(month.equalsIgnoreCase("12")){
			month="Dec";
		}
		this.Month = month;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getUsage() {
		return Usage;
	}

	public void setUsage(String usage) {
		Usage = usage;
	}

	public String getGeneration() {
		return Generation;
	}

	public void setGeneration(String generation) {
		Generation = generation;
	}

	public String getNet() {
		return Net;
	}

	public void setNet(String net) {
		Net = net;
	}

	public String getMonthValue() {
		return MonthValue;
	}

	/**
	 * Calling this on its own does not update Month.
	 */
	public void setMonthValue(String monthValue) {
		MonthValue = monthValue;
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
