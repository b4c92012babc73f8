/*
 * Holds one chart slice's drawing data: Chartvalue is its numeric size, Colorvalue a colour as an
 * int (0 until set), and the two strings its legend and percent text.
 */
package com.solsavo.scm_mobile.dataset;

/**
 * One slice of the annual goal chart: its value, colour and legend text.
 */
public class budgetmybill_annualgoal_chartdataset {

	public double Chartvalue = 0;
	public int Colorvalue = 0;
	public String Chartdescription = "";
	/**
	 * Not derived from Chartvalue here; whoever sets the slice keeps the two in step.
	 */
	public String Percentvalue = "";

	public double getChartvalue() {
		return Chartvalue;
	}

	public void setChartvalue(double chartvalue) {
		Chartvalue = chartvalue;
	}

	public int getColorvalue() {
		return Colorvalue;
	}

	public void setColorvalue(int colorvalue) {
		Colorvalue = colorvalue;
	}

	public String getChartdescription() {
		return Chartdescription;
	}

	public void setChartdescription(String chartdescription) {
		Chartdescription = chartdescription;
	}

	public void setPercentvalue(String percentvalue) {
		Percentvalue = percentvalue;
	}
}
