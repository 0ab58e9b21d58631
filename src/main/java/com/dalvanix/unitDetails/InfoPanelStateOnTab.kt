/*
 * On a tab selection, sets the map panel state and refreshes unit info.
 */
package com.dalvanix.unitDetails

internal class InfoPanelStateOnTab(
    private val activity: UnitDetailsActivity
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // The position argument is not used, and this throws if mapFragment is null.
        activity.mapFragment!!.onPanelState(1)
        activity.refreshUnitInfo()
    }
}
