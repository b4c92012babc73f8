/*
 * Opens the report form from the Outages screen. The first test checks that only outage topics are
 * listed, that the first one is preselected with its subject, and that the submit carries them.
 * The second test rewrites every TopicType 2 in the topic list reply to 1 and checks that the form
 * opens without loading any template.
 */
package com.solsavo.scm_mobile.forms;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The outage screen's Report opens the form with the outage topics (TopicType 2) and sends a report. */
@RunWith(RobolectricTestRunner.class)
public class TopicTypeTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void reportAnOutage() {
		Activity outages = App.openMenuRow(App.signIn(), "Outages");
		outages.findViewById(R.id.tv_report).performClick();
		StandIn.settle(500, 10000);
		Activity form = App.next();
		assertTrue(form instanceof SmartFormActivity);
		// The topic list is requested with TopicType 2, and General Enquiry must be missing from
		// the window.
		assertEquals("2", StandInServer.lastReceived("TemplateCreator", "GetConnectMeRequestListMob").get("TopicType"));
		assertNull(App.withText(form.getWindow().getDecorView(), "General Enquiry")); // only the outage topics
		assertEquals("Report an Outage", ((TextView) form.findViewById(R.id.tv_reason)).getText().toString()); // chosen
		// The subject comes prefilled, so only the message is typed.
		assertEquals("Report Outage", ((EditText) Forms.row(form, "ML_CONNECTME_txtbx_Subject").findViewById(R.id.et_single_line)).getText().toString());
		Forms.type(form, "ML_CONNECTME_txtarea_Message", "Since 6 pm on Elm Road");
		App.click(form, "Submit");

		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "SetConnectMeRequestMob");
		// TopicId, Reason and Subject come from the preselected outage topic, not from typing.
		assertEquals("5", sent.get("TopicId"));
		assertEquals("Report an Outage", sent.get("Reason"));
		assertEquals("Report Outage", sent.get("Subject"));
		assertEquals("Since 6 pm on Elm Road", sent.get("MessageBody"));
	}

	@Test
	public void reportWhenNoTopicIsOfTheOutageType() {
		// replaceAll with \\s* rewrites every TopicType 2 however it is spaced, so no outage topic
		// is left.
		StandInServer.update("TemplateCreator", "GetConnectMeRequestListMob", r -> r.replaceAll("\"TopicType\":\\s*\"2\"", "\"TopicType\": \"1\""));
		Activity outages = App.openMenuRow(App.signIn(), "Outages");
		outages.findViewById(R.id.tv_report).performClick();
		StandIn.settle(500, 10000);
		Activity form = App.next();
		assertTrue(form instanceof SmartFormActivity);
		// With no matching topic, the form never requests GetControlDetailMob.
		assertEquals(0, StandInServer.received("TemplateCreator", "GetControlDetailMob").size()); // no form to load
	}
}
