/*
 * Static helpers with no shared state: pixel conversions from display metrics, emptiness checks
 * for strings and EditText fields, number parsing that falls back to 0, a level-to-color lookup,
 * device name formatting, keyboard hiding and an active-network check. isStringEmpty backs both
 * indexOfValue and isEditTextEmpty, and getDeviceName relies on capitalize.
 */
package com.dalvanix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import colors.LevelColors;

import java.util.Arrays;

public class AppUtils {



    /**
     * A null context gives 0; otherwise dp times display density is truncated, so density 2.625
     * and 10 dp give 26.25 and then 26.
     */
    public static int dipToPx(Context context, int dp){
        if(context==null) return 0;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns density times dp plus 0.5 as a float, so a caller's int cast rounds to nearest:
     * density 2.625 and 3 dp give 8.375, which casts to 8.
     */
    public static float dpToPx(Resources resources, float dp) {
        float half = (float) 0.5;
        return ((resources.getDisplayMetrics().density * dp) + half);
    }

    /**
     * A null, empty or blank str yields 0, the first index, rather than -1; a non-blank str that
     * is absent still yields -1.
     */
    public static int indexOfValue(String[] strArr, String str) {
        if (isStringEmpty(str, true)) {
            return 0;
        }
        return Arrays.asList(strArr).indexOf(str);
    }

    /**
     * Level 20 or below, negatives included, picks upTo20; 21 to 50 picks upTo50; 51 to 100 picks
     * upTo100; anything higher keeps above100. A level of 75 resolves to upTo100.
     */
    public static int getLevelColor(int level, Context context) {
        int color = LevelColors.above100;
        if (level > 20) {
            if (level <= 50) {
                color = LevelColors.upTo50;
            } else if (level <= 100) {
                color = LevelColors.upTo100;
            }
        } else {
            color = LevelColors.upTo20;
        }
        return ContextCompat.getColor(context, color);
    }

    static public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The match is case-sensitive: manufacturer "acme" with model "X1" gives "Acme X1", while
        // model "acme X1" also gives "Acme X1" with no doubled maker.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    static public String capitalize(String str) {
        // Only the first character changes; the rest keeps its case, and null or empty input gives
        // an empty string.
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    static public String getStringRes(Activity activity, int id) {
        return activity.getString(id);
    }

    //hide keyboard
    static public void hideKeyboard(Activity activity) {
        // If nothing has focus, getCurrentFocus returns null, and the resulting exception is
        // logged instead of thrown.
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            MessageUtils.logException(e);
        }
    }

    static public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever any active network is reported, without checking that it is connected.
        return activeNetworkInfo != null;
    }

    //Editxt emty
    public static boolean isEditTextEmpty(EditText editText, boolean trim) {
        // A null EditText counts as empty.
        return null == editText || isStringEmpty(editText.getText().toString(), trim);
    }

    public static boolean isStringEmpty(String value, boolean trim) {
        // With trim true, "  " is empty; with trim false it is not.
        return (null == value || (trim ? value.trim() : value).isEmpty());
    }

    //Parse Safe
    public static float parseFloatSafe(String value) {
        // Null or malformed input gives 0, the same result as a literal "0".
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseDoubleSafe(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception ignored) {
        }
        return 0;
    }



    public static float spToPx(Resources resources, float float1) {
        // scaledDensity includes the user's font scale, and the product is returned unrounded.
        return (resources.getDisplayMetrics().scaledDensity * float1);
    }

}
