/*
 * Carries one season's net usage figures, its average, highest and demand values, its date range
 * and its year, all as strings that start empty. SeasonID, GenerationDate, MonthUsageDate, Year,
 * FromDate and ToDate have setters only, so reading them means using the public field directly.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One season of net usage (usage against generation), as NetUsage_seasonal_data_handler reads it.
 */
public class NetUsageSeasonaldataset {

	public String SeasonID = "";
	public String SeasonName = "";
	/**
	 * UsageValue and GenerationValue are text, so comparing usage with generation requires parsing
	 * both into numbers first, and nothing here does that.
	 */
	public String UsageValue = "";
	public String GenerationDate = "";
	public String GenerationValue = "";
	public String MonthUsageDate = "";
	public String Year = "";
	public String Average = "";
	public String Highest = "";
	public String DemandValue = "";
	/**
	 * FromDate and ToDate bound the season as text, with no check that FromDate comes first.
	 */
	public String FromDate = "";
	public String ToDate = "";

	public void setSeasonID(String seasonID) {
		SeasonID = seasonID;
	}

	public String getSeasonName() {
		return SeasonName;
	}

	public void setSeasonName(String seasonName) {
		SeasonName = seasonName;
	}

	public String getUsageValue() {
		return UsageValue;
	}

	public void setUsageValue(String usageValue) {
		UsageValue = usageValue;
	}

	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

	public String getGenerationValue() {
		return GenerationValue;
	}

	public void setGenerationValue(String generationValue) {
		GenerationValue = generationValue;
	}

	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}

	public void setYear(String year) {
		Year = year;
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

	public String getDemandValue() {
		return DemandValue;
	}

	public void setDemandValue(String demandValue) {
		DemandValue = demandValue;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}
}
