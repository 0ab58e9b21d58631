/*
 * Shows one event as a marker on a map held in a child map fragment. After the view exists,
 * onViewCreated builds a GoogleApiClient for LocationClientFactory.API and reuses or creates a
 * SupportMapFragment. It then hands that fragment and this callback to MapStandIn.getMapAsync and
 * places the fragment in the container. onMapReady wraps the map in a MapOverlayManager and marks
 * the baseEvent navigation argument. onStart and onStop connect and disconnect the client, which
 * onViewCreated has already built by then.
 */
package com.dalvanix.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.dalvanix.avl.wintrack.R
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import mapcontrol.MapOverlayManager
import stubs.maps.MapStandIn
import location.LocationClientFactory

class NotificationMapFragment : Fragment(), OnMapReadyCallback {

    /**
     * These navigation arguments are read lazily, and only onMapReady reads baseEvent.
     */
    val args: NotificationMapFragmentArgs by navArgs()
    private var mapFragment: SupportMapFragment? = null
    /**
     * The client is null until onViewCreated runs, and while it is null the safe calls in onStart
     * and onStop do nothing.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var mapHelper: MapOverlayManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_map, container, false)
    }

    override fun onMapReady(map: GoogleMap) {
        // mapHelper stays null until the map callback arrives, because the overlay manager needs a
        // GoogleMap.
        mapHelper = MapOverlayManager(requireActivity(), map)
        mapHelper?.addEventMarker(args.baseEvent, true, true)
    }

    override fun onStart() {
        super.onStart()
        googleApiClient?.connect()
    }

    override fun onStop() {
        super.onStop()
        // Only a client that reports connected is disconnected.
        if (googleApiClient?.isConnected == true) {
            googleApiClient?.disconnect()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        googleApiClient = GoogleApiClient.Builder(requireContext())
            .addApi(LocationClientFactory.API)
            .build()
        // Reuse an existing map fragment if one is already attached, otherwise create a new one
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            ?: SupportMapFragment.newInstance()
        mapFragment?.let { MapStandIn.getMapAsync(it, this) }
        mapFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.notificationMapContainer, it).commit()
        }
    }
}
