/*
 * Tests the three forms of the sign-in help screen (forgot password, forgot user id and other
 * problem), each along the same path. The path opens help from Login_Screen, picks a row, types
 * into the form and clicks Submit, then checks the dialog text and what StandInServer received
 * under UserLogin/LoginHelpMob. The type helper searches inside the help fragment because its
 * field ids repeat those of the sign-in form. label reads expected messages from the app's label
 * database, so assertions follow the stored wording.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Activity;
import android.widget.EditText;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The three kinds of sign-in help, each sent to the stand-in and its reply shown. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void forgotPasswordForgotUserIdAndOtherProblemEachGetTheirReply() {
		Login_Screen login = App.start();

		Activity help = openHelp(login, "Forgot Password");
		type(help, R.id.et_userid, "demo.user@example.com");
		App.click(help, "Submit");
		assertTrue(App.dialogText(), App.dialogText().contains("We have sent a link to reset your password"));
		// Type 1 marks password help; forgot user id sends 2 below.
		assertEquals("1", StandInServer.lastReceived("UserLogin", "LoginHelpMob").get("Type"));

		// the sample user's own account (the screen takes 12-digit account numbers starting with 2 or 3)
		help = openHelp(login, "Forgot User Id");
		type(help, R.id.et_userid, "201000200030");
		type(help, R.id.et_mailing_address_zipcode, "90001");
		// Opens the question picker before choosing, searching inside the help fragment so that a
		// view with the same id elsewhere is not hit.
		help.findViewById(R.id.fl_login_fragments).findViewById(R.id.iv_securityarrow).performClick();
		App.choose("In which city were you born?");
		type(help, R.id.et_security_ans1, "Springfield");
		App.click(help, "Submit");
		assertTrue(App.dialogText(), App.dialogText().contains("Your User ID has been sent to d***@example.com."));
		Map<String, String> sent = StandInServer.lastReceived("UserLogin", "LoginHelpMob");
		assertEquals("2", sent.get("Type"));
		assertEquals("201000200030", sent.get("AccountNumber"));
		// Choosing the city question sends SecQuestion 2, while the question shown by default
		// sends 1 in the third test.
		assertEquals("2", sent.get("SecQuestion"));

		help = openHelp(login, "Other Login Problem");
		type(help, R.id.et_userid, "someone@example.com");
		type(help, R.id.et_comment, "I cannot sign in since yesterday.");
		App.click(help, "Submit");
		assertTrue(App.dialogText(), App.dialogText().contains("Our customer service team will contact you"));
		assertEquals("I cannot sign in since yesterday.", StandInServer.lastReceived("UserLogin", "LoginHelpMob").get("MessageBody"));
	}

	@Test
	public void theHelpFormsRefuseBlankAndMalformedInputBeforeAnyRequest() {
		Login_Screen login = App.start();
		Activity help = openHelp(login, "Forgot Password");
		type(help, R.id.et_userid, "not-an-email");
		App.click(help, "Submit");
		// The e-mail format is checked on the device, and no request is made, as this test's last
		// assertion confirms.
		assertTrue(App.dialogText(), App.dialogText().contains("Please enter a valid e-mail address."));

		help = openHelp(login, "Forgot User Id");
		// The number has twelve digits but starts with 1, so the account number rule rejects it
		// even with the other fields filled.
		type(help, R.id.et_userid, "123456789012");
		type(help, R.id.et_mailing_address_zipcode, "90001");
		type(help, R.id.et_security_ans1, "Springfield");
		App.click(help, "Submit");
		assertTrue(App.dialogText().contains(label(help, R.string.MyAccount_Valid_ACCOUNT_NUMBER)));

		help = openHelp(login, "Other Login Problem");
		// With every field blank, the general all-blank message comes first; filling only the id
		// then leads on to the comment check.
		App.click(help, "Submit");
		assertTrue(App.dialogText().contains(label(help, R.string.Common_All_Blank_Message)));
		type(help, R.id.et_userid, "someone@example.com");
		App.click(help, "Submit");
		assertTrue(App.dialogText(), App.dialogText().contains("Comment Blank")); // the blank comment's alert has words
		// None of the refused submissions reached the server.
		assertTrue(StandInServer.received("UserLogin", "LoginHelpMob").isEmpty());
	}

	@Test
	public void forgotUserIdSendsTheQuestionShownWhenNoneIsChosen() {
		Activity help = openHelp(App.start(), "Forgot User Id");
		type(help, R.id.et_userid, "201000200030");
		type(help, R.id.et_mailing_address_zipcode, "90001");
		type(help, R.id.et_security_ans1, "Springfield");
		App.click(help, "Submit");
		assertEquals("1", StandInServer.lastReceived("UserLogin", "LoginHelpMob").get("SecQuestion")); // the first question, shown by default
	}

	/** Clicks Help on the sign-in form, then the row of this kind of problem. */
	private static Activity openHelp(Login_Screen login, String kind) {
		login.findViewById(R.id.tv_loginhelp).performClick();
		// App.next gives the activity that the click started, and the kind of help is then chosen
		// on it.
		Activity help = App.next();
		App.click(help, kind);
		return help;
	}

	private static String label(Activity screen, int key) {
		// Looks the label up by the string resource's value as key, in English, so the expectation
		// matches whatever text the database holds.
		return DBHelper.getInstance(screen).getLabelText(screen.getString(key), "EN");
	}

	/** Types into the help form's field (the hidden sign-in form above it has fields with the same ids). */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(R.id.fl_login_fragments).findViewById(id)).setText(text);
	}
}
