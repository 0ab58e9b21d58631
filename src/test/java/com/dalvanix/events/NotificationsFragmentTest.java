package com.dalvanix.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.Settings;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;
import stubs.maps.MapStandIn;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    /** Signs in as demo from the app's start (past the saved-accounts list a first sign-in leaves). */
    public static Host signIn() {
        Fleet.server();
        Host host = new Host().start().waitFor(3000).tap("OK");
        if (host.screen().contains("Use another account?")) host.tap("Login");
        return host.type("login_et_username", "demo").type("login_et_password", "demo123").tap("Login").waitFor(5000);
    }

    /** Opens the events list with the toolbar bell. */
    private Host openEvents() {
        return signIn().tap("map_menu_notification").waitFor(3000);
    }

    private static RecyclerView list(Host host) {
        return host.activity().findViewById(R.id.events_rv_events);
    }

    private static NotificationsFragment fragment(Host host) {
        Fragment nav = ((androidx.fragment.app.FragmentActivity) host.activity()).getSupportFragmentManager().getFragments().get(0);
        return (NotificationsFragment) nav.getChildFragmentManager().getFragments().get(0);
    }

    private static void search(Host host, String text) {
        host.type("events_et_search", text).enter("events_et_search").waitFor(2000);
    }

    /** The list, its next page on scrolling, and "read all" kept by the server across a refresh. */
    @Test
    public void listsPagesAndReadsAll() {
        Host host = signIn();
        Settings settings = Settings.loadSettings(host.activity());
        settings.setShowZoneInNotifications(true); // every type shown: a full first page to scroll
        Settings.Companion.save(host.activity(), settings);
        host.tap("map_menu_notification").waitFor(3000);
        assertTrue(host.screen(), host.screen().contains("Overspeed: 121 km/h"));
        int firstPage = list(host).getAdapter().getItemCount();
        host.fling().fling().fling();
        assertTrue(list(host).getAdapter().getItemCount() > firstPage);
        host.tap("Read all").waitFor(1500);
        fragment(host).onRefresh();
        host.waitFor(2000);
        assertTrue(host.screen().contains("Read"));
        assertFalse(host.screen(), host.screen().contains("Unread"));
    }

    /** A pull whose request is refused (the session has ended) says so and stops the spinner. */
    @Test
    public void refusedRefreshStopsTheSpinner() {
        Host host = openEvents();
        host.activity().getSharedPreferences("PREFERENCES_NAME", 0).edit().putString("KEY_TOKEN", "ended").commit();
        host.pull("events_sr_refresh_layout").waitFor(1500);
        assertTrue(host.screen(), host.screen().contains(host.activity().getString(R.string.error_auth_notifications)));
        assertFalse(((SwipeRefreshLayout) host.activity().findViewById(R.id.events_sr_refresh_layout)).isRefreshing());
    }

    /** A tap marks the event read and opens it on the map at its place, titled with its unit. */
    @Test
    public void tapOpensTheEventOnTheMap() {
        Host host = openEvents().tap("Overspeed: 121 km/h").waitFor(3000);
        assertTrue(host.screen(), host.screen().contains("NotificationMapFragment"));
        Marker marker = MapStandIn.MAPS.get(MapStandIn.MAPS.size() - 1).markers().get(0);
        assertEquals("Truck 01", marker.getTitle());
        assertEquals(24.7136, marker.getPosition().latitude, 1e-4);
    }

    /** The row's action flips read to unread and back, and the server keeps each state. */
    @Test
    public void readActionTogglesOnTheServer() {
        Host host = openEvents();
        for (int i = 0; i < 2; i++) {
            TextView status = list(host).getChildAt(0).findViewById(R.id.readStatusText);
            String before = status.getText().toString();
            list(host).getChildAt(0).findViewById(R.id.readAction).performClick();
            host.waitFor(1500);
            fragment(host).onRefresh();
            host.waitFor(2000);
            status = list(host).getChildAt(0).findViewById(R.id.readStatusText);
            assertFalse(before.equals(status.getText().toString()));
        }
    }

    /** Settings pick the shown types; a search with no match shows the empty state even with every type on. */
    @Test
    public void settingsFilterTypesAndEmptyStateShows() {
        Host host = openEvents();
        assertFalse(host.screen(), host.screen().contains("Zone in: Main Depot"));
        assertFalse(host.screen().contains("Door opened"));
        Settings settings = Settings.loadSettings(host.activity());
        settings.setShowZoneInNotifications(true);
        Settings.Companion.save(host.activity(), settings);
        search(host, "main depot");
        assertTrue(host.screen(), host.screen().contains("Zone in: Main Depot"));
        search(host, "nothing like this");
        assertTrue(host.screen(), host.screen().contains("Nothing to show"));
    }
}
