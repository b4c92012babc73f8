/*
 * Tests how the app starts from the launcher. Splash_Screen downloads URLs, labels, feature flags
 * and validation rules before Login_Screen opens, and later starts reuse the stored labels. A
 * maintenance reply keeps the splash open with its notice, and being offline shows a network alert
 * with no request. Replies are edited with StandInServer.update before the launch they affect, and
 * launcher builds the real launch intent from the package manager.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher intent opens Splash_Screen, which prepares the app and opens Login_Screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void firstStartDownloadsLabelsFlagsAndRulesThenOpensSignIn() {
		Login_Screen login = App.start();

		// On the first start, each of the four start-up requests is made exactly once.
		for (String[] m : new String[][] { { "UserLogin", "GetAllURLInfoMob" }, { "Multilingual", "GetApplicationLabelsMob" },
				{ "UserLogin", "GetSetFeatureMob" }, { "UserAccount", "GetSetValidationMob" } })
			assertEquals(m[1], 1, StandInServer.received(m[0], m[1]).size());
		// the labels are stored in the asset's database and read back for the screen
		assertEquals("Sign In", DBHelper.getInstance(login).getLabelText("Login_Btn_SignIn", "EN"));
		assertEquals("Sign In", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
		// Validation rules are stored too, and the password minimum length is read back as the
		// string 8.
		assertEquals("8", DBHelper.getInstance(login).getMinLength("Password"));

		// a later start finds them stored and downloads only the URLs again
		assertNotNull(App.start());
		// After the second start, labels have still been requested once in total, and URLs twice.
		assertEquals(1, StandInServer.received("Multilingual", "GetApplicationLabelsMob").size());
		assertEquals(2, StandInServer.received("UserLogin", "GetAllURLInfoMob").size());
	}

	@Test
	public void maintenanceShowsTheNoticeAndStaysOnTheSplash() {
		// Both patterns allow any spacing around the colon, and the notice text replaces an empty
		// MDetail.
		StandInServer.update("UserLogin", "GetAllURLInfoMob", r -> r
				.replaceFirst("\"IsMaintenancePeriod\"\\s*:\\s*\"0\"", "\"IsMaintenancePeriod\": \"1\"")
				.replaceFirst("\"MDetail\"\\s*:\\s*\"\"", "\"MDetail\": \"Down for upgrades\""));

		Activity splash = App.launch(launcher());

		assertNotNull(App.withText(splash.getWindow().getDecorView(), "Down for upgrades"));
		// No activity is started while maintenance is on.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		splash.findViewById(R.id.btn_mainatain_ok).performClick();
		// OK on the notice finishes the splash.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineShowsTheNetworkAlertAndAsksNothing() {
		// Set before launch so that the splash finds no network.
		StandIn.online(false);

		App.launch(launcher());

		assertTrue(App.dialogText(), App.dialogText().contains("Network Error"));
		// Not even the URL request is sent.
		assertTrue(StandInServer.received("UserLogin", "GetAllURLInfoMob").isEmpty());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		// Uses the package's own launch intent, so the app starts the way its manifest declares.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}
}
