/*
 * Pairs a state id with its display name through public fields and plain accessors; both start
 * null until set.
 */
package com.solsavo.scm_mobile.dataset;

public class State_PropertyAddress_dataset 
{
	public String StateId;
    public String StateName;
    
    
	public String getStateId() 
	{
		return StateId;
	}
	public void setStateId(String stateId) 
	{
		StateId = stateId;
	}
	public String getStateName() 
	{
		return StateName;
	}
	public void setStateName(String stateName)
	{
		StateName = stateName;
	}
	
}
