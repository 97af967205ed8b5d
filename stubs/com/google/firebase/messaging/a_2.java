package com.google.firebase.messaging;

import android.util.Log;

/** Stand-in for Firebase Messaging's topic client: a subscription is written to the log. */
public class a_2 {
    public static a_2 a() {
        return new a_2();
    }

    /** Subscribes to the topic. */
    public void a(String topic) {
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
    }
}
