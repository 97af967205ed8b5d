package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Mobile Ads SDK's entry point: starting it only records the app id. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "initialize " + appId);
    }
}
