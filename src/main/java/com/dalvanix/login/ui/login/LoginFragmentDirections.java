/*
 * Offers the two navigation actions out of the login screen, to forgot password and to login
 * history. Each is an ActionOnlyNavDirections that carries only an action id and no arguments.
 */
package com.dalvanix.login.ui.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;

public class LoginFragmentDirections {

    public static NavDirections actionLoginFragmentToForgetPasswordFragment(
        ) {
        return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPasswordFragment);
    }

    public static NavDirections actionLoginFragmentToLoginHistoryFragment(
        ) {
        return new ActionOnlyNavDirections(R.id.action_loginFragment_to_loginHistoryFragment);
    }
}
