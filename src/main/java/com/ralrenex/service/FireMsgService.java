/*
 * Turns each incoming Firebase message into a local notification that shows the message's
 * notification body under a fixed title. The notification uses the default sound and the vibration
 * pattern built in the constructor, and is removed when tapped.
 */
package com.ralrenex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrenex.ralrenex.R;

public class FireMsgService extends FirebaseMessagingService {
    /**
     * Android reads the values as alternating off and on times in milliseconds: wait 1000, vibrate
     * 1000, wait 1000, vibrate 1000, wait 1000.
     */
    long[] vibrate;
    public FireMsgService(){
        vibrate=new long[]{1000,1000,1000,1000,1000};
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.noti_icon)
                .setContentTitle("ralrenex")
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setVibrate(vibrate)
                .setDefaults(Notification.DEFAULT_SOUND);

        NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed at 1410, each new message replaces the previous notification
        // instead of adding another.
        notificationManager.notify(1410,notificationBuilder.build());

    }
}
