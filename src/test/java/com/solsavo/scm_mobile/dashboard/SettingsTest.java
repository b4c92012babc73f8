/*
 * Drives the account settings screen and the settings drawer's password, FAQ and theme tabs
 * through their views. Each test signs in with App.signIn, then reaches a screen either through
 * the side menu (Screens.menuRow, then App.next for the activity it started) or through an
 * explicit Intent. It acts on the views, then checks both the text on screen and the parameters
 * StandInServer recorded for a service and method. Dialogs are read back as Robolectric's latest
 * dialog, so each check must come right after the click that should have raised its dialog.
 */
package com.solsavo.scm_mobile.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account settings load and save; the settings drawer's change password, FAQ and theme tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * As a JUnit rule it wraps every test method below; its static settle helper is called between
	 * steps that start work the next assertion depends on.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void settingsLoadAndSaveTheChange() {
		Dashboard_Screen dashboard = App.signIn();
		Screens.menuRow(dashboard, "Settings");
		Activity settings = App.next();
		// The settings screen asks for its data with the signed-in account's number, so this
		// checks the load happened for the right account before the page is read.
		assertEquals("201000200030", StandInServer.lastReceived("UserAccount", "GetMyAccountSettingMob").get("AccountNumber"));
		View page = settings.getWindow().getDecorView();
		assertNotNull(App.withText(page, "Monthly Payment"));
		assertNotNull(App.withText(page, "English"));
		// Paperless starts Off as loaded, which is what makes the single switch click below send
		// "1".
		assertEquals("Off", ((TextView) settings.findViewById(R.id.tv_paparlessbill_value)).getText().toString()); // paperless bill

		// Only the paperless switch is changed; the other two fields are sent as the page shows
		// them, Monthly Payment as PaymentConfig "1" and English as "EN".
		settings.findViewById(R.id.sw_papaerlessbill).performClick();
		App.click(settings, "Submit");
		Map<String, String> sent = StandInServer.lastReceived("UserAccount", "SetAddressProfileMob");
		assertEquals("1", sent.get("Paperless"));
		assertEquals("1", sent.get("PaymentConfig"));
		assertEquals("EN", sent.get("LanguageCode"));
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved successfully.", shadowOf(saved).getMessage().toString());
		// Confirming the saved dialog makes the screen load its settings again, so after settling
		// there are two load requests.
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000, 30000);
		assertEquals(2, StandInServer.received("UserAccount", "GetMyAccountSettingMob").size());
		// The label now reads On as the second load returned it, not merely because the switch was
		// flipped.
		assertEquals("On", ((TextView) settings.findViewById(R.id.tv_paparlessbill_value)).getText().toString()); // as loaded again

		// the payment configuration dialog shows its words; pre-pay is saved with the terms agreed
		settings.findViewById(R.id.ll_payment_config).performClick();
		StandIn.settle(500, 10000);
		// App.dialogText gives the dialog's texts, each followed by a newline, so this also pins
		// their order.
		assertEquals("Monthly Payment\nPre Pay\nConfigure Payment\nSave\nCancel\nI Agree\nTerms Cond\n", App.dialogText());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		App.withText(dialog, "Pre Pay").performClick();
		App.withText(dialog, "I Agree").performClick();
		App.click(dialog, "Save");
		sent = StandInServer.lastReceived("UserAccount", "SetAddressProfileMob");
		// Choosing Pre Pay sends PaymentConfig "0", where the Monthly Payment shown earlier went
		// out as "1".
		assertEquals("1", sent.get("Mode"));
		assertEquals("0", sent.get("PaymentConfig"));
	}

	@Test
	public void changePasswordChecksTheFieldsThenTheServerAnswers() throws Exception {
		Dashboard_Screen dashboard = App.signIn();
		Screens.menuRow(dashboard, "Change Password");
		Activity tab = App.next();
		// Each row holds the current, new and confirm values, then a part of the message the
		// refusal should show. Containment is checked, so only that part has to match.
		String[][] refused = {{"", "", "", "Enter All Mand Info"}, {App.PASSWORD, App.PASSWORD, App.PASSWORD, "Current New Not Match"},
				{"", "Demo@5678", "Demo@5678", "Please enter your current password."}, {App.PASSWORD, "", "Demo@5678", "Please enter a new password."},
				{App.PASSWORD, "Demo@5678", "", "Please confirm your new password."}, {App.PASSWORD, "demo5678", "demo5678", "Pwd Validation"},
				{App.PASSWORD, "Demo@5678", "Demo@5679", "Pwd Do Not Match"}};
		for (String[] r : refused) {
			// Comparing with the dialog from before the click makes sure each row raised its own
			// alert, so a message left over from the previous row cannot pass the check.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			type(tab, r[0], r[1], r[2]);
			App.click(tab, "Submit");
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(before, shown);
			assertTrue(r[3] + " / " + shadowOf(shown).getMessage(), shadowOf(shown).getMessage().toString().contains(r[3]));
		}
		// None of the refused rows may reach the service.
		assertTrue(StandInServer.received("UserLogin", "ChangePasswordMob").isEmpty());

		type(tab, "Wrong@1234", "Demo@5678", "Demo@5678");
		App.click(tab, "Submit");
		assertEquals("Your current password is not correct.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		type(tab, App.PASSWORD, "Demo@5678", "Demo@5678");
		App.click(tab, "Submit");
		Map<String, String> sent = StandInServer.lastReceived("UserLogin", "ChangePasswordMob");
		assertEquals("1001", sent.get("customerid"));
		// The new password travels encrypted; StandInServer.decrypt turns it back into the typed
		// text.
		assertEquals("Demo@5678", StandInServer.decrypt(sent.get("newpassword")));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your password has been changed.", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(500, 10000);
		// Confirming the success dialog asks for the dashboard. Screens.started reads that request
		// without the activity being started.
		assertEquals(Dashboard_Screen.class.getName(), Screens.started().getComponent().getClassName());
		// A fresh sign-in with the new password reaching the dashboard shows that StandInServer
		// kept the change.
		assertTrue(App.signIn(App.start(), App.USER, "Demo@5678") instanceof Dashboard_Screen);
	}

	/**
	 * All three fields are set on every call, so an empty string clears whatever the previous row
	 * left there.
	 */
	private static void type(Activity tab, String current, String fresh, String confirm) {
		((EditText) tab.findViewById(R.id.et_oldpassword)).setText(current);
		((EditText) tab.findViewById(R.id.et_newpassword)).setText(fresh);
		((EditText) tab.findViewById(R.id.et_confirmpassword)).setText(confirm);
	}

	@Test
	public void faqTabShowsTheHelpPageAndThemeTabKeepsTheColour() {
		Dashboard_Screen dashboard = App.signIn();
		Screens.menuRow(dashboard, "FAQ");
		Activity faq = App.next();
		String url = shadowOf((WebView) faq.findViewById(R.id.viewhelpwebview)).getLastLoadedUrl();
		// The help page is loaded from the service's base URL with the language code as a query
		// parameter.
		assertEquals(StandInServer.baseUrl() + "files/faq.html?LanguageCode=EN", url);

		// no row of the app opens the theme tab: it is opened as the settings drawer reads it
		Activity theme = App.launch(new Intent(dashboard, Settings_Drawer_Activity.class).putExtra("settingtab", 1));
		// Extra value 1 selects the theme tab, as the menu's rows select other tabs with 2, 4 and
		// 5.
		LinearLayout colours = theme.findViewById(R.id.li_theme_colors);
		assertEquals(5, colours.getChildCount());
		colours.getChildAt(2).performClick();
		// The third colour (index 2) is stored under THEME_COLOR as "#EF6C00".
		assertEquals("#EF6C00", SharedprefStorage.getInstance(theme).loadPreferences("THEME_COLOR"));
		// The status bar takes the same colour with full alpha, hence 0xFF in front of EF6C00.
		assertEquals(0xFFEF6C00, theme.getWindow().getStatusBarColor());
	}
}
