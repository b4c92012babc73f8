package com.solsavo.scm_mobile.dataset;

import java.util.ArrayList;

/**
 * The four series of a compare-spending reply, as CompareSpendingHandler builds them: current,
 * previous, utility average and zip average. A series the reply lacks is null.
 */
public class CompareDataset {

	ArrayList<CompareSpendingDataSet> currentList;
	ArrayList<CompareSpendingDataSet> previousList;
	ArrayList<CompareSpendingDataSet> utilityList;
	ArrayList<CompareSpendingDataSet> zipList;

	public CompareDataset(ArrayList<CompareSpendingDataSet> currentList, ArrayList<CompareSpendingDataSet> previousList,
			ArrayList<CompareSpendingDataSet> utilityList, ArrayList<CompareSpendingDataSet> zipList) {
		this.currentList = currentList;
		this.previousList = previousList;
		this.utilityList = utilityList;
		this.zipList = zipList;
	}

	public ArrayList<CompareSpendingDataSet> getCurrentList() {
		return currentList;
	}

	public ArrayList<CompareSpendingDataSet> getPreviousList() {
		return previousList;
	}

	public ArrayList<CompareSpendingDataSet> getUtilityList() {
		return utilityList;
	}

	public ArrayList<CompareSpendingDataSet> getZipList() {
		return zipList;
	}
}
