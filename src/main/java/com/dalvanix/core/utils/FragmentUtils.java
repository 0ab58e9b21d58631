/*
 * Replaces the fragment in a container and commits. replaceFragment falls back to
 * commitAllowingStateLoss when the manager's state is already saved, avoiding the
 * IllegalStateException a plain commit throws then. replaceFragmentInManager tags the fragment
 * with its simple class name and commits normally. Both return the manager they used.
 */
package com.dalvanix.core.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    public static  FragmentManager replaceFragment(Activity activity, Fragment fragment, int containerId) {
        // The activity must be a FragmentActivity, or this cast throws.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        boolean isStateSaved = fm.isStateSaved();
        FragmentTransaction ftReplaced = ft.replace(containerId, fragment);
        if (isStateSaved) {
            ftReplaced.commitAllowingStateLoss();
        } else {
            ftReplaced.commit();
        }
        return fm;
    }

    public static FragmentManager replaceFragmentInManager(FragmentManager fm, Fragment fragment, int containerId) {

        fm.beginTransaction().replace(containerId, fragment, fragment.getClass().getSimpleName()).commit();
        return fm;
    }

}
