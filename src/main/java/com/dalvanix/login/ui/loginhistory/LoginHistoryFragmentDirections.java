/*
 * Builds the single navigation action from login history back to the login screen, carrying a
 * commingFromHistory flag. The flag is held in a private map that the chained
 * setCommingFromHistory fills. getArguments copies the flag into a Bundle, and equals, hashCode
 * and toString combine it with the action id.
 */
package com.dalvanix.login.ui.loginhistory;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;

import java.util.HashMap;

public class LoginHistoryFragmentDirections {

    public static ActionLoginHistoryFragmentToLoginFragment actionLoginHistoryFragmentToLoginFragment(
        ) {
        return new ActionLoginHistoryFragmentToLoginFragment();
    }

    public static class ActionLoginHistoryFragmentToLoginFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionLoginHistoryFragmentToLoginFragment() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // A missing flag is sent as false, so the login screen's bundle always holds the key.
            if (arguments.containsKey("commingFromHistory")) {
                boolean commingFromHistory;
                commingFromHistory = (boolean) arguments.get("commingFromHistory");
                __result.putBoolean("commingFromHistory", commingFromHistory);
            } else {
                __result.putBoolean("commingFromHistory", false);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_loginHistoryFragment_to_loginFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isCommingFromHistory() {
            // Reads the value that setCommingFromHistory stored, unboxed from the map.
            return (boolean) arguments.get("commingFromHistory");
        }

        @SuppressWarnings("unchecked")
        public ActionLoginHistoryFragmentToLoginFragment setCommingFromHistory(
                boolean commingFromHistory) {
            // Boxes the flag into the map, overwriting any earlier value, and returns this for
            // chaining.
            this.arguments.put("commingFromHistory", commingFromHistory);
            return this;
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
            ActionLoginHistoryFragmentToLoginFragment $that = (ActionLoginHistoryFragmentToLoginFragment) $other;
            // Key presence is compared before the flag, so an unset action and one set to false
            // stay distinct.
            if (arguments.containsKey("commingFromHistory") != $that.arguments.containsKey("commingFromHistory")) {
                return false;
            }
            if (isCommingFromHistory() != $that.isCommingFromHistory()) {
                return false;
            }
            if (getActionId() != $that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            int $result = 1;
            // With the flag true the hash is 31 * (31 * 1 + 1) + id = 992 + id.
            $result = 31 * $result + (isCommingFromHistory() ? 1 : 0);
            $result = 31 * $result + getActionId();
            return $result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            return "ActionLoginHistoryFragmentToLoginFragment(actionId=" + getActionId() + "){"
                    + "commingFromHistory=" + isCommingFromHistory()
                    + "}";
        }
    }
}
