/*
 * Signs in, opens About My Home from My Account, and checks that the form loads template type 1,
 * shows the saved residents answer, and sends a changed answer inside the URL-encoded Response of
 * SaveAddressDetailsMob. Reopening the same entry afterwards must show the new value, so the save
 * is seen from the screen as well as from the request.
 */
package com.solsavo.scm_mobile.forms;

import android.app.Activity;
import android.widget.EditText;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.standin.StandInServer;

import java.net.URLDecoder;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Account, About My Home: the saved answers show, are changed and saved, and show again. */
@RunWith(RobolectricTestRunner.class)
public class AboutMyHomeTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void changeAndSaveTheAnswers() throws Exception {
		Activity account = App.openTile(App.signIn(), "My Account");
		App.click(account, "About My Home");
		Activity form = App.next();
		// get(0) is the first template request, made when the form loads.
		assertEquals("1", StandInServer.received("TemplateCreator", "GetControlDetailMob").get(0).get("TemplateTypeId"));
		assertEquals("3", residents(form).getText().toString()); // the saved answer

		residents(form).setText("5");
		App.click(form, "Submit");
		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "SaveAddressDetailsMob");
		// Response arrives URL-encoded; once decoded, the check looks for collection id 101
		// followed directly by the value 5.
		String answers = URLDecoder.decode(sent.get("Response"), "UTF-8");
		assertTrue(answers, answers.contains("<TCollectionID>101</TCollectionID><TCollectionValue>5<"));
		assertTrue(App.dialogText(), App.dialogText().contains("Your home details have been saved."));

		App.click(account, "About My Home"); // opened again: the new answer shows
		assertEquals("5", residents(App.next()).getText().toString());
	}

	/**
	 * Forms.row finds the form row by its label key; the answer is the row's single-line field.
	 */
	private static EditText residents(Activity form) {
		return Forms.row(form, "ML_AboutMyHome_txtbx_Residents").findViewById(R.id.et_single_line);
	}
}
