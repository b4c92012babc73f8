/*
 * Pairs a household size label with its ID and a selected flag, a single choice in a low income
 * form.
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_HouseHoldSize_Dataset {

	/**
	 * No initializer is given, so both strings are null until set.
	 */
	public String HouseholdSize;
	public String ID;
	/**
	 * Package-private and false by default; outside the package it is reached only through the
	 * accessors below.
	 */
	boolean isObjectSelected;
	public String getHouseholdSize() {
		return HouseholdSize;
	}
	public void setHouseholdSize(String householdSize) {
		HouseholdSize = householdSize;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public boolean isObjectSelected() {
		return isObjectSelected;
	}
	public void setObjectSelected(boolean isObjectSelected) {
		this.isObjectSelected = isObjectSelected;
	}
	
	
}
