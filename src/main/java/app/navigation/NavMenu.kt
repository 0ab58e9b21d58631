/*
 * Extension form of NavigationUI.onNavDestinationSelected, which returns true when the controller
 * navigated to the destination matching this menu item.
 */
package app.navigation

import android.view.MenuItem

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

fun MenuItem.onNavDestinationSelected(navController: NavController) =
    NavigationUI.onNavDestinationSelected(this, navController)
