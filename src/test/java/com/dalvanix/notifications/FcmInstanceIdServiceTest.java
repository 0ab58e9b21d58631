/*
 * Builds the messaging service with Robolectric and feeds it a push message and then a new token.
 * It checks that the push became a posted notification and that the token was stored. The push
 * carries its payload as a JSON string under the "message" data key, and the test reads the result
 * back through the NotificationManager shadow and a fresh UserDevice.
 */
package com.dalvanix.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalvanix.login.model.UserDevice;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FcmInstanceIdServiceTest {
    /** A pushed message becomes a notification on channel "general"; a new token is kept. */
    @Test
    public void messageBecomesNotificationAndTokenIsKept() {
        FcmInstanceIdService service = Robolectric.setupService(FcmInstanceIdService.class);
        // The JSON's "desc" becomes the notification text and "tracker.name" its title, as the
        // assertions below check.
        service.onMessageReceived(new RemoteMessage.Builder("fleet").addData("message",
                "{\"desc\":\"Overspeed: 121 km/h\",\"tracker\":{\"name\":\"Truck 01\"}}").build());
        service.onNewToken("token-1");

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is examined, so the push must post at least one.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("general", shown.getChannelId());
        assertEquals("Truck 01", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Overspeed: 121 km/h", shown.extras.getString(Notification.EXTRA_TEXT));
        // A new UserDevice reads the token back through load(service), so the test passes only if
        // onNewToken persisted "token-1" and did not just keep it in memory.
        UserDevice device = new UserDevice();
        device.load(service);
        assertEquals("token-1", device.getToken());
    }
}
