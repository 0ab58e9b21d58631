/*
 * Drives the map tab, where each map created is recorded in MapStandIn.MAPS with its markers and
 * their properties. signIn grants location permission, dismisses the first dialog, saves the
 * clustering setting, and then signs demo in, so the map draws with that setting from the start.
 * The tests count markers, click them, and check which unit UnitDetailsActivity opens.
 */
package com.dalvanix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.core.utils.Settings;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.UnitDetailsActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;
import stubs.maps.MapStandIn;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private static Host signIn(boolean clustering) {
        Fleet.server();
        Application app = ApplicationProvider.getApplicationContext();
        // Both location permissions are granted before the app starts, so it finds them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host host = new Host().start().waitFor(3000).tap("OK");
        if (!host.screen().contains("login_et_username")) host.tap("loginBtn"); // an account saved by an earlier test
        Settings settings = Settings.loadSettings(app);
        settings.setMapClustering(clustering);
        // Saved before login, so the map reads the chosen clustering the first time it draws.
        Settings.Companion.save(host.activity(), settings);
        return host.type("login_et_username", "demo").type("login_et_password", "demo123").tap("Login").waitFor(5000);
    }

    private static MapStandIn map() {
        // The newest recorded map is the one on screen, even after screens have been created
        // again.
        return MapStandIn.MAPS.get(MapStandIn.MAPS.size() - 1);
    }

    private static String unitName(Host host) {
        assertEquals(UnitDetailsActivity.class, host.activity().getClass());
        return ((TrackerItem) host.activity().getIntent().getSerializableExtra("tracker")).getName();
    }

    /** The map tab clusters the units by city; a cluster tap lists its six units and a row opens that unit. */
    @Test
    public void clusterTapListsItsUnitsAndARowOpensTheUnit() {
        Host host = signIn(true);
        // With clustering on, the 12 units fall into two markers, and the first of them holds six
        // units.
        assertEquals(2, map().markers().size());
        assertTrue(map().clickMarker(map().markers().get(0)));
        host.waitFor(1000);
        assertTrue(host.screen(), host.screen().contains("6 units"));
        host.tap("tvTrackerName").waitFor(500);
        assertEquals("Truck 01", unitName(host));
    }

    /** Grouping turned off in Settings and saved: back on the map each unit has its own marker. */
    @Test
    public void groupingTurnedOffInSettingsDrawsEachUnit() {
        Host host = signIn(true).tap("Open navigation drawer").waitFor(1000).tap("Settings").waitFor(2000);
        // The switch flips clustering from on to off; after saving and going back, the map must
        // draw one marker per unit.
        host.tap("Map").tap("switchMapCluster").tap("btSave").waitFor(1000).back().waitFor(2000);
        assertEquals(12, map().markers().size());
    }

    /** Without clustering each unit has its own marker, moved by live positions; a marker tap opens its unit. */
    @Test
    public void unitMarkersMoveLiveAndATapOpensTheUnit() {
        Host host = signIn(false);
        assertEquals(12, map().markers().size());
        Marker truck = null;
        // Finds the marker titled Truck 01; if no marker has that title, truck stays null and the
        // following lines fail.
        for (Marker m : map().markers()) if ("Truck 01".equals(map().props(m).get("title"))) truck = m;
        LatLng before = (LatLng) map().props(truck).get("position");
        host.waitFor(6000);
        assertNotEquals(before, map().props(truck).get("position"));
        // clickMarker must return true, which means the tap was handled; after the wait, the
        // tapped unit's details must be open.
        assertTrue(map().clickMarker(truck));
        host.waitFor(500);
        assertEquals("Truck 01", unitName(host));
    }
}
