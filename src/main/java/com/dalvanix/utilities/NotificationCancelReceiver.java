/*
 * Handles the broadcast sent when a notification is dismissed: for the "notification_cancelled"
 * action it removes the stored event list under the extra "notificationKey", saves the units, and
 * sets the app badge to the number of events left.
 */
package com.dalvanix.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import badge.BadgeHelper;

import com.dalvanix.base.model.Event;
import com.dalvanix.notifications.model.NotificationUnits;

import java.util.ArrayList;

public class NotificationCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_cancelled")) {
            Bundle bundle = intent.getExtras();
            String notificationKey = bundle.getString("notificationKey");

            NotificationUnits notificationUnits = NotificationUnits.loadNotificationUnits(context);
            notificationUnits.getUnits().remove(notificationKey);
            NotificationUnits.saveNotificationUnits(context, notificationUnits);

            // update badge
            int count = 0;
            // The badge counts events across all remaining keys and skips null lists; with A
            // holding 2 events and B holding 3, cancelling A sets the badge to 3.
            for (ArrayList<Event> events : notificationUnits.getUnits().values()) {
                if (events != null) count += events.size();
            }
            BadgeHelper.updateBadge(context, count);
        }
    }
}
