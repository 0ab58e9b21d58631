package com.dalvanix.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.login.Accounts;
import com.dalvanix.login.LoginActivity;
import com.dalvanix.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** No saved accounts before or after: they would turn the login form into the account list. */
    @Before
    @After
    public void noSavedAccounts() throws Exception {
        Fleet.server();
        Accounts.forget();
    }

    /** The right user and password open the main screen and keep the token and the session. */
    @Test
    public void signsInAndKeepsTheSession() {
        Host host = Accounts.signIn("demo", "demo123");
        assertEquals(host.screen(), MainActivity.class, host.activity().getClass());
        assertEquals("demo-token-1111", Accounts.saved("KEY_TOKEN"));
        assertTrue(Accounts.saved("SESSION_ID").startsWith("sid-"));
    }

    /** A wrong password keeps the login screen and shows the failure text for the server's code. */
    @Test
    public void wrongPasswordShowsTheServerMessage() {
        Host host = new Host().start().waitFor(3000).tap("OK");
        host.type("login_et_username", "demo").type("login_et_password", "wrong").tap("Login").waitFor(1000);
        assertEquals(LoginActivity.class, host.activity().getClass());
        assertTrue(host.screen(), host.screen().contains(host.activity().getString(R.string.login_fail)));
    }

    /** The login button stays off until both fields hold more than spaces. */
    @Test
    public void loginButtonNeedsBothFields() {
        Host host = new Host().start().waitFor(3000).tap("OK");
        host.type("login_et_username", "demo").type("login_et_password", "   ");
        assertFalse(host.activity().findViewById(R.id.login_bt_submit).isEnabled());
        host.type("login_et_password", "demo123");
        assertTrue(host.activity().findViewById(R.id.login_bt_submit).isEnabled());
    }
}
