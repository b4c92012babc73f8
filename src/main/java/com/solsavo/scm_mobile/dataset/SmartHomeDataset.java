/*
 * Holds one smart appliance's id, name, URL and active flag as public fields with matching
 * accessors; strings start empty and IsActive starts at 0, so an unset record never returns null.
 */
package com.solsavo.scm_mobile.dataset;

public class SmartHomeDataset 
{
	   
	public String SmartApplianceId="";
	public String SmartApplianceName="";
	public String URl="";
	/**
	 * Kept as an int rather than a boolean, so callers compare it against numbers.
	 */
	public int IsActive=0;

	
	
	
	public String getSmartApplianceId() {
		return SmartApplianceId;
	}
	public void setSmartApplianceId(String smartApplianceId) {
		SmartApplianceId = smartApplianceId;
	}
	public String getSmartApplianceName() {
		return SmartApplianceName;
	}
	public void setSmartApplianceName(String smartApplianceName) {
		SmartApplianceName = smartApplianceName;
	}
	public String getURl() {
		return URl;
	}
	public void setURl(String url) {
		URl = url;
	}
	public int getIsActive() {
		return IsActive;
	}
	public void setIsActive(int isActive) {
		IsActive = isActive;
	}
	
	
	
	
}
