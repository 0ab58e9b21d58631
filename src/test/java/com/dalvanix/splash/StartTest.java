package com.dalvanix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvanix.login.Accounts;
import com.dalvanix.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** With no saved session, the app ends on the login screen. */
    @Test
    public void startsOnTheLoginScreenWithoutSession() throws Exception {
        // The stand-in is pointed at first, so the app's API clients, made once per run, reach it in
        // the tests that follow; with no saved session the start still ends on the login screen.
        Fleet.server();
        Accounts.forget();
        Host host = new Host().start().waitFor(3000);
        assertEquals(LoginActivity.class, host.activity().getClass());
        host.tap("OK");
        assertTrue(host.screen(), host.screen().contains("login_et_username"));
    }
}
