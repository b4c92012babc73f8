/*
 * Holds one outage cause, with its name, description and numeric id. The texts start as "" and the
 * id starts at 0.
 */
package com.solsavo.scm_mobile.dataset;

public class Outage_Type_Dataset {

	public String OutageCause = "";

	public String getOutageCause() {
		return OutageCause;
	}

	public void setOutageCause(String outageCause) {
		this.OutageCause = outageCause;
	}



	public String getOutageCauseDescription() {
		return OutageCauseDescription;
	}

	public void setOutageCauseDescription(String outageCauseDescription) {
		this.OutageCauseDescription = outageCauseDescription;
	}

	public String OutageCauseDescription="";

	public int getOutageCauseID() {
		return OutageCauseID;
	}

	public void setOutageCauseID(int outageCauseID) {
		OutageCauseID = outageCauseID;
	}

	/**
	 * Because the id starts at 0, a cause whose id was never set cannot be told apart from one
	 * whose id is really 0.
	 */
	public int OutageCauseID = 0;
}
