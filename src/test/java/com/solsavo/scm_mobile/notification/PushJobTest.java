/*
 * Drives a push message through the app's receiving path: a broadcast to GcmBroadcastReceiver
 * starts FCMNotificationIntentService, which posts an Android notification. Robolectric does not
 * run started services on its own, so the test takes the intent the receiver started and runs the
 * service by hand with buildService. Each posted notification's content intent is then fired and
 * must start Splash_Screen.
 */
package com.solsavo.scm_mobile.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.solsavo.scm.gcm.FCMNotificationIntentService;
import com.solsavo.scm.gcm.GcmBroadcastReceiver;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Splash_Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes an Android notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void pushShowsNotificationsThatEachOpenTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] messages = {"Your March bill of $84.20 is ready.", "Planned outage on Elm Street tomorrow."};
		for (int i = 0; i < messages.length; i++) {
			// The intent names the receiver class directly, so this receiver is the one that gets
			// it. Each message has its own id and carries the text its notification should show.
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, GcmBroadcastReceiver.class.getName())
					.putExtra("from", "1059380000").putExtra("google.message_id", "0:171000000" + i)
					.putExtra("message", messages[i]));
			// Idling the main looper delivers the broadcast before the started service is read
			// back.
			shadowOf(Looper.getMainLooper()).idle();
			Intent handed = shadowOf(app).getNextStartedService();
			assertEquals(FCMNotificationIntentService.class.getName(), handed.getComponent().getClassName());
			// Runs the service with exactly the intent the receiver passed on, using start id 1.
			Robolectric.buildService(FCMNotificationIntentService.class, handed).create().startCommand(0, 1);
		}

		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// Two messages give two notifications, so the second does not replace the first.
		assertEquals(2, shown.size());
		List<String> texts = new ArrayList<String>();
		for (Notification n : shown) { // the second opens the app too, after the first was opened
			texts.add(n.extras.getString(Notification.EXTRA_TEXT));
			n.contentIntent.send();
			shadowOf(Looper.getMainLooper()).idle();
			// Each activity start is checked right after its intent is sent, which pairs every
			// notification with its own start of Splash_Screen.
			assertEquals(Splash_Screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// containsAll is used because the order of the posted notifications is not asserted.
		assertTrue(texts.containsAll(Arrays.asList(messages)));
	}
}
