/*
 * Runs the notification preference screen end to end: per-row channels, the consent texts need,
 * quiet hours and budget thresholds. Each change is saved and, after the alert is confirmed, read
 * back from the server. The screen loads with a Mode 1 request and saves with a Mode 2 request to
 * the same method, and the tests count and inspect both in StandInServer's record. Row texts are
 * compared with label, which reads the same database labels the screen shows.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Prefernce_Activity;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notification preferences, their consent dialog, the save and the reload. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void textChannelNeedsConsentAndShowsAfterSave() throws Exception {
		Activity a = Notify.open("Notification Preferences", Notification_Prefernce_Activity.class);
		String text = label(a, R.string.MyAccount_Chk_Box_Text), mail = label(a, R.string.Notification_Prefernce_EmailAddress),
				push = label(a, R.string.MyAccount_Chk_Box_Push_Notification);
		// The connect-me row lists the channels that are on in a fixed order: text, e-mail, push.
		// Text is off in the reply.
		assertEquals(mail + ", " + push, Notify.text(a, R.id.tv_connectmedetail));

		// the connect-me channels: e-mail and push are on; turn text on with a number
		Notify.tap(a.findViewById(R.id.ll_connectmelayout));
		View channels = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("setting_notification_Fragment").getView();
		assertTrue(((CompoundButton) channels.findViewById(R.id.cb_email)).isChecked());
		assertFalse(((CompoundButton) channels.findViewById(R.id.cb_smstext)).isChecked());
		// Tapping the ll_smstext row toggles its checkbox; the number is typed once the channel is
		// on.
		Notify.tap(channels.findViewById(R.id.ll_smstext));
		((EditText) channels.findViewById(R.id.et_smstext)).setText("2015550177");
		// The channel fragment's submit only updates the row's text; nothing is sent to the server
		// yet.
		Notify.tap(channels.findViewById(R.id.bt_submit));
		assertEquals(text + ", " + mail + ", " + push, Notify.text(a, R.id.tv_connectmedetail));

		// saving a text change first asks for consent to texts
		Notify.tap(a.findViewById(R.id.bt_submit));
		Dialog consent = ShadowDialog.getLatestDialog();
		// The consent dialog shows the dashboard label followed by a newline.
		assertEquals(label(a, R.string.ConnectMe_Dashbord_level) + "\n", Notify.text(consent.getWindow().getDecorView(), R.id.tv_content_check));
		// Only the first read has reached the server, because the save waits for consent.
		assertEquals(1, StandInServer.received("UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob").size()); // the read only
		// Agreeing sends the save at once, and its XML carries type 13 switched on with the typed
		// number.
		Notify.tap(consent.findViewById(R.id.btn_Agree));
		Map<String, String> saved = StandInServer.lastReceived("UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob");
		assertEquals("2", saved.get("Mode"));
		assertTrue(saved.get("Xml"), saved.get("Xml").contains(
				"<NotificationType id=\"13\"><IsNotify>1</IsNotify><EmailORPhone>2015550177</EmailORPhone></NotificationType>"));

		// after OK the settings are read again and show the saved choice
		Notify.answer(0);
		assertEquals("1", StandInServer.lastReceived("UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob").get("Mode"));
		assertEquals(text + ", " + mail + ", " + push, Notify.text(a, R.id.tv_connectmedetail));
	}

	@Test
	public void eachRowsChannelsAreSavedToItsOwnModule() throws Exception {
		Activity a = Notify.open("Notification Preferences", Notification_Prefernce_Activity.class);
		String text = label(a, R.string.MyAccount_Chk_Box_Text), mail = label(a, R.string.Notification_Prefernce_EmailAddress),
				push = label(a, R.string.MyAccount_Chk_Box_Push_Notification);

		// billing: push off
		Notify.tap(a.findViewById(R.id.ll_billinglayout));
		// channels(a) looks the fragment up again on each call, so the view used is always the one
		// for the row tapped last.
		Notify.tap(channels(a).findViewById(R.id.ll_pushnotification));
		Notify.tap(channels(a).findViewById(R.id.bt_submit));
		// With push off, the billing row lists e-mail alone.
		assertEquals(mail, Notify.text(a, R.id.tv_billingdetail));
		// outage: e-mail off, and the service row keeps its e-mail
		Notify.tap(a.findViewById(R.id.ll_outagelayout));
		Notify.tap(channels(a).findViewById(R.id.ll_email));
		Notify.tap(channels(a).findViewById(R.id.bt_submit));
		assertEquals(text + ", " + push, Notify.text(a, R.id.tv_outagedetail));
		// Rows keep separate choices: turning e-mail off for outage leaves e-mail on for service.
		assertEquals(mail, Notify.text(a, R.id.tv_serviceedetail));

		Notify.tap(a.findViewById(R.id.bt_submit));
		String xml = StandInServer.lastReceived("UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob").get("Xml");
		// Each row's channels map to their own type ids in the XML, so a change reaches only its
		// own row's ids.
		assertTrue(xml, xml.contains("<NotificationType id=\"7\"><IsNotify>0</IsNotify>")); // BillingPushNotification
		assertTrue(xml, xml.contains("<NotificationType id=\"2\"><IsNotify>0</IsNotify>")); // OutageEmail
		assertTrue(xml, xml.contains("<NotificationType id=\"10\"><IsNotify>1</IsNotify>")); // ServiceEmail
	}

	@Test
	public void quietHoursAndBudgetThresholdsSaved() throws Exception {
		Activity a = Notify.open("Notification Preferences", Notification_Prefernce_Activity.class);
		CompoundButton quiet = (CompoundButton) a.findViewById(R.id.sw_quiethours);
		// The reply starts with quiet hours on, from 10:00 PM to 07:00 AM.
		assertTrue(quiet.isChecked());
		assertEquals("10:00 PM", Notify.text(a, R.id.et_hoursfrom));
		assertEquals("07:00 AM", Notify.text(a, R.id.et_hoursto));

		// quiet hours from half past eleven
		Notify.tap(a.findViewById(R.id.et_hoursfrom));
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// A picked 23:30 shows as 11:30 PM.
		picker.updateTime(23, 30);
		Notify.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("11:30 PM", Notify.text(a, R.id.et_hoursfrom));
		Notify.tap(a.findViewById(R.id.bt_submit));
		Map<String, String> saved = StandInServer.lastReceived("UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob");
		// Times are sent as the 12-hour text the field shows, and the untouched end goes back as
		// loaded.
		assertEquals("11:30 PM", saved.get("HoursFrom"));
		assertEquals("07:00 AM", saved.get("HoursTo"));
		assertEquals("1", saved.get("IsQuietHours"));
		// the budget thresholds go back as they came: 50% and 75% on, 90% off, 85% of its own
		assertEquals("1", saved.get("BudgetFiftyNotify"));
		assertEquals("1", saved.get("BudgetSeventyFiveNotify"));
		assertEquals("0", saved.get("BudgetNinetyNotify"));
		assertEquals("85", saved.get("BudgetOtherNotify"));
		Notify.answer(0);
		// After confirming, the reload shows the new start time.
		assertEquals("11:30 PM", Notify.text(a, R.id.et_hoursfrom));

		// quiet hours off: saved, and the times are hidden on reload
		Notify.tap(quiet);
		Notify.tap(a.findViewById(R.id.bt_submit));
		assertEquals("0", StandInServer.lastReceived("UserAccount", "GetSetMyAccountSettingNotificationPrefrenceMob").get("IsQuietHours"));
		Notify.answer(0);
		// After saving with quiet hours off and reloading, the switch stays off and the time block
		// stays hidden, so the reload applies the saved flag.
		assertFalse(quiet.isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.rel_quiethoursset).getVisibility());
	}

	/** The channel choices of the row tapped last. */
	private static View channels(Activity a) {
		// The fragment is looked up on every call rather than kept, because tapping a row brings
		// up the fragment again.
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("setting_notification_Fragment").getView();
	}

	/**
	 * Looks up the English label for the string resource's text in DBHelper, which gives the same
	 * wording the screen shows.
	 */
	static String label(Activity a, int key) {
		return DBHelper.getInstance(a).getLabelText(a.getString(key), "EN");
	}
}
