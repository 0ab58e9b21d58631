/*
 * Holds process-wide dashboard settings in static fields behind static getters and setters: four
 * icon drawables, a span count and a row count. Nothing here sets defaults, so the getters return
 * null or 0 until other code calls the matching setter. Every caller sees the last value written.
 */
package com.dalvanix.main.ui.dashboard;

import android.graphics.drawable.Drawable;

/**
 * objet global pour la gestion des icons dashboard
 */

public final class DashboardIcons {

    /**
     * Icon slots run from primary to quaternary; each slot is set on its own and may be null.
     */
    private static Drawable primaryIcon;
    private static Drawable secondaryIcon;
    private static Drawable tertiaryIcon;
    private static Drawable quaternaryIcon;
    /**
     * Stored exactly as passed, including zero or negative values.
     */
    private static int spanCount;
    private static int rowCount;

    public static final int getRowCount() {
        return rowCount;
    }

    public static final int getSpanCount() {
        return spanCount;
    }

    public static final Drawable getQuaternaryIcon() {
        return quaternaryIcon;
    }

    public static final Drawable getTertiaryIcon() {
        return tertiaryIcon;
    }

    public static final Drawable getSecondaryIcon() {
        return secondaryIcon;
    }

    public static final Drawable getPrimaryIcon() {
        return primaryIcon;
    }

    public static final void setRowCount(int rowCount) {
        DashboardIcons.rowCount = rowCount;
    }

    public static final void setSpanCount(int spanCount) {
        DashboardIcons.spanCount = spanCount;
    }

    public static final void setQuaternaryIcon(Drawable drawable) {
        DashboardIcons.quaternaryIcon = drawable;
    }

    public static final void setTertiaryIcon(Drawable drawable) {
        DashboardIcons.tertiaryIcon = drawable;
    }

    public static final void setSecondaryIcon(Drawable drawable) {
        DashboardIcons.secondaryIcon = drawable;
    }

    public static final void setPrimaryIcon(Drawable drawable) {
        DashboardIcons.primaryIcon = drawable;
    }
}
