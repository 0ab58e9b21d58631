/*
 * Shows a fleet dashboard with the total number of units, how many are active or inactive, and how
 * many active units are moving or stopped with the engine on or off, each with a percentage. Units
 * come from the activity-scoped view model. Each successful load rebuilds a map keyed by unitId,
 * draws the dashboard and then reattaches the socket observer. Each socket message updates the
 * matching tracker objects in that map in place and then redraws the dashboard from the map's
 * values. The six buttons open bottom sheets keyed by a category string.
 */
package com.dalvanix.main.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.model.WebSocketsMessage
import com.dalvanix.core.Status
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.main.SocketViewModel
import com.dalvanix.trackers.model.response.TrackerItem
import app.rx.view.clicks
import app.ui.binding.DashboardBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.logging.AppLog

class DashboardFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: DashboardBinding? = null
    private val binding get() = _binding!!

    /**
     * activityViewModels shares one SocketViewModel with the host activity, so unit and socket
     * data outlive this fragment's view.
     */
    private val viewModel: SocketViewModel by activityViewModels()
    /**
     * Keyed by unitId, and a later tracker with the same unitId replaces an earlier one. Socket
     * updates change the stored TrackerItem objects directly.
     */
    private val trackersById = mutableMapOf<String, TrackerItem>()
    /**
     * Refilled from trackersById after each socket message so that calculateDashboard receives a
     * List.
     */
    private val activeTrackers = mutableListOf<TrackerItem>()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the binding is released, so no queued socket callback runs
        // calculateDashboard against a null binding; cleared, not disposed, so a new view of this
        // fragment can subscribe again.
        disposables.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst passes the first click and drops any further clicks in the next second, so
        // a double tap opens only one sheet. The string given to newInstance is also used as the
        // fragment tag.
        binding.activeUnitsBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (childFragmentManager.fragments.isNotEmpty()) {
                childFragmentManager.fragments.clear()
            }
            ActiveUnitsBottomSheetFragment.newInstance("ACTIVE_UNITS").show(childFragmentManager, "ACTIVE_UNITS")
        }
        binding.inactiveUnitsBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (childFragmentManager.fragments.isNotEmpty()) {
                childFragmentManager.fragments.clear()
            }
            ActiveUnitsBottomSheetFragment.newInstance("INACTIVE_UNITS").show(childFragmentManager, "INACTIVE_UNITS")
        }
        // The four engine-state buttons open DashboardUnitsBottomSheetFragment, while the active
        // and inactive buttons open ActiveUnitsBottomSheetFragment.
        binding.movingEngineOnBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (childFragmentManager.fragments.isNotEmpty()) {
                childFragmentManager.fragments.clear()
            }
            DashboardUnitsBottomSheetFragment.newInstance("MOVING_ON").show(childFragmentManager, "MOVING_ON")
        }
        binding.movingEngineOffBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (childFragmentManager.fragments.isNotEmpty()) {
                childFragmentManager.fragments.clear()
            }
            DashboardUnitsBottomSheetFragment.newInstance("MOVING_OFF").show(childFragmentManager, "MOVING_OFF")
        }
        binding.stopEngineOnBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (childFragmentManager.fragments.isNotEmpty()) {
                childFragmentManager.fragments.clear()
            }
            DashboardUnitsBottomSheetFragment.newInstance("STOP_ON").show(childFragmentManager, "STOP_ON")
        }
        binding.stopEngineOffBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (childFragmentManager.fragments.isNotEmpty()) {
                childFragmentManager.fragments.clear()
            }
            DashboardUnitsBottomSheetFragment.newInstance("STOP_OFF").show(childFragmentManager, "STOP_OFF")
        }
        loadUnits()
    }

    /**
     * Clearing both collections makes a recreated view start empty before the live data delivers
     * its latest value again.
     */
    private fun loadUnits() {
        trackersById.clear()
        activeTrackers.clear()
        viewModel.unitsResourceLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                resource.data?.data?.let { trackers ->
                    trackersById.clear()
                    trackers.forEach { tracker ->
                        trackersById[tracker.unitId] = tracker
                    }
                    // This guard stops calculateDashboard from dividing by a list size of zero. An
                    // empty list still attaches the socket observer.
                    if (trackers.isNotEmpty()) {
                        calculateDashboard(trackers)
                    }
                    // Runs on every successful load, which is why observeSocket removes its
                    // earlier observer first.
                    observeSocket()
                }
            }
        }
    }

    private fun observeSocket() {
        // Removes every observer that this view's lifecycle owner has on socketDataLiveData, so
        // repeated loads keep a single socket observer.
        viewModel.socketDataLiveData.removeObservers(viewLifecycleOwner)
        viewModel.socketDataLiveData.observe(viewLifecycleOwner) { socketMessage ->
            disposables += Observable.just(socketMessage)
                .flatMap { socketMessage ->
                    // A message without data fails here and ends up in the error handler
                    Observable.fromIterable(socketMessage.data?.keys)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ unitId ->
                    val data = socketMessage.data?.get(unitId)
                    // Keys for units that were not in the last load find no tracker and are
                    // skipped.
                    val tracker = trackersById[unitId]
                    tracker?.let {
                        // The old position is saved before the update so the check below can tell
                        // whether this message moved the unit.
                        val oldUnitLat = tracker.lastUpdate.lat
                        val oldUnitLng = tracker.lastUpdate.lng
                        data?.let {
                            tracker.updateFromSocket(
                                WebSocketsMessage(
                                    connectionValid = data.connectionValid,
                                    locationValid = data.locationValid,
                                    odometer = data.odometer,
                                    engineHours = data.engineHours,
                                    positionData = data.positionData,
                                )
                            )
                        }
                        // Both flags follow one rule: they are true only when lat or lng changed.
                        // A key whose entry is null leaves the position unchanged, so both flags
                        // become false.
                        if (tracker.lastUpdate.lng == oldUnitLng && tracker.lastUpdate.lat == oldUnitLat) {
                            tracker.lastUpdate.isUnitUpdatedLocation = false
                            tracker.lastUpdate.isTrackerUpdatedLocation = false
                        } else {
                            tracker.lastUpdate.isUnitUpdatedLocation = true
                            tracker.lastUpdate.isTrackerUpdatedLocation = true
                        }
                        // Puts the same object back under the same key, which the map already
                        // held.
                        trackersById[tracker.unitId] = tracker
                    }
                }, {
                    AppLog.log("SOCKET_ERROR $it")
                }, {
                    // onComplete runs once per message after all its keys, so the dashboard is
                    // redrawn once per message rather than once per unit. It does not run when the
                    // message ended in the error handler.
                    activeTrackers.clear()
                    activeTrackers.addAll(trackersById.values)
                    if (activeTrackers.isNotEmpty()) {
                        calculateDashboard(activeTrackers)
                    }
                })
        }
    }

    /**
     * Each chain below runs synchronously on the calling thread, because toObservable has no
     * scheduler, so every view is set before this returns. Callers must pass a non-empty list,
     * since every percentage divides by its size. The total uses the list as given, so it counts
     * the raw load list first and the map's values after socket updates.
     */
    private fun calculateDashboard(trackersList: List<TrackerItem>) {
        binding.totalUnitsTxt.text = trackersList.size.toString()
        // The cutoff is one hour (3,600,000 ms) before now, so serverDate must be in epoch
        // milliseconds for the comparisons to work. The four engine categories look only at units
        // newer than the cutoff: accOn 1 or 0 crossed with speed above 0 or equal to 0. An accOn
        // value other than those two falls in no category. Their percentages are taken over the
        // total unit count, not over the active units.
        val activeDate = System.currentTimeMillis() - (1 * 60 * 60 * 1000)
// Filter active tracker
        disposables += trackersList.toObservable()
            .filter { trackerItem ->
                val lastUpdate = trackerItem.lastUpdate.serverDate
                // A unit counts as active only if it is strictly newer than the cutoff. Example: 3
                // active units out of 8 gives (100 * 3).toFloat() / 8 = 37.5. The percentage text
                // shows "37.5%", and the button shows the active label, a space and 3, formatted
                // in the saved language's locale with "en" as the fallback.
                lastUpdate > activeDate
            }
            .toList()
            .subscribeBy(
                onSuccess = { activeUnits ->
                    binding.activeUnitsBtn.text =
                        "${
                            String.format(
                                Locale(LanguageHelper.getLanguageCode(LanguageHelper.getSavedLanguage()) ?: "en"),
                                "%s%s%d",
                                getString(R.string.dashboard_active),
                                " ",
                                activeUnits.size
                            )

                        }"
                    //Progress view
                    val activeUnitsProgress = ((100 * activeUnits.size).toFloat() / trackersList.size)
                    binding.activeUnitsProgress.setPercent(activeUnitsProgress)
                    binding.activeUnitsPercentageTxt.text =
                        "${String.format(Locale(LanguageHelper.getLanguageCode(LanguageHelper.getSavedLanguage()) ?: "en"), "%.1f", activeUnitsProgress)}%"
                },
                onError = { AppLog.warn(it) }
            )
// Filter inactive trackers
        disposables += trackersList.toObservable()
            .filter { trackerItem ->
                val lastUpdate = trackerItem.lastUpdate.serverDate
                // A unit counts as inactive only if it is strictly older than the cutoff, so a
                // unit whose serverDate equals the cutoff exactly appears in neither the active
                // nor the inactive count.
                lastUpdate < activeDate
            }
            .toList()
            .subscribeBy(
                onSuccess = { inActiveUnits ->
                    binding.inactiveUnitsBtn.text =
                        "${
                            String.format(
                                Locale(LanguageHelper.getLanguageCode(LanguageHelper.getSavedLanguage()) ?: "en"),
                                "%s%s%d",
                                getString(R.string.dashboard_inactive),
                                " ",
                                inActiveUnits.size
                            )
                        }"
                },
                onError = { AppLog.warn(it) }
            )
// Moving engine on tracker
        disposables += trackersList.toObservable()
            .filter { trackerItem ->
                (trackerItem.lastUpdate.serverDate > activeDate) && trackerItem.lastUpdate.accOn == 1 && trackerItem.lastUpdate.speed > 0
            }
            .toList()
            .subscribeBy(
                onSuccess = { movingUnits ->
                    val progress = ((100 * movingUnits.size).toFloat() / trackersList.size)
                    binding.movingEngineOnProgress.setPercent(progress)
                    binding.movingEngineOnProgressTxt.text =
                        getString(R.string.dashboard_engine_progress, progress)
                    binding.movingEngineOnCountTxt.text =
                        getString(R.string.dashboard_units_with_value, movingUnits.size)
                },
                onError = { AppLog.warn(it) }
            )

// Moving engine off tracker
        disposables += trackersList.toObservable()
            .filter { trackerItem ->
                (trackerItem.lastUpdate.serverDate > activeDate) && trackerItem.lastUpdate.accOn == 0 && trackerItem.lastUpdate.speed > 0
            }
            .toList()
            .subscribeBy(
                onSuccess = { movingUnits ->
                    val progress = ((100 * movingUnits.size).toFloat() / trackersList.size)
                    binding.movingEngineOffProgress.setPercent(progress)
                    binding.movingEngineOffProgressTxt.text =
                        getString(R.string.dashboard_engine_progress, progress)
                    binding.movingEngineOffCountTxt.text =
                        getString(R.string.dashboard_units_with_value, movingUnits.size)
                },
                onError = { AppLog.warn(it) }
            )

// Stop engine on tracker
        disposables += trackersList.toObservable()
            .filter { trackerItem ->
                (trackerItem.lastUpdate.serverDate > activeDate) && trackerItem.lastUpdate.accOn == 1 && trackerItem.lastUpdate.speed == 0
            }
            .toList()
            .subscribeBy(
                onSuccess = { movingUnits ->
                    val progress = ((100 * movingUnits.size).toFloat() / trackersList.size)
                    binding.stopEngineOnProgressView.setPercent(progress)
                    binding.stopEngineOnProgressTxt.text =
                        getString(R.string.dashboard_engine_progress, progress)
                    binding.stopEngineOnCountTxt.text =
                        getString(R.string.dashboard_units_with_value, movingUnits.size)
                },
                onError = { AppLog.warn(it) }
            )

// Stop engine off tracker
        disposables += trackersList.toObservable()
            .filter { trackerItem ->
                (trackerItem.lastUpdate.serverDate > activeDate) && trackerItem.lastUpdate.accOn == 0 && trackerItem.lastUpdate.speed == 0
            }
            .toList()
            .subscribeBy(
                onSuccess = { movingUnits ->
                    val progress = ((100 * movingUnits.size).toFloat() / trackersList.size)
                    binding.stopEngineOffProgressView.setPercent(progress)
                    binding.stopEngineOffProgressTxt.text =
                        getString(R.string.dashboard_engine_progress, progress)
                    binding.stopEngineOffCountTxt.text =
                        getString(R.string.dashboard_units_with_value, movingUnits.size)
                },
                onError = { AppLog.warn(it) }
            )
    }
}
