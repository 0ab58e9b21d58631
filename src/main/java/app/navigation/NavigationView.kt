/*
 * Extension form of NavigationUI.setupWithNavController. Menu selections in this NavigationView
 * navigate, and the checked item follows the current destination.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.google.android.material.navigation.NavigationView

fun NavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
