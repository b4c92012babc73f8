/*
 * Holds one row of a rate plan as text fields with accessors. The row is either a tier, given by
 * TierName, TierFrom, TierTo and Rate, or a time slot, given by CurrentTime, TimeMeridian,
 * FromTime, ToTime and HexaCode. Range and RangeType have setters but no getters, and FromTime and
 * ToTime have getters but no setters, so those fields are otherwise reached through the public
 * fields, which Gson sets by name.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One rate row (a tier or an hour of a plan). BillingRatepopupparser fills it with Gson, so the
 * field names are the JSON keys; UsageRatepopupparser fills it through the setters.
 */
public class Billing_ratepopup_detail_dataset {

	public String PlanType = "";
	public String TierName = "";
	/**
	 * Tier bounds are text, so comparing them with a usage figure requires parsing, and "" stands
	 * for a bound the reply left out.
	 */
	public String TierFrom = "";
	public String TierTo = "";
	public String Rate = "";
	public String Range = "";
	public String RangeType = "";
	public String CurrentTime = "";
	public String TimeMeridian = "";
	public String HexaCode = "";
	public String FromTime = "";
	public String ToTime = "";

	public String getPlanType() {
		return PlanType;
	}

	public void setPlanType(String planType) {
		PlanType = planType;
	}

	public String getTierName() {
		return TierName;
	}

	public void setTierName(String tierName) {
		TierName = tierName;
	}

	public String getTierFrom() {
		return TierFrom;
	}

	public void setTierFrom(String tierFrom) {
		TierFrom = tierFrom;
	}

	public String getTierTo() {
		return TierTo;
	}

	public void setTierTo(String tierTo) {
		TierTo = tierTo;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public void setRange(String range) {
		Range = range;
	}

	public void setRangeType(String rangeType) {
		RangeType = rangeType;
	}

	public String getCurrentTime() {
		return CurrentTime;
	}

	public void setCurrentTime(String currentTime) {
		CurrentTime = currentTime;
	}

	public String getTimeMeridian() {
		return TimeMeridian;
	}

	public void setTimeMeridian(String timeMeridian) {
		TimeMeridian = timeMeridian;
	}

	public String getHexaCode() {
		return HexaCode;
	}

	public void setHexaCode(String hexaCode) {
		HexaCode = hexaCode;
	}

	public String getFromTime() {
		return FromTime;
	}

	public String getToTime() {
		return ToTime;
	}
}
