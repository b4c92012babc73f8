/*
 * Holds one tier row of a water rate plan: plan name, tier, minimum and maximum volume, rate and a
 * total. Every value, including the volumes and the rate, is kept as a string that starts empty.
 * Callers must therefore parse numbers themselves and handle "" for a field that was never set.
 */
package com.solsavo.scm_mobile.dataset;

public class UsagesWaterAllRateDataset {


	public String WaterPlan = "";
	public String Tier = "";
	public String MinVolume = "";
	public String MaxVolume = "";
	public String IndexRate = "";
	public String TotalSum = "";

	public String getMinVolume() {
		return MinVolume;
	}

	public void setMinVolume(String minVolume) {
		MinVolume = minVolume;
	}

	public String getMaxVolume() {
		return MaxVolume;
	}

	public void setMaxVolume(String maxVolume) {
		MaxVolume = maxVolume;
	}

	public String getIndexRate() {
		return IndexRate;
	}

	public void setIndexRate(String indexRate) {
		IndexRate = indexRate;
	}

	public String getWaterPlan() {
		return WaterPlan;
	}

	public void setWaterPlan(String waterPlan) {
		WaterPlan = waterPlan;
	}

	public String getTier() {
		return Tier;
	}

	public void setTier(String tier) {
		Tier = tier;
	}

	public String getTotalSum() {
		return TotalSum;
	}

	public void setTotalSum(String totalSum) {
		TotalSum = totalSum;
	}
}
