/*
 * Starts the app with no saved accounts, checks that the tutorial comes first, dismisses it with
 * OK, signs in as demo, then reopens the tutorial from the drawer's Help entry and closes it
 * again. Each assertion passes host.screen() as its message, so a failure prints what the screen
 * showed.
 */
package com.dalvanix.module.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvanix.login.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /** The login screen opens the tutorial on first launch, and the side menu's Help opens it again; OK goes back. */
    @Test
    public void loginAndSideMenuOpenTheTutorial() throws Exception {
        Fleet.server();
        // Saved accounts are cleared so the start reaches the login form, where the username and
        // password fields can be typed into.
        Accounts.forget();
        Host host = new Host().start().waitFor(3000);
        assertTrue(host.screen(), host.screen().contains("TutorialFragment"));
        // OK has to dismiss the tutorial first, because the login fields are only reached after it
        // is closed.
        host.tap("OK").type("login_et_username", "demo").type("login_et_password", "demo123").tap("Login").waitFor(4000);
        host.tap("Open navigation drawer").waitFor(1000).tap("Help").waitFor(1000);
        assertTrue(host.screen(), host.screen().contains("TutorialFragment"));
        host.tap("OK").waitFor(500);
        // The same screen text that held the tutorial fragment before OK must not hold it
        // afterwards, so OK is what removed it.
        assertFalse(host.screen(), host.screen().contains("TutorialFragment"));
    }
}
