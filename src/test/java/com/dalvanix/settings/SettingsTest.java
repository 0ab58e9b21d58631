package com.dalvanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.model.Language;
import com.dalvanix.core.utils.Settings;
import com.dalvanix.geofences.view.ZonesTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SettingsTest {
    /** The event bus outlives a test: screens left open would take the next test's sticky results. */
    @org.junit.After
    public void closeScreens() {
        ZonesTest.HOSTS.forEach(h -> { while (h.activity() != null) { h.activity().finish(); h.waitFor(50); } });
        ZonesTest.HOSTS.clear();
    }

    /** A change on the General page is saved. */
    @Test
    public void savesAPage() {
        Host host = ZonesTest.sideMenu(ZonesTest.signIn(), "Settings");
        String screen = host.tap("btPlusNearbyLocation").tap("btSave").screen();
        assertTrue(screen, screen.contains("Settings saved."));
        assertEquals(6, Settings.loadSettings(host.activity()).getNearByKm());
    }

    /** Save keeps what the untouched pages show, the hybrid map style (code 4, button 1) among them. */
    @Test
    public void saveKeepsTheStoredValuesOfUntouchedPages() {
        Host host = ZonesTest.signIn();
        Settings stored = Settings.loadSettings(host.activity());
        stored.setMapStyle(4);
        stored.setMinStopDurationPosition(3);
        stored.setNotificationScreenLocation(1);
        stored.setShowZoneInNotifications(true);
        stored.setUnitNames(false);
        Settings.Companion.save(host.activity(), stored);
        ZonesTest.sideMenu(host, "Settings").tap("btSave");
        Settings saved = Settings.loadSettings(host.activity());
        assertEquals(4, saved.getMapStyle());
        assertEquals(3, saved.getMinStopDurationPosition());
        assertEquals(1, saved.getNotificationScreenLocation());
        assertTrue(saved.isShowZoneInNotifications());
        assertFalse(saved.isUnitNames());
    }

    /** Arabic picked on the Language page and saved restarts the app in Arabic. */
    @Test
    public void languagePageRestartsTheAppInArabic() {
        Host host = ZonesTest.sideMenu(ZonesTest.signIn(), "Settings");
        // the Language tab (a TabView clicks through performClick, which the host's tap can't reach)
        ((TabLayout) host.activity().findViewById(R.id.tabs)).getTabAt(3).select();
        host.waitFor(1000).tap("cvArabic").tap("btSave").waitFor(3000);
        assertEquals("arabic", Language.getLanguage());
        assertEquals("ar", host.activity().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
