/*
 * Drives the My Account profile screen under Robolectric with the StandIn rule in place, then
 * checks both what the screen shows and the parameters StandInServer recorded. The first test
 * edits several fields, submits, and expects the values to come back after the screen reloads the
 * profile. The second test enters one invalid value at a time and expects each to stop at an
 * alert, so no save call is ever recorded. Opening, typing, clicking and answering dialogs go
 * through the static helpers of Account, and text reads any TextView by id.
 */
package com.solsavo.scm_mobile.account;

import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solsavo.scm_mobile.account.Account.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Account, Profile: shows the profile, checks and saves edits, shows them on reload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void editsAreSavedAndShownAgain() {
		Myaccount_Screen screen = open("Profile");
		assertEquals("Alex Sample", text(screen, R.id.tv_custname));
		assertEquals("demo.user@example.com", text(screen, R.id.et_email));
		assertEquals("201-555-0124", text(screen, R.id.et_primary_phone));
		assertEquals("In which city were you born?", text(screen, R.id.tv_security_question_1));
		assertEquals("************1111", text(screen, R.id.tv_cardandbanknumber_details));

		// Ten bare digits are shown with dashes on screen, while the save call below receives them
		// unformatted as HomePhone.
		type((EditText) screen.findViewById(R.id.et_alternativephone), "3105550199");
		assertEquals("310-555-0199", text(screen, R.id.et_alternativephone));
		((EditText) screen.findViewById(R.id.et_alternate_email)).setText("alex@example.net");
		// The question picker opens from its row; choose selects the entry and OK confirms it
		// before the answer is typed.
		click(screen.findViewById(R.id.rel_security_question_2));
		choose("What was the name of your first school?");
		press("OK");
		((EditText) screen.findViewById(R.id.et_security_ans2)).setText("Lincoln");
		click(screen.findViewById(R.id.bt_submit));

		// lastReceived gives the parameter map of the most recent recorded call to this controller
		// and method.
		Map<String, String> sent = StandInServer.lastReceived("UserAccount", "SetMyAccountProfileMob");
		assertEquals("3105550199", sent.get("HomePhone"));
		// The primary phone was never edited, so this is the loaded 201-555-0124 sent back with
		// its dashes removed.
		assertEquals("2015550124", sent.get("MobilePhone"));
		// The chosen question text is sent as an id, here 1, not as its wording.
		assertEquals("1", sent.get("SecurityQuestionId2"));
		assertTrue(says("Your profile has been updated."));
		press("OK");
		// A count of two means the profile was fetched again after the alert, so the checks below
		// read reloaded values and not the edited fields.
		assertEquals(2, StandInServer.received("UserAccount", "GetMyAccountProfileMob").size());
		assertEquals("310-555-0199", text(screen, R.id.et_alternativephone));
		assertEquals("alex@example.net", text(screen, R.id.et_alternate_email));
		assertEquals("What was the name of your first school?", text(screen, R.id.tv_security_question_2));
		assertEquals("Lincoln", text(screen, R.id.et_security_ans2));
	}

	@Test
	public void fieldChecksStopTheSave() {
		Myaccount_Screen screen = open("Profile");
		EditText phone = (EditText) screen.findViewById(R.id.et_primary_phone);
		EditText email = (EditText) screen.findViewById(R.id.et_email);
		EditText answer = (EditText) screen.findViewById(R.id.et_security_ans1);

		// the area code must be above 100 and the number 10 digits
		type(phone, "1005550124");
		// Each invalid value has to raise a dialog, and OK dismisses it before the next value is
		// tried.
		click(screen.findViewById(R.id.bt_submit));
		assertTrue(dialog() != null);
		press("OK");
		// Eight digits fails the 10-digit rule even though the area code 201 passes.
		type(phone, "20155501");
		click(screen.findViewById(R.id.bt_submit));
		assertTrue(dialog() != null);
		press("OK");
		// The valid number goes back in first, so the next alert can only come from the e-mail.
		type(phone, "2015550124");

		email.setText("demo.user@example");
		click(screen.findViewById(R.id.bt_submit));
		assertTrue(dialog() != null);
		press("OK");
		email.setText("demo.user@example.com");

		answer.setText("ab");
		click(screen.findViewById(R.id.bt_submit));
		// The expected text matches the app's message exactly, spelling included.
		assertTrue(says("Answerr Invalid"));
		press("OK");

		// A blank answer together with a blank e-mail gives a different message from the short
		// answer.
		answer.setText("");
		email.setText("");
		click(screen.findViewById(R.id.bt_submit));
		assertTrue(says("All Blank Message"));
		press("OK");

		// After every rejected attempt, the list of SetMyAccountProfileMob calls is still empty.
		assertTrue(StandInServer.received("UserAccount", "SetMyAccountProfileMob").isEmpty());
	}

	private static String text(Myaccount_Screen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
