/*
 * Turns each incoming Firebase message into a system notification that reopens the app.
 * onMessageReceived logs the message and picks one body text, preferring the data payload value
 * under Constant.MESSAGE_KEY and falling back to the notification payload body. sendNotification
 * then builds a notification around that text with a launch intent for this package. On Android O
 * and later it also registers a high-importance channel and posts on it, while older versions post
 * without a channel.
 */
package com.solsavo.scm.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solsavo.npww.R;
import com.solsavo.scm_mobile.utilities.Constant;

import java.util.Random;

public class FCMNotificationIntentService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";



    /**
     * Called when message is received.
     *
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG,"From: " + remoteMessage.getFrom());
        Log.d(TAG,"sendTime: " + remoteMessage.getSentTime());
        Log.d(TAG,"messageid: " + remoteMessage.getMessageId());

        // Check if message contains a data payload.
        if (remoteMessage.getData().get(Constant.MESSAGE_KEY) != null) {
            Log.d(TAG,"Message data payload: " + remoteMessage.getData().get(Constant.MESSAGE_KEY));
            String messageBody = remoteMessage.getData().get(Constant.MESSAGE_KEY);
            sendNotification(messageBody);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().get(Constant.MESSAGE_KEY) == null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String messageBody = remoteMessage.getNotification().getBody();
            sendNotification(messageBody);
        }

    }


    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageBody) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        // Clearing the flags set on the launch intent, along with its package, leaves only
        // FLAG_ACTIVITY_CLEAR_TOP. That flag closes activities above an existing instance of the
        // launch activity rather than stacking a new copy.
        launchIntent.setFlags(0);
        launchIntent.setPackage(null);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Random rand = new Random();
        // A random id gives each message its own notification (and pending intent) instead of
        // replacing the previous one.
        int notificationId = rand.nextInt();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification id doubles as the request code, so each message gets a distinct
            // pending intent; FLAG_ONE_SHOT lets that intent be used only once.
            PendingIntent  pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, launchIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Android O and later do not show notifications that name no channel, so the channel
            // is created here and its id is also set on the builder below.
            NotificationChannel channel = new NotificationChannel("my_channel_01", "Test", NotificationManager.IMPORTANCE_HIGH);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon( R.drawable.app_logo_white )
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.login_logo1))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setChannelId("my_channel_01")
                    .setContentText(messageBody)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            // Creating a channel whose id already exists does not add a second one, so this runs
            // on every message without accumulating channels.
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } else {
            // Before O there are no channels, so this builder omits setChannelId but is otherwise
            // built the same way.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, launchIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon( R.drawable.app_logo_white )
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.login_logo1))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentText(messageBody)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
