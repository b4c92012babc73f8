/*
 * Tests registration on Registration_Screen, whose form is a RecyclerView of rows. The first test
 * fills step one and moves to step two, where it picks a security question, ticks the agreement
 * and registers; the new user then signs in. The second test checks the refusals made on the
 * device. row scrolls the list until a row with the given label is bound, then climbs to the
 * list's direct child; fill and firstEditText write into the first EditText inside that row.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.Registration_Screen;
import com.solsavo.scm_mobile.activity.TutorialActivity;
import com.solsavo.standin.StandInServer;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration with the dynamic form, in two steps; the new user then signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void aNewUserRegistersInTwoStepsAndSignsIn() {
		Login_Screen login = App.start();
		login.findViewById(R.id.tv_register).performClick();
		Activity reg = App.next();
		assertTrue(reg instanceof Registration_Screen);

		fill(reg, "Utility Account Number", "201000200040");
		fill(reg, "E-mail Address", "jordan@example.com");
		fill(reg, "User ID", "jordan01");
		fill(reg, "Password", "Newuser@123");
		fill(reg, "Confirm Password", "Newuser@123");
		App.click(reg, "Next");

		App.click(reg, "Security Question");
		App.choose("What was the name of your first pet?");
		((EditText) row(reg, "Security Question").findViewById(R.id.et_answer_line)).setText("Rex");
		((CheckBox) row(reg, DBHelper.getInstance(reg).getLabelText(reg.getString(R.string.Common_IAgree), "EN"))
				.findViewById(R.id.cb_check)).setChecked(true);
		App.click(reg, "Register");

		List<Map<String, String>> sent = StandInServer.received("UserLogin", "SetCustomerRegistrationMob");
		// Two requests are sent: Next makes a verification call with IsVerification 1, and
		// Register makes the real one with 0.
		assertEquals(2, sent.size());
		assertEquals("1", sent.get(0).get("IsVerification"));
		assertEquals("0", sent.get(1).get("IsVerification"));
		assertEquals("jordan01", sent.get(1).get("Userid"));
		// The first-pet question is sent as id 3.
		assertEquals("3", sent.get(1).get("SecurityQuestionId"));
		assertEquals("Rex", sent.get(1).get("HintAns"));
		assertTrue(App.dialogText(), App.dialogText().contains("Your registration is complete."));

		((EditText) login.findViewById(R.id.et_userid)).setText("jordan01");
		((EditText) login.findViewById(R.id.et_userpassword)).setText("Newuser@123");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.settle(1500, 60000);
		// The new user's first sign-in goes to the tutorial.
		assertEquals(TutorialActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFormsOwnRulesRefuseBlankShortAndMismatchedFields() {
		App.start().findViewById(R.id.tv_register).performClick();
		Activity reg = App.next();

		App.click(reg, "Next");
		assertTrue(App.dialogText().contains("All"));

		fill(reg, "Utility Account Number", "10002");
		fill(reg, "E-mail Address", "jordan@example.com");
		fill(reg, "User ID", "jordan01");
		fill(reg, "Password", "Newuser@123");
		fill(reg, "Confirm Password", "Newuser@123");
		App.click(reg, "Next");
		// Five digits fail the 12-digit account rule before any request is made.
		assertTrue(App.dialogText(), App.dialogText().contains("Please enter your 12 digit account number."));

		fill(reg, "Utility Account Number", "201000200040");
		fill(reg, "Password", "newuser123");
		fill(reg, "Confirm Password", "newuser123");
		App.click(reg, "Next");
		// This password has no capital and no symbol, so the password rule's alert appears.
		assertTrue(App.dialogText(), App.dialogText().contains("Pwd Validation"));

		fill(reg, "Password", "Newuser@123");
		fill(reg, "Confirm Password", "Newuser@124");
		// The mismatch alert's wording comes from a label, so the test checks only that a new
		// dialog opened, not its text.
		Dialog before = ShadowDialog.getLatestDialog();
		App.click(reg, "Next");
		assertNotSame(before, ShadowDialog.getLatestDialog()); // its words are the label's error message
		// The mismatched confirmation is left in its field, not cleared.
		assertEquals("Newuser@124", ((EditText) firstEditText(row(reg, "Confirm Password"))).getText().toString());
		assertTrue(StandInServer.received("UserLogin", "SetCustomerRegistrationMob").isEmpty());

		// a confirmation that differs only in case is refused too
		fill(reg, "Confirm Password", "newuser@123");
		App.click(reg, "Next");
		// The screen is still on step one, since the button still reads Next.
		assertEquals("Next", ((TextView) reg.findViewById(R.id.bt_next)).getText().toString());
		assertEquals("newuser@123", ((EditText) firstEditText(row(reg, "Confirm Password"))).getText().toString());
	}

	/** Types into the first field of the form row labelled so. */
	private static void fill(Activity reg, String label, String text) {
		View row = row(reg, label);
		((EditText) firstEditText(row)).setText(text);
	}

	/** The form row (a child of the form's list) that shows this label, scrolled into view. */
	private static View row(Activity reg, String label) {
		RecyclerView list = (RecyclerView) reg.findViewById(R.id.registration_recycler_view);
		View v = null;
		// Rows are bound only when on screen, so the loop scrolls to each position and lets layout
		// settle before searching, stopping at the first row that shows the label.
		for (int p = 0; v == null && p < list.getAdapter().getItemCount(); p++) {
			list.scrollToPosition(p);
			StandIn.settle(100, 5000);
			v = App.withText(list, label);
		}
		// Climbs from the matching view to the list's direct child, which is the whole row; if no
		// position showed the label, v is null here and a NullPointerException follows.
		while (!(v.getParent() instanceof RecyclerView))
			v = (View) v.getParent();
		return v;
	}

	private static View firstEditText(View v) {
		// Searches depth-first in child order and returns the first EditText found, or null if the
		// subtree holds none.
		if (v instanceof EditText)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = firstEditText(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
