package com.solsavo.scm_mobile.dataset;

/**
 * One charge line of a bill (a label and its amount). Gson fills it, so the field names are the
 * JSON keys.
 */
public class Billing_detail_dataset {

	public String Key = "";
	public String Value = "";

	public String getKey() {
		return Key;
	}

	public String getValue() {
		return Value;
	}
}
