/*
 * Tests the unit details screen. open signs in as demo and starts UnitDetailsActivity with a unit
 * taken from MainActivity's units map under the "tracker" extra. tab selects a TabLayout tab by
 * position, and map reads markers, polylines and their properties through MapStandIn. The tests
 * cover live position updates, history playback, the signal bar's drawing, sending commands,
 * favourite and share, and the CCTV channels.
 */
package com.dalvanix.unitDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.favourite.widget.FavoriteWidgetProvider;
import com.dalvanix.main.MainActivity;
import com.dalvanix.module.unitdetails.ui.widgets.CustomProgressBar;
import com.dalvanix.module.unitdetails.ui.camera.WebViewActivity;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;

import models.SignalSegment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Fleet;
import net.renvonia.common.play.VideoPlayer;
import host.Host;
import stubs.maps.MapStandIn;

@RunWith(RobolectricTestRunner.class)
public class UnitDetailsActivityTest {
    /** Signs in and opens the unit's details the way the app's lists do: the "tracker" extra. */
    private static Host open(String unitName) {
        Fleet.server();
        Host host = new Host().start().waitFor(3000).tap("OK");
        // A saved account shows its own prompt, and tapping Login there leads to the username and
        // password form.
        if (host.screen().contains("Use another account?")) host.tap("Login"); // the account saved by an earlier test
        host.type("login_et_username", "demo").type("login_et_password", "demo123").tap("Login").waitFor(4000);
        MainActivity main = (MainActivity) host.activity();
        // get() throws NoSuchElementException when no loaded unit has this name, which fails the
        // test at this point.
        TrackerItem tracker = main.getUnitsMap().values().stream().filter(t -> t.getName().equals(unitName)).findFirst().get();
        main.startActivity(new Intent(main, UnitDetailsActivity.class).putExtra("tracker", tracker));
        return host.waitFor(4000);
    }

    /**
     * The tab is selected through the TabLayout API rather than a tap, then given 500 ms to show.
     */
    private static void tab(Host host, int position) {
        ((TabLayout) host.activity().findViewById(R.id.tabLayout)).getTabAt(position).select();
        host.waitFor(500);
    }

    private static MapStandIn map(Host host) {
        return MapStandIn.of(host.activity().findViewById(R.id.mapView));
    }

    /**
     * Returns the position of the first marker whose "title" property equals the name, or null if
     * no marker has that title.
     */
    private static LatLng unitMarker(Host host, String name) {
        for (Marker m : map(host).markers()) if (name.equals(map(host).props(m).get("title"))) return (LatLng) map(host).props(m).get("position");
        return null;
    }

    @Test
    public void unitMarkerAndInfoPanelFollowLivePositions() {
        Host host = open("Truck 01");
        // Tab 2 is where the unit's marker and the info panel with "Last message" are shown.
        tab(host, 2);
        LatLng before = unitMarker(host, "Truck 01");
        // 6 s is long enough for a live position to arrive and move the marker.
        host.waitFor(6000);
        assertNotEquals(before, unitMarker(host, "Truck 01"));
        assertTrue(host.screen(), host.screen().contains("Last message: "));
    }

    @Test
    public void todaysTripIsDrawnOnMapAndTimelineAndPlayedBySignal() {
        Host host = open("Truck 01");
        assertTrue(map(host).polylines().size() > 0);
        assertEquals(3, map(host).markers().size()); // the event, the stop and the parking
        host.tap("playModeIcon").tap("playModeIcon").waitFor(6000); // step, then auto play
        TextView address = host.activity().findViewById(R.id.addressTxt);
        assertTrue(address.getText().length() > 0);
        TextView driveStart = host.activity().findViewById(R.id.topTxt);
        String firstDrive = driveStart.getText().toString();
        host.tap("playModeIcon"); // the control row stays on the History tab during auto play: its icon stops it
        ((UnitDetailsActivity) host.activity()).setPlaybackSpeed(4); // the fastest, as the speed dialog's last value
        host.tap("playModeIcon").waitFor(10000); // auto play again, on to the day's last signal, where it ends
        assertNotEquals(firstDrive, driveStart.getText().toString());
        // The day restarts from its first signal, so the top text must match the first drive
        // recorded earlier.
        host.tap("playModeIcon").tap("playModeIcon"); // on, then auto: the day plays again from its first signal
        assertEquals(firstDrive, driveStart.getText().toString());
    }

    /** With drives off in the timeline's filter, the signal bars still follow each other along the bar. */
    @Test
    public void signalBarsFollowEachOtherWithDrivesOff() {
        // Three segments of width 30 are drawn on a 900 by 100 bitmap: drive, parking, drive. Each
        // segment has a different color, so one sampled pixel tells which segment covers that x.
        CustomProgressBar bar = new CustomProgressBar(androidx.test.core.app.ApplicationProvider.getApplicationContext(), null);
        ArrayList<SignalSegment> segments = new ArrayList<>();
        int[] colors = {R.color.timeline_drive, R.color.timeline_stop, R.color.timeline_event};
        for (int i = 0; i < 3; i++) {
            SignalSegment segment = new SignalSegment();
            segment.type = i == 1 ? "parking" : "drive";
            segment.width = 30;
            segment.color = colors[i];
            segments.add(segment);
        }
        bar.setSignalData(segments, null, false, true, true, 0);
        bar.layout(0, 0, 900, 100);
        Bitmap drawn = Bitmap.createBitmap(900, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int y = 100 - 23; // the bars' row, 20 to 26 dp above the bottom
        assertEquals(0xFF43A047, drawn.getPixel(150, y)); // drive, 10 to 270
        assertEquals(0xFFE53935, drawn.getPixel(400, y)); // parking, 270 to 540
        assertEquals(0xFFFF8F00, drawn.getPixel(700, y)); // drive, 540 to the end
    }

    @Test
    public void commandSentShowsTheDevicesAnswer() {
        Host host = open("Truck 01");
        tab(host, 1);
        host.tap("Request location").waitFor(2000);
        // The toast reports both routes the command took: over GPRS, and queued by SMS to the
        // unit's number.
        assertEquals("'Request location' sent to Truck 01 over GPRS\n'Request location' queued by SMS to 0501000001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesAndShareSendsAMapsLink() {
        Host host = open("Truck 01");
        host.tap("addRemFav");
        // The first tap makes Truck 01 one of demo's favourites and broadcasts the favourite
        // widget's refresh action.
        assertTrue(FavoriteUser.loadFavoriteUsers(host.activity()).getUserFavorites().get("demo").stream().anyMatch(t -> t.getName().equals("Truck 01")));
        assertTrue(shadowOf(host.activity()).getBroadcastIntents().stream().anyMatch(i -> FavoriteWidgetProvider.refreshAction.equals(i.getAction())));
        host.tap("addRemFav");
        assertTrue(FavoriteUser.loadFavoriteUsers(host.activity()).getUserFavorites().get("demo").isEmpty());
        Toolbar toolbar = host.activity().findViewById(R.id.toolbar);
        // The share item is the toolbar menu's first item. It is triggered directly, and the
        // started activity holds the send intent under EXTRA_INTENT.
        host.activity().onOptionsItemSelected(toolbar.getMenu().getItem(0));
        Intent send = shadowOf(host.activity()).peekNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Location of Truck 01", toolbar.getMenu().getItem(0).getTitle());
        // (?s) lets .* cross line breaks. The text must start with "Truck 01 is" and end with a
        // maps link at a latitude of 24.x and a longitude of 46.x.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).matches("(?s)Truck 01 is .*\nhttps://maps.google.com/maps\\?q=24\\.[0-9]+,46\\.[0-9]+"));
    }

    @Test
    public void cctvChannelsOpenWithTheirToggles() throws Exception {
        Host host = open("Truck 01");
        host.tap("openCctvWebView").waitFor(500);
        assertEquals(WebViewActivity.class, host.activity().getClass());
        // Truck 01's CCTV screen shows the fourth channel's toggle and hides the fifth.
        assertTrue(host.activity().findViewById(R.id.cctv_toggle_4).isShown());
        assertEquals(View.GONE, host.activity().findViewById(R.id.cctv_toggle_5).getVisibility());
        host.tap("cctv_toggle_1");
        // player1 is read by reflection because the test has no other way to reach the channel-1
        // player.
        java.lang.reflect.Field player = WebViewActivity.class.getDeclaredField("player1");
        player.setAccessible(true);
        assertFalse(((VideoPlayer) player.get(host.activity())).isPlaying()); // its toggle stopped channel 1
    }
}
