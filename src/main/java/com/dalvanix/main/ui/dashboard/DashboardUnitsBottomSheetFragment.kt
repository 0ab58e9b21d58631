/*
 * Shows, in a bottom sheet, the trackers the activity-scoped SocketViewModel publishes for one
 * unit type, sorted by a user-chosen order and narrowed by search text. The factory stores the
 * type in the arguments, and onViewCreated passes it to the view model and builds the adapter.
 * onResume starts observing displayedTrackersLiveData, and each emission is cached and sent
 * through sortTrackers and applySorting to the adapter. The chosen sort order is kept in
 * `sorting`, saved with the instance state and restored when the view state is rebuilt.
 */
package com.dalvanix.main.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.binding.BottomSheetDashboardItemsBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.Settings
import com.dalvanix.main.SocketViewModel
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.unitDetails.UnitDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class DashboardUnitsBottomSheetFragment : BottomSheetDialogFragment() {
    private var binding: BottomSheetDashboardItemsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is null outside
     * the view's lifetime.
     */
    private val getBinding get() = binding!!
    private val viewModelLazy: SocketViewModel by activityViewModels()
    private val getViewModel: SocketViewModel get() = viewModelLazy

    private var adapter: UnitsAdapter? = null
    /**
     * Last list received from the view model, reused when the user picks a new sort order.
     */
    private var trackers = listOf<TrackerItem>()
    private var sorting: String? = null
    private val disposables = CompositeDisposable()
    private var unitsType: String = ""
    private var settings: Settings? = null
    private var mapIcon: String? = null
    private var emptyLayout: ConstraintLayout? = null

    companion object Factory {
        fun newInstance(unitsType: String): DashboardUnitsBottomSheetFragment {
            val fragment = DashboardUnitsBottomSheetFragment()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated.
            bundle.putString("UNITS_TYPE", unitsType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = R.style.DialogStyle
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDashboardItemsBinding.inflate(inflater, container, false)
        // Held separately so the observer can toggle it without going through getBinding.
        emptyLayout = getBinding.root.findViewById(R.id.emptyLayout)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, toString on the null value yields the text "null", so
        // unitsType is never empty after this line.
        unitsType = arguments?.getString("UNITS_TYPE", null).toString()
        getViewModel.setUnitType(unitsType)
        settings = Settings.loadSettings(requireContext())
        mapIcon = settings?.mapIcon

        adapter = UnitsAdapter {
            // The value the adapter passes is looked up in allTrackers first, then trackersMap; a
            // click that matches neither is ignored.
            when (val tracker = getViewModel.allTrackers[it] ?: getViewModel.trackersMap[it]) {
                null -> return@UnitsAdapter
                else -> openUnitDetails(tracker)
            }
        }
        getBinding.dashboardUnitsList.adapter = adapter
        getBinding.sortBtn.setOnClickListener { showSortMenu(it) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // This runs after onViewCreated, so the restored order takes effect on the next
            // trackers emission.
            sorting = it.getString("SORTING")
        }
    }

    private fun showSortMenu(view: View) {
        val popupMenu = PopupMenu(requireContext(), view).apply {
            setOnMenuItemClickListener {
                return@setOnMenuItemClickListener onSortMenuItemClick(it)
            }
            // Only the MOVING_ON and MOVING_OFF types get the menu with speed sorting; every other
            // type gets the menu without speed.
            val menuId =
                if (unitsType == "MOVING_ON" || unitsType == "MOVING_OFF") R.menu.units_sorting_menu else R.menu.units_sorting_menu_without_speed
            menuInflater.inflate(menuId, menu)
            show()
        }
    }

    private fun onSortMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_name_z_to_a -> sorting = SortENUM.Z_TO_A.realName
            R.id.item_name_a_to_z -> sorting = SortENUM.A_TO_Z.realName
            R.id.item_speed_high_to_low -> sorting  =  SortENUM.HIGH_TO_LOW.realName
            R.id.item_speed_low_to_high -> sorting = SortENUM.LOW_TO_HIGH.realName
            R.id.item_latest_update -> sorting = SortENUM.LAST_UPDATE.realName
        }
        // Sorts the cached list; before the first emission that list is empty, so the adapter
        // receives an empty list.
        sortTrackers(trackers)
        return true
    }

    private fun openUnitDetails(tracker: TrackerItem) {
        val intent = Intent(context, UnitDetailsActivity::class.java)
        intent.putExtra("tracker", tracker)
        startActivity(intent)
    }

    private fun sortTrackers(trackers: List<TrackerItem>) {
        // A null order, which is the case until the user picks one or one is restored, falls back
        // to newest update first, the same as LAST_UPDATE.
        val comparator = when (sorting) {
            "LAST_UPDATE" -> getViewModel::compareByDateDesc
            "Z_TO_A" -> getViewModel::compareByNameDesc
            "HIGH_TO_LOW" -> getViewModel::compareBySpeedDesc
            "LOW_TO_HIGH" -> getViewModel::compareBySpeedAsc
            "A_TO_Z" -> getViewModel::compareByNameAsc
            else -> getViewModel::compareByDateDesc
        }
        applySorting(trackers, comparator)
    }


    private fun applySorting(
        trackers: List<TrackerItem>,
        comparator: (TrackerItem, TrackerItem) -> Int
    ) {
        // The list is sorted first and then filtered, and the search text is read at the time this
        // runs. For example, with the search text " Truck ", only names containing "truck" in any
        // case are kept.
        Observable.fromIterable(trackers)
            .sorted { trackerItem, trackerItem2 -> comparator(trackerItem, trackerItem2) }
            // keep only trackers whose name contains the search text, if any
            .filter { tracker ->
                if (getBinding.searchInput.text.toString().trim().isNotEmpty()) tracker.name!!.lowercase(Locale.getDefault())
                    .contains(getBinding.searchInput.text.toString().trim().lowercase(Locale.getDefault())) else true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { TrackerItem() }
            .toList()
            .subscribe(
                { adapter?.submitList(it) }, {}
            )
    }

    private fun observeTrackers() {
        // Every non-empty emission replaces the cache and is re-sorted with the current order.
        getViewModel.displayedTrackersLiveData.observe(viewLifecycleOwner) { trackers ->
            this.trackers = trackers
            // An empty list shows the empty layout and clears the adapter's rows.
            if (trackers.isEmpty()) {
                emptyLayout?.visibility = View.VISIBLE
                adapter?.submitList(trackers)
            } else {
                emptyLayout?.visibility = View.GONE
                sortTrackers(trackers)
            }
        }
    }

    override fun onResume() {

        // Observation starts here, tied to the view's lifecycle rather than the fragment's.
        observeTrackers()
        super.onResume()
    }


    // save sorting menu item clicked state value
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved until a sort order has been chosen or restored, so a recreated sheet
        // then falls back to the default order.
        sorting?.let {
            outState.putString("SORTING", it)
        }
    }

    override fun onPause() {
        getViewModel.apply {
            // Removes every observer registered with the activity as owner on these two LiveData
            // objects, not only observers added by this sheet.
            unitsResourceLiveData.removeObservers(requireActivity())
            socketDataLiveData.removeObservers(requireActivity())
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!disposables.isDisposed) disposables.dispose()
        // Clears the reference so the destroyed view is not retained; getBinding throws after this
        // point.
        binding = null
    }
}
