/*
 * Submits the Connect Me form in two ways and checks the SetConnectMeRequestMob parameters each
 * time. Signed in, the side menu's Contact Utility row loads template 401 and sends General
 * Enquiry, topic 1, with the account number. Before sign-in, the contact page is reached through
 * labels read from DBHelper's English label table, topics are listed with IsPreLogin 1, and an
 * invalid e-mail stops the request from being sent.
 */
package com.solsavo.scm_mobile.forms;

import android.app.Activity;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.PreContactUsActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.R;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Connect me from the side menu (signed in) and from the pre-login contact page. */
@RunWith(RobolectricTestRunner.class)
public class ConnectMeTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void signedInFromTheMenu() {
		Activity form = App.openMenuRow(App.signIn(), "Contact Utility");
		assertTrue(form instanceof SmartFormActivity);
		assertEquals("401", StandInServer.lastReceived("TemplateCreator", "GetControlDetailMob").get("TemplateTypeId"));
		Forms.type(form, "ML_CONNECTME_txtbx_Subject", "Meter access");
		Forms.type(form, "ML_CONNECTME_txtarea_Message", "The gate code is 1234");
		App.click(form, "Submit");

		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "SetConnectMeRequestMob");
		assertEquals("General Enquiry", sent.get("Reason"));
		assertEquals("1", sent.get("TopicId"));
		assertEquals("Meter access", sent.get("Subject"));
		assertEquals("The gate code is 1234", sent.get("MessageBody"));
		// %40 is the URL-encoded @.
		assertEquals("demo.user%40example.com", sent.get("FromEMail")); // the app encodes it once more
		assertEquals("201000200030", sent.get("UtilityAccountNumber"));
		assertTrue(App.dialogText().length() > 0);
	}

	@Test
	public void preLoginFromTheContactPage() {
		Login_Screen login = App.start();
		// The grid's text comes from DBHelper for this label key in "EN", so the click matches
		// whatever label the app displays.
		App.click(login.findViewById(R.id.gridView_prelogin),
				DBHelper.getInstance(login).getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", "EN"));
		Activity contact = App.next();
		assertTrue(contact instanceof PreContactUsActivity);
		App.click(contact, DBHelper.getInstance(login).getLabelText(contact.getString(R.string.ConnectMe_Dashbord_level), "EN"));
		Activity form = App.next();
		assertEquals("1", StandInServer.lastReceived("TemplateCreator", "GetConnectMeRequestListMob").get("IsPreLogin"));
		// Opening the topic list: a signed-in-only topic such as My Account must not appear, and
		// Report an Outage is then chosen.
		App.click(form, "General Enquiry"); // signed-in-only topics are not offered
		assertEquals(null, App.withText(form.getWindow().getDecorView(), "My Account"));
		App.click(form, "Report an Outage");

		Forms.type(form, "ML_Master_lbl_CustName", "Pat Visitor");
		Forms.type(form, "ML_CONNECTME_Txt_ReporterEmail", "pat@example");
		Forms.type(form, "ML_CONNECTME_txtbx_Subject", "Lights out");
		Forms.type(form, "ML_CONNECTME_txtarea_Message", "Since 6 pm on Elm Road");
		App.click(form, "Submit"); // the e-mail is checked
		// The address has no valid domain, so nothing is sent; the next submit, with a corrected
		// address, goes through.
		assertEquals(0, StandInServer.received("TemplateCreator", "SetConnectMeRequestMob").size());
		Forms.type(form, "ML_CONNECTME_Txt_ReporterEmail", "pat@example.com");
		App.click(form, "Submit");

		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "SetConnectMeRequestMob");
		assertEquals("Report an Outage", sent.get("Reason"));
		// Report an Outage is topic 5, and the pre-login request carries the customer name and
		// IsPreLogin 1 instead of an account number.
		assertEquals("5", sent.get("TopicId"));
		assertEquals("Pat Visitor", sent.get("CustomerName"));
		assertEquals("pat%40example.com", sent.get("FromEMail"));
		assertEquals("1", sent.get("IsPreLogin"));
		assertTrue(App.dialogText(), App.dialogText().contains("Report an Outage")); // the reply is of the topic sent
	}
}
