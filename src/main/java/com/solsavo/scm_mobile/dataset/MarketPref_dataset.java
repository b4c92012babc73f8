package com.solsavo.scm_mobile.dataset;

/**
 * One marketing preference of the customer; IsEnabled is "1" when it is switched on.
 */
public class MarketPref_dataset {

	public String PreferenceId = "";
	public String PreferenceName = "";
	public String IsEnabled = "";

	public String getPreferenceId() {
		return PreferenceId;
	}

	public void setPreferenceId(String preferenceId) {
		PreferenceId = preferenceId;
	}

	public String getPreferenceName() {
		return PreferenceName;
	}

	public void setPreferenceName(String preferenceName) {
		PreferenceName = preferenceName;
	}

	public String getIsEnabled() {
		return IsEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		IsEnabled = isEnabled;
	}
}
