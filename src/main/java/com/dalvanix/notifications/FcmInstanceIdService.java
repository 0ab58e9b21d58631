package com.dalvanix.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.login.model.UserDevice;
import com.dalvanix.notifications.model.NotificationUnits;
import com.dalvanix.notifications.model.SimpleMessage;
import com.dalvanix.base.model.Event;
import com.dalvanix.utilities.NotificationCancelReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import badge.BadgeHelper;

import app.logging.AppLog;

/**
 * Receives push messages and shows them as system notifications.
 */
public class FcmInstanceIdService extends FirebaseMessagingService {

    /**
     * Creates the channel only when it is missing, so settings the user has already changed for an
     * existing channel are kept.
     */
    private void createNotificationChannel(String channelName, String channelId) {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if(notificationManager.getNotificationChannel(channelId) == null){
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(channel);

            }

        }
    }
    /**
     * The channel must exist before posting, or the notification is dropped on API 26 and above.
     */
    private void showNotification(String title, String message){
        String CHANNEL_ID="general";
        createNotificationChannel("General", CHANNEL_ID);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(0)
                .setDeleteIntent(keepUnread(title, message));

        // The cast keeps only the low 32 bits of the time, so two messages in the same millisecond
        // share an id and the second replaces the first.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // the current time serves as a unique notification id
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Keeps the message under its unit's key, updates the badge, and returns the broadcast that
     * NotificationCancelReceiver gets when the notification is dismissed.
     */
    private PendingIntent keepUnread(String unitKey, String desc) {
        NotificationUnits notificationUnits = NotificationUnits.loadNotificationUnits(this);
        if (notificationUnits == null) notificationUnits = new NotificationUnits();
        ArrayList<Event> events = notificationUnits.getUnits().get(unitKey);
        if (events == null) events = new ArrayList<>();
        Event event = new Event();
        event.setDesc(desc);
        events.add(event);
        notificationUnits.getUnits().put(unitKey, events);
        NotificationUnits.saveNotificationUnits(this, notificationUnits);
        int count = 0;
        for (ArrayList<Event> list : notificationUnits.getUnits().values()) count += list.size();
        BadgeHelper.updateBadge(this, count);

        Intent intent = new Intent(this, NotificationCancelReceiver.class)
                .setAction("notification_cancelled")
                .putExtra("notificationKey", unitKey);
        return PendingIntent.getBroadcast(this, unitKey.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage != null){
            Map<String, String> data = remoteMessage.getData();
            String messageStr = data.get("message");
            // Gson returns null for a null string, so a missing "message" entry ends up at the
            // null check below.
            SimpleMessage simpleMessage = new Gson().fromJson(messageStr, SimpleMessage.class);
            // A notification needs the tracker name as the title and the description as the body;
            // a message without either is ignored.
            if(simpleMessage != null && simpleMessage.getTracker() != null && simpleMessage.getDesc()!=null && simpleMessage.getTracker().getName()!=null){
                showNotification(simpleMessage.getTracker().getName(), simpleMessage.getDesc());
            }




        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The string is stored as a UserDevice before it is logged.
        new UserDevice(s).save(this);


        AppLog.INSTANCE.log("registrationId:" + s);
    }
}
