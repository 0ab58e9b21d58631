package com.dalvanix.login.ui.loginhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.domain.auth.LoginRepositoryKtKt;
import com.dalvanix.domain.auth.local.UserDatabaseKtKt;
import com.dalvanix.login.Accounts;
import com.dalvanix.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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
        RecyclerView list = host.activity().findViewById(R.id.loginHistoryList);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(list.getItemDecorationCount() - 1);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        host.waitFor(1000);
        assertTrue(host.screen(), host.screen().contains("login_et_username"));
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> UserDatabaseKtKt.appDatabase().getUserDao().getAllUsers()).get().isEmpty());
    }
}
