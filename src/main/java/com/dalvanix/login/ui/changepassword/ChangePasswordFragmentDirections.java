/*
 * Builds the navigation actions that leave the change-password screen: one to login history with
 * no arguments, and one to the login screen that carries a commingFromHistory flag. The flag lives
 * in a private map that has no setter in this class, so getArguments and isCommingFromHistory fall
 * back to false. equals, hashCode and toString build on those values and on the action id.
 */
package com.dalvanix.login.ui.changepassword;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;

import java.util.HashMap;

public class ChangePasswordFragmentDirections {

    public static NavDirections actionChangePasswordFragmentToLoginHistoryFragment(
        ) {
        // ActionOnlyNavDirections wraps just the action id, and its argument bundle is empty.
        return new ActionOnlyNavDirections(R.id.action_changePasswordFragment_to_loginHistoryFragment);
    }

    public static ActionChangePasswordFragmentToLoginFragment actionChangePasswordFragmentToLoginFragment(
        ) {
        return new ActionChangePasswordFragmentToLoginFragment();
    }

    public static class ActionChangePasswordFragmentToLoginFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionChangePasswordFragmentToLoginFragment() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Every returned bundle contains the key, defaulting to false when the map lacks it,
            // so the destination always sees an explicit value.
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
            return R.id.action_changePasswordFragment_to_loginFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isCommingFromHistory() {
            // The containsKey guard avoids unboxing a null from the map.
            if (!arguments.containsKey("commingFromHistory")) {
                return false;
            }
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
            ActionChangePasswordFragmentToLoginFragment $that = (ActionChangePasswordFragmentToLoginFragment) $other;
            // Compares key presence first, then the flag value, then the action id, so two fresh
            // instances are equal.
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
            // Hashes the flag as 1 or 0 together with the action id. For false the result is 31 *
            // (31 * 1 + 0) + id = 961 + id.
            $result = 31 * $result + (isCommingFromHistory() ? 1 : 0);
            $result = 31 * $result + getActionId();
            return $result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            return "ActionChangePasswordFragmentToLoginFragment(actionId=" + getActionId() + "){"
                    + "commingFromHistory=" + isCommingFromHistory()
                    + "}";
        }
    }
}
