/*
 * Shows and edits general tracking settings: when the view is ready it loads the min-stop label
 * array, restores stored values from Settings into two switches and two stepper counters, then
 * wires the plus/minus buttons. Each switch toggle or button press updates a local counter or text
 * colour and reports the new value through Listener; nothing here writes back to Settings.
 * nearbyKm and minStopDurationPosition hold the working values shared between the restore step and
 * the click handlers. listener must be assigned before the view is ready, since restoring switch
 * states and every click call it.
 */
package com.dalvanix.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.ui.base.BaseFragment
import app.ui.binding.GeneralBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.Settings

class GeneralSettingsFragment : BaseFragment<GeneralBinding>() {
    /**
     * Working copies of the stored values, seeded by bindSettings and then changed only by the
     * plus/minus handlers; minStopDurationPosition indexes minStopKeys.
     */
    private var nearbyKm = 0
    private var minStopDurationPosition = 0

    private lateinit var minStopKeys: Array<String>
    private lateinit var minStopValues: Array<String>
    /**
     * Must be assigned before onViewReady runs, because restoring a switch state or any click
     * reaches it, and reading an unset lateinit throws.
     */
    lateinit var listener: Listener

    companion object {
        fun newInstance(): GeneralSettingsFragment {
            val fragment = GeneralSettingsFragment()
            val args = Bundle().apply {
                putInt("layout", R.layout.fragment_general)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // ---------- Click Listeners ----------
    private fun initClickListeners() {
        // These four ids are exactly the ones onClick dispatches on.
        bindClick(R.id.btPlusNearbyLocation)
        bindClick(R.id.btPlusMinStopDuration)
        bindClick(R.id.btMinusNearbyLocation)
        bindClick(R.id.btMinusMinStopDuration)
    }


    private fun bindSettings() {
        val settings = Settings.loadSettings(activity)
        // The toggle listeners are attached before isChecked is assigned below, so a stored value
        // that differs from the layout's initial state fires onNearbyToggled or
        // onUnitGroupsToggled, which notifies listener and, for nearby, enables the plus/minus
        // buttons.
        binding.switchNearbyLocations.setOnCheckedChangeListener { buttonView, isChecked ->
            onNearbyToggled(buttonView, isChecked)
        }

        binding.switchUnitGroups.setOnCheckedChangeListener { buttonView, isChecked ->
            onUnitGroupsToggled(buttonView, isChecked)
        }

        nearbyKm = settings.nearByKm
        minStopDurationPosition = settings.minStopDurationPosition
        binding.switchNearbyLocations.isChecked = settings.isNearByLocation
        binding.tvNearbyLocations.setTextColor(
            if (settings.isNearByLocation) ContextCompat.getColor(
                requireContext(),
                R.color.main_dashboard
            ) else ContextCompat.getColor(
                requireContext(),
                R.color.hint_disabele_color
            )
        )

        binding.switchUnitGroups.isChecked = settings.isUnitGroups
        binding.tvUnitGroups.setTextColor(
            if (settings.isUnitGroups) ContextCompat.getColor(
                requireContext(),
                R.color.main_dashboard
            ) else ContextCompat.getColor(
                requireContext(),
                R.color.hint_disabele_color
            )
        )

        // Relies on loadMinStopArrays having run first; a stored position outside the array bounds
        // throws here.
        binding.tvMinStopDuration.text = minStopKeys[minStopDurationPosition]

        binding.tvNearbyDistance.text = settings.nearByKm.toString() + " " + getString(R.string.general_km)
    }

    private fun onNearbyToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        // The distance steppers are usable only while nearby locations are switched on.
        binding.btPlusNearbyLocation.isEnabled = isChecked
        binding.btMinusNearbyLocation.isEnabled = isChecked
        listener.onNearbyLocationToggled(isChecked)
        binding.tvNearbyLocations.setTextColor(
            if (isChecked) ContextCompat.getColor(
                requireContext(),
                R.color.main_dashboard
            ) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color)
        )
    }

    private fun onUnitGroupsToggled(buttonView: CompoundButton?, isChecked: Boolean) {

        listener.onUnitGroupsToggled(isChecked)
        binding.tvUnitGroups.setTextColor(
            if (isChecked) ContextCompat.getColor(
                requireContext(),
                R.color.main_dashboard
            ) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color)
        )

    }

    private fun loadMinStopArrays() {
        minStopKeys = resources.getStringArray(R.array.settings_min_stop_duration_keys)
        minStopValues = resources.getStringArray(R.array.settings_min_stop_duration_values)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        loadMinStopArrays()
        bindSettings()
        initClickListeners()
    }

    /**
     * Increments have no upper bound; decrements stop at 0, yet listener is still called, so at 0
     * a minus press reports 0 again.
     */
    private fun searchNearbyLocationTime(image: Int) {
        if (image == R.id.btPlusNearbyLocation) {
            nearbyKm++
            listener.onNearbyKmChanged(nearbyKm)
            binding.tvNearbyDistance.text = "${nearbyKm}km"

        } else {
            if (nearbyKm > 0) {
                nearbyKm--
            }
            listener.onNearbyKmChanged(nearbyKm)
            binding.tvNearbyDistance.text = "${nearbyKm}km"
        }
    }
    private fun updateMinimumStopDuration(view: View) {
        if (view.id == R.id.btPlusMinStopDuration) {
            // Position is kept within 0..8: at 8 a plus press, or at 0 a minus press, changes
            // nothing and skips the listener; from 3, plus gives 4 and shows minStopKeys[4].
            if (minStopDurationPosition < 8) {
                minStopDurationPosition++
                listener.onMinStopDurationChanged(minStopDurationPosition)
                binding.tvMinStopDuration.text = minStopKeys[minStopDurationPosition]
            }
        } else {
            if (minStopDurationPosition > 0) {
                minStopDurationPosition--
                listener.onMinStopDurationChanged(minStopDurationPosition)
                binding.tvMinStopDuration.text = minStopKeys[minStopDurationPosition]
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch and is ignored.
        when (view?.id) {
            R.id.btPlusNearbyLocation, R.id.btMinusNearbyLocation ->
                searchNearbyLocationTime(view.id)
            R.id.btPlusMinStopDuration, R.id.btMinusMinStopDuration ->
                updateMinimumStopDuration(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GeneralBinding.inflate(inflater, container, false)
        return binding.root
    }

    interface Listener {
        fun onNearbyKmChanged(km: Int)
        fun onMinStopDurationChanged(position: Int)
        fun onNearbyLocationToggled(enabled: Boolean)
        fun onUnitGroupsToggled(enabled: Boolean)
    }
}
