/*
 * Schedules and cancels the repeating alarm that sends refreshAction to DashboardWidgetProvider.
 * Both methods build a PendingIntent with the same request code, action and component, which lets
 * a later schedule replace the alarm and lets a cancel find it. Extras are not part of that match,
 * so the FromAlarm extra does not change which PendingIntent is found.
 */
package com.dalvanix.main.ui.dashboard.dashboardwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.dalvanix.core.utils.Settings
import java.util.Calendar

class DashboardRefreshAlarm(private val context: Context) {


    private var requestCode = 0
    private var intervalMillis = 300000

    fun scheduleRepeatingRefresh() {
        // The setting is in minutes; for example, 5 gives 5 * 60 * 1000 = 300000 ms, the same as
        // the field's initial value. Each call overwrites the field.
        intervalMillis=(Settings.loadSettings(context).dashboardRequestTimer * 60 * 1000)
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MILLISECOND, intervalMillis)
        }

        val intent1 = Intent(DashboardWidgetProvider.refreshAction).apply {
            // Explicit, since a manifest receiver gets no implicit broadcast.
            setClass(context, DashboardWidgetProvider::class.java)
            putExtra("FromAlarm", true)
        }

        val dpiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }
        val dpi = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent1,
            dpiFlags
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            // RTC uses wall-clock time and does not wake the device, so a trigger that falls while
            // it sleeps is delivered once it wakes.
            alarmManager.setRepeating(
                AlarmManager.RTC,
                calendar.timeInMillis,
                intervalMillis.toLong(), // Set repeating interval
                dpi
            )
        } catch (e: Exception) {
            // Catch and log the exception if scheduling fails
            e.message?.let { Log.e("alarm", it, e) }
        }
    }

    fun cancelRepeatingRefresh() {
        // Matches the alarm's PendingIntent: same request code, action and class.
        val intent1 = Intent(DashboardWidgetProvider.refreshAction).setClass(context, DashboardWidgetProvider::class.java)
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so with no alarm
        // scheduled the method returns without calling AlarmManager.
        val dpi = PendingIntent.getBroadcast(context, requestCode, intent1,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(dpi)
    }
}
