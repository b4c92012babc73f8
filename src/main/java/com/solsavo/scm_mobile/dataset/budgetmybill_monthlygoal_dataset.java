/*
 * One class serves both record shapes, so on any instance only the fields its node supplied are
 * filled and the rest stay "". Every value, amounts included, is stored as the text received and
 * is not parsed or checked here.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * The monthly budget settings ("Node1") or one chart month ("Node2") of GetMyBudgetBillMobResult.
 */
public class budgetmybill_monthlygoal_dataset {

	public String CurrentMonthBudget = "";
	/**
	 * Kept as text like every other field, so a caller testing it compares strings rather than
	 * reading a boolean.
	 */
	public String BudgetNotify = "";
	public String NotifyText = "";
	/**
	 * MOD and YOD are stored exactly as received; nothing here relates them to the month budget
	 * values.
	 */
	public String MOD = "";
	public String YOD = "";
	public String CurrentConsumed = "";
	public String Monthlybudget = "";
	public String ZipConsumed = "";

	public String getCurrentMonthBudget() {
		return CurrentMonthBudget;
	}

	public void setCurrentMonthBudget(String currentMonthBudget) {
		CurrentMonthBudget = currentMonthBudget;
	}

	public String getBudgetNotify() {
		return BudgetNotify;
	}

	public void setBudgetNotify(String budgetNotify) {
		BudgetNotify = budgetNotify;
	}

	public String getNotifyText() {
		return NotifyText;
	}

	public void setNotifyText(String notifyText) {
		NotifyText = notifyText;
	}

	public String getMOD() {
		return MOD;
	}

	public void setMOD(String mod) {
		MOD = mod;
	}

	public void setYOD(String yod) {
		YOD = yod;
	}

	public String getCurrentConsumed() {
		return CurrentConsumed;
	}

	public void setCurrentConsumed(String currentConsumed) {
		CurrentConsumed = currentConsumed;
	}

	public String getMonthlybudget() {
		return Monthlybudget;
	}

	public void setMonthlybudget(String monthlybudget) {
		Monthlybudget = monthlybudget;
	}

	public String getZipConsumed() {
		return ZipConsumed;
	}

	public void setZipConsumed(String zipConsumed) {
		ZipConsumed = zipConsumed;
	}
}
