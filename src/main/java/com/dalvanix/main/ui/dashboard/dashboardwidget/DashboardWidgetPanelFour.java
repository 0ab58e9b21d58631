/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.dalvanix.main.ui.dashboard.dashboardwidget;

public final class DashboardWidgetPanelFour {
}
