/*
 * Checks that the splash starts nothing at first. After 3000 ms of main-looper time it should
 * start SectionActivity and finish. The first "FirebaseMessaging" log line should record the
 * subscription to "allusers".
 */
package com.pelnerex.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelnerex.hairstyle.Activity.SectionActivity;
import com.pelnerex.hairstyle.Activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashOpensSectionsAfterThreeSecondsAndSubscribesToTheTopic() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Advances Robolectric's clock by exactly the delay, which runs the start that the splash
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The FirebaseMessaging class used here only logs subscriptions, so the log is the only
        // evidence the call was made.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("subscribeToTopic allusers"));
    }
}
