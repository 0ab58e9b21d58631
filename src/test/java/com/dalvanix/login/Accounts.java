package com.dalvanix.login;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalvanix.domain.auth.local.UserDatabaseKtKt;

import java.util.concurrent.Executors;

import host.Host;

/** Test setup for the sign-in jobs: the saved accounts of earlier tests in this JVM are dropped. */
public final class Accounts {
    public static void forget() throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> UserDatabaseKtKt.appDatabase().clearAllTables()).get();
    }

    /** Starts the app, passes the tutorial and signs in on the login form. */
    public static Host signIn(String user, String password) {
        Host host = new Host().start().waitFor(3000).tap("OK");
        return host.type("login_et_username", user).type("login_et_password", password).tap("Login").waitFor(4000);
    }

    public static String saved(String key) {
        return ApplicationProvider.getApplicationContext()
                .getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getString(key, null);
    }

    private Accounts() {
    }
}
