/*
 * Checks the Customer Support and Connect Me screens from a signed-in dashboard by inspecting the
 * intents their clicks start, without opening any other app. Screens.started reads the intent from
 * the latest click, so each click is followed by that read before the next one. Numbers shown as
 * text become digit-only tel URIs, the mail address is encoded inside a chooser, and the social
 * card opens WebView_Activity with the server's base URL plus a file path.
 */
package com.solsavo.scm_mobile.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customer Support dials its numbers and writes mail; Connect Me's social links open their pages. */
@RunWith(RobolectricTestRunner.class)
public class ConnectMeTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void customerSupportDialsAndWrites() {
		Dashboard_Screen dashboard = App.signIn();
		Screens.menuRow(dashboard, "Customer Support");
		Activity support = App.next();

		// The phone row is found by its visible text; the dial URI keeps only its digits, dropping
		// the label and the dashes.
		App.click(support, "Phone: 555-010-0001");
		assertEquals("Email: support@utility.example", ((TextView) support.findViewById(R.id.tv_email)).getText().toString());
		assertEquals("Hours", ((TextView) support.findViewById(R.id.tv_hours)).getText().toString());
		Intent dial = Screens.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100001", dial.getData().toString());
		support.findViewById(R.id.tv_email).performClick();
		Intent mail = Screens.started();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		// The mail goes through a chooser, and the '@' of the address is percent-encoded as %40
		// inside the wrapped intent's mailto URI.
		assertEquals("mailto:support%40utility.example",
				((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
	}

	@Test
	public void socialLinksOpenTheirPagesAndCallDials() {
		Dashboard_Screen dashboard = App.signIn();
		Activity connectMe = App.openTile(dashboard, "Connect Me");
		connectMe.findViewById(R.id.btn_Plus).performClick();
		// Lets the screen's background loading finish before its cards are clicked.
		StandIn.settle(1000, 30000);

		connectMe.findViewById(R.id.cv_facebook).performClick();
		Intent page = Screens.started();
		assertEquals(WebView_Activity.class.getName(), page.getComponent().getClassName());
		assertEquals(StandInServer.baseUrl() + "files/social.html", page.getStringExtra("WEBURL"));
		Activity web = App.launch(page);
		// Launching the page intent shows that the web view loads exactly the WEBURL extra, not a
		// rewritten address.
		assertEquals(page.getStringExtra("WEBURL"), shadowOf((android.webkit.WebView) web.findViewById(R.id.wb_details)).getLastLoadedUrl());

		connectMe.findViewById(R.id.cv_call).performClick();
		Intent call = Screens.started();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		// Stripping separators makes the check independent of how the number is formatted in the
		// URI.
		assertEquals("2015550100", PhoneNumberUtils.stripSeparators(call.getData().getSchemeSpecificPart())); // the number the dialler dials

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE); // the dialler needs no call permission
		connectMe.findViewById(R.id.cv_call).performClick();
		// With CALL_PHONE denied, the same click still starts ACTION_DIAL instead of failing or
		// asking for permission.
		assertEquals(Intent.ACTION_DIAL, Screens.started().getAction());
	}
}
