package contract

import com.dalvanix.report.model.ReportZone
import com.dalvanix.report.model.ZoneGroup

/** The zones list screen as ZoneListPresenter drives it. */
interface GeofencesView {
    fun showLoading(isLoading: Boolean)
    fun onZonesLoaded(data: Array<ReportZone>)
    fun onZoneDeleted(message: String)
    fun onZoneGroupsLoaded(data: Array<ZoneGroup>)
}
