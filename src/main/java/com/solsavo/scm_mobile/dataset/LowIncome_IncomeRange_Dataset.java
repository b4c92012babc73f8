/*
 * Describes one selectable income range: its label, an ID, two program-related values, the lower
 * and upper bounds as text, and a selected flag. Every string is null until set, and the selected
 * flag starts false.
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_IncomeRange_Dataset {
	public String IncomeRange;
	public String ID;
	public String LIHEAP;
	public String CARE;
	/**
	 * Both bounds are strings, so a caller must parse them before comparing an income against the
	 * range; a null bound fails that parsing.
	 */
	public String RangeToValue;
	public String RangeFromValue;
	/**
	 * Package-private with a false default, so code outside the package uses isObjectSelected and
	 * setObjectSelected.
	 */
	boolean isObjectSelected;
	public String getIncomeRange() {
		return IncomeRange;
	}
	public void setIncomeRange(String incomeRange) {
		IncomeRange = incomeRange;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getLIHEAP() {
		return LIHEAP;
	}
	public void setLIHEAP(String liheap) {
		LIHEAP = liheap;
	}
	public String getCARE() {
		return CARE;
	}
	public void setCARE(String care) {
		CARE = care;
	}
	public String getRangeToValue() {
		return RangeToValue;
	}
	public void setRangeToValue(String rangeToValue) {
		RangeToValue = rangeToValue;
	}
	public String getRangeFromValue() {
		return RangeFromValue;
	}
	public void setRangeFromValue(String rangeFromValue) {
		RangeFromValue = rangeFromValue;
	}
	public boolean isObjectSelected() {
		return isObjectSelected;
	}
	public void setObjectSelected(boolean isObjectSelected) {
		this.isObjectSelected = isObjectSelected;
	}
}
