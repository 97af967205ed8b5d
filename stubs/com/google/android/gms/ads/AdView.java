package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the Mobile Ads banner: a plain view that shows "Ad" once loaded. */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the banner at once without any request; the SDK loads it asynchronously.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.parseColor("#FFC107"));
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
