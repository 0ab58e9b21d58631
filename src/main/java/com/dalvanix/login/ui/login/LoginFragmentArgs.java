/*
 * Reads the commingFromHistory flag for the login screen out of a Bundle into a private map.
 * fromBundle is the only factory and puts the key on both paths, defaulting to false, so
 * isCommingFromHistory can unbox the stored value without a presence check.
 */
package com.dalvanix.login.ui.login;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private LoginFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static LoginFragmentArgs fromBundle(Bundle bundle) {
        LoginFragmentArgs __outArgs = new LoginFragmentArgs();
        bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("commingFromHistory")) {
            boolean commingFromHistory;
            commingFromHistory = bundle.getBoolean("commingFromHistory");
            __outArgs.arguments.put("commingFromHistory", commingFromHistory);
        } else {
            __outArgs.arguments.put("commingFromHistory", false);
        }
        return __outArgs;
    }

    @SuppressWarnings("unchecked")
    public boolean isCommingFromHistory() {
        return (boolean) arguments.get("commingFromHistory");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(final Object $other) {
        if (this == $other) {
            return true;
        }
        if ($other == null || this.getClass() != $other.getClass()) {
            return false;
        }
        LoginFragmentArgs $that = (LoginFragmentArgs) $other;
        // After fromBundle both sides always hold the key, so equality rests on the flag value
        // alone.
        if (arguments.containsKey("commingFromHistory") != $that.arguments.containsKey("commingFromHistory")) {
            return false;
        }
        if (isCommingFromHistory() != $that.isCommingFromHistory()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int $result = 1;
        // Gives 32 for true (31 * 1 + 1) and 31 for false.
        $result = 31 * $result + (isCommingFromHistory() ? 1 : 0);
        return $result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "LoginFragmentArgs{"
                + "commingFromHistory=" + isCommingFromHistory()
                + "}";
    }
}
