package com.google.firebase.messaging;

import android.util.Log;

/** Stand-in for Firebase Messaging's topic client: a subscription is written to the log. */
public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() {
        // Returns a new object on each call; the SDK shares one instance.
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}
