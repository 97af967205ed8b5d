/*
 * Shows the splash layout for a fixed delay while it starts the ads SDK and subscribes to the
 * all-users messaging topic. When the delay ends it opens SectionActivity. Its chain methods form
 * the end of the static string chain built by the other activities.
 */
package com.pelnerex.hairstyle.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnerex.hairstyle.R;
import com.pelnerex.hairstyle.Util.SharedPrefs;

public class SplashActivity extends Activity {
        public static String tag = "Splash", firstPart = "Splasho8M9TFYl+OibreP", secondPart = "SplashBqD1A";

        public static String firstChain() {
            return firstPart.replace(tag, "");
        }

        public static String secondChain() {
            return secondPart.replace(tag, "");
        }


        /**
         * 3000 ms, or three seconds, before the section list opens.
         */
        private static int delayMillis = 3000;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            MobileAds.initialize(getApplicationContext(), SharedPrefs.adMobAppId);

            FirebaseMessaging.getInstance().subscribeToTopic(SharedPrefs.allUsersKey);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, SectionActivity.class);
                    startActivity(intent);
                    // Finishing takes the splash off the back stack, so Back from the section list
                    // does not come back here.
                    finish();
                }
            }, delayMillis);
        }
    }
