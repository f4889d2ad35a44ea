// Stand-in for Firebase's RemoteMessage (Firebase messaging is a cloud service that can't run here).
package com.google.firebase.messaging;

import java.util.Map;

/**
 * An incoming push: its data payload and, when it has one, its notification payload.
 */
public class RemoteMessage {

    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Map<String, String> data) {
        this(data, null);
    }

    /**
     * notificationBody null means the push carries no notification payload.
     */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        mData = data;
        mNotification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
