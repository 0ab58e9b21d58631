/*
 * Navigates up from the current destination, or opens the given drawer when that destination is a
 * top-level one.
 */
package app.navigation

import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

fun NavController.navigateUp(layout: DrawerLayout?): Boolean {
    // A new configuration is built from the current graph on every call, and the layout may be
    // null. The fallback returns false, so the result is false whenever up navigation cannot
    // happen.
    val appBarConfiguration = AppBarConfiguration.Builder(graph).setOpenableLayout(layout).setFallbackOnNavigateUpListener(FunctionUpListener { false }).build()
    return NavigationUI.navigateUp(this, appBarConfiguration)
}
