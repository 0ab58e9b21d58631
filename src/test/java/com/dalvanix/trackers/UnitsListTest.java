/*
 * Tests the units list as a signed-in user sees it, and the presenter behind it. openUnits signs
 * in as demo and opens the units screen from the side menu. tab finds a shown fragment by its
 * class, and names reads the unit names from that fragment's list adapter. The UI tests search,
 * favourite, group and sort through these helpers. The last two tests build TrackerListPresenter
 * directly with a reflective Proxy as its view, so the address timer and the sort orders run
 * without a screen.
 */
package com.dalvanix.trackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.Settings;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitDetails.UnitDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class UnitsListTest {
    /**
     * Fleet.server() is called before the app starts, and OK dismisses the first-launch tutorial
     * before the login form is used.
     */
    private static Host openUnits() {
        Fleet.server();
        Host host = new Host().start().waitFor(3000).tap("OK");
        // If the screen shows no username field, it holds a saved account, and loginBtn switches
        // to the form so the same sign-in steps work either way.
        if (!host.screen().contains("login_et_username")) host.tap("loginBtn"); // an account saved by an earlier test
        host.type("login_et_username", "demo")
                .type("login_et_password", "demo123").tap("Login").waitFor(5000);
        RecyclerView menu = host.activity().findViewById(R.id.sideMenuList);
        // The units entry is picked by its adapter position, 2, and clicked through its view
        // holder. This needs that row to be laid out, because findViewHolderForAdapterPosition
        // returns null for rows that are not bound.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        return host.waitFor(3000);
    }

    /**
     * Only the fragments directly in the activity's support FragmentManager are searched, and the
     * first instance of the class wins. If none is found, an AssertionError naming the class fails
     * the test instead of a later NullPointerException.
     */
    private static <T extends Fragment> T tab(Host host, Class<T> type) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type);
    }

    /**
     * The adapter is cast to TrackerListAdapter and read item by item, so names reflects the
     * filtered or sorted data the list holds, not what is visible on screen.
     */
    private static List<String> names(Fragment tab) {
        RecyclerView list = tab.requireView().findViewById(R.id.unitsList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(((TrackerListAdapter) list.getAdapter()).getItem(i).getName());
        return out;
    }

    /**
     * Search by driver, heart the second result: that unit, and only it, becomes demo's favourite;
     * the Favourites tab lists it, and its heart there removes it.
     */
    @Test
    public void searchThenHeartAddsThatUnitToFavourites() {
        Host host = openUnits();
        UnitsFragment units = tab(host, UnitsFragment.class);
        // demo's account lists 12 units before any search.
        assertEquals(12, names(units).size());
        host.type("searchInput", "khalid").waitFor(1000);
        // Searching "khalid" matches by driver, leaving two units in this order. Position 1 below
        // is therefore Van 10.
        assertEquals(Arrays.asList("Truck 02", "Van 10"), names(units));
        RecyclerView list = units.requireView().findViewById(R.id.unitsList);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favoriteBtn).performClick();
        host.waitFor(1000);
        // Favourites are stored per username, so demo's entry must hold exactly the hearted unit.
        ArrayList<TrackerItem> saved = FavoriteUser.loadFavoriteUsers(host.activity()).getUserFavorites().get("demo");
        assertEquals(1, saved.size());
        assertEquals("Van 10", saved.get(0).getName());
        host.tap("Favourites").waitFor(1000);
        TrackerListFragment favourites = tab(host, TrackerListFragment.class);
        assertEquals(Arrays.asList("Van 10"), names(favourites));
        RecyclerView favouriteList = favourites.requireView().findViewById(R.id.unitsList);
        // In the Favourites tab the heart removes the unit. Both the shown list and demo's stored
        // list must end empty.
        favouriteList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteBtn).performClick();
        host.waitFor(1000);
        assertEquals(0, names(favourites).size());
        assertTrue(FavoriteUser.loadFavoriteUsers(host.activity()).getUserFavorites().get("demo").isEmpty());
    }

    /** With unit groups on in the settings, the list shows the groups; a tap on one opens its units, a unit its details. */
    @Test
    public void unitGroupsSettingGroupsTheList() {
        // The setting is saved before openUnits, so the units screen reads unit groups as on from
        // its first load. Robolectric.buildActivity(...).get() supplies an activity as the save
        // context without running its lifecycle.
        Settings settings = Settings.loadSettings(ApplicationProvider.getApplicationContext());
        settings.setUnitGroups(true);
        Settings.Companion.save(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(), settings);
        Host host = openUnits();
        RecyclerView list = tab(host, UnitsFragment.class).requireView().findViewById(R.id.unitsList);
        host.waitFor(1000);
        assertTrue(host.screen(), host.screen().contains("Riyadh") && host.screen().contains("Jeddah"));
        // With groups on, the adapter holds only the two group rows, Riyadh and Jeddah.
        assertEquals(host.screen(), 2, list.getAdapter().getItemCount());
        host.tap("Jeddah").waitFor(500);
        // Tapping Jeddah refills the same adapter with that group's 8 units, and Truck 01 is not
        // among them.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(host.screen(), host.screen().contains("Truck 07") && !host.screen().contains("Truck 01"));
        host.tap("Truck 07").waitFor(500);
        assertEquals(UnitDetailsActivity.class, host.activity().getClass());
    }

    /** A heart saved by demo keeps the favourites another user saved on this phone. */
    @Test
    public void favouritesAreKeptPerUser() {
        // Another user, "ops", is given a saved favourite first, so the test can check that demo's
        // heart leaves ops's entry untouched.
        FavoriteUser saved = new FavoriteUser();
        HashMap<String, ArrayList<TrackerItem>> map = new HashMap<>();
        TrackerItem opsUnit = new TrackerItem();
        opsUnit.setName("Truck 07");
        map.put("ops", new ArrayList<>(Arrays.asList(opsUnit)));
        saved.setUserFavorites(map);
        FavoriteUser.saveFavoriteUsers(ApplicationProvider.getApplicationContext(), saved);
        Host host = openUnits();
        RecyclerView list = tab(host, UnitsFragment.class).requireView().findViewById(R.id.unitsList);
        // Position 0 is Truck 01, the unit the assertion below expects under demo.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteBtn).performClick();
        host.waitFor(500);
        HashMap<String, ArrayList<TrackerItem>> now = FavoriteUser.loadFavoriteUsers(host.activity()).getUserFavorites();
        assertEquals("Truck 01", now.get("demo").get(0).getName());
        assertEquals("Truck 07", now.get("ops").get(0).getName());
    }

    /** On the address timer's tick, a unit that has moved gets the address the server gives for its new place. */
    @Test
    public void movedUnitGetsItsAddress() {
        Fleet.server();
        // A session token is stored because the presenter's address request is made outside any
        // signed-in screen.
        ApplicationProvider.getApplicationContext().getSharedPreferences("PREFERENCES_NAME", 0).edit()
                .putString("KEY_TOKEN", "demo-token-1111").commit();
        TrackerItem unit = new TrackerItem();
        unit.getLastUpdate().setLat(24.71);
        unit.getLastUpdate().setLng(46.67);
        // The unit is flagged as having moved, which is the case this test expects the timer to
        // give an address for.
        unit.getLastUpdate().setUnitUpdatedLocation(true);
        List<TrackerItem> list = Arrays.asList(unit);
        // The Proxy view returns null from every call, so the presenter can run with no screen.
        // This works only while the view methods it calls return void or an object, because a null
        // returned for a primitive return type throws NullPointerException.
        TrackerListView view = (TrackerListView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TrackerListView.class}, (p, m, a) -> null);
        TrackerListPresenter presenter = new TrackerListPresenter(view, list);
        presenter.setPaused(false);
        // addressRequestType is static, so this value stays set for any presenter created later in
        // the same JVM.
        TrackerListPresenter.addressRequestType = UnitDetailsActivity.AddressRequestType.UNIT_TIMER;
        presenter.scheduleAddressRefresh(list, "en");
        // A new Host is used only to let 6.5 s pass, so the timer has time to tick and the server
        // has time to answer.
        new Host().waitFor(6500);
        assertTrue(unit.getAddress(), !unit.getAddress().isEmpty());
    }

    /** The sort button's popup orders the shown units by the chosen item. */
    @Test
    public void sortPopupOrdersTheUnits() {
        Host host = openUnits();
        UnitsFragment units = tab(host, UnitsFragment.class);
        // The sort button opens the popup, and menu picks the item by its id name.
        units.requireView().findViewById(R.id.sortButton).performClick();
        host.menu("item_name_z_to_a").waitFor(1000);
        // The expected list is the shown names sorted in reverse natural String order. Comparing
        // the two checks that the list came out Z to A, and the size of 12 checks that no unit was
        // dropped.
        List<String> expected = new ArrayList<>(names(units));
        expected.sort(java.util.Collections.reverseOrder());
        assertEquals(12, expected.size());
        assertEquals(expected, names(units));
    }

    /** The five sort choices of the popup order the list by name, speed and last update. */
    @Test
    public void sortOrders() {
        List<TrackerItem> list = new ArrayList<>();
        String[] names = {"Van 2", "Car 3", "Truck 1"};
        int[] speeds = {40, 0, 90};
        for (int i = 0; i < 3; i++) {
            TrackerItem item = new TrackerItem();
            item.setName(names[i]);
            item.getLastUpdate().setSpeed(speeds[i]);
            // Each server date is 1000 times the speed, so the date order matches the speed order:
            // Truck 1 at 90000, Van 2 at 40000, Car 3 at 0.
            item.getLastUpdate().setServerDate(1000L * speeds[i]);
            list.add(item);
        }
        List<String> shown = new ArrayList<>();
        TrackerListView view = (TrackerListView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TrackerListView.class}, (p, m, a) -> {
                    // Each showSortedTrackers call appends its three names, so the five sorts
                    // below add 15 names in call order.
                    if (m.getName().equals("showSortedTrackers")) for (Object t : (List<?>) a[0]) shown.add(((TrackerItem) t).getName());
                    return null;
                });
        TrackerListPresenter presenter = new TrackerListPresenter(view, list);
        presenter.sortByName(list, null);
        presenter.sortByNameDescending(list, null);
        presenter.sortBySpeed(list, null);
        presenter.sortBySpeedDescending(list, null);
        presenter.sortByServerDate(list, null);
        // By name: Car, Truck, Van. Name descending: Van, Truck, Car. By speed, 0/40/90: Car, Van,
        // Truck. Speed descending: Truck, Van, Car. By server date, newest first: Truck, Van, Car.
        assertEquals(Arrays.asList("Car 3", "Truck 1", "Van 2", "Van 2", "Truck 1", "Car 3", "Car 3", "Van 2", "Truck 1",
                "Truck 1", "Van 2", "Car 3", "Truck 1", "Van 2", "Car 3"), shown);
    }
}
