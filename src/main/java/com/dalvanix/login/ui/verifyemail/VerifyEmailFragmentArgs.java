/*
 * Reads the navigation argument "email" out of a Bundle into a small map-backed holder that the
 * verify-email screen queries through getEmail. The private constructor leaves fromBundle as the
 * only way to build an instance. Equality, hashing and toString all work from the same stored
 * email value.
 */
package com.dalvanix.login.ui.verifyemail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VerifyEmailFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private VerifyEmailFragmentArgs() {
    }

    public static VerifyEmailFragmentArgs fromBundle(Bundle bundle) {
        VerifyEmailFragmentArgs result;
        result = new VerifyEmailFragmentArgs();
        // Sets this class's loader on the bundle before reading, so its contents are unparcelled
        // with the app's classes.
        bundle.setClassLoader(VerifyEmailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("email")) {
            String s = bundle.getString("email");
            // A present key holding null is rejected. A missing key instead stores the
            // four-character text "null", so getEmail returns that string, not a Java null.
            if (s == null)
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            else
                result.arguments.put("email", s);
        } else {
            result.arguments.put("email", "null");
        }
        return result;
    }

    public String getEmail() {
        return (String) arguments.get("email");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        VerifyEmailFragmentArgs that = (VerifyEmailFragmentArgs) obj;
        if (arguments.containsKey("email") != that.arguments.containsKey("email"))
            return false;
        return getEmail() == null ? that.getEmail() == null : getEmail().equals(that.getEmail());
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
        return result;
    }

    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("VerifyEmailFragmentArgs{");
        stringbuilder.append("email=");
        stringbuilder.append(getEmail());
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
