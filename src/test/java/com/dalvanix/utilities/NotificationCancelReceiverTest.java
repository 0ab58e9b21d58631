/*
 * Calls the FCM service's onMessageReceived directly with three pushes and reads the badge count
 * that it keeps in shared preferences. It then sends the delete intents of one unit's
 * notifications, as a dismissal would, and checks the count.
 */
package com.dalvanix.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dalvanix.notifications.FcmInstanceIdService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCancelReceiverTest {
    private static void push(FcmInstanceIdService service, String unit, String desc) throws InterruptedException {
        Thread.sleep(2); // the notification id is the time in ms
        // The unit name in tracker.name is what the loop below matches against each notification's
        // title.
        service.onMessageReceived(new RemoteMessage.Builder("fleet").addData("message",
                "{\"desc\":\"" + desc + "\",\"tracker\":{\"name\":\"" + unit + "\"}}").build());
    }

    private static int badge(Context context) {
        // Returns -1 when the key was never written, so a missing count cannot pass as zero.
        return context.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getInt("BADGE_COUNT", -1);
    }

    /** Dismissing a unit's notification drops that unit's kept events from the badge count. */
    @Test
    public void dismissedNotificationLowersTheBadge() throws Exception {
        FcmInstanceIdService service = Robolectric.setupService(FcmInstanceIdService.class);
        push(service, "Truck 01", "Overspeed: 121 km/h");
        push(service, "Truck 01", "Door opened");
        push(service, "Car 06", "Overspeed: 134 km/h");
        assertEquals(3, badge(service));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Truck 01".equals(n.extras.getString(Notification.EXTRA_TITLE))) n.deleteIntent.send();
        }
        // The delete intents are delivered through the main looper; idling it runs the receiver
        // before the badge is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Truck 01's two events are dropped, leaving Car 06's one: 3 - 2 = 1.
        assertEquals(1, badge(service));
    }
}
