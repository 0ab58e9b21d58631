/*
 * Shows a bottom sheet listing the units of one type, named by the string passed to newInstance,
 * with a header giving their count and share of all units. onCreate hands that type to the
 * activity-scoped SocketViewModel. While the fragment is resumed, it observes the view model's
 * filtered trackers and sends each list to UnitsAdapter and to the header, showing the empty
 * layout when the list is empty. A tapped row is looked up in the view model's tracker maps and
 * opened in UnitDetailsActivity.
 */
package com.dalvanix.main.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ui.binding.ActiveUnitsBottomSheetBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ui.widgets.CustomTextView
import com.dalvanix.core.utils.Settings
import com.dalvanix.main.SocketViewModel
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.unitDetails.UnitDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable

class ActiveUnitsBottomSheetFragment : BottomSheetDialogFragment() {
    private var binding: ActiveUnitsBottomSheetBinding? = null
    private var emptyLayout : ConstraintLayout ?= null
    private var titleView : CustomTextView? =null
    private var settings: Settings? = null
    private  var mapIcon: String? = null
    private val socketViewModel: SocketViewModel by activityViewModels()
    private var unitsType: String = ""
    /**
     * Looks the id up in allTrackers first and falls back to trackersMap; if neither map holds it,
     * the tap does nothing.
     */
    private val unitsAdapter = UnitsAdapter { unitId ->
        val tracker = socketViewModel.allTrackers[unitId]
        if (tracker != null) {
            openUnitDetails(tracker)
        } else {
            socketViewModel.trackersMap[unitId]?.let { openUnitDetails(it) }
        }
    }
    private fun observeUnits() {
        socketViewModel.filteredTrackersLiveData.observe(viewLifecycleOwner
        ) { t ->
            val percentage = t?.size?.times(100)
                ?.div(socketViewModel.unitCount.toFloat())
            updateHeader(t!!.size, percentage!!, unitsType == "ACTIVE_UNITS")
            if (t == null || t.isEmpty()) {
                emptyLayout?.visibility = View.VISIBLE
                unitsAdapter.submitList(t)
            } else {
                emptyLayout?.visibility = View.GONE
                unitsAdapter.submitList(t)
            }
        }
    }


    /**
     * Builds "count (percent% label)", e.g. "3 (25.0% " followed by the active or inactive string
     * and ")"; isActive picks the title text, the label and the count colour.
     */
    private fun updateHeader(count: Int, percentage: Float, isActive: Boolean) {
        // One decimal place, formatted with the default locale, so 33.333 becomes "33.3".
        val percent = String.format("%.1f", percentage)
        val finalString = "$count ($percent% "
        val spannable: Spannable
        val span: ForegroundColorSpan
        if (isActive) {
            titleView?.text = requireActivity().getString(R.string.all_active_units)
            spannable = SpannableString(finalString + getString(R.string.dashboard_active) + ")")
            span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dashboard_green))
        } else {
            titleView?.text = requireActivity().getString(R.string.all_inactive_units)
            spannable = SpannableString(finalString + getString(R.string.dashboard_inactive) + ")")
            span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gray_holo_light))
        }
        // Colours only the leading count digits, so for count 12 the span covers characters 0 to
        // 2.
        spannable.setSpan(span, 0, count.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        getBinding().activeUnitsCountTxt.text = spannable
    }

    private fun openUnitDetails(tracker: TrackerItem) {
        val detailsIntent = Intent(context, UnitDetailsActivity::class.java)
        detailsIntent.putExtra("tracker", tracker)
        startActivity(detailsIntent)
    }

    /**
     * Usable only between onCreateView and onDestroyView; outside that window binding is null and
     * this throws.
     */
    private fun getBinding() = binding!!


    private val disposables=  CompositeDisposable()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        settings = Settings.loadSettings(requireContext())
        mapIcon = settings?.mapIcon
        getBinding().activeUnitsList.adapter = unitsAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onPause() {
        // Pairs with observeUnits in onResume, which registers a new observer on every resume;
        // removing observers here keeps only one active at a time.
        socketViewModel.filteredTrackersLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onResume() {
        observeUnits()
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActiveUnitsBottomSheetBinding.inflate(inflater, container, false)
        emptyLayout = getBinding().root.findViewById(R.id.emptyLayout)
        titleView=getBinding().allUnitsTxt
        return getBinding().root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves an empty type, which the header treats as inactive. Without
            // arguments at all, unitsType stays empty and setUnitType is not called.
            unitsType = it.getString(UNITS_TYPE, "")
            socketViewModel.setUnitType(unitsType)
        }
    }

    companion object {
        private const val UNITS_TYPE = "UNITS_TYPE"

        /**
         * Passes the type through the arguments Bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(type: String): ActiveUnitsBottomSheetFragment {
            val fragment = ActiveUnitsBottomSheetFragment()
            val args = Bundle()
            args.putString(UNITS_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

}
