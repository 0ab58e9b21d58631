package com.dalvanix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvanix.base.network.RetrofitProvider;
import com.dalvanix.login.Accounts;
import com.dalvanix.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** With no saved session and no server to reach, the app ends on the login screen. */
    @Test
    public void startsOnTheLoginScreenWithoutSessionOrServer() throws Exception {
        String server = System.getProperty("fleet.server");
        System.setProperty("fleet.server", "http://127.0.0.1:9");
        RetrofitProvider.INSTANCE.setBaseUrl("http://127.0.0.1:9");
        try {
            Accounts.forget();
            Host host = new Host().start().waitFor(3000);
            assertEquals(LoginActivity.class, host.activity().getClass());
            host.tap("OK");
            assertTrue(host.screen(), host.screen().contains("login_et_username"));
        } finally {
            if (server == null) System.clearProperty("fleet.server");
            else System.setProperty("fleet.server", server);
        }
    }
}
