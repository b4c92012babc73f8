/*
 * Collects a business's size, type, headcount, areas, floor and restroom counts and which
 * facilities it has, all as strings that start empty. Every field is public with a matching getter
 * and setter, so the object can be filled either way and read back unchanged. No value is parsed,
 * checked or converted here.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * The "about my business" answers sent by setAboutMyBusiness. The Has* values are "1" or "0".
 */
public class MyAccount_AboutMyBusiness_dataset {

	public String BusinessSize = "";
	public String BusinessType = "";
	/**
	 * NoOfEmployees, NoOfFloors and NoOfRestrooms are kept as text, so nothing here rejects a
	 * value that is not a number.
	 */
	public String NoOfEmployees = "";
	/**
	 * OfficeArea, LotSize and LandcapeArea carry no unit of their own, so the unit depends on how
	 * the values are entered.
	 */
	public String OfficeArea = "";
	public String LotSize = "";
	public String NoOfFloors = "";
	public String NoOfRestrooms = "";
	public String LandcapeArea = "";
	/**
	 * HasSolarPanels and GeneratingCapacity are independent, so a capacity can be set while
	 * HasSolarPanels is "0"; nothing here ties the two together.
	 */
	public String HasSolarPanels = "";
	public String GeneratingCapacity = "";
	public String HasElevator = "";
	public String HasHVACSystem = "";
	public String HasElectricalSystem = "";
	/**
	 * The getters and setters repeat the field names exactly, including HasPlumingWaterSystem and
	 * LandcapeArea, so renaming a field means renaming its accessors too.
	 */
	public String HasPlumingWaterSystem = "";
	public String HasServerRoom = "";
	public String HasSwimmingPool = "";

	public String getBusinessSize() {
		return BusinessSize;
	}

	public void setBusinessSize(String businessSize) {
		BusinessSize = businessSize;
	}

	public String getBusinessType() {
		return BusinessType;
	}

	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}

	public String getNoOfEmployees() {
		return NoOfEmployees;
	}

	public void setNoOfEmployees(String noOfEmployees) {
		NoOfEmployees = noOfEmployees;
	}

	public String getOfficeArea() {
		return OfficeArea;
	}

	public void setOfficeArea(String officeArea) {
		OfficeArea = officeArea;
	}

	public String getLotSize() {
		return LotSize;
	}

	public void setLotSize(String lotSize) {
		LotSize = lotSize;
	}

	public String getNoOfFloors() {
		return NoOfFloors;
	}

	public void setNoOfFloors(String noOfFloors) {
		NoOfFloors = noOfFloors;
	}

	public String getNoOfRestrooms() {
		return NoOfRestrooms;
	}

	public void setNoOfRestrooms(String noOfRestrooms) {
		NoOfRestrooms = noOfRestrooms;
	}

	public String getLandcapeArea() {
		return LandcapeArea;
	}

	public void setLandcapeArea(String landcapeArea) {
		LandcapeArea = landcapeArea;
	}

	public String getHasSolarPanels() {
		return HasSolarPanels;
	}

	public void setHasSolarPanels(String hasSolarPanels) {
		HasSolarPanels = hasSolarPanels;
	}

	public String getGeneratingCapacity() {
		return GeneratingCapacity;
	}

	public void setGeneratingCapacity(String generatingCapacity) {
		GeneratingCapacity = generatingCapacity;
	}

	public String getHasElevator() {
		return HasElevator;
	}

	public void setHasElevator(String hasElevator) {
		HasElevator = hasElevator;
	}

	public String getHasHVACSystem() {
		return HasHVACSystem;
	}

	public void setHasHVACSystem(String hasHVACSystem) {
		HasHVACSystem = hasHVACSystem;
	}

	public String getHasElectricalSystem() {
		return HasElectricalSystem;
	}

	public void setHasElectricalSystem(String hasElectricalSystem) {
		HasElectricalSystem = hasElectricalSystem;
	}

	public String getHasPlumingWaterSystem() {
		return HasPlumingWaterSystem;
	}

	public void setHasPlumingWaterSystem(String hasPlumingWaterSystem) {
		HasPlumingWaterSystem = hasPlumingWaterSystem;
	}

	public String getHasServerRoom() {
		return HasServerRoom;
	}

	public void setHasServerRoom(String hasServerRoom) {
		HasServerRoom = hasServerRoom;
	}

	public String getHasSwimmingPool() {
		return HasSwimmingPool;
	}

	public void setHasSwimmingPool(String hasSwimmingPool) {
		HasSwimmingPool = hasSwimmingPool;
	}
}
