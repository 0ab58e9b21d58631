package com.dalvanix.login.ui.loginhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvanix.domain.auth.LoginRepositoryKtKt;
import com.dalvanix.domain.auth.local.UserDatabaseKtKt;
import com.dalvanix.login.Accounts;
import com.dalvanix.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

import host.Fleet;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {
    /** No saved accounts before or after: they would turn the login form into the account list. */
    @Before
    @After
    public void noSavedAccounts() throws Exception {
        Fleet.server();
        Accounts.forget();
    }

    /** demo signs in and out; the next start lists the saved account. */
    private static Host savedAccounts() {
        Accounts.signIn("demo", "demo123");
        LoginRepositoryKtKt.loginRepository().isLoggedIn();
        return new Host().start().waitFor(3000);
    }

    /** A saved account is listed with its initials-or-avatar row; a tap signs in by its token. */
    @Test
    public void tapOnSavedAccountSignsIn() {
        Host host = savedAccounts();
        assertTrue(host.screen(), host.screen().contains(LoginHistoryFragment.class.getName()));
        host.tap("demo").waitFor(4000);
        assertEquals(host.screen(), MainActivity.class, host.activity().getClass());
    }

    /** A swipe deletes the account; with none left the login form shows. */
    @Test
    public void swipeDeletesTheAccount() throws Exception {
        Host host = savedAccounts();
        host.swipe("demo", false).waitFor(500);
        assertTrue(host.screen(), host.screen().contains("login_et_username"));
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> UserDatabaseKtKt.appDatabase().getUserDao().getAllUsers()).get().isEmpty());
    }
}
