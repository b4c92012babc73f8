package com.solsavo.scm_mobile.dataset;

/**
 * One chart colour setting: ConfigOption names the series, ConfigValue holds its colour.
 */
public class ChartColorDataset {

	public String ConfigOption = "";
	public String ConfigValue = "";
	public String ModuleName = "";

	public String getConfigOption() {
		return ConfigOption;
	}

	public void setConfigOption(String configOption) {
		ConfigOption = configOption;
	}

	public String getConfigValue() {
		return ConfigValue;
	}

	public void setConfigValue(String configValue) {
		ConfigValue = configValue;
	}

	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}
}
