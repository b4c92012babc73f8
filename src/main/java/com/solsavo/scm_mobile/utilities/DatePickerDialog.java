package com.solsavo.scm_mobile.utilities;

import android.content.Context;

/**
 * The platform date picker dialog, made with a theme. OnDateSetListener is the platform's,
 * inherited as DatePickerDialog.OnDateSetListener.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

	public DatePickerDialog(Context context, int theme, OnDateSetListener listener, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
	}
}
