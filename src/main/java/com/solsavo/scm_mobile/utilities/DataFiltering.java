package com.solsavo.scm_mobile.utilities;

import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;

import java.util.ArrayList;

/**
 * Sorts charging stations with a merge sort. The field named in the constructor is the sort key;
 * "distance" sorts nearest first.
 */
public class DataFiltering {

	private String sortField;

	public DataFiltering(String sortField) {
		this.sortField = sortField;
	}

	/**
	 * Returns a new list holding the stations of list from index low up to, but not including,
	 * index high, in ascending order. Equal keys keep their order. list itself is left unchanged.
	 */
	public ArrayList<PevChargeStationdataset> mergesort(ArrayList<PevChargeStationdataset> list, int low, int high) {
		ArrayList<PevChargeStationdataset> sorted = new ArrayList<PevChargeStationdataset>();
		if (high - low <= 0) {
			return sorted;
		}
		if (high - low == 1) {
			sorted.add(list.get(low));
			return sorted;
		}
		int middle = (low + high) / 2;
		ArrayList<PevChargeStationdataset> left = mergesort(list, low, middle);
		ArrayList<PevChargeStationdataset> right = mergesort(list, middle, high);
		int i = 0, j = 0;
		while (i < left.size() && j < right.size()) {
			if (getKey(right.get(j)) < getKey(left.get(i))) {
				sorted.add(right.get(j++));
			} else {
				sorted.add(left.get(i++));
			}
		}
		while (i < left.size()) {
			sorted.add(left.get(i++));
		}
		while (j < right.size()) {
			sorted.add(right.get(j++));
		}
		return sorted;
	}

	/**
	 * A distance that is empty or not a number sorts last.
	 */
	private double getKey(PevChargeStationdataset station) {
		if (sortField.equalsIgnoreCase("distance")) {
			try {
				return Double.parseDouble(String.valueOf(station.getDistance()).trim());
			} catch (Exception e) {
				return Double.MAX_VALUE;
			}
		}
		return 0;
	}
}
