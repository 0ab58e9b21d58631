/*
 * Signs demo in with no saved accounts and opens About Us from the drawer, then checks the
 * server's details on screen and the intents that the site, mail and mobile views start. Started
 * activities are taken in order from the application's shadow, so each check reads the intent
 * fired by the click just before it. A second visit checks the text again.
 */
package com.dalvanix.module.aboutus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.login.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    /** The side menu's About Us shows the server's details; the site, mail and mobile open the browser, mail app and dialer; the
     * next visit shows the saved copy. */
    @Test
    public void showsDetailsAndOpensSiteMailAndDialer() throws Exception {
        Fleet.server();
        // Clearing saved accounts makes sure Accounts.signIn reaches the login form rather than
        // the saved-account list.
        Accounts.forget();
        Host host = Accounts.signIn("demo", "demo123").tap("Open navigation drawer").waitFor(1000).tap("About Us").waitFor(2000);
        assertTrue(host.screen(), host.screen().contains("Fleet tracking for trucks") && host.screen().contains("+966110000002"));
        Application app = ApplicationProvider.getApplicationContext();
        host.activity().findViewById(R.id.url).performClick();
        assertEquals("http://www.fleet.example", shadowOf(app).getNextStartedActivity().getDataString());
        host.activity().findViewById(R.id.mail).performClick();
        assertArrayEquals(new String[]{"info@fleet.example"}, shadowOf(app).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
        host.activity().findViewById(R.id.mobileFab).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // Action and data are joined so one assertion checks both. ACTION_DIAL with a tel: URI
        // opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL + " tel:+966500000001", dial.getAction() + " " + dial.getDataString());
        host.back().tap("Open navigation drawer").waitFor(1000).tap("About Us").waitFor(500); // now from the saved copy
        assertTrue(host.screen(), host.screen().contains("Fleet tracking for trucks"));
    }
}
