/*
 * Turns each incoming push message that carries a notification payload into a system notification
 * that opens SplashActivity when tapped. onMessageReceived skips messages without a notification
 * part and passes the payload to sendNotification. sendNotification fills in a missing title with
 * the app name and a missing body with an empty string, then builds and posts the notification.
 */
package com.pelnerex.hairstyle.Util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnerex.hairstyle.Activity.SplashActivity;
import com.pelnerex.hairstyle.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(RemoteMessage.Notification notification) {
        Intent intent = new Intent(this, SplashActivity.class);
        // A missing body falls back to an empty string, so the content text and the big-text style
        // never receive null.
        String noti_body = "";
        if (notification.getBody() != null)
            noti_body = notification.getBody();
        // The app name is the default title and is replaced only when the payload supplies one.
        String noti_title = getResources().getString(R.string.app_name);
        if (notification.getTitle() != null)
            noti_title = notification.getTitle();
        // If SplashActivity is already in the task, the activities above it are closed rather than
        // a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once, and every notification posted
        // here uses request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        // The big-text style lets a long body expand past the single collapsed line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(noti_body);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noti = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_favorite)
                .setColor(Color.parseColor("#009688"))
                .setContentTitle(noti_title)
                .setContentText(noti_body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(bigTextStyle)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0, noti.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages that carry only data have no notification part and are ignored.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification());
        }


    }
}
