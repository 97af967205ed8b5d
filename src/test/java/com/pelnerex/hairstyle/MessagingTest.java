/*
 * Tests the app's Firebase services and analytics call. A notification message should become one
 * auto-cancelling notification that opens SplashActivity, and a data-only message should give
 * none. A token refresh should call getToken once, and a select_content event should have its
 * values cut to ten characters. The Firebase classes used here write to the log, which is how the
 * token and analytics tests see the calls.
 */
package com.pelnerex.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnerex.hairstyle.Activity.SplashActivity;
import com.pelnerex.hairstyle.Activity.UploadActivity;
import com.pelnerex.hairstyle.Util.MyFirebaseInstanceIDService;
import com.pelnerex.hairstyle.Util.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Test
    public void aNotificationPayloadGivesOneNotificationThatOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New styles", "Ten braids")));
        // The service posts under notification id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New styles", shadowOf(shown).getContentTitle());
        assertEquals("Ten braids", shadowOf(shown).getContentText());
        // The body is also set as the big-text style's text.
        assertEquals("Ten braids", shadowOf(shown).getBigText());
        assertEquals(R.drawable.ic_stat_favorite, shown.getSmallIcon().getResId());
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // A message with a null title and body replaces the first notification, so the count stays
        // 1. The title falls back to "Hairstyle" and the text to an empty string.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification(null, null)));
        assertEquals(1, shadowOf(manager).size());
        shown = shadowOf(manager).getNotification(0);
        assertEquals("Hairstyle", shadowOf(shown).getContentTitle());
        assertEquals("", shadowOf(shown).getContentText());
    }

    @Test
    public void aDataOnlyMessageGivesNoNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Here a null notification stands for a data-only message.
        service.onMessageReceived(new RemoteMessage(null));
        assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void tokenRefreshAsksForTheToken() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // getToken writes one log line per call, so one line means exactly one call.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseInstanceId").size());
    }

    @Test
    public void selectContentIsLoggedWithValuesCutToTenCharacters() {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).create().get();
        // Each value is cut to ten characters: "hairstyles_all" becomes "hairstyles" and
        // "content_12345" becomes "content_12". The logged text is the Bundle's toString, so the
        // checks look for key=value pairs.
        activity.logContentSelect("hairstyles_all", "content_12345");
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("logEvent select_content "));
        assertTrue(logged, logged.contains("content_type=hairstyles") && !logged.contains("_all"));
        assertTrue(logged, logged.contains("item_id=content_12") && logged.contains("item_name=content_12") && !logged.contains("345"));
    }
}
