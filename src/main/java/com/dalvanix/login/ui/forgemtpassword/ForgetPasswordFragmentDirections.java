/*
 * Builds the navigation actions that leave the forgot-password screen: one to login history with
 * no arguments, and one to email verification that carries an email. The verify-email action keeps
 * the email in a private map that only the chained setEmail fills. getArguments copies the email
 * into a Bundle, and equals, hashCode and toString read it back through getEmail.
 */
package com.dalvanix.login.ui.forgemtpassword;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;

import java.util.HashMap;

public class ForgetPasswordFragmentDirections {

    public static NavDirections actionForgetPasswordFragmentToLoginHistoryFragment(
        ) {
        return new ActionOnlyNavDirections(R.id.action_forgetPasswordFragment_to_loginHistoryFragment);
    }

    public static ActionForgetPasswordFragmentToVerifyEmailFragment actionForgetPasswordFragmentToVerifyEmailFragment(
        ) {
        return new ActionForgetPasswordFragmentToVerifyEmailFragment();
    }

    public static class ActionForgetPasswordFragmentToVerifyEmailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionForgetPasswordFragmentToVerifyEmailFragment() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // When setEmail was never called, the bundle still gets an email entry holding the
            // literal text "null" rather than a Java null.
            if (arguments.containsKey("email")) {
                String email;
                email = (String) arguments.get("email");
                __result.putString("email", email);
            } else {
                __result.putString("email", "null");
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_forgetPasswordFragment_to_verifyEmailFragment;
        }

        /**
         * Returns null when setEmail has not been called, unlike getArguments, which supplies the
         * text "null".
         */
        @SuppressWarnings("unchecked")
        public String getEmail() {
            return (String) arguments.get("email");
        }

        @SuppressWarnings("unchecked")
        public ActionForgetPasswordFragmentToVerifyEmailFragment setEmail(String email) {
            // Rejects null so that a stored email is never null; a repeat call replaces the
            // earlier value.
            if (email == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("email", email);
            // Returns this so a caller can chain the setter onto the factory method before
            // navigating.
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
            ActionForgetPasswordFragmentToVerifyEmailFragment $that = (ActionForgetPasswordFragmentToVerifyEmailFragment) $other;
            // An unset email and a set one are unequal before their values are even compared.
            if (arguments.containsKey("email") != $that.arguments.containsKey("email")) {
                return false;
            }
            if (getEmail() != null ? !getEmail().equals($that.getEmail()) : $that.getEmail() != null) {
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
            // An unset email contributes 0, so the hash is 31 * (31 * 1 + 0) + id = 961 + id.
            $result = 31 * $result + (getEmail() != null ? getEmail().hashCode() : 0);
            $result = 31 * $result + getActionId();
            return $result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public String toString() {
            return "ActionForgetPasswordFragmentToVerifyEmailFragment(actionId=" + getActionId() + "){"
                    + "email=" + getEmail()
                    + "}";
        }
    }
}
