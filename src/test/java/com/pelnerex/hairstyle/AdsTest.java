/*
 * Robolectric tests for the ads on SectionActivity, run against the local server that ServerTest
 * starts. The first test counts navigations through openNextScreen. It checks that the fifth
 * navigation is held by the interstitial until the close callback runs on the main looper. The
 * second test checks that a connectivity broadcast shows the banner, and that a later broadcast
 * with no active network hides it.
 */
package com.pelnerex.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.hairstyle.Activity.ContentActivity;
import com.pelnerex.hairstyle.Activity.SectionActivity;
import com.pelnerex.hairstyle.Util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServerTest {

    @Test
    public void theInterstitialComesAfterTheServersIntervalAndHoldsTheNavigationUntilClosed() throws Exception {
        SectionActivity activity = Robolectric.buildActivity(SectionActivity.class).setup().get();
        waitForRequests();
        // Confirms that the server's answer was stored before any launches are counted.
        assertEquals("3", SharedPrefs.getString(activity, SharedPrefs.appKey, ""));
        // Four navigations go straight through, each starting ContentActivity at once and raising
        // the launch count by one.
        for (int count = 1; count <= 4; count++) {
            activity.openNextScreen(true, false, ContentActivity.class);
            assertNotNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(count, activity.getLaunchCount());
        }
        // The fifth navigation resets the count to 0 and starts nothing, because the interstitial
        // is being shown.
        activity.openNextScreen(true, false, ContentActivity.class);
        assertEquals(0, activity.getLaunchCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Idling runs the onAdClosed that InterstitialAd.show posted, and only then does the held
        // start of ContentActivity go out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The shown ad is used up: past the interval again, the navigation goes straight through.
        for (int count = 1; count <= 4; count++) {
            activity.openNextScreen(true, false, ContentActivity.class);
            // Takes each started intent off the queue, so that the check below sees only the fifth
            // navigation's intent.
            shadowOf(activity).getNextStartedActivity();
        }
        activity.openNextScreen(true, false, ContentActivity.class);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The count stays at 4: with no loaded ad to show, the fifth navigation neither resets the
        // count nor raises it.
        assertEquals(4, activity.getLaunchCount());
    }

    @Test
    public void theBannerFollowsEachConnectivityBroadcast() throws Exception {
        SectionActivity activity = Robolectric.buildActivity(SectionActivity.class).setup().get();
        waitForRequests();
        TextView banner = (TextView) activity.findViewById(R.id.adView);
        // Robolectric reports an active network by default, so this broadcast makes the banner
        // load and show "Ad".
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());

        // With no active network the next broadcast hides the banner, and it opens no offline
        // dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
