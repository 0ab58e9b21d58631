/*
 * Drives MainActivity under Robolectric, each test signing in fresh from the app's start through
 * Shell.signIn and then acting through Shell's drawer, row and popup helpers. Results are read
 * from the current activity class, the shown navigation destination, the action-bar title, the
 * ViewPager position, drawer views or shared preferences. The tall screen qualifier on the class
 * gives the drawer room to lay out its rows as child views, which Shell.row walks one by one.
 */
package com.dalvanix.main;

import static com.dalvanix.main.Shell.drawer;
import static com.dalvanix.main.Shell.popup;
import static com.dalvanix.main.Shell.row;
import static com.dalvanix.main.Shell.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.LanguageHelper;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.trackers.UnitsListActivity;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.dalvanix.unitsSearch.UnitSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** The main shell from the app's start against the fleet server stand-in: drawer, toolbar, accounts, live units, tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MainActivityTest {
    /**
     * Casts the activity's first fragment to NavHostFragment, so it throws ClassCastException if
     * another fragment comes first. The primary navigation fragment of its child manager is the
     * destination on screen. Returning the simple class name lets the tests compare against plain
     * strings such as "HomeFragment".
     */
    private static String destination(Host host) {
        NavHostFragment nav = (NavHostFragment) ((MainActivity) host.activity()).getSupportFragmentManager().getFragments().get(0);
        Fragment shown = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown.getClass().getSimpleName();
    }

    @Test
    public void drawerRowsBadgesAndToolbarItemsOpenTheirScreens() {
        Host host = signIn("demo", "demo123");
        String drawer = drawer(host).screen();
        // In the screen dump each drawer row title is followed by its badge on the next line: 12
        // units and 10 notifications.
        assertTrue(drawer, drawer.contains("Units\n  12\n  Notifications\n  10\n"));
        // Each pair holds a drawer row title and the simple name of the fragment that row must
        // show.
        String[][] rows = {{"Zones", "GeofencesFragment"}, {"Settings", "SettingsFragment"}, {"Help", "TutorialFragment"},
                {"About Us", "AboutUsFragment"}, {"Contact Us", "ContactUsFragment"}, {"Notifications", "NotificationsFragment"}};
        for (String[] r : rows) {
            assertEquals(r[1], destination(row(host, r[0])));
            // Going back after each row must land on HomeFragment again, so every row in the loop
            // starts from the same screen.
            assertEquals("HomeFragment", destination(host.back()));
        }
        host.menu("map_menu_notification").waitFor(1000);
        assertEquals("NotificationsFragment", destination(host));
        // Search opens a separate activity rather than a navigation destination, so the check is
        // on the activity class.
        host.back().menu("map_menu_search");
        assertEquals(UnitSearchActivity.class, host.activity().getClass());
        row(host.back(), "Units");
        assertEquals(UnitsListActivity.class, host.activity().getClass());
    }

    @Test
    public void logoutAsksThenClearsTheSession() {
        Host host = signIn("demo", "demo123");
        // Answering No in the confirmation must leave the user on MainActivity with the session
        // intact.
        row(host, "Logout").tap("No");
        assertEquals(MainActivity.class, host.activity().getClass());
        row(host, "Logout").tap("Yes").waitFor(1000);
        assertEquals(LoginActivity.class, host.activity().getClass());
        // The check is that the token key is absent, not merely empty, so logout must remove the
        // entry itself.
        assertFalse(ApplicationProvider.getApplicationContext().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).contains("KEY_TOKEN"));
    }

    @Test
    public void languageRowSwitchesToArabicAndBack() {
        Host host = signIn("demo", "demo123");
        // The three-second wait gives the activity time to come back in the new locale; after that
        // the toolbar title must read in Arabic.
        row(host, "العربية").waitFor(3000);
        assertTrue(LanguageHelper.INSTANCE.isArabic());
        assertEquals("لوحة التحكم", String.valueOf(((MainActivity) host.activity()).getSupportActionBar().getTitle()));
        row(host, "English").waitFor(3000);
        assertFalse(LanguageHelper.INSTANCE.isArabic());
        assertEquals("Dashboard", String.valueOf(((MainActivity) host.activity()).getSupportActionBar().getTitle()));
    }

    @Test
    public void savedAccountSignsInByTokenAndItsPopupDeletesIt() {
        // Signing ops in and then out leaves ops as a saved account, so after demo signs in the
        // drawer can list ops beside demo.
        row(signIn("ops", "ops456"), "Logout").tap("Yes").waitFor(1000);
        Host host = signIn("demo", "demo123");
        // menuToggle switches the drawer header to the saved-account list; tapping ops changes the
        // session without a password, and the header name then shows ops.
        drawer(host).tap("menuToggle").tap("ops").waitFor(4000);
        assertEquals("ops", ((TextView) host.activity().findViewById(R.id.userName)).getText().toString());
        ViewGroup accounts = drawer(host).tap("menuToggle").activity().findViewById(R.id.loginHistoryMenuAccountsList);
        // Finds demo's row by its username text and clicks its menu button, which opens the popup
        // that Shell.popup then searches.
        for (int i = 0; i < accounts.getChildCount(); i++) {
            View account = accounts.getChildAt(i);
            if (((TextView) account.findViewById(R.id.usernameText)).getText().toString().equals("demo")) account.findViewById(R.id.menuButton).performClick();
        }
        popup(host, "Delete").waitFor(1000);
        assertFalse(host.screen(), host.screen().contains("\n  demo\n"));
    }

    @Test
    public void liveMessagesMoveTheUnits() {
        Host host = signIn("demo", "demo123");
        // getUnitsMap is keyed by unit id. A delta of 0 in the assertion means any change in
        // latitude during the six-second wait passes.
        TrackerItem truck = ((MainActivity) host.activity()).getUnitsMap().get("unit01");
        double lat = truck.getLastUpdate().getLat();
        host.waitFor(6000);
        assertNotEquals(lat, ((MainActivity) host.activity()).getUnitsMap().get("unit01").getLastUpdate().getLat(), 0);
    }

    @Test
    public void drawerRowsSelectTheHomeTabsAndTitle() {
        Host host = signIn("demo", "demo123");
        ViewPager pager = host.activity().findViewById(R.id.viewPager);
        // Tabs map to pager positions as Dashboard 0, Map 1, Reports 2. Each row must select its
        // tab and set the toolbar title to match.
        row(host, "Map");
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Map", String.valueOf(((MainActivity) host.activity()).getSupportActionBar().getTitle()));
        row(host, "Reports");
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Reports", String.valueOf(((MainActivity) host.activity()).getSupportActionBar().getTitle()));
        row(host, "Dashboard");
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Dashboard", String.valueOf(((MainActivity) host.activity()).getSupportActionBar().getTitle()));
    }
}
