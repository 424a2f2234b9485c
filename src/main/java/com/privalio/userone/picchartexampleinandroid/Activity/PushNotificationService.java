/*
 * Turns each incoming cloud message into a status-bar notification. onMessageReceived stores the
 * bundle's "message" value in a field, and both builders read that field, so it must be set before
 * either of them runs. customNoification, the one that onMessageReceived calls, posts a
 * custom-layout notification under id 1. sendNotification posts the big-picture notification from
 * setBigPictureStyleNotification under id 0, so the two never replace each other.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.privalio.userone.picchartexampleinandroid.R;
import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PushNotificationService extends GcmListenerService {
    String message;
    /**
     * Static and assigned in sendNotification. customNoification uses its own local manager
     * instead.
     */
    public static NotificationManager mNotificationManager;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Null when the bundle has no "message" key. The value is shown as it arrives.
        message = data.getString("message");
        Log.d("massage>>>>>>", "" + message);

        customNoification();

    }

    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0, so each new big-picture notification replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(0, setBigPictureStyleNotification());
    }



    private android.app.Notification setBigPictureStyleNotification() {
        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        notiStyle.setBigContentTitle("Nokari Vishwa");
        notiStyle.setSummaryText(message);
        Bitmap remote_picture = null;
        try {
            // Downloads the picture synchronously on the calling thread. On IOException
            // remote_picture stays null and is still passed to bigPicture.
            remote_picture = BitmapFactory.decodeStream((InputStream)new URL("http://admin.pushimages.example/public/images/paris.png").getContent());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        notiStyle.bigPicture(remote_picture);

        NotificationCompat.Builder notification = null;
        Intent resultIntent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds MainActivity's declared parent activities, so Back from the opened screen walks up
        // that stack.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.pushnotification)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle("Nokari Vishwa")
                .setContentText(message)
                .setVibrate(new long[] {100, 250})
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setStyle(notiStyle);
        android.app.Notification n = notification.build();
        return n;
    }


    public void customNoification(){
        int icon = R.mipmap.ic_launcher;
        CharSequence tickerText = "Nokari Vishwa";
        long when = System.currentTimeMillis();
        // Built with the platform constructor, and its fields are filled by hand rather than
        // through a builder.
        android.app.Notification notification = new android.app.Notification(icon, tickerText, when);
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.d("inside","message: " + message);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.widgets);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.title, "Nokari Vishwa");
        contentView.setTextViewText(R.id.text, message);
        notification.contentView = contentView;
        Intent notificationIntent = new Intent(this,
                Notification.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        notification.contentIntent = contentIntent;
        // Auto-cancel clears the notification when it is tapped. The defaults are OR-ed together
        // so that both lights and sound apply.
        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= android.app.Notification.DEFAULT_LIGHTS;
        notification.defaults |= android.app.Notification.DEFAULT_SOUND;
        // Fixed id 1, so only the latest message's custom notification stays visible.
        mNotificationManager.notify(1, notification);
    }

}
