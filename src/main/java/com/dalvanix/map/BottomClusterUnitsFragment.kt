/*
 * Shows a bottom sheet listing the units of one map cluster, kept current from the activity-wide
 * socket view model. setUnits records which unit ids belong to the cluster. Once the view exists,
 * the fragment loads the map icon setting and observes the units resource. A successful response
 * fills trackersById with the matching trackers, sets the count header, fills the adapter and
 * starts observing socket messages. Each message updates the matching trackers' positions and
 * rebuilds the list, and tapping a row opens the details screen for that tracker.
 */
package com.dalvanix.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.logging.AppLog
import app.ui.binding.BottomClusterUnitsBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.model.WebSocketData
import com.dalvanix.base.model.WebSocketsMessage
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.model.BaseUnit
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.Settings
import com.dalvanix.main.SocketViewModel
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.trackers.model.response.UnitsResponse
import com.dalvanix.unitDetails.UnitDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.Date
import adapters.ClusterUnitsAdapter

class BottomClusterUnitsFragment : BottomSheetDialogFragment() {
  private var _binding: BottomClusterUnitsBinding? = null
  private var units = ArrayList<BaseUnit>()
  private var mapIcon: String? = null
  private val socketViewModel by activityViewModels<SocketViewModel>()

  /**
   * Cluster membership keyed by unit id, filled only by setUnits; its size drives the count header
   * even when fewer trackers match.
   */
  private val unitsById = LinkedHashMap<String, BaseUnit>()
  /**
   * Visible trackers from the units response whose id is in unitsById; socket updates change these
   * objects in place.
   */
  private val trackersById = LinkedHashMap<String, TrackerItem>()

  private fun observeUnits() {
    socketViewModel.unitsResourceLiveData.observe(viewLifecycleOwner) {
      handleUnitsResource(it)
    }
  }

  /**
   * A tapped id with no entry in trackersById opens nothing.
   */
  private var adapter = ClusterUnitsAdapter { unitId ->
    trackersById[unitId]?.let(::openUnitDetails)
  }

  private fun handleUnitsResource(it: Resource<*>) {
    if (it.status == Status.SUCCESS) {
      (it.data as UnitsResponse?)?.data?.let { trackers ->
        for (unit in trackers) {
          // Hidden units and units outside the cluster are skipped, and entries from earlier
          // responses stay because the map is never cleared.
          if (!unit.isHidden && unitsById.containsKey(unit.unitId)) {
            trackersById[unit.unitId] = unit
          }
        }
        // The count comes from unitsById, not from the trackers actually matched.
        binding.clusterUnitsCountTxt.text = getString(
          R.string.cluster_items_count,
          unitsById.size
        )
        binding.clusterUnitsCountTxt.setTextColor(
          AppUtils.getLevelColor(
            unitsById.size,
            activity
          )
        )
        populateAdapter(ArrayList<TrackerItem>().apply { addAll(trackersById.values) })
        // Socket matching starts only after a successful response, so trackersById already holds
        // the ids to compare against.
        observeSocketUpdates()
      }
    }
  }

  private fun observeSocketUpdates() {
    socketViewModel.socketDataLiveData.observe(viewLifecycleOwner) { handleSocketMessage(it) }
  }

  private fun handleSocketMessage(socketMessage: WebSocketData) {
    // Emits each key of the message's data that is a tracked id; a null data map makes
    // fromIterable fail, so the error callback logs it and no refresh follows.
    Observable.just(socketMessage).flatMap {
      Observable.fromIterable(it.data?.keys)
    }.filter {
      trackersById.containsKey(it)
    }.observeOn(AndroidSchedulers.mainThread()).subscribe(
      {
        updateTrackerFromSocket(socketMessage, it!!)
      }, {
        AppLog.broadcaster.log(
          "SOCKET_ERROR",
          "${it.localizedMessage}")
      },
      {
        // Runs once after all matching keys are handled, so the list is rebuilt once per message
        // rather than once per tracker.
        refreshClusterList()
      }
    )
  }

  private fun updateTrackerFromSocket(
    socketMessage: WebSocketData,
    imei: String
  ) {
    val unit = socketMessage.data?.get(imei)
    val tracker = trackersById[imei]
    if (tracker != null) {
      // The old coordinates are captured before the update so the comparison below can detect
      // movement.
      val oldLat = tracker.lastUpdate.lat
      val oldLng = tracker.lastUpdate.lng
      if (unit != null) {
        tracker.updateFromSocket(
          WebSocketsMessage(
            unit.connectionValid,
            unit.locationValid,
            unit.odometer,
            unit.engineHours,
            positionData = unit.positionData
          )
        )
      }
      // Flag whether the socket update moved the tracker
      if (tracker.lastUpdate.lng == oldLng &&
        tracker.lastUpdate.lat == oldLat
      ) {
        // Both flags always move together; for example, unchanged lat and lng set both to false.
        tracker.lastUpdate.isUnitUpdatedLocation = false
        tracker.lastUpdate.isTrackerUpdatedLocation = false
      } else {
        tracker.lastUpdate.isUnitUpdatedLocation = true
        tracker.lastUpdate.isTrackerUpdatedLocation = true
      }
      trackersById.put(tracker.unitId, tracker)
    }
  }

  private fun refreshClusterList() {
    populateAdapter(ArrayList<TrackerItem>().apply { addAll(trackersById.values) })
  }

  private fun populateAdapter(list: ArrayList<TrackerItem>) {
    // Conversion needs the fragment attached and mapIcon set. A failed conversion ends the stream,
    // and one default BaseUnit is added in its place.
    Observable.fromIterable(list).map { this.toBaseUnit(it) }
      .observeOn(AndroidSchedulers.mainThread()).onErrorReturn {
        BaseUnit()
      }
      .toList().subscribe(
        { adapter.updateUnits(it) },
        {})
  }

  private fun openUnitDetails(item: TrackerItem) {
    startActivity(
      Intent(
        context,
        UnitDetailsActivity::class.java
      ).apply {
        putExtra("tracker", item)
      }
    )
  }

  private fun toBaseUnit(item: TrackerItem): BaseUnit {
    val unit = BaseUnit(
      item.name,
      item.unitId,
      item.lastUpdate.lat,
      item.lastUpdate.lng,
      item.address,
      TrackerItem.Utils.getTrackerIcon(requireContext(), item),
      mapIcon!!,
      DateTimeUtils.formatLocalDateTime(
        Date(
          item.lastUpdate.serverDate
        )
      ),
      item.lastUpdate.speed,
      item.lastUpdate.angle,
      item.lastUpdate.accOn == 1
    )
    // The icon URL is not a constructor argument, so it is set afterwards.
    unit.imgUrl = item.iconUrl
    return unit
  }

  /**
   * Throws if read before onCreateView assigns _binding.
   */
  private val binding get() = _binding!!

  /**
   * Must be called before a units response is handled, since membership decides which trackers are
   * kept; a null unitId throws, and a duplicate id keeps the last unit.
   */
  fun setUnits(list: ArrayList<BaseUnit>) {
    units = list
    for (unit in list) {
      unitsById.put(unit.unitId!!, unit)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = BottomClusterUnitsBinding.inflate(inflater, container, false).also { viewBinding ->
    _binding = viewBinding
  }.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.clusterUnitsList.adapter = adapter
    // Loaded before observeUnits, so toBaseUnit's non-null assertion on mapIcon holds once
    // responses arrive.
    mapIcon = Settings.loadSettings(requireContext()).mapIcon
    observeUnits()
  }
}
