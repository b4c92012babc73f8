/*
 * Exercises the dashboard's side menu after App.signIn. It toggles the menu with the dots icon,
 * and opens each row through Screens.menuRow, which opens the menu and expands "View More" when
 * needed. Screens.started then yields the Intent that row asked for. One test edits the feature
 * list reply before signing in and checks that rows and tiles disappear. Two tests drive the
 * change user id dialog, whose requests StandInServer records for the assertions.
 */
package com.solsavo.scm_mobile.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.activity.Compare.CompareSpending_Screen;
import com.solsavo.scm_mobile.activity.ConnectMeNNWW;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationActivity;
import com.solsavo.scm_mobile.activity.PrivacyPolicy_Screen;
import com.solsavo.scm_mobile.activity.Setting_Activity;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.activity.Usage.Usage_Screen;
import com.solsavo.scm_mobile.activity.UsageRate_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The side menu opens and closes, each row opens its screen, feature flags hide rows, change user id. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	/**
	 * Wraps each test; StandIn.settle is the static helper used after steps that start background
	 * work.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void menuOpensClosesAndEachRowOpensItsScreen() {
		Dashboard_Screen dashboard = App.signIn();
		SlidingMenu menu = Screens.menu(dashboard);
		// The same dots icon both opens and closes the menu, so two clicks return it to closed.
		dashboard.findViewById(R.id.iv_setting_dots).performClick();
		assertTrue(menu.isMenuShowing());
		dashboard.findViewById(R.id.iv_setting_dots).performClick();
		assertFalse(menu.isMenuShowing());

		// Each entry holds the row label and the activity class it must start. An optional extra
		// key and value tell apart rows that share a class: SmartFormActivity by "module",
		// Settings_Drawer_Activity by "settingtab".
		Object[][] rows = {{"Pay Bill", Billing_Screen.class}, {"My Usage", Usage_Screen.class},
				{"Compare Me", CompareSpending_Screen.class}, {"Outages", OutageActivity.class},
				{"Messages", Notification_Screen.class}, {"Contact Utility", SmartFormActivity.class, "module", "CONNECT_ME"},
				{"Customer Support", ConnectMeNNWW.class}, {"Green Footprint", Footprint_Screen.class},
				{"Payment Locations", PaymentLocationActivity.class}, {"Service Request", SmartFormActivity.class, "module", "SERVICE"},
				{"Eye On Appliance", AddThermosatetActivity.class}, {"Usage Rate", UsageRate_Screen.class},
				{"Property Address", Settings_Drawer_Activity.class, "settingtab", 5}, {"Settings", Setting_Activity.class},
				{"Notification Preferences", Notification_Prefernce_Activity.class},
				{"Change Password", Settings_Drawer_Activity.class, "settingtab", 2},
				{"Terms And Conditions", TermsAndCondition_Screen.class}, {"Privacy Policy", PrivacyPolicy_Screen.class},
				{"FAQ", Settings_Drawer_Activity.class, "settingtab", 4}};
		for (Object[] row : rows) {
			// menuRow opens the menu again on every pass, because the assertion below requires a
			// row click to close it.
			Screens.menuRow(dashboard, (String) row[0]);
			assertFalse(row[0] + " leaves the menu open", menu.isMenuShowing());
			// Robolectric's getNextStartedActivity removes the Intent it returns, so each pass
			// sees only its own row's Intent; a row that starts nothing gives null.
			Intent opened = Screens.started();
			assertNotNull(row[0] + " opens nothing", opened);
			assertEquals((String) row[0], ((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
			// Only entries with an extra check it. The expected value is compared with equals, so
			// "settingtab" must be stored as an Integer such as 5.
			if (row.length > 2)
				assertEquals((String) row[0], row[3], opened.getExtras().get((String) row[2]));
		}
	}

	@Test
	public void rowsAndTilesOfFeaturesSwitchedOffAreHidden() {
		// These are feature names from the service, not row labels: "FootPrint" is the feature
		// behind the "Green Footprint" row and tile.
		final List<String> off = Arrays.asList("Outages", "FootPrint", "FAQ");
		// The reply edit is installed before signing in, so the feature list fetched during
		// sign-in already carries Status "False" for these three.
		StandInServer.update("UserLogin", "GetSetFeatureMob", text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			for (JsonElement f : reply.getAsJsonArray("GetSetFeatureMobResult")) {
				JsonObject feature = f.getAsJsonObject();
				if (off.contains(feature.get("FeatureName").getAsString()))
					feature.addProperty("Status", "False");
			}
			return reply.toString();
		});
		Dashboard_Screen dashboard = App.signIn();

		Screens.menu(dashboard).showMenu();
		View menu = Screens.rows(dashboard);
		// Expanding "View More" first means FAQ's absence is not just the collapsed part of the
		// menu hiding it.
		App.click(menu, "View More");
		for (String row : new String[] {"Outages", "Green Footprint", "FAQ"})
			assertNull(row + " is shown", App.withText(menu, row));
		// Rows of features left on must still show, so the null checks above cannot pass on an
		// empty menu.
		for (String row : new String[] {"Pay Bill", "Messages", "Settings", "Change Password"})
			assertNotNull(row + " is hidden", App.withText(menu, row));
		List<String> tiles = Screens.tiles(dashboard);
		assertFalse(tiles.contains("Outages"));
		assertFalse(tiles.contains("Green Footprint"));
		// Ten tiles remain once Outages and Green Footprint are dropped.
		assertEquals(10, tiles.size());
	}

	@Test
	public void changeUserIdSendsTheNewIdAndSignsOut() {
		Dashboard_Screen dashboard = App.signIn();
		Screens.menuRow(dashboard, "Change User Id");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_existing_userid)).setText(App.USER);
		((EditText) dialog.findViewById(R.id.et_new_userid)).setText("alexsample");
		App.click(dialog.getWindow().getDecorView(), "Submit");

		Map<String, String> sent = StandInServer.lastReceived("UserLogin", "UpdateUserIdMob");
		// CustomerId "1001" belongs to the signed-in customer; the old and new ids are sent as
		// typed.
		assertEquals("1001", sent.get("CustomerId"));
		assertEquals(App.USER, sent.get("OldUserId"));
		assertEquals("alexsample", sent.get("NewUserId"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the success alert signs the user out, and App.next gives the login screen it
		// opened.
		StandIn.settle(1000, 30000);
		Activity login = App.next();
		assertTrue(login instanceof Login_Screen);
		// Signing in with the new id and the old password reaching the dashboard shows that
		// StandInServer renamed the user.
		assertTrue(App.signIn((Login_Screen) login, "alexsample", App.PASSWORD) instanceof Dashboard_Screen);
	}

	@Test
	public void changeUserIdChecksItsFieldsFirst() {
		Dashboard_Screen dashboard = App.signIn();
		Screens.menuRow(dashboard, "Change User Id");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Three submissions in a row: both fields empty, then a three-letter new id, then a new id
		// equal to the existing one.
		App.click(dialog.getWindow().getDecorView(), "Submit");
		((EditText) dialog.findViewById(R.id.et_existing_userid)).setText(App.USER);
		((EditText) dialog.findViewById(R.id.et_new_userid)).setText("abc");
		App.click(dialog.getWindow().getDecorView(), "Submit");
		((EditText) dialog.findViewById(R.id.et_new_userid)).setText(App.USER);
		App.click(dialog.getWindow().getDecorView(), "Submit");
		// None of the three may produce an UpdateUserIdMob request.
		assertTrue(StandInServer.received("UserLogin", "UpdateUserIdMob").isEmpty());
	}
}
