// Plain stand-in for Firebase Cloud Messaging (no registry serves a support-library-era version): a Service that
// turns each intent it is started with (extras "from", "google.message_id", "google.sent_time",
// "gcm.notification.body", the other text extras as the data payload) into a RemoteMessage for
// onMessageReceived, as the real service does with what the messaging broadcast delivers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<String, String>();
            for (String key : extras.keySet())
                if (extras.get(key) instanceof String && !key.equals("from") && !key.startsWith("google.")
                        && !key.startsWith("gcm."))
                    data.put(key, extras.getString(key));
            onMessageReceived(new RemoteMessage(extras.getString("from"), extras.getString("google.message_id"),
                    extras.getLong("google.sent_time"), data, extras.getString("gcm.notification.body")));
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
