/*
 * Pairs an occupancy type label with its ID; both are null until set.
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_OccupancyType_Dataset {
	
	public String OccupancyType;
	public String ID;
	public String getOccupancyType() {
		return OccupancyType;
	}
	public void setOccupancyType(String occupancyType) {
		OccupancyType = occupancyType;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
}
