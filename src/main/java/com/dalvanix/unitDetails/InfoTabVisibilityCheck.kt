/*
 * Reports the info tab as usable whenever the map fragment is absent or hidden.
 */
package com.dalvanix.unitDetails

internal class InfoTabVisibilityCheck(
    private val activity: UnitDetailsActivity
) : Function1<Int, Boolean> {
    override fun invoke(position: Int): Boolean {
        return activity.mapFragment?.isVisible != true
    }
}
