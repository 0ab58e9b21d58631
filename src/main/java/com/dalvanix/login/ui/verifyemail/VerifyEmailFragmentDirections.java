/*
 * Builds the navigation requests that leave the verify-email screen. One goes to the login history
 * screen with no arguments. The other goes to the change-password screen and carries an email and
 * a code. The change-password action collects its values through chained setters into a map. It
 * turns them into a Bundle only when getArguments is called, and pairs that Bundle with the id
 * from getActionId.
 */
package com.dalvanix.login.ui.verifyemail;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;

import java.util.HashMap;

public class VerifyEmailFragmentDirections {

    public static ActionVerifyEmailFragmentToChangePasswordFragment actionToChangePasswordFragment() {
        return new ActionVerifyEmailFragmentToChangePasswordFragment();
    }

    public static NavDirections actionToLoginHistoryFragment() {
        return new ActionOnlyNavDirections(R.id.action_verifyEmailFragment_to_loginHistoryFragment);
    }

    /**
     * Mutable builder for the change-password action; each setter returns this, so a caller can
     * write actionToChangePasswordFragment().setEmail(e).setCode(c).
     */
    public static class ActionVerifyEmailFragmentToChangePasswordFragment implements NavDirections {

        private final HashMap arguments;

        private ActionVerifyEmailFragmentToChangePasswordFragment() {
            arguments = new HashMap();
        }

        public ActionVerifyEmailFragmentToChangePasswordFragment setCode(String s) {
            // Null is refused here, so a stored code is never a Java null.
            if (s == null) {
                throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
            } else {
                arguments.put("code", s);
                return this;
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // An argument that was never set is written as the text "null", so the bundle always
            // has both keys. For example, setting only the email gives email=the address and
            // code="null".
            if (arguments.containsKey("email")) {
                String s = (String) arguments.get("email");
                bundle.putString("email", s);
            } else {
                bundle.putString("email", "null");
            }
            if (arguments.containsKey("code")) {
                String s = (String) arguments.get("code");
                bundle.putString("code", s);
            } else {
                bundle.putString("code", "null");
            }
            return bundle;
        }

        public String getCode() {
            return (String) arguments.get("code");
        }

        public String getEmail() {
            return (String) arguments.get("email");
        }

        @Override
        public int getActionId() {
            return R.id.action_verifyEmailFragment_to_changePasswordFragment;
        }

        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            ActionVerifyEmailFragmentToChangePasswordFragment that = (ActionVerifyEmailFragmentToChangePasswordFragment) obj;
            // Two actions differ when only one of them has set the email, even before the values
            // are compared. The code key is checked the same way below, and the action id last.
            if (arguments.containsKey("email") != that.arguments.containsKey("email"))
                return false;

            if (getEmail() == null ? that.getEmail() != null : !getEmail().equals(that.getEmail()))
                return false;
            if (arguments.containsKey("code") != that.arguments.containsKey("code"))
                return false;
            if (getCode() == null ? that.getCode() != null : !getCode().equals(that.getCode()))
                return false;
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            int result = 1;
            // Combines email, code and action id with the multiply-by-31 scheme. Unset values add
            // 0, which agrees with equals treating two unset values as equal.
            result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
            result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public ActionVerifyEmailFragmentToChangePasswordFragment setEmail(String s) {
            if (s == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            } else {
                arguments.put("email", s);
                return this;
            }
        }

        public String toString() {
            StringBuilder stringbuilder = new StringBuilder();
            // Produces text such as
            // ActionVerifyEmailFragmentToChangePasswordFragment(actionId=<id>){email=...,
            // code=...}, with unset values shown as null.
            stringbuilder.append("ActionVerifyEmailFragmentToChangePasswordFragment(actionId=");
            stringbuilder.append(getActionId());
            stringbuilder.append("){");
            stringbuilder.append("email=");
            stringbuilder.append(getEmail());
            stringbuilder.append(", ");
            stringbuilder.append("code=");
            stringbuilder.append(getCode());
            stringbuilder.append("}");
            return stringbuilder.toString();
        }
    }
}
