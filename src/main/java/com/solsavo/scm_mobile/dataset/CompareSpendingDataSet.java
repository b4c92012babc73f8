/*
 * Holds one month of a spending series as public string fields that start empty, so a field that
 * is never assigned reads as "" instead of null.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One month of a compare-spending series (current, previous, utility or zip average).
 */
public class CompareSpendingDataSet {

	public String Type = "";
	public String MOD = "";
	public String YOD = "";
	public String Consumed = "";
	public String AllocationValue = "";

	/**
	 * Type has a setter but no getter, so code that reads it has to use the public field.
	 */
	public void setType(String type) {
		Type = type;
	}

	public String getMOD() {
		return MOD;
	}

	public void setMOD(String mod) {
		MOD = mod;
	}

	public String getYOD() {
		return YOD;
	}

	public void setYOD(String yod) {
		YOD = yod;
	}

	public String getConsumed() {
		return Consumed;
	}

	public void setConsumed(String consumed) {
		Consumed = consumed;
	}

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}
}
