/*
 * Describes one range for a usage type, with a mode, a type, and low and high bounds as doubles.
 * It also holds process-wide current time and rate values for power and water. The instance fields
 * belong to each range object, while the static fields are shared by every caller in the process,
 * so the last setter call wins.
 */
package com.solsavo.scm_mobile.dataset;

public class UsagesRangeDataset {


	public String RangeMode = "";
	public String Type = "";
	/**
	 * Both bounds default to 0, so an unset range reads as 0 to 0, and nothing checks that
	 * LowRange is at most HighRange.
	 */
	public double LowRange = 0;
	public double HighRange = 0;
	public String UsageType = "";


	public String getRangeMode() {
		return RangeMode;
	}

	public void setRangeMode(String rangeMode) {
		RangeMode = rangeMode;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public double getLowRange() {
		return LowRange;
	}

	public void setLowRange(double lowRange) {
		LowRange = lowRange;
	}

	public double getHighRange() {
		return HighRange;
	}

	public void setHighRange(double highRange) {
		HighRange = highRange;
	}

	public String getUsageType() {
		return UsageType;
	}

	public void setUsageType(String usageType) {
		UsageType = usageType;
	}
	/**
	 * This static state has one copy for the loaded class, visible to all instances and readable
	 * without creating one.
	 */
	public static String powerCurrentTime = "";
	public static double powerRate = 0.0;
	public static String waterCurrentTime = "";
	public static double waterRate = 0.0;

	public static String getPowerCurrentTime() {
		return powerCurrentTime;
	}

	public static void setPowerCurrentTime(String powerCurrentTime) {
		UsagesRangeDataset.powerCurrentTime = powerCurrentTime;
	}

	public static double getPowerRate() {
		return powerRate;
	}

	public static void setPowerRate(double powerRate) {
		UsagesRangeDataset.powerRate = powerRate;
	}

	public static String getWaterCurrentTime() {
		return waterCurrentTime;
	}

	public static void setWaterCurrentTime(String waterCurrentTime) {
		UsagesRangeDataset.waterCurrentTime = waterCurrentTime;
	}

	public static double getWaterRate() {
		return waterRate;
	}

	public static void setWaterRate(double waterRate) {
		UsagesRangeDataset.waterRate = waterRate;
	}
}
