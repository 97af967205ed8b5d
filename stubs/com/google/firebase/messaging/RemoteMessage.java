package com.google.firebase.messaging;

/** Stand-in for a Firebase message, built by whoever delivers it; null notification: data only. */
public class RemoteMessage {
    public static class Notification {
        private final String title, body;

        /**
         * Public here; apps cannot construct the SDK's RemoteMessage.Notification.
         */
        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
