/*
 * Holds one program entry: its name, rebate amount and ID, all strings that are null until set.
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_ProgramsList_Dataset {
	public String ProgramName;
	/**
	 * The rebate is kept as text, so callers parse it before doing any arithmetic.
	 */
	public String RebateAmount;
	public String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getProgramName() {
		return ProgramName;
	}
	public void setProgramName(String programName) {
		ProgramName = programName;
	}
	public String getRebateAmount() {
		return RebateAmount;
	}
	public void setRebateAmount(String rebateAmount) {
		RebateAmount = rebateAmount;
	}
	
}
