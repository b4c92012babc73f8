package com.solsavo.scm_mobile.forms;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.standin.StandInServer;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps on the service form (SmartFormActivity) that the forms tests share. */
final class Forms {

	private Forms() {
	}

	/** The row of the form whose label shows this text (or the words of this label key). */
	static View row(Activity form, String label) {
		String words = DBHelper.getMultilingualStringFromTag(form, label);
		RecyclerView rv = form.findViewById(R.id.rv_smart_form);
		for (int i = 0; i < rv.getChildCount(); i++) {
			View row = rv.getChildAt(i);
			TextView l = row.findViewById(R.id.tv_label);
			if (l != null && (l.getText().toString().equalsIgnoreCase(label) || l.getText().toString().equalsIgnoreCase(words)))
				return row;
		}
		throw new AssertionError("no form row \"" + label + "\"");
	}

	static void type(Activity form, String label, String text) {
		View row = row(form, label);
		EditText et = row.findViewById(R.id.et_single_line);
		if (et == null)
			et = row.findViewById(R.id.et_multi_line);
		et.setText(text);
	}

	/** Opens the date picker of this row, sets the date and presses its OK; settles. */
	static void pickDate(Activity form, String label, Calendar day) {
		row(form, label).findViewById(R.id.rl_date_and_time).performClick();
		StandIn.settle(300, 10000);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertNotNull("a date picker", dialog);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(300, 10000);
	}

	/** Opens the option list of this row, picks the option showing this text; settles. */
	static void choose(Activity form, String label, String option) {
		row(form, label).findViewById(R.id.rl_options).performClick();
		StandIn.settle(300, 10000);
		App.click(form, option);
	}

	static String dateText(Activity form, String label) {
		return ((TextView) row(form, label).findViewById(R.id.tv_datetext)).getText().toString();
	}

	/** The first day from today plus days that is Monday to Friday and no holiday of the stand-in's list. */
	static Calendar workingDay(int days) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
				|| holidays().contains(String.format("%1$tm/%1$td/%1$tY", day)))
			day.add(Calendar.DATE, 1);
		return day;
	}

	/** The stand-in's holidays, MM/dd/yyyy, comma-separated. */
	static String holidays() throws Exception {
		String result = new JSONObject(StandInServer.reply("TemplateCreator", "GetServiceRequestListMob"))
				.getString("GetServiceRequestListMobResult");
		JSONArray rows = new JSONObject(result).getJSONArray("Table1");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.length(); i++)
			out.append(rows.getJSONObject(i).getString("HolidayDate")).append(',');
		return out.toString();
	}

	static Activity serviceForm() {
		return App.openMenuRow(App.signIn(), "Service Request");
	}

	/**
	 * Grants the camera permissions, opens the service form, fills its required fields and taps
	 * the attachment row's photo icon, choosing an image: the form then starts the camera screen.
	 */
	static Activity askForAPhoto() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity form = serviceForm();
		choose(form, "ML_SrvcRqust_ddl_PropertyType", "Apartment");
		pickDate(form, "ML_SrvcRqust_dt_StartDate", workingDay(3));
		row(form, "ML_SrvcRqust_Attachment").findViewById(R.id.bt_photo_icon).performClick();
		StandIn.settle(300, 10000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		StandIn.settle(300, 10000);
		return form;
	}
}
