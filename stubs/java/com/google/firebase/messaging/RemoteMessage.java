// Stand-in for Firebase's RemoteMessage, built by the push host from what it delivers.
package com.google.firebase.messaging;

import java.util.Map;

public class bdb22bbn {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public bdb22bbn(String from, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.data = data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    // getFrom
    public String bnabla() {
        return from;
    }

    // getData
    public Map<String, String> b2daa() {
        return data;
    }

    // getNotification
    public Notification bdddd2ad() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        // getBody
        public String baa2lb() {
            return body;
        }
    }
}
