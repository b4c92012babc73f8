// Plain stand-in for Firebase Cloud Messaging (no registry serves a support-library-era version): an incoming
// message with its data payload and an optional notification body.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final long sentTime;
    private final Map<String, String> data;
    private final Notification notification;

    /** notificationBody null means the message carries data only. */
    public RemoteMessage(String from, String messageId, long sentTime, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.data = data == null ? Collections.<String, String>emptyMap() : new HashMap<String, String>(data);
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
