/*
 * Exercises DashboardWidgetProvider through Robolectric's widget, service, alarm and toast
 * shadows. When signed in, creating a widget queues its NetworkService, which the test then runs
 * by hand. After that the four arc texts hold counts, and clicks on the widget start MainActivity,
 * show a refresh toast, or start the service again. A repeating alarm also restarts the service,
 * and disabling the widget clears that alarm. When signed out, the widget shows the login message
 * instead.
 */
package com.dalvanix.main.ui.dashboard.dashboardwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.Settings;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import com.dalvanix.events.NotificationsFragmentTest;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DashboardWidgetProviderTest {
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Signed in, the widget fetches the units and shows the four counts the dashboard shows; a
     * gauge opens the app, and the refresh time fetches again and sets the alarm to the timer.
     */
    @Test
    public void signedInWidgetShowsTheUnitCounts() {
        // Reuses the sign-in from NotificationsFragmentTest, so the widget finds a session when it
        // is created.
        Host host = NotificationsFragmentTest.signIn();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.activity()));
        // Creating the widget runs the provider's update, which starts NetworkService. Robolectric
        // only records that start, so the test takes the intent and runs onStartCommand itself
        // with flags 0 and start id 1.
        int id = widgets.createWidget(DashboardWidgetProvider.class, R.layout.item_dashboard_widget);
        Intent started = shadowOf(host.activity().getApplication()).getNextStartedService();
        Robolectric.buildIntentService(DashboardWidgetProvider.NetworkService.class, started).create().startCommand(0, 1);
        host.waitFor(3000);
        View widget = widgets.getViewFor(id);
        int total = 0;
        // The four arcs should hold 6 + 0 + 2 + 2, the moving and stopped counts the dashboard
        // shows for demo.
        for (int arc : new int[] {R.id.dashboard_tv_arc1, R.id.dashboard_tv_arc2, R.id.dashboard_tv_arc3, R.id.dashboard_tv_arc4}) {
            total += Integer.parseInt(text(widget, arc));
        }
        assertEquals(10, total); // the 10 of demo's 12 units with a live connection
        assertEquals(View.GONE, widget.findViewById(R.id.dashboard_tv_msg).getVisibility());

        android.app.Application app = host.activity().getApplication();
        widget.findViewById(R.id.dashboard_iv_icon1).performClick();
        // Idling the main looper delivers the click, so the started activity is recorded before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.dashboard_tv_refresh_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A click on the refresh time must both show the toast and start the service again.
        assertEquals("Dashboard widget is refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardWidgetProvider.NetworkService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The repeat interval is the dashboard timer setting in minutes times 60,000 ms; for
        // example, a timer of 5 gives 300,000 ms.
        assertEquals(Settings.loadSettings(app).getDashboardRequestTimer() * 60_000L, alarm.getIntervalMs());
        // Firing the alarm by hand must start the fetch service once more.
        alarms.fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DashboardWidgetProvider.NetworkService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Removing the last widget stops the refresh alarm.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, DashboardWidgetProvider.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Signed out, the widget asks to sign in and its text opens the login screen. */
    @Test
    public void signedOutWidgetOpensLogin() {
        // No sign-in happens here, so the widget has no session and shows the widget_login string.
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(DashboardWidgetProvider.class, R.layout.item_dashboard_widget));
        assertEquals(app.getString(R.string.widget_login), text(widget, R.id.dashboard_tv_msg));
        widget.findViewById(R.id.dashboard_tv_msg).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
