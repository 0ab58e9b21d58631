/*
 * Reads the email and code arguments for the change-password screen out of a Bundle and keeps them
 * in a private map. fromBundle is the only way to build an instance, and it puts both keys into
 * the map on every path, so the getters, equals, hashCode and toString always find them. A key
 * missing from the bundle becomes the four-character string "null", while a key present with a
 * null value makes fromBundle throw.
 */
package com.dalvanix.login.ui.changepassword;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChangePasswordFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; only fromBundle fills it.
     */
    private final HashMap arguments = new HashMap();

    private ChangePasswordFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ChangePasswordFragmentArgs fromBundle(Bundle bundle) {
        ChangePasswordFragmentArgs __outArgs = new ChangePasswordFragmentArgs();
        bundle.setClassLoader(ChangePasswordFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("email")) {
            String email;
            email = bundle.getString("email");
            if (email == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
            __outArgs.arguments.put("email", email);
        } else {
            // A missing key stores the literal text "null", not a Java null, so getEmail returns
            // that text.
            __outArgs.arguments.put("email", "null");
        }
        if (bundle.containsKey("code")) {
            String code;
            code = bundle.getString("code");
            if (code == null) {
                throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
            }
            __outArgs.arguments.put("code", code);
        } else {
            __outArgs.arguments.put("code", "null");
        }
        return __outArgs;
    }

    @SuppressWarnings("unchecked")
    public String getCode() {
        return (String) arguments.get("code");
    }

    @SuppressWarnings("unchecked")
    public String getEmail() {
        return (String) arguments.get("email");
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
        ChangePasswordFragmentArgs $that = (ChangePasswordFragmentArgs) $other;
        if (arguments.containsKey("email") != $that.arguments.containsKey("email")) {
            return false;
        }
        // Null-safe comparison: two null emails match, but a null and a non-null email do not.
        if (getEmail() != null ? !getEmail().equals($that.getEmail()) : $that.getEmail() != null) {
            return false;
        }
        if (arguments.containsKey("code") != $that.arguments.containsKey("code")) {
            return false;
        }
        if (getCode() != null ? !getCode().equals($that.getCode()) : $that.getCode() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int $result = 1;
        // Uses the 31-multiplier hash. With both values null the result is 31 * (31 * 1 + 0) + 0 =
        // 961.
        $result = 31 * $result + (getEmail() != null ? getEmail().hashCode() : 0);
        $result = 31 * $result + (getCode() != null ? getCode().hashCode() : 0);
        return $result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "ChangePasswordFragmentArgs{"
                + "email=" + getEmail()
                + ", code=" + getCode()
                + "}";
    }
}
