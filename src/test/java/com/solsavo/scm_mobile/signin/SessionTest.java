/*
 * Tests the signed-in session on Dashboard_Screen. It covers sign-out through the menu's confirm
 * dialog, the idle timeout counted on the GlobalAccess application while the app is paused, and
 * the screen-visit audit sent through AuditService. Each test starts from App.signIn and checks
 * the next activity or service that Robolectric recorded as started.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.TutorialActivity;
import com.solsavo.scm_mobile.audit.AuditService;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.standin.StandInServer;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session: sign-out from the menu, the 10-minute timeout, the screen-visit audit. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void signOutFromTheMenuReturnsToSignIn() {
		Dashboard_Screen dashboard = App.signIn();

		App.openMenuRow(dashboard, "Log Out");
		Dialog question = ShadowDialog.getLatestDialog();
		// Checks that this is the yes/no confirm dialog before pressing yes.
		assertEquals("No", ((TextView) question.findViewById(R.id.tv_no)).getText().toString());
		question.findViewById(R.id.tv_yes).performClick();
		StandIn.settle(1000, 30000);

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Login_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void tenIdleMinutesAwayFromTheAppSignOut() throws Exception {
		Dashboard_Screen dashboard = App.signIn();
		GlobalAccess app = (GlobalAccess) dashboard.getApplication();
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();

		instrumentation.callActivityOnPause(dashboard); // the user leaves the app: the countdown starts
		// Pausing sets timerCheck to 600, ten minutes counted in seconds; the delta of 2 allows
		// for a tick or two already counted.
		assertEquals(600L, ((Long) ReflectionHelpers.getField(app, "timerCheck")).longValue(), 2);
		// A value of 1 lets the countdown reach its end within moments instead of ten minutes.
		ReflectionHelpers.setField(app, "timerCheck", 1L); // as if 10 minutes had nearly passed
		long until = System.currentTimeMillis() + 10000;
		// Polls every 100 ms for up to 10 s, because the flag is set away from the test thread and
		// cannot be asserted at once.
		while (!app.Sessiontimecomplete && System.currentTimeMillis() < until)
			Thread.sleep(100);
		// Resuming after the timeout sends the user to Login_Screen with sessiontimeout set to
		// true.
		instrumentation.callActivityOnResume(dashboard);

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Login_Screen.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("sessiontimeout", false));
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void eachScreenChangeSendsTheVisitThroughAuditService() {
		App.signIn(); // sign-in screen, tutorial, dashboard

		Intent visit;
		// Robolectric only records service starts, so each recorded AuditService intent is run by
		// hand here to send its visit.
		while ((visit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			assertEquals(AuditService.class.getName(), visit.getComponent().getClassName());
			Robolectric.buildIntentService(AuditService.class, visit).create().handleIntent();
		}

		List<Map<String, String>> sent = StandInServer.received("UserBehaviour", "SetUserBehaviourMob");
		// Two visits are sent, tutorial then dashboard; the sign-in screen itself is not sent as a
		// destination.
		assertEquals(2, sent.size());
		assertEquals(TutorialActivity.class.getName(), sent.get(0).get("DestinationURL"));
		assertEquals(Dashboard_Screen.class.getName(), sent.get(1).get("DestinationURL"));
		// The dashboard visit carries the signed-in customer's id.
		assertEquals("1001", sent.get(1).get("CustomerId"));
	}
}
