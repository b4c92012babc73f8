/*
 * Checks the module grid below the sign-in form. Each cell's click is read back through the Intent
 * that Robolectric records, and feature flags in the GetSetFeatureMob reply decide which cells
 * exist. open clicks a cell and returns the started class name, or null. off edits the reply's
 * JSON text to switch one feature off before the app starts.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.PreBillingActivity;
import com.solsavo.scm_mobile.activity.PreContactUsActivity;
import com.solsavo.scm_mobile.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module grid under the sign-in form opens each pre-login screen without signing in. */
@RunWith(RobolectricTestRunner.class)
public class PreloginGridTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void eachCellOpensItsScreen() {
		Login_Screen login = App.start();
		// Starting the sign-in screen on its own makes one prelogin location request for outages.
		assertEquals(1, StandInServer.received("Outage", "GetLatLongPreloginMob").size());

		assertEquals(OutageActivity.class.getName(), open(login, "Outages"));
		assertEquals(PreEnergyEfficiencyActivity.class.getName(), open(login, "Energy Efficiency"));
		assertEquals(PreContactUsActivity.class.getName(), open(login, "Contact Us"));
		assertEquals(PreBillingActivity.class.getName(), open(login, "Pay Bill"));
		assertEquals(Report_Water_Waste_Screen.class.getName(), open(login, "Report Water Waste"));
		// my account needs a sign-in: the form takes the focus
		assertNull(open(login, "My Account"));
		assertTrue(login.findViewById(R.id.et_userid).isFocused());
	}

	@Test
	public void theCellsFollowTheFeatureFlags() {
		// The reply is edited before App.start so that the app reads the changed flags when it
		// builds the grid.
		StandInServer.update("UserLogin", "GetSetFeatureMob", r -> off(off(r, "Outages"), "ConnectMe.ReportWaterWaste"));
		Login_Screen login = App.start();

		assertNull(App.withText(login.findViewById(R.id.gridView_prelogin), "Outages"));
		assertNull(App.withText(login.findViewById(R.id.gridView_prelogin), "Report Water Waste"));
		// FAQ still opens, so the cells whose flags stay on are kept.
		assertEquals(Settings_Drawer_Activity.class.getName(), open(login, "FAQ"));
	}

	/** Clicks the grid cell showing these words; the class of the screen it starts (or null). */
	private static String open(Activity login, String words) {
		App.click(login.findViewById(R.id.gridView_prelogin), words);
		// Taking the next recorded start also removes it, so an intent from one call is not seen
		// by the next open.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static String off(String reply, String feature) {
		// Matches the feature's name, its comma and the Status key, keeping them in group 1, and
		// replaces only the first quoted True after them. Dots in the name are escaped so that
		// ConnectMe.ReportWaterWaste matches literally. For example, "FeatureName": "Outages",
		// "Status": "True" becomes the same text ending in "False". A feature whose name and
		// status have other keys between them is left unchanged.
		return reply.replaceFirst("(\"FeatureName\"\\s*:\\s*\"" + feature.replace(".", "\\.") + "\",\\s*\"Status\"\\s*:\\s*)\"True\"", "$1\"False\"");
	}
}
