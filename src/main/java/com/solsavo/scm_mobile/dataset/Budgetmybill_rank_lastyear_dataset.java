package com.solsavo.scm_mobile.dataset;

/**
 * One month's rank of the last year (row of "Node2" of GetEfficiencyRankMobResult).
 */
public class Budgetmybill_rank_lastyear_dataset {

	public String Month = "";
	public String RankNo = "";

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getRankNo() {
		return RankNo;
	}

	public void setRankNo(String rankNo) {
		RankNo = rankNo;
	}
}
