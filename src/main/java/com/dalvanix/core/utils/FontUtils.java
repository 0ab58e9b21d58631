/*
 * Loads the DroidSansArabic.ttf asset and sets it as the typeface of TextViews found under a view
 * tree, descending through nested ViewGroups. Each public entry point loads the typeface again,
 * and failures while setting a typeface on a child are swallowed.
 */
package com.dalvanix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontUtils {
    public static void applyFontToActivity(Activity activity) {
        // Only the tree under android.R.id.content is visited, not the rest of the window decor.
        ViewGroup contentView = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        Typeface font = loadArabicTypeface(activity);

        applyTypefaceToChildren(contentView, font);
    }
    public static void applyFontToView(Activity activity, View view) {
        Typeface font = loadArabicTypeface(activity);

        // view must be a ViewGroup, or the cast throws ClassCastException.
        applyTypefaceToChildren((ViewGroup) view, font);
    }

    public static void applyFontToTextView(Activity activity, TextView textView) {
        Typeface font = loadArabicTypeface(activity);
        if (textView != null)
            textView.setTypeface(font);
    }

    public static Typeface loadArabicTypeface(Context context) {
        // Builds a new Typeface on each call.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansArabic.ttf");
    }

    public static void applyTypeface(View childView, Typeface font) {
        if (font != null && childView != null) {
            try {
                if (childView instanceof TextView) {
                    ((TextView) childView).setTypeface(font);
                } else if (childView instanceof Button) {
                    ((Button) childView).setTypeface(font);
                } else if (childView instanceof EditText) {
                    ((EditText) childView).setTypeface(font);
                } else if (childView instanceof ViewGroup) {
                    // Recursion descends into nested layouts, so the whole subtree under the
                    // starting group is covered.
                    applyTypefaceToChildren((ViewGroup) childView, font);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void applyTypefaceToChildren(ViewGroup parentView, Typeface font) {
        if (font != null && parentView != null) {
            // Children are visited in index order, each subtree fully before the next.
            for (int index = 0; index < parentView.getChildCount(); index++) {
                applyTypeface(parentView.getChildAt(index), font);
            }
        }
    }
}
