package com.dalvanix.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.login.model.UserDevice;
import com.dalvanix.notifications.model.SimpleMessage;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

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
                .w(R.drawable.ic_notification)
                .l(title)
                .k(message)
                .u(0);

        // The cast keeps only the low 32 bits of the time, so two messages in the same millisecond
        // share an id and the second replaces the first.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // the current time serves as a unique notification id
        notificationManager.notify((int) System.currentTimeMillis(), builder.b());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage != null){
            Map<String, String> data = remoteMessage.k();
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
    public void q(String s) {
        super.q(s);
        // The string is stored as a UserDevice before it is logged.
        new UserDevice(s).save(this);


        AppLog.log("registrationId:" + s);
    }
}
