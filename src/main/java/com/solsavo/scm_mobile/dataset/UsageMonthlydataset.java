/*
 * Carries one month of usage figures as strings for display, together with colour strings and a
 * from/to date range. The only logic is in setMonth, which keeps the raw month number in
 * MonthValue and stores a three-letter name in Month, so callers can show the name and still use
 * the number. Numeric-looking values such as TotalValue and Average are stored as given and never
 * parsed here.
 */
package com.solsavo.scm_mobile.dataset;

public class UsageMonthlydataset {

	public String Month = "";
	public String MonthValue = "";
	public String Year = "";
	public String TotalValue = "";

	public String Average = "";
	public String Highest = "";

	public String HighUsage="";
	public String AvgUsage="";

	String fromDate="";

	public String getAvgUsage() {
		return AvgUsage;
	}
	public void setAvgUsage(String avgUsage) {
		AvgUsage = avgUsage;
	}

	/**
	 * ColorCode and the other three colour fields have no initialiser, so their getters return
	 * null, not "", until a setter runs.
	 */
	String ColorCode;

	public String getColorCode() {
		return ColorCode;
	}

	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}
	String AverageColor;
	public String getAverageColor() {
		return AverageColor;
	}
	public void setAverageColor(String averageColor) {
		AverageColor = averageColor;
	}
	String HighColor;

	public String getHighColor() {
		return HighColor;
	}

	public void setHighColor(String highColor) {
		HighColor = highColor;
	}

	String LowColor;

	public String getLowColor() {
		return LowColor;
	}

	public void setLowColor(String lowColor) {
		LowColor = lowColor;
	}

	public String getHighUsage() {
		return HighUsage;
	}

	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

	String toDate="";

	public String AllocationValue="";


	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	/**
	 * This field is declared after its accessors, which Java allows, and it still starts as an
	 * empty string.
	 */
	public String DemandValue="";

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String usageAllocationValue) {
		AllocationValue = usageAllocationValue;
	}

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

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {

		// MonthValue is set first, from the untouched argument, because month is reassigned below;
		// for "3", MonthValue ends as "3" and Month as "Mar".
		setMonthValue(month);
		// Matching is exact text against "1" to "12", so "03" or " 3" match nothing and go into
		// Month unchanged. A null argument is stored in MonthValue first and then throws
		// NullPointerException at this call.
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
		Month = month;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}



	public String getMonthValue() {
		return MonthValue;
	}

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
