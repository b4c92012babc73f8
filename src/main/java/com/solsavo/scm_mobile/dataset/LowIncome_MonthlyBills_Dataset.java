/*
 * Pairs a typical monthly energy bill label with its ID and a selected flag for a low income form
 * choice.
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_MonthlyBills_Dataset {
	public String TypicalMonthlyEnergyBills;
	public String ID;
	/**
	 * Package-private and false until setObjectSelected is called.
	 */
	boolean isObjectSelected;
	public String getTypicalMonthlyEnergyBills() {
		return TypicalMonthlyEnergyBills;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public void setTypicalMonthlyEnergyBills(String typicalMonthlyEnergyBills) {
		TypicalMonthlyEnergyBills = typicalMonthlyEnergyBills;
	}
	public boolean isObjectSelected() {
		return isObjectSelected;
	}
	public void setObjectSelected(boolean isObjectSelected) {
		this.isObjectSelected = isObjectSelected;
	}
	
}
