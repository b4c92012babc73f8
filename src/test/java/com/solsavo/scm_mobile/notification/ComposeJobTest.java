/*
 * Opens the Messages screen through Notify and taps iv_filter, which on this screen starts the
 * contact form. The started intent is read from Robolectric's record of started activities instead
 * of running the form, and it must name SmartFormActivity and carry module "CONNECT_ME".
 */
package com.solsavo.scm_mobile.notification;

import android.app.Activity;
import android.content.Intent;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Notification_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Compose opens the contact form. */
@RunWith(RobolectricTestRunner.class)
public class ComposeJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void composeOpensTheContactForm() throws Exception {
		Activity a = Notify.open("Messages", Notification_Screen.class);
		Notify.tap(a.findViewById(R.id.iv_filter));
		Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SmartFormActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("CONNECT_ME", form.getStringExtra("module"));
	}
}
