/*
 * Signs in, opens the side menu's Terms And Conditions row and then its Privacy Policy row, and
 * checks that each screen's WebView last loaded its page under StandInServer.baseUrl(). Both rows
 * are opened from the same dashboard, so the terms screen's back control must finish it before the
 * privacy row is tapped.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.PrivacyPolicy_Screen;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's terms and privacy rows show the pages GetAllURLInfoMob handed out. */
@RunWith(RobolectricTestRunner.class)
public class TermsPrivacyTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void termsAndPrivacyShowTheirPages() {
		Dashboard_Screen dashboard = App.signIn();

		Activity terms = App.openMenuRow(dashboard, "Terms And Conditions");
		assertTrue(terms instanceof TermsAndCondition_Screen);
		// Robolectric's WebView shadow records the last URL passed to loadUrl without fetching it,
		// so the check compares only the address the screen built from the server's reply.
		assertEquals(StandInServer.baseUrl() + "files/terms.html", shadowOf((WebView) terms.findViewById(R.id.wb_details)).getLastLoadedUrl());
		assertEquals("Term Condition", ((TextView) terms.findViewById(R.id.tv_modulename)).getText().toString());
		// Back must finish the terms screen rather than open another one, leaving the dashboard on
		// top for the next row.
		terms.findViewById(R.id.tv_back).performClick();
		assertTrue(terms.isFinishing());

		Activity privacy = App.openMenuRow(dashboard, "Privacy Policy");
		assertTrue(privacy instanceof PrivacyPolicy_Screen);
		assertEquals(StandInServer.baseUrl() + "files/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.wb_details)).getLastLoadedUrl());
	}
}
