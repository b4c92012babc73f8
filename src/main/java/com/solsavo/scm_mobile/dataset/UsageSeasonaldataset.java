/*
 * Carries one season's usage summary as strings: season id and name, totals, average and highest
 * values, allocation, demand and high-usage figures, a from/to date range and a set of weather
 * readings. It has no logic, so each getter returns exactly what its setter or a direct write to
 * the public field last stored. Most fields start as empty strings, but the four colour fields
 * have no initialiser and read as null until set.
 */
package com.solsavo.scm_mobile.dataset;

public class UsageSeasonaldataset {

	 /**
	  * This no-argument constructor does nothing beyond the field initialisers, so an instance is
	  * created empty and then filled field by field.
	  */
	 public UsageSeasonaldataset() {

    }
	/**
	 * ColorCode, LowColor, AverageColor and HighColor default to null, unlike the string fields
	 * around them, so callers that read them before setting must handle null.
	 */
	public String ColorCode;
	public String LowColor;
	public String SeasonID = "";
	public String SeasonName = "";
	public String TotalValue = "";

	/**
	 * GenerationDate and GenerationValue sit beside the usage fields, so one instance can carry
	 * both generation and usage figures for the season.
	 */
	public String GenerationDate = "";
	public String High_fahrenheit = "";

	public String GenerationValue = "";
	/**
	 * MonthUsageDate and UsageDate are independent fields, and neither is derived from the other
	 * here.
	 */
	public String MonthUsageDate = "";
	public String UsageDate = "";

	/**
	 * Weather readings, including the temperatures and humidity, are kept as text, and nothing
	 * converts units or checks ranges.
	 */
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * IsWeatherEnable is a string, not a boolean, so its meaning depends on the text the caller
	 * stores and compares.
	 */
	public String IsWeatherEnable = "";
	public String Average = "";
	public String Highest = "";

	public String AllocationValue="";
	public String HighUsage="";

	public String AvgUsage="";

	public String AverageColor;

	public String HighColor;

	/**
	 * fromDate and toDate are package-private, so code outside this package reaches them only
	 * through getFromDate, setFromDate, getToDate and setToDate.
	 */
	String fromDate="";

	String toDate="";

	public String DemandValue="";

	public String getColorCode() {
		return ColorCode;
	}

	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}

	public String getLowColor() {
		return LowColor;
	}

	public void setLowColor(String lowColor) {
		LowColor = lowColor;
	}

	public String getAverageColor() {
		return AverageColor;
	}

	public void setAverageColor(String averageColor) {
		AverageColor = averageColor;
	}

	public String getHighColor() {
		return HighColor;
	}

	public void setHighColor(String highColor) {
		HighColor = highColor;
	}

	public String getAvgUsage() {
		return AvgUsage;
	}

	public void setAvgUsage(String avgUsage) {
		AvgUsage = avgUsage;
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

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String usageAllocationValue) {
		AllocationValue = usageAllocationValue;
	}

	public String getSeasonID() {
		return SeasonID;
	}

	public void setSeasonID(String seasonID) {
		SeasonID = seasonID;
	}

	public String getSeasonName() {
		return SeasonName;
	}

	public void setSeasonName(String seasonName) {
		SeasonName = seasonName;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}

	public String getGenerationDate() {
		return GenerationDate;
	}

	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}

	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
	}

	public String getLow_fahrenheit() {
		return Low_fahrenheit;
	}

	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}

	public String getMaxhumidity() {
		return Maxhumidity;
	}

	public void setMaxhumidity(String maxhumidity) {
		Maxhumidity = maxhumidity;
	}

	public String getMinhumidity() {
		return Minhumidity;
	}

	public void setMinhumidity(String minhumidity) {
		Minhumidity = minhumidity;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getIcon_url() {
		return Icon_url;
	}

	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}

	public String getAvehumidity() {
		return Avehumidity;
	}

	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}

	public String getIsWeatherEnable() {
		return IsWeatherEnable;
	}

	public void setIsWeatherEnable(String isWeatherEnable) {
		IsWeatherEnable = isWeatherEnable;
	}

	public String getMonthUsageDate() {
		return MonthUsageDate;
	}

	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}

	public String getGenerationValue() {
		return GenerationValue;
	}

	public void setGenerationValue(String generationValue) {
		GenerationValue = generationValue;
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
