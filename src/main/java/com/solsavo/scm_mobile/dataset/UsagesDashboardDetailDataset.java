/*
 * Carries a dashboard summary for several usage types as strings: account number, usage so far,
 * expected usage and amount due for power, water and CO2, the matching unit fields, solar usage, a
 * budget, a usage type, and peak-load and load-factor figures in kWh and dollars. It has no logic,
 * and every field starts as an empty string, so a getter returns "" until a value is stored. The
 * public fields and accessors reach the same storage. Amounts and usage figures stay as text, so
 * any arithmetic or formatting is left to the caller.
 */
package com.solsavo.scm_mobile.dataset;

public class UsagesDashboardDetailDataset {

	/**
	 * The power group holds account number, usage so far, expected usage and amount due. Its two
	 * unit fields are declared further down with the other unit fields.
	 */
	public String PowerAccountNo = "";
	public String PowerUsageSoFar = "";
	public String PowerExpectedUsage = "";
	public String PowerDueAmt = "";
	/**
	 * UsageType and MyBudget are single fields for the whole record, not repeated for each
	 * utility.
	 */
	public String UsageType = "";

	public String MyBudget = "";


	/**
	 * Peak-load and load-factor figures each come as a kWh string and a dollar string, stored
	 * separately with no link kept between the pair.
	 */
	public String PeakLoadKWH = "";
	public String PeakLoadDollar = "";
	public String LoadFactorKWH = "";
	public String LoadFactorDollar = "";

	public String getPeakLoadKWH() {
		return PeakLoadKWH;
	}

	public void setPeakLoadKWH(String peakLoadKWH) {
		PeakLoadKWH = peakLoadKWH;
	}

	public String getPeakLoadDollar() {
		return PeakLoadDollar;
	}

	public void setPeakLoadDollar(String peakLoadDollar) {
		PeakLoadDollar = peakLoadDollar;
	}

	public String getLoadFactorKWH() {
		return LoadFactorKWH;
	}

	public void setLoadFactorKWH(String loadFactorKWH) {
		LoadFactorKWH = loadFactorKWH;
	}

	public String getLoadFactorDollar() {
		return LoadFactorDollar;
	}

	public void setLoadFactorDollar(String loadFactorDollar) {
		LoadFactorDollar = loadFactorDollar;
	}

	/**
	 * These are the unit fields for expected usage and usage so far. Power, water and CO2 each
	 * have one such pair, named in the same pattern.
	 */
	public String Powerunitexpectedusage = "";
	public String Powerunitusagesofar = "";

	/**
	 * The water group mirrors the power group, but its names are WaterAccountNumber and
	 * WaterAmountDue where power uses PowerAccountNo and PowerDueAmt.
	 */
	public String WaterAccountNumber = "";
	public String WaterUsageSoFar = "";
	public String WaterExpectedUsage = "";
	public String WaterAmountDue = "";
	public String Waterunitexpectedusage = "";
	public String Waterunitusagesofar = "";

	/**
	 * The CO2 group follows the water naming, with an account number, usage so far, expected
	 * usage, amount due and two unit fields.
	 */
	public String Co2AccountNumber = "";
	public String Co2UsageSoFar = "";
	public String Co2ExpectedUsage = "";
	public String Co2AmountDue = "";
	public String Co2unitexpectedusage = "";
	public String Co2unitusagesofar = "";


	/**
	 * Solar has usage, expected usage and unit fields but no account number or amount due.
	 */
	public String SolarUsageSoFar = "";
	public String SolarExpectedUsage = "";
	public String Solarunitusagesofar = "";
	public String Solarunitexpectedusage = "";

	public String getSolarUsageSoFar() {
		return SolarUsageSoFar;
	}

	public void setSolarUsageSoFar(String solarUsageSoFar) {
		SolarUsageSoFar = solarUsageSoFar;
	}

	public String getSolarExpectedUsage() {
		return SolarExpectedUsage;
	}

	public void setSolarExpectedUsage(String solarExpectedUsage) {
		SolarExpectedUsage = solarExpectedUsage;
	}

	public String getSolarunitusagesofar() {
		return Solarunitusagesofar;
	}

	public void setSolarunitusagesofar(String solarunitusagesofar) {
		Solarunitusagesofar = solarunitusagesofar;
	}

	public String getSolarunitexpectedusage() {
		return Solarunitexpectedusage;
	}

	public void setSolarunitexpectedusage(String solarunitexpectedusage) {
		Solarunitexpectedusage = solarunitexpectedusage;
	}

	/**
	 * From here on, each accessor pair reads or replaces one field directly, and nothing validates
	 * or formats the text.
	 */
	public String getPowerAccountNo() {
		return PowerAccountNo;
	}

	public void setPowerAccountNo(String powerAccountNo) {
		PowerAccountNo = powerAccountNo;
	}

	public String getPowerUsageSoFar() {
		return PowerUsageSoFar;
	}

	public void setPowerUsageSoFar(String powerUsageSoFar) {
		PowerUsageSoFar = powerUsageSoFar;
	}

	public String getPowerExpectedUsage() {
		return PowerExpectedUsage;
	}

	public void setPowerExpectedUsage(String powerExpectedUsage) {
		PowerExpectedUsage = powerExpectedUsage;
	}

	public String getPowerDueAmt() {
		return PowerDueAmt;
	}

	public void setPowerDueAmt(String powerDueAmt) {
		PowerDueAmt = powerDueAmt;
	}

	public String getUsageType() {
		return UsageType;
	}

	public void setUsageType(String usageType) {
		UsageType = usageType;
	}

	public String getWaterAccountNumber() {
		return WaterAccountNumber;
	}

	public void setWaterAccountNumber(String waterAccountNumber) {
		WaterAccountNumber = waterAccountNumber;
	}

	public String getWaterUsageSoFar() {
		return WaterUsageSoFar;
	}

	public void setWaterUsageSoFar(String waterUsageSoFar) {
		WaterUsageSoFar = waterUsageSoFar;
	}

	public String getWaterExpectedUsage() {
		return WaterExpectedUsage;
	}

	public void setWaterExpectedUsage(String waterExpectedUsage) {
		WaterExpectedUsage = waterExpectedUsage;
	}

	public String getWaterAmountDue() {
		return WaterAmountDue;
	}

	public void setWaterAmountDue(String waterAmountDue) {
		WaterAmountDue = waterAmountDue;
	}

	public String getMyBudget() {
		return MyBudget;
	}

	public void setMyBudget(String myBudget) {
		MyBudget = myBudget;
	}

	public String getCo2AccountNumber() {
		return Co2AccountNumber;
	}

	public void setCo2AccountNumber(String co2AccountNumber) {
		Co2AccountNumber = co2AccountNumber;
	}

	public String getCo2UsageSoFar() {
		return Co2UsageSoFar;
	}

	public void setCo2UsageSoFar(String co2UsageSoFar) {
		Co2UsageSoFar = co2UsageSoFar;
	}

	public String getCo2ExpectedUsage() {
		return Co2ExpectedUsage;
	}

	public void setCo2ExpectedUsage(String co2ExpectedUsage) {
		Co2ExpectedUsage = co2ExpectedUsage;
	}

	public String getCo2AmountDue() {
		return Co2AmountDue;
	}

	public void setCo2AmountDue(String co2AmountDue) {
		Co2AmountDue = co2AmountDue;
	}

	/**
	 * The unit-field accessors are grouped here rather than next to their utility's other
	 * accessors, and each pair still maps to exactly one field.
	 */
	public String getPowerunitexpectedusage() {
		return Powerunitexpectedusage;
	}

	public void setPowerunitexpectedusage(String powerunitexpectedusage) {
		Powerunitexpectedusage = powerunitexpectedusage;
	}

	public String getPowerunitusagesofar() {
		return Powerunitusagesofar;
	}

	public void setPowerunitusagesofar(String powerunitusagesofar) {
		Powerunitusagesofar = powerunitusagesofar;
	}

	public String getWaterunitexpectedusage() {
		return Waterunitexpectedusage;
	}

	public void setWaterunitexpectedusage(String waterunitexpectedusage) {
		Waterunitexpectedusage = waterunitexpectedusage;
	}

	public String getWaterunitusagesofar() {
		return Waterunitusagesofar;
	}

	public void setWaterunitusagesofar(String waterunitusagesofar) {
		Waterunitusagesofar = waterunitusagesofar;
	}

	public String getCo2unitexpectedusage() {
		return Co2unitexpectedusage;
	}

	public void setCo2unitexpectedusage(String co2unitexpectedusage) {
		Co2unitexpectedusage = co2unitexpectedusage;
	}

	public String getCo2unitusagesofar() {
		return Co2unitusagesofar;
	}

	public void setCo2unitusagesofar(String co2unitusagesofar) {
		Co2unitusagesofar = co2unitusagesofar;
	}

}
