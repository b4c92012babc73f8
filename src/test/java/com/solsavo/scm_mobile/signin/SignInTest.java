/*
 * Tests the sign-in form on Login_Screen against the replies StandInServer gives for
 * ValidateUserLoginMob. The signIn helper types App.USER and a password, clicks the button, waits,
 * and returns the intent of the next started activity. It then clears the recorded starts, so a
 * later call in the same test sees only its own. The tests cover where a successful sign-in leads,
 * a wrong password, blank fields and the remember-me box.
 */
package com.solsavo.scm_mobile.signin;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.TutorialActivity;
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

/** Signing in on Login_Screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void theSampleUserGetsTheTutorialFirstThenTheDashboardOrAboutMyHomeAsTheReplySays() {
		assertEquals(TutorialActivity.class.getName(), signIn(App.start(), App.PASSWORD).getComponent().getClassName());
		assertEquals("demouser1", StandInServer.lastReceived("UserLogin", "ValidateUserLoginMob").get("userid"));

		// The second sign-in in the same test goes to the dashboard, so the tutorial comes only on
		// the first.
		assertEquals(Dashboard_Screen.class.getName(), signIn(App.start(), App.PASSWORD).getComponent().getClassName());

		// With HomeInfoStatus false in the reply, sign-in opens SmartFormActivity and requests the
		// customer's properties.
		StandInServer.update("UserLogin", "ValidateUserLoginMob",
				r -> r.replaceFirst("\"HomeInfoStatus\"\\s*:\\s*\"true\"", "\"HomeInfoStatus\": \"false\""));
		assertEquals(SmartFormActivity.class.getName(), signIn(App.start(), App.PASSWORD).getComponent().getClassName());
		assertEquals("1001", StandInServer.lastReceived("UserLogin", "GetCustomerPropertiesMob").get("CustomerId"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStays() {
		Login_Screen login = App.start();

		// No screen starts after a wrong password.
		assertNull(signIn(login, "Wrong@1234"));

		assertTrue(App.dialogText(), App.dialogText().contains("The User ID or Password you entered is incorrect."));
		// The password field is cleared.
		assertEquals("", ((EditText) login.findViewById(R.id.et_userpassword)).getText().toString());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		Login_Screen login = App.start();
		DBHelper db = DBHelper.getInstance(login);

		login.findViewById(R.id.btn_login).performClick();
		// Expected texts come from the label database through the string resource key, so the test
		// follows the stored wording.
		assertTrue(App.dialogText().contains(db.getLabelText(login.getString(R.string.Common_All_Blank_Message), "EN")));
		((EditText) login.findViewById(R.id.et_userid)).setText(App.USER);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(App.dialogText().contains(db.getLabelText(login.getString(R.string.Login_BlankPassword), "EN")));

		// Neither blank attempt sent a request.
		assertTrue(StandInServer.received("UserLogin", "ValidateUserLoginMob").isEmpty());
	}

	@Test
	public void rememberMeRefillsTheUserIdNextTime() {
		Login_Screen login = App.start();
		((CheckBox) login.findViewById(R.id.cb_rememberme)).setChecked(true);
		signIn(login, App.PASSWORD);

		Login_Screen again = App.start();

		// A new start refills the id and the checkbox, but not the password.
		assertEquals(App.USER, ((EditText) again.findViewById(R.id.et_userid)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_rememberme)).isChecked());
		assertEquals("", ((EditText) again.findViewById(R.id.et_userpassword)).getText().toString());
	}

	/** Types the sample user id and this password, clicks Sign In; the screen it opens (or null). */
	private static Intent signIn(Login_Screen login, String password) {
		((EditText) login.findViewById(R.id.et_userid)).setText(App.USER);
		((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Waits for the request and the next screen before reading what started.
		StandIn.settle(1500, 60000);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Clears any other recorded starts so that the next signIn in the same test returns its
		// own screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return next;
	}
}
