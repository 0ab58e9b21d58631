/*
 * Signs demo in and checks the dashboard tab: the count texts and ring percentages, the bottom
 * sheet each count button opens, and sorting and searching inside the moving-engine-on sheet. The
 * helpers read a TextView's text, a ring's percent, and the unit names in the rows of the newest
 * dialog. Because rows() always reads ShadowDialog.getLatestDialog, each list check must follow
 * the tap that opened its sheet.
 */
package com.dalvanix.main.ui.dashboard;

import static com.dalvanix.main.Shell.popup;
import static com.dalvanix.main.Shell.signIn;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.main.SocketViewModel;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.UnitDetailsActivity;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/** The dashboard tab for demo's 12 units (10 active: 6 moving engine on, 2 stopped engine on, 2 stopped engine off). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class DashboardTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static float ring(Activity activity, int id) {
        return ((ColorfulRingProgressView) activity.findViewById(id)).getPercent();
    }

    /**
     * Takes the most recently shown dialog as the open sheet and reads the unitName text of each
     * child row of the given list. It only sees rows that currently exist as child views.
     */
    private static List<String> rows(int list) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = sheet.findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) names.add(((TextView) rows.getChildAt(i).findViewById(R.id.unitName)).getText().toString());
        return names;
    }

    @Test
    public void showsCountsAndRings() {
        Activity home = signIn("demo", "demo123").activity();
        assertEquals("12", text(home, R.id.totalUnitsTxt));
        assertEquals("Active 10", text(home, R.id.activeUnitsBtn));
        assertEquals("Inactive 2", text(home, R.id.inactiveUnitsBtn));
        // The rings are shares of all 12 units, not of the 10 active ones: 10/12 = 83.3, 6/12 = 50
        // for moving with engine on, and 2/12 = 16.7 for stopped with engine off.
        assertEquals(83.3f, ring(home, R.id.activeUnitsProgress), 0.1f);
        assertEquals("6 units", text(home, R.id.movingEngineOnCountTxt));
        assertEquals(50f, ring(home, R.id.movingEngineOnProgress), 0.1f);
        assertEquals("0 units", text(home, R.id.movingEngineOffCountTxt));
        assertEquals("2 units", text(home, R.id.stopEngineOnCountTxt));
        assertEquals(16.7f, ring(home, R.id.stopEngineOffProgressView), 0.1f);
    }

    @Test
    public void sheetsListTheirUnitsAndARowOpensTheUnit() {
        Host host = signIn("demo", "demo123").tap("activeUnitsBtn").waitFor(500);
        // The sheet header pairs the count with the same 10/12 share.
        assertEquals("10 (83.3% Active)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.activeUnitsCountTxt)).getText().toString());
        // Going back closes the sheet; the 1.1 s wait lets it finish closing before the next
        // button is tapped.
        host.back().waitFor(1100).tap("inactiveUnitsBtn").waitFor(500);
        assertEquals("2 (16.7% Inactive)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.activeUnitsCountTxt)).getText().toString());
        assertEquals(asList("Car 05", "Car 11"), rows(R.id.activeUnitsList));
        host.back().waitFor(1100).tap("stopEngineOnBtn").waitFor(500);
        assertEquals(asList("Truck 02", "Truck 08"), rows(R.id.dashboardUnitsList));
        // Tapping a row must open UnitDetailsActivity, carrying that unit as the "tracker" extra.
        host.tap("Truck 08").waitFor(1000);
        assertEquals(UnitDetailsActivity.class, host.activity().getClass());
        assertEquals("unit08", ((TrackerItem) host.activity().getIntent().getSerializableExtra("tracker")).getUnitId());
    }

    @Test
    public void motionSheetSortsAndSearches() {
        Host host = signIn("demo", "demo123").tap("movingEngineOnBtn").waitFor(500).tap("sortBtn");
        popup(host, "Name Z-A");
        // Name Z-A and then A-Z must give exactly reversed lists of the six moving units.
        assertEquals(asList("Van 09", "Van 04", "Truck 07", "Truck 01", "Car 12", "Car 06"), rows(R.id.dashboardUnitsList));
        popup(host.tap("sortBtn"), "Name A-Z");
        assertEquals(asList("Car 06", "Car 12", "Truck 01", "Truck 07", "Van 04", "Van 09"), rows(R.id.dashboardUnitsList));
        popup(host.tap("sortBtn"), "Speed low to high");
        // The two speed orders must also be exact reverses of each other.
        assertEquals(asList("Van 09", "Van 04", "Car 12", "Truck 01", "Truck 07", "Car 06"), rows(R.id.dashboardUnitsList));
        popup(host.tap("sortBtn"), "Speed high to low");
        assertEquals(asList("Car 06", "Truck 07", "Truck 01", "Car 12", "Van 04", "Van 09"), rows(R.id.dashboardUnitsList));
        // The padded, upper-case query still matches both vans, so the search ignores case and the
        // surrounding spaces.
        host.type("searchInput", " VAN ").waitFor(6000);
        assertEquals(asList("Van 04", "Van 09"), rows(R.id.dashboardUnitsList));
        // Sets the filter on the activity-scoped view model itself; the open sheet follows it and
        // ends up empty.
        new ViewModelProvider((ViewModelStoreOwner) host.activity()).get(SocketViewModel.class).setUnitType("MOVING_OFF");
        host.waitFor(500);
        assertEquals(asList(), rows(R.id.dashboardUnitsList)); // no unit moves with its engine off
    }
}
