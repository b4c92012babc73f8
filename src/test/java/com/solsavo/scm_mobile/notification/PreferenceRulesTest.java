/*
 * Checks the rules inside the notification preference screen: the XML built for saving, dropping
 * text and IVR types when consent is refused, quiet-hours validation and the budget threshold
 * choices. Each test signs in through Notify.open and finds the fragments by tag in the activity's
 * fragment manager. It reads what was saved from StandInServer's last recorded request. A save
 * runs in this order: the activity's bt_submit, then a consent dialog when a text channel changed,
 * then an alert that Notify.answer(0) confirms.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.fragments.Notification_Prefernce_fragment;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the notification preferences: the preference XML, consent refused, quiet hours, budget thresholds. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceRulesTest {

	@Rule
	public final StandIn standIn = new StandIn();

	/**
	 * The screen reads and saves preferences through this one method; a save is told apart by its
	 * Mode value.
	 */
	private static final String METHOD = "GetSetMyAccountSettingNotificationPrefrenceMob";

	@Test
	public void preferenceXmlAndRefusedConsent() throws Exception {
		Activity a = Notify.open("Notification Preferences", Notification_Prefernce_Activity.class);
		// The fragment is found by the tag it was added under; any other tag gives null and the
		// cast call fails.
		Notification_Prefernce_fragment prefs = (Notification_Prefernce_fragment) ((FragmentActivity) a)
				.getSupportFragmentManager().findFragmentByTag("Notification_Preference_Fragment");
		// one escaped element a notice type: id in encoded quotes, 1/0, an empty address as ""
		String xml = prefs.createXmlOfString();
		// createXmlOfString returns the XML already percent-encoded. Each notification type
		// becomes a NotificationType element with its id, IsNotify as 1 or 0, and EmailORPhone.
		// Type 1 comes first, switched on with the account's phone.
		assertTrue(xml, xml.startsWith("%3CNotificationDetail%3E%3CNotificationType%20id%3D%221%22%3E%3CIsNotify%3E1%3C%2FIsNotify%3E"
				+ "%3CEmailORPhone%3E2015550123%3C%2FEmailORPhone%3E%3C%2FNotificationType%3E"));
		// An empty address is written as two literal quote characters, left unencoded, while the
		// element's own quotes appear as %22.
		assertTrue(xml, xml.contains("id%3D%224%22%3E%3CIsNotify%3E0%3C%2FIsNotify%3E%3CEmailORPhone%3E\"\"%3C%2FEmailORPhone%3E"));
		assertTrue(xml.endsWith("%3C%2FNotificationDetail%3E"));
		// without consent the Text and IVR types are left out
		String without = prefs.createXmlOfStringWithoutTextIVR();
		// The variant for refused consent drops types 1 and 4 but keeps type 2.
		assertFalse(without.contains("id%3D%221%22%3E"));
		assertFalse(without.contains("id%3D%224%22%3E"));
		assertTrue(without.contains("id%3D%222%22%3E"));

		// turning a text channel on and refusing consent saves the rest only
		Notify.tap(a.findViewById(R.id.ll_connectmelayout));
		View channels = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("setting_notification_Fragment").getView();
		// Tapping the ll_smstext row turns the text channel on, which makes the later save ask for
		// consent.
		Notify.tap(channels.findViewById(R.id.ll_smstext));
		((EditText) channels.findViewById(R.id.et_smstext)).setText("2015550177");
		Notify.tap(channels.findViewById(R.id.bt_submit));
		Notify.tap(a.findViewById(R.id.bt_submit));
		// btn_DisAgree refuses consent, yet the save still goes ahead; answer(0) then confirms the
		// alert that follows.
		Notify.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_DisAgree));
		Notify.answer(0);
		Map<String, String> saved = StandInServer.lastReceived("UserAccount", METHOD);
		assertEquals("2", saved.get("Mode"));
		// The recorded Xml is plain, not percent-encoded. Type 13, the text channel just turned
		// on, is missing, while type 14 is still sent as on.
		assertFalse(saved.get("Xml").contains("<NotificationType id=\"13\">"));
		assertTrue(saved.get("Xml").contains("<NotificationType id=\"14\"><IsNotify>1</IsNotify>"));
	}

	@Test
	public void quietHoursRules() throws Exception {
		Activity a = Notify.open("Notification Preferences", Notification_Prefernce_Activity.class);
		// a start equal to the end is refused
		pick(a, R.id.et_hoursfrom, 7, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("10:00 PM", Notify.text(a, R.id.et_hoursfrom));
		// times show on the 12-hour clock: midnight as 12 AM, noon as 12 PM
		pick(a, R.id.et_hoursto, 0, 5);
		assertEquals("12:05 AM", Notify.text(a, R.id.et_hoursto));
		pick(a, R.id.et_hoursfrom, 12, 0);
		assertEquals("12:00 PM", Notify.text(a, R.id.et_hoursfrom));
		// switched off the times are hidden but kept; switched on they show again
		CompoundButton quiet = (CompoundButton) a.findViewById(R.id.sw_quiethours);
		// Turning the switch off hides rel_quiethoursset; turning it on shows the block again with
		// the last picked time still in place.
		Notify.tap(quiet);
		assertEquals(View.GONE, a.findViewById(R.id.rel_quiethoursset).getVisibility());
		Notify.tap(quiet);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rel_quiethoursset).getVisibility());
		assertEquals("12:00 PM", Notify.text(a, R.id.et_hoursfrom));
	}

	@Test
	public void budgetThresholdRules() throws Exception {
		Activity a = Notify.open("Notification Preferences", Notification_Prefernce_Activity.class);
		// the reply's thresholds: 50% and 75% on, a custom 85%
		assertEquals("50%, 75%, 85%", Notify.text(a, R.id.tv_budgetlimitdetail));
		((Notification_Prefernce_Activity) a).onSetting_budgetlimit_selected(PreferencesJobTest.label(a, R.string.Setting_NotifyLimit),
				true, true, false, "85");
		// Gives the fragment time to be added before its view is looked up by tag.
		StandIn.settle(1000, 20000);
		View limits = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("setting_budgetlimit_Fragment").getView();
		assertTrue(((CompoundButton) limits.findViewById(R.id.cb_seventyfivepercent)).isChecked());
		EditText other = (EditText) limits.findViewById(R.id.et_others);
		assertEquals("85", other.getText().toString());
		// a custom value over 100 is not taken
		other.setText("150");
		assertEquals("", other.getText().toString());
		// 50% off, 90% on, no custom value: the custom part is dropped from the text
		((CompoundButton) limits.findViewById(R.id.cb_fiftypercent)).setChecked(false);
		((CompoundButton) limits.findViewById(R.id.cb_ninetypercent)).setChecked(true);
		// The fragment's submit only rewrites the row's text; with the custom field empty, the
		// earlier 85 drops out of it.
		Notify.tap(limits.findViewById(R.id.bt_submit));
		assertEquals("75%, 90%", Notify.text(a, R.id.tv_budgetlimitdetail));
		Notify.tap(a.findViewById(R.id.bt_submit));
		Map<String, String> saved = StandInServer.lastReceived("UserAccount", METHOD);
		// The thresholds are sent as "1" or "0" flags, and an empty custom value is sent as "0".
		assertEquals("0", saved.get("BudgetFiftyNotify"));
		assertEquals("1", saved.get("BudgetSeventyFiveNotify"));
		assertEquals("1", saved.get("BudgetNinetyNotify"));
		assertEquals("0", saved.get("BudgetOtherNotify"));
	}

	/**
	 * Taps a time field, sets the picker and confirms it; the app's listener then checks the time
	 * and writes it into the field.
	 */
	private static void pick(Activity a, int field, int hour, int minute) {
		Notify.tap(a.findViewById(field));
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		Notify.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}
}
