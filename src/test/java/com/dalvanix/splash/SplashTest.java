package com.dalvanix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.login.Accounts;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        Fleet.server();
        Accounts.forget();
    }

    private static void saveToken(String token) {
        ApplicationProvider.getApplicationContext().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .edit().putString("KEY_TOKEN", token).commit();
    }

    /** A saved token restores the session: the splash opens the main screen. */
    @Test
    public void savedTokenOpensTheMainScreen() {
        saveToken("demo-token-1111");
        Host host = new Host().start().waitFor(5000);
        assertEquals(host.screen(), MainActivity.class, host.activity().getClass());
    }

    /** A token the server rejects opens the login screen and is forgotten. */
    @Test
    public void rejectedTokenOpensLoginAndIsDropped() {
        saveToken("no-such-token");
        Host host = new Host().start().waitFor(3000);
        assertEquals(LoginActivity.class, host.activity().getClass());
        assertNull(Accounts.saved("KEY_TOKEN"));
    }
}
