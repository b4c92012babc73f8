/*
 * Groups rate rows by service into three lists. Unlike the bill dataset, these lists start as
 * null, so a service the reply leaves out reads as null and callers must check before iterating.
 */
package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

/**
 * The rate plans of GetUsageRatePlanMobResult: one list each for power, water and gas.
 */
public class Billing_Ratepopup_dataset {

	public ArrayList<Billing_ratepopup_detail_dataset> powerList;
	public ArrayList<Billing_ratepopup_detail_dataset> waterList;
	public ArrayList<Billing_ratepopup_detail_dataset> gasList;

	public ArrayList<Billing_ratepopup_detail_dataset> getPowerList() {
		return powerList;
	}

	/**
	 * Keeps the caller's list as given, without copying it.
	 */
	public void setPowerList(ArrayList<Billing_ratepopup_detail_dataset> value) {
		powerList = value;
	}

	public ArrayList<Billing_ratepopup_detail_dataset> getWaterList() {
		return waterList;
	}

	public void setWaterList(ArrayList<Billing_ratepopup_detail_dataset> value) {
		waterList = value;
	}

	public ArrayList<Billing_ratepopup_detail_dataset> getGasList() {
		return gasList;
	}

	public void setGasList(ArrayList<Billing_ratepopup_detail_dataset> value) {
		gasList = value;
	}
}
