package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

/** Stand-in for Firebase's instance id: one token while the app runs, made at start (not kept across runs). */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // Never null here, unlike the SDK's getToken before registration completes.
        Log.i("FirebaseInstanceId", "getToken " + token);
        return token;
    }
}
