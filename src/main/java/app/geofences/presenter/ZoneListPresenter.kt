/*
 * Sends zone, zone-group and delete requests through the inherited services and routes each reply
 * back to GeofencesView by its API path in onProgressChanged. Each request method turns the
 * loading indicator on, and every reply turns it off again before branching, so the two pair up
 * for each call.
 */
package app.geofences.presenter

import app.ui.base.UnitDetailsBase
import com.dalvanix.base.model.LimitPacket
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.geofences.model.DeleteZoneRequest
import com.dalvanix.report.model.ReportZoneResponse
import com.dalvanix.report.model.ZonesGroupsResponse
import contract.GeofencesView

class ZoneListPresenter(private val view: GeofencesView): UnitDetailsBase() {

    override fun onProgressChanged(success: Boolean, apiName: String, obj: Any?) {
        super.onProgressChanged(success, apiName, obj)
        // Loading is hidden for any path, even one not matched below, and even when obj is null.
        view.showLoading(false)
        when(apiName){
            "/zones/lists" -> {
                if (obj == null) return
                val response = obj as ReportZoneResponse
                // Only the exact message "success" reaches the view; any other reply just ends
                // with loading hidden.
                if (response.message == "success"){
                    view.onZonesLoaded(response.data!!)
                }
            }
            "/zones/delete" -> {
                if (obj == null) return
                val response = obj as BaseResponse
                if (response.message == "success"){
                    // The screen reloads the list when told.
                    view.onZoneDeleted(response.message.orEmpty())
                }
            }
            "/zones_groups/lists" -> {
                if (obj == null) return
                val response = obj as ZonesGroupsResponse
                if (response.message == "success"){
                    view.onZoneGroupsLoaded(response.data!!)
                }
            }
        }
    }

    fun deleteZone(zoneId: String?) {
        view.showLoading(true)
        // zoneId must be non-null here, since the !! throws on null.
        services.requestWithAuth("/zones/delete", DeleteZoneRequest(zoneId!!), BaseResponse::class.java, true)
    }

    fun loadZones() {
        val limitPacket = LimitPacket()
        // Always the first page: offset 0 and limit 100, so at most 100 zones are asked for.
        limitPacket.offset = 0
        limitPacket.limit = 100
        view.showLoading(true)
        services.requestWithAuth("/zones/lists", limitPacket, ReportZoneResponse::class.java, true)
    }

    fun loadZoneGroups(){
        val limitPacket = LimitPacket()
        limitPacket.offset = 0
        limitPacket.limit = 100
        view.showLoading(true)
        services.requestWithAuth("/zones_groups/lists", limitPacket, ZonesGroupsResponse::class.java, true)
    }

}
