package com.solsavo.scm_mobile.dataset;

/**
 * The amount saved so far towards the annual goal and the period it covers.
 */
public class Bugdetmybill_annualgoal_savingdataset {

	public String Saving = "";
	public String SavingPeriod = "";

	public String getSaving() {
		return Saving;
	}

	public void setSaving(String saving) {
		Saving = saving;
	}

	public String getSavingPeriod() {
		return SavingPeriod;
	}

	public void setSavingPeriod(String savingPeriod) {
		SavingPeriod = savingPeriod;
	}
}
