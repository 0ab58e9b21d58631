/*
 * Extension form of NavigationUI.setupActionBarWithNavController. It lets an activity tie its
 * action bar title and up button to the controller's destinations under the given configuration.
 */
package app.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration,
) = NavigationUI.setupActionBarWithNavController(this, navController, configuration)
