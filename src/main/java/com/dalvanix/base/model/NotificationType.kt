/*
 * Persists Notification entries through an ObjectStore built from the context and this class, and
 * seeds defaults. addDefaultNotifications loads the stored object, adds zone_in, zone_out and
 * overspeed when none of them is present, then saves the result.
 */
package com.dalvanix.base.model

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import storage.ObjectStore

@Keep
data class NotificationType(var notifications : ArrayList<Notification>? = null) {

    companion object {
        @JvmStatic
        fun loadNotifications(context: Context): NotificationType {
            val obj = ObjectStore(context, NotificationType::class.java);
            // A null load result falls back to an empty NotificationType whose list is null, so
            // callers always get a non-null object.
            return obj.load() as NotificationType? ?: NotificationType()
        }

        @JvmStatic
        fun saveNotifications(context: Context, notifications: NotificationType) {
            val obj = ObjectStore(context, NotificationType::class.java);
            obj.save(notifications)
        }

        fun addDefaultNotifications(activity: Activity) {
            val notifications = loadNotifications(activity)
            // Size is coalesced to 0 before the comparison, so a null or empty list takes the else
            // branch.
            if (notifications.notifications?.size?: 0 > 0){
                val list = notifications.notifications
                var exist = false
                for (item in list!!)
                    // Finding any one of the three names is enough: the method returns without
                    // adding the missing ones or saving.
                    if (item.name == "zone_in" || item.name == "zone_out" || item.name == "overspeed"){
                        exist = true
                        break
                    }

                if (exist) return
                list.add(Notification("zone_in", true))
                list.add(Notification("zone_out", true))
                list.add(Notification("overspeed", true))
                notifications.notifications = list
            }else {
                val list = ArrayList<Notification>()
                list.add(Notification("zone_in", true))
                list.add(Notification("zone_out", true))
                list.add(Notification("overspeed", true))
                notifications.notifications = list
            }
            saveNotifications(activity, notifications)
        }
    }
}
