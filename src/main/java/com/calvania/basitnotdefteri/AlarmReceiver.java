package com.calvania.basitnotdefteri;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver{

    NotificationManager notificationManager;
    Notification myNotification;
    public static final int MY_NOTIFICATION_ID=1;

    @Override
    public void onReceive(Context context, Intent intent) {

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        Intent myIntent = new Intent(context, ActivityNotes.class);
        // Request code 0 and flags 0 mean every alarm shares the same PendingIntent for opening
        // ActivityNotes.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, 0);

        myNotification = new NotificationCompat.Builder(context)
                .setTicker("Notification!")
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(intent.getExtras().getString("NotificationMessage"))//Notifications have a title, text and smallIcon
                .setSmallIcon(R.drawable.icon_alarm_red)//Shown in the notification bar and status bar when the message is delivered
                .setContentIntent(pendingIntent)//Opens the notes screen when tapped
                .setWhen(System.currentTimeMillis())//Posting the notification event time
                .setVibrate(new long[]{1000 , 1000})//Vibration pattern: delay, then vibrate duration
                .setSound(notificationSound)//Sound to be played when notification is sent
                .setAutoCancel(true)//When notification is tapped by the user, this removes that notification
                .addAction(0, context.getResources().getString(R.string.notificationMesaj), pendingIntent)//The button that the user clicks to take the proper action.
                .build();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The ID is always 1, so a new alarm replaces any notification from this app that is still
        // showing, rather than stacking.
        notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
    }
}
