package com.dalvanix.geofences.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.avl.wintrack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ZonesTest {
    /** The event bus outlives a test: screens left open would take the next test's sticky results. */
    @org.junit.After
    public void closeScreens() {
        HOSTS.forEach(h -> { while (h.activity() != null) { h.activity().finish(); h.waitFor(50); } });
        ZonesTest.HOSTS.clear();
    }

    public static final java.util.List<Host> HOSTS = new java.util.ArrayList<>();

    /** Signs in as demo, past the tutorial. */
    public static Host signIn() {
        Fleet.server();
        Host host = new Host().start().waitFor(3000).tap("OK");
        HOSTS.add(host);
        // accounts signed in by an earlier test of this JVM are offered first
        if (host.screen().contains("Use another account?")) host.tap("loginBtn");
        return host.type("login_et_username", "demo").type("login_et_password", "demo123").tap("Login").waitFor(5000);
    }

    /** Opens the side menu and taps one of its rows. */
    public static Host sideMenu(Host host, String row) {
        ((DrawerLayout) host.activity().findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // rows 4 (Zones) to 8 in sight
        ((RecyclerView) host.activity().findViewById(R.id.sideMenuList)).scrollToPosition(8);
        return host.waitFor(1000).tap(row).waitFor(3000);
    }

    @Test
    public void listsZonesUnderTheirGroups() {
        String screen = sideMenu(signIn(), "Zones").screen();
        assertTrue(screen, screen.contains("  Depots\n  Main Depot\n  Port Gate\n"));
        assertTrue(screen, screen.contains("  Ungrouped\n  Industrial Yard\n"));
    }

    @Test
    public void swipeAsksThenDeletesTheZone() {
        Host host = sideMenu(signIn(), "Zones");
        host.swipe("Olaya Customer", true).waitFor(500);
        assertTrue(host.screen(), host.screen().contains("Delete this zone?"));
        host.tap("Delete").waitFor(2000);
        assertFalse(host.screen(), host.screen().contains("Olaya Customer"));
    }

    /** A circle drawn by a tap, its size typed as "100" (out of range, so 1 km), put in Depots, saved and listed there. */
    @Test
    public void createsACircleZoneDrawnOnTheMap() {
        Host host = sideMenu(signIn(), "Zones").tap("New zone").waitFor(2500);
        host.step("maptap 24.6,46.7");
        host.type("editTextZoneName", "Warehouse").type("editTextCircleSize", "100");
        assertTrue(host.screen(), host.screen().contains("[editTextCircleSize: \"1\"]"));
        host.tap("tvZoneGroups").tap("Depots").tap("OK").tap("btCreate").waitFor(5000);
        assertTrue(host.screen(), host.screen().contains("  Depots\n  Main Depot\n  Port Gate\n  Warehouse\n"));
    }

    /** The server's "exists" answer is shown and the screen stays. */
    @Test
    public void newZoneWithATakenNameShowsExists() {
        Host host = sideMenu(signIn(), "Zones").tap("New zone").waitFor(2500).tap("cvPolygon");
        host.step("maptap 24.1,46.1");
        host.step("maptap 24.2,46.1");
        host.step("maptap 24.2,46.2");
        host.type("editTextZoneName", "Main Depot").tap("btCreate").waitFor(500);
        assertTrue(host.screen(), host.screen().contains("This name already exists."));
        assertEquals(CreateNewGeofencesActivity.class, host.activity().getClass());
    }

    /** An edit the server refuses stays on the screen with its error; a good one shows in the list. */
    @Test
    public void editsAZoneOnlyWhenTheServerAccepts() {
        Host host = sideMenu(signIn(), "Zones").tap("Corniche Route").waitFor(2500);
        host.type("editTextZoneName", "Port Gate").tap("btCreate").waitFor(500);
        assertTrue(host.screen(), host.screen().contains("Error : validation_error"));
        host.type("editTextZoneName", "Corniche Road").tap("btCreate").waitFor(5000);
        assertTrue(host.screen(), host.screen().contains("  Corniche Road\n"));
    }
}
