package com.dalvanix.unitsSearch;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.main.MainActivity;
import com.dalvanix.trackers.TrackerListAdapter;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.UnitDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import com.dalvanix.login.Accounts;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class UnitSearchActivityTest {
    /** The toolbar search finds units by driver name; a row opens that unit; back closes the search. */
    @Test
    public void searchByDriverOpensTheChosenUnit() throws Exception {
        Fleet.server();
        Accounts.forget();
        Host host = Accounts.signIn("demo", "demo123");
        for (int i = 0; i < 30 && !host.screen().contains("Active 10"); i++) host.waitFor(500); // the units have loaded
        host.menu("map_menu_search").waitFor(1000);
        ((SearchView) host.activity().findViewById(R.id.et_search)).setQuery("ahmed", false);
        RecyclerView list = host.activity().findViewById(R.id.recycler_view);
        TrackerListAdapter adapter = (TrackerListAdapter) list.getAdapter();
        for (int i = 0; i < 20 && adapter.getItemCount() != 2; i++) host.waitFor(250);
        // The list can count two rows before it lays them out. This wait draws frames, so
        // findViewHolderForAdapterPosition(1) below finds a bound row instead of null.
        host.waitFor(500);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Van 09", adapter.getItem(1).getName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.waitFor(500);
        assertEquals(UnitDetailsActivity.class, host.activity().getClass());
        assertEquals("Van 09", ((TrackerItem) host.activity().getIntent().getSerializableExtra("tracker")).getName());
        // The first back finishes the details screen, which Host drops before it resumes the
        // screen below; the second back closes the search.
        host.back().waitFor(500).back().waitFor(500);
        assertEquals(MainActivity.class, host.activity().getClass());
    }
}
