package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads listener: a() loaded, c() closed, onAdFailedToLoad failed. */
public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
