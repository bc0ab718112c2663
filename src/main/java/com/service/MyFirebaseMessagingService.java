/*
 * Handles incoming Firebase messages. It takes the message text from the data payload's "body"
 * entry. If a notification payload is present, its body replaces that text and a system
 * notification is posted that opens the payload's click action. Every message, with or without
 * that payload, is then stored through MainActivity.savePushNotification as a NotificationData
 * with a random id and a local timestamp.
 */
package com.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zentezo.model.NotificationData;
import com.zentezo.sihplus.activities.MainActivity;
import com.elvidor.stepintohealth.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    /**
     * Called only after onMessageReceived confirms getNotification() is non-null.
     */
    private void sendNotification(RemoteMessage remoteMessage) {


        String meassage="";
        String meassage2="";
       meassage=remoteMessage.getNotification().getTitle();
        meassage2=remoteMessage.getNotification().getBody();
        String action = remoteMessage.getNotification().getClickAction();


        // An Intent built from the click action string, so tapping starts whatever activity
        // declares that action.
        Intent intent = new Intent(action);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(meassage);
        mBuilder.setContentText(meassage2);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setAutoCancel(true);

        mBuilder.setContentIntent(pendingIntent);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(0, mBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Displaying data in log
        //It is optional
        Log.d(TAG, "From: " + remoteMessage.toString());
        Log.d(TAG, "From: " + remoteMessage.getData());
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        String message="";
        String notificationtitle="";
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {

            Log.d(TAG, "Key: " + entry.getKey() + "/" + entry.getValue());

            if(entry.getKey().equals("title")){
                notificationtitle =entry.getValue();
            }
            if(entry.getKey().equals("body")){
               message =entry.getValue();
            }

        }
       if(remoteMessage.getNotification()!=null) {
           Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
           // The notification body takes priority over the data payload's "body" entry.
           message= remoteMessage.getNotification().getBody();
        //Calling method to generate notification
        sendNotification(remoteMessage);
       }

        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded: the 5th of March at 9:07:03 gives "<year>-3-5T9:7:3".
        String currentdate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "T" + c.get(Calendar.HOUR_OF_DAY) + ":" + c
                .get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);

        Random r = new Random(  );
        // A value from 0 to 999, so the id becomes "07" or "0999" and can repeat across messages.
        int i = r.nextInt(1000);

        NotificationData notificationData =new NotificationData("0"+i, message, message, false, currentdate, "I", "0");
        Log.d(TAG, "notificationDatat::" + notificationData);
        MainActivity.savePushNotification(notificationData);


    }

}
