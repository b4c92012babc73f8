/*
 * Wraps one shared-preferences file in a single instance for saving, reading, checking and
 * removing string, int and boolean values. getInstance must run before any read or write, because
 * it sets the static preferences reference that every other method uses. Each later getInstance
 * call rebinds that reference from the given context. Every write commits at once, and each load
 * returns a fixed default when the key is absent.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedprefStorage {
	private SharedprefStorage() {

	}

	private static SharedPreferences prefs;

	private static SharedprefStorage _instance = null;

	public static SharedprefStorage getInstance(Context c) {
		prefs = c.getSharedPreferences(Constant.SHARED_PREF,Context.MODE_PRIVATE);
		if (_instance == null) {
			_instance = new SharedprefStorage();
		}

		return _instance;
	}

	/**
	 * This method is static but still reads the preferences set by getInstance, and it returns ""
	 * for a missing key.
	 */
	public static String loadPreferences(String key) {

		return prefs.getString(key, "");
	}


	public void savePreferences(String key, String value) {
		SharedPreferences.Editor edit;
		edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}
	/**
	 * Missing keys read as "Select" rather than "".
	 */
	public String loadPreferencesforquestion(String key) {

		return prefs.getString(key, "Select");
	}

	public int loadPreferencesInt(String key) {

		// Integer.MIN_VALUE marks a missing key, so callers can tell it apart from a stored 0.
		return prefs.getInt(key, Integer.MIN_VALUE);
	}
	public boolean loadPreferencesBoolean(String key) {

		return prefs.getBoolean(key, false);
	}

	public void savePreferences(String key, int value) {
		SharedPreferences.Editor edit;
		edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public void savePreferences(String key, boolean value) {
		SharedPreferences.Editor edit;
		edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	public boolean iscontains(String key) {

		return prefs.contains(key);

	}

	public void removePrefrence(String key) {
		SharedPreferences.Editor edit;
		edit = prefs.edit();
		edit.remove(key);
		edit.commit();

	}

}
