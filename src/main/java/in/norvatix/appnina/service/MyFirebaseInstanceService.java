/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification.
 * onMessageReceived chooses the source of the text: a message with an empty data map is read from
 * its notification payload, and any other message is read from the data map's "title" and "body"
 * entries. Both showNotification overloads set up the same channel on Android O and later, build a
 * notification with the same icon, color and content info, and post it under a random id.
 * onNewToken only writes the new registration token to the log.
 */
package in.norvatix.appnina.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.norvatix.appnina.R;

import java.util.Map;
import java.util.Random;

public class MyFirebaseInstanceService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only an empty data map sends the message down the notification path, so a message
        // carrying both a data map and a notification payload shows the data map's title and body.
        if(remoteMessage.getData().isEmpty()){
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }
        else{
            showNotification(remoteMessage.getData());
        }

    }


    /**
     * Posts a notification built from the data payload's "title" and "body" entries; a missing one
     * is left blank.
     */
    private void showNotification(Map<String, String> data) {
        String tittle = data.get("title");
        String subTittle = data.get("body");

        // The builder below is given this same id, so on Android O and later the notification is
        // posted into the channel registered here.
        String NOTIFICATION_CHANNEL_ID = "in.norvatix.appnina";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, so older devices skip this block. Creating a channel
        // with an id that already exists on every message does no harm, because the system keeps
        // the user's settings for that channel and applies only name and description changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", importance);
            notificationChannel.setDescription("sasa");
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableLights(true);
            // The pattern alternates off and on times in milliseconds: it starts at once, vibrates
            // 1000, pauses 500, then vibrates 1000 again.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_logooutline).
                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logooutline)).
                setContentTitle(tittle).setContentText(subTittle).setColor(getResources().getColor(R.color.light_blue)).
                setContentInfo("Info");


        // A random id means a new notification does not replace earlier ones, unless two messages
        // happen to draw the same id.
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }

    /**
     * Does the same work as the data-map overload, but the title and body come from the message's
     * notification payload. The channel setup is repeated here, so any change to the channel has
     * to be made in both methods.
     */
    private void showNotification(String title, String body) {
        String NOTIFICATION_CHANNEL_ID = "in.norvatix.appnina";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", importance);
            notificationChannel.setDescription("sasa");
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_logooutline).
                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logooutline)).setColor(getResources().getColor(R.color.light_blue)).
                setContentTitle(title).setContentText(body).
                setContentInfo("Info");


        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is only logged here and is not handed to FirebaseSession or any other storage.
        Log.d("Token",s);
    }
}
