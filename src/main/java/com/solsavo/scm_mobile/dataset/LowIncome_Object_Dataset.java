/*
 * Holds a generic name and ID pair, with both values starting as "".
 */
package com.solsavo.scm_mobile.dataset;

public class LowIncome_Object_Dataset {
	
	/**
	 * Package-private fields, so code outside this package goes through the getters and setters.
	 */
	String ObjectName="";
	String ObjectID="";
	public String getObjectName() {
		return ObjectName;
	}
	public void setObjectName(String objectName) {
		ObjectName = objectName;
	}
	public String getObjectID() {
		return ObjectID;
	}
	public void setObjectID(String objectID) {
		ObjectID = objectID;
	}

	
}
