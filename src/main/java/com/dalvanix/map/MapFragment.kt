/*
 * Keeps three maps keyed by unit id in step: trackersById holds the visible units, and each is
 * drawn either as a plain marker in markersById or, with clustering on, as an item in itemsById
 * handled by clusterManager. onViewReady applies the map style and marks a refresh pending;
 * onMapReady chooses the drawing mode and subscribes to the full units list and to live socket
 * batches. showUnits rebuilds everything from a full list, moveUnits updates positions in place,
 * and onPause stores the camera when positions are remembered.
 */
package com.dalvanix.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.map.BaseMapFragment
import app.ui.binding.MapBinding
import com.dalvanix.base.model.WebSocketData
import com.dalvanix.core.Status
import com.dalvanix.core.model.BaseUnit
import com.dalvanix.core.utils.BitmapUtil
import com.dalvanix.core.utils.Settings
import com.dalvanix.main.SocketViewModel
import com.dalvanix.module.map.models.MapClusterItem
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.unitDetails.UnitDetailsActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import markers.MarkerHelper

/**
 * Home tab "Map": every visible unit as a marker (grouped into clusters when the map settings ask
 * for it), moved as live positions arrive. A unit tap opens its details, a cluster tap the list of
 * its units.
 */
class MapFragment : BaseMapFragment<MapBinding>() {
    private val socketViewModel by activityViewModels<SocketViewModel>()
    private lateinit var settings: Settings
    /**
     * Holds only units whose isHidden is false; socket updates and taps for any other id miss here
     * and are ignored.
     */
    private val trackersById = LinkedHashMap<String, TrackerItem>()
    private val markersById = HashMap<String, Marker>()
    private val itemsById = HashMap<String, MapClusterItem>()
    /**
     * Null means plain markers; the choice is made in onMapReady from the settings and drawUnit
     * and moveUnits branch on it.
     */
    private var clusterManager: ClusterManager<MapClusterItem>? = null

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances; it is set in onViewReady and
         * cleared at the end of showUnits.
         */
        private var refreshPending = false

        /** True while the map tab waits for the units to draw. */
        @JvmStatic
        fun isRefreshPending() = refreshPending
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun findMapView() = binding.map

    override fun onViewReady(savedInstanceState: Bundle?) {
        // settings is lateinit; it is set here before onMapReady, the icon code and onPause read
        // it.
        settings = Settings.loadSettings(requireContext())
        setMapStyle(settings.mapStyle)
        // Both the satellite and hybrid types count as satellite, which unitIcon passes on through
        // satelliteEnabled.
        setSatelliteEnabled(settings.mapStyle == GoogleMap.MAP_TYPE_SATELLITE || settings.mapStyle == GoogleMap.MAP_TYPE_HYBRID)
        refreshPending = true
        super.onViewReady(savedInstanceState)
        // the map's own my-location button is hidden; this one stands for it
        binding.fabMyLocation.setOnClickListener { mapPlaceholder?.callOnClick() }
    }

    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        if (settings.isRememberMapPosition) {
            settings.lastMapPosition?.let { map.moveCamera(CameraUpdateFactory.newCameraPosition(it)) }
        }
        // With clustering, the cluster manager must receive camera-idle events and marker clicks
        // to recompute clusters and route taps to units or clusters.
        if (settings.isMapClustering) {
            clusterManager = ClusterManager<MapClusterItem>(requireContext(), map).apply {
                renderer = UnitRenderer(map, this)
                setOnClusterClickListener { cluster -> openCluster(cluster.items.map { it.unitId }); true }
                setOnClusterItemClickListener { openUnit(it.unitId); true }
            }
            map.setOnCameraIdleListener(clusterManager)
            map.setOnMarkerClickListener(clusterManager)
        } else {
            clusterManager = null
            // Without clustering, each marker's tag holds its unit id, set in drawUnit.
            map.setOnMarkerClickListener { openUnit(it.tag as String?); true }
        }
        // Only successful loads redraw; loading and error states leave the current markers in
        // place.
        socketViewModel.unitsResourceLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) resource.data?.data?.let { showUnits(it) }
        }
        socketViewModel.socketDataLiveData.observe(viewLifecycleOwner) { moveUnits(it) }
    }

    override fun onPause() {
        super.onPause()
        if (googleMap != null && settings.isRememberMapPosition) {
            // Settings are loaded afresh and only the camera position is changed, so other
            // settings saved elsewhere since onViewReady are not overwritten by this fragment's
            // older copy.
            val saved = Settings.loadSettings(requireContext())
            saved.lastMapPosition = googleMap.cameraPosition
            Settings.save(activity, saved)
        }
    }

    private fun showUnits(trackers: List<TrackerItem>) {
        // Everything is cleared before redrawing, so a unit missing from the new list loses its
        // marker.
        markersById.values.forEach { it.remove() }
        markersById.clear()
        itemsById.clear()
        clusterManager?.clearItems()
        trackersById.clear()
        val bounds = LatLngBounds.builder()
        for (tracker in trackers) {
            if (tracker.isHidden) continue
            trackersById[tracker.unitId] = tracker
            drawUnit(tracker)
            bounds.include(LatLng(tracker.lastUpdate.lat, tracker.lastUpdate.lng))
        }
        clusterManager?.cluster()
        // The camera fits all visible units unless a remembered position exists; an empty list
        // skips this, as LatLngBounds.Builder.build throws when no point was included.
        if (trackersById.isNotEmpty() && !(settings.isRememberMapPosition && settings.lastMapPosition != null)) {
            mapController.moveToBounds(bounds.build())
        }
        refreshPending = false
    }

    private fun moveUnits(socketData: WebSocketData) {
        // A batch with null data returns at once.
        for ((unitId, message) in socketData.data ?: return) {
            val tracker = trackersById[unitId] ?: continue
            tracker.updateFromSocket(message)
            val position = LatLng(tracker.lastUpdate.lat, tracker.lastUpdate.lng)
            val marker = markersById[unitId]
            if (marker != null) {
                // The icon is rebuilt on each update because it draws the unit's current heading
                // and speed.
                marker.setIcon(unitIcon(tracker))
                // With isUpdateMarkers the move is animated; otherwise the marker jumps to the new
                // position.
                if (settings.isUpdateMarkers) MarkerHelper.animateMarker(1000, marker, position)
                else MarkerHelper.moveMarker(marker, position)
            } else if (clusterManager != null) {
                // a cluster item's position is fixed, so the unit gets a new item
                itemsById.remove(unitId)?.let { clusterManager?.removeItem(it) }
                drawUnit(tracker)
            }
        }
        // Clustering runs once after the whole batch, not once per unit.
        clusterManager?.cluster()
    }

    private fun drawUnit(tracker: TrackerItem) {
        val position = LatLng(tracker.lastUpdate.lat, tracker.lastUpdate.lng)
        val manager = clusterManager
        // If addMarker returns null the unit gets no entry in markersById, and moveUnits then
        // skips it in plain-marker mode.
        if (manager == null) {
            googleMap.addMarker(MarkerOptions().position(position).title(tracker.name).anchor(0.5f, 0.5f).icon(unitIcon(tracker)))
                ?.let { it.tag = tracker.unitId; markersById[tracker.unitId] = it }
        } else {
            val item = MapClusterItem(position.latitude, position.longitude).apply {
                unitId = tracker.unitId
                name = tracker.name
                title = tracker.name
                speed = tracker.lastUpdate.speed
                angle = tracker.lastUpdate.angle
                icon = unitIcon(tracker)
            }
            itemsById[tracker.unitId] = item
            manager.addItem(item)
        }
    }

    /** The unit's icon (arrow by speed, or its own picture) turned to its heading, with its name when the settings show names. */
    private fun unitIcon(tracker: TrackerItem): BitmapDescriptor {
        // The unit's own picture is used when getTrackerIcon gives one; otherwise the speed-based
        // drawable is rasterised.
        val icon = TrackerItem.getTrackerIcon(requireContext(), tracker)
            ?: BitmapUtil.load(requireContext(), BaseUnit().getUnitIcon(tracker.lastUpdate.speed))
        val name = if (settings.isUnitNames) tracker.name else null
        return BitmapDescriptorFactory.fromBitmap(
            MarkerHelper.createUnitIcon(requireContext(), satelliteEnabled, icon, name, tracker.lastUpdate.angle, tracker.lastUpdate.speed)
        )
    }

    private fun openUnit(unitId: String?) {
        // Ids not in trackersById, including a null marker tag, do nothing.
        val tracker = trackersById[unitId] ?: return
        startActivity(Intent(requireContext(), UnitDetailsActivity::class.java).putExtra("tracker", tracker))
    }

    private fun openCluster(unitIds: List<String>) {
        BottomClusterUnitsFragment().apply {
            // Only unit ids are passed on; each BaseUnit has no other field set here.
            setUnits(ArrayList(unitIds.map { BaseUnit().apply { unitId = it } }))
        }.show(childFragmentManager, "cluster")
    }

    private inner class UnitRenderer(map: GoogleMap, manager: ClusterManager<MapClusterItem>) :
        DefaultClusterRenderer<MapClusterItem>(requireContext(), map, manager) {
        override fun onBeforeClusterItemRendered(item: MapClusterItem, markerOptions: MarkerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions)
            // Uses the same centred anchor as plain markers, so both modes place the icon's middle
            // on the position.
            markerOptions.icon(item.icon).anchor(0.5f, 0.5f)
        }

        override fun onClusterItemUpdated(item: MapClusterItem, marker: Marker) {
            // An already drawn marker gets the item's current icon before the default update runs.
            marker.setIcon(item.icon)
            super.onClusterItemUpdated(item, marker)
        }
    }
}
