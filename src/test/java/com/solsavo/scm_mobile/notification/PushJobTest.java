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

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a push message becomes an Android notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void pushShowsNotificationThatOpensTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, GcmBroadcastReceiver.class.getName())
				.putExtra("from", "1059380000").putExtra("google.message_id", "0:1710000000")
				.putExtra("message", "Your March bill of $84.20 is ready."));
		shadowOf(Looper.getMainLooper()).idle();
		Intent handed = shadowOf(app).getNextStartedService();
		assertEquals(FCMNotificationIntentService.class.getName(), handed.getComponent().getClassName());
		Robolectric.buildService(FCMNotificationIntentService.class, handed).create().startCommand(0, 1);

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Your March bill of $84.20 is ready.", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		shown.get(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Splash_Screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
