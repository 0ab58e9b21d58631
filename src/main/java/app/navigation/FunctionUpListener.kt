/*
 * Adapts a Kotlin lambda to the navigate-up fallback interface, so onNavigateUp returns whatever
 * the lambda returns.
 */
package app.navigation

import androidx.navigation.ui.AppBarConfiguration

class FunctionUpListener(
    private val upListener: () -> Boolean,
) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = upListener()
}
