/*
 * Shows and edits map display settings: four switches, a unit icon choice, one of four map styles
 * and a marker speed stepper. On view setup it loads Settings, sets the switches before attaching
 * their check listener, then selects the saved icon and style by calling callOnClick on their
 * buttons, which runs the same onClick path a tap does. Switch, style and icon changes are pushed
 * to MapSettingsListener and then reported through setSettingsChanged, except icon taps while a
 * MapFragment refresh is pending; speed steps only call setMarkerSpeed. hasSettingsChanged
 * compares the switches with the loaded Settings and adds the iconChanged and styleChanged flags
 * set in onClick.
 */
package com.dalvanix.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.ui.base.BaseFragment
import app.ui.binding.MapSettingsBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.Settings
import com.dalvanix.map.MapFragment

class MapSettingsFragment : BaseFragment<MapSettingsBinding>(), CompoundButton.OnCheckedChangeListener {
    companion object Factory {
        /**
         * Builds the fragment with its layout resource id placed in the arguments Bundle under the
         * key "layout".
         */
        fun newInstance(): MapSettingsFragment = MapSettingsFragment().apply {
            arguments = Bundle().apply {
                putInt("layout", R.layout.fragment_settings_map)
            }
        }
    }

    /**
     * Snapshot loaded once in onViewReady; it is the baseline for hasSettingsChanged and
     * styleChanged, while the icon branches reload Settings instead of reading it.
     */
    private lateinit var settings: Settings

    /**
     * Set by the last style or icon tap and kept until the next tap in the same group; they count
     * in hasSettingsChanged even while a refresh is pending.
     */
    private var styleChanged = false
    private var iconChanged = false
    /**
     * Stays -1 until applyMapIconAndStyle looks up the saved icon.
     */
    private var mapIconIndex: Int = -1
    /**
     * Position in markerSpeeds; the plus and minus buttons keep it within 0 to size - 1.
     */
    private var markerSpeedIndex: Int = 0
    private lateinit var mapStyles: Array<String>

    private lateinit var markerSpeeds: Array<String>
    private lateinit var mapIcons: Array<String>
    /**
     * Must be assigned before onViewReady, because the callOnClick calls there reach onClick,
     * which calls the listener at once; an unassigned lateinit throws.
     */
    lateinit var listener: MapSettingsListener

    /**
     * setMapStyle receives the button index (0 normal, 1 hybrid, 2 satellite, 3 terrain),
     * setUnitIcon 0 for arrow or 1 for image, and setMarkerSpeed an index into the speed array.
     */
    interface MapSettingsListener {
        fun setMapClustering(enabled: Boolean)

        fun setRememberMapPosition(enabled: Boolean)

        fun setUnitIcon(index: Int)

        fun setUnitNames(enabled: Boolean)

        fun setUpdateMarkers(enabled: Boolean)

        fun setSettingsChanged(changed: Boolean)

        fun setMarkerSpeed(speed: Int)

        fun setMapStyle(style: Int)
    }


    override fun onViewReady(savedInstanceState: Bundle?) {
        settings = Settings.loadSettings(activity)
        val resources = resources
        markerSpeeds = resources.getStringArray(R.array.settings_map_speed)
        mapIcons = resources.getStringArray(R.array.settings_map_icons_values)
        mapStyles = resources.getStringArray(R.array.settings_map_styles)

        // Clicks are registered before applyMapIconAndStyle triggers them with callOnClick.
        registerViewIds()
        // Check states are set before attachCheckListeners, so these assignments do not fire
        // onCheckedChanged.
        applyCheckStates(settings)
        applyMapIconAndStyle(settings)
        attachCheckListeners()
        updateMarkerSpeedText(settings)
    }

    private fun registerViewIds() {
        bindClick(binding.ivMapStyleHybrid.id)
        bindClick(binding.ivMapStyleSatellite.id)
        bindClick(binding.ivMapStyleTerrain.id)
        bindClick(binding.ivMapStyleNormal.id)
        bindClick(binding.ivMapIconArrow.id)
        bindClick(binding.ivMapIconImage.id)
        bindClick(binding.btPlusSimulationSpeed.id)
        bindClick(binding.btMinusSimulationSpeed.id)
    }

    private fun attachCheckListeners() {
        binding.apply {
            switchMapCluster.setOnCheckedChangeListener(this@MapSettingsFragment)
            switchUnitNames.setOnCheckedChangeListener(this@MapSettingsFragment)
            switchUpdateMarker.setOnCheckedChangeListener(this@MapSettingsFragment)
            switchRememberLastMabPosition.setOnCheckedChangeListener(this@MapSettingsFragment)

        }
    }


    /**
     * Each label gets the main_dashboard colour when its switch is on and hint_disabele_color when
     * off, the same rule onCheckedChanged applies later.
     */
    private fun applyCheckStates(settings: Settings) {
        binding.apply {
            switchMapCluster.isChecked = settings.isMapClustering
            switchUpdateMarker.isChecked = settings.isUpdateMarkers
            switchUnitNames.isChecked = settings.isUnitNames
            switchRememberLastMabPosition.isChecked = settings.isRememberMapPosition
            tvRememberLastMabPosition.setTextColor(if (settings.isRememberMapPosition) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
            tvUnitNames.setTextColor(if (settings.isUnitNames) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
            tvUpdateMarker.setTextColor(if (settings.isUpdateMarkers) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
            tvMapCluster.setTextColor(if (settings.isMapClustering) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))

        }
    }


    private fun applyMapIconAndStyle(settings: Settings) {
        // Index 0 selects the arrow button; any other result selects the image button.
        mapIconIndex = AppUtils.indexOfValue(mapIcons, settings.mapIcon)
        val target = if (mapIconIndex == 0) binding.ivMapIconArrow else binding.ivMapIconImage
        target.callOnClick()

        // For example, a stored style of 2 gives button index 2, so the satellite button is
        // clicked; a stored 0 gives 1, the hybrid button.
        val styleTarget = when (styleToButtonIndex(settings.mapStyle)) {
            0 -> binding.ivMapStyleNormal
            1 -> binding.ivMapStyleHybrid
            2 -> binding.ivMapStyleSatellite
            3 -> binding.ivMapStyleTerrain
            else -> return
        }
        styleTarget.callOnClick()
    }

    // Maps a stored map style to the index of its style button.
    private fun styleToButtonIndex(style: Int): Int = when (style) {
        // Stored 1 goes to the normal button and stored 0 or any value not listed falls to hybrid,
        // so the result is always 0 to 3.
        1 -> 0
        2 -> 2
        3 -> 3
        else -> 1
    }

    private fun updateMarkerSpeedText(settings: Settings) {
        // settings.markerSpeed is used directly as an array index, so it must lie within
        // markerSpeeds.
        markerSpeedIndex = settings.markerSpeed
        binding.tvSimulationSpeed.text = markerSpeeds[markerSpeedIndex]
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btMinusSimulationSpeed -> {
                // Pre-decrement moves the index before it is read; at index 0 the tap does
                // nothing.
                if (markerSpeedIndex > 0) {
                    binding.tvSimulationSpeed.text = markerSpeeds[--markerSpeedIndex]
                    listener.setMarkerSpeed(markerSpeedIndex)
                }
            }

            R.id.btPlusSimulationSpeed -> {
                // With three speed entries, index 2 is the last, so a plus tap there is ignored.
                if (markerSpeedIndex < markerSpeeds.size - 1) {
                    binding.tvSimulationSpeed.text = markerSpeeds[++markerSpeedIndex]
                    listener.setMarkerSpeed(markerSpeedIndex)
                }
            }

            R.id.ivMapIconArrow -> {
                // Compares against Settings freshly loaded from storage, not the settings field;
                // the flag is true when the stored icon is not the arrow.
                iconChanged = AppUtils.indexOfValue(mapIcons, Settings.loadSettings(activity).mapIcon) != 0
                listener.setUnitIcon(0)
                // While a MapFragment refresh is pending, the icon tap updates the icon but does
                // not report the changed state.
                if (!MapFragment.isRefreshPending())
                    listener.setSettingsChanged(hasSettingsChanged(settings))
                // All icons are reset to unselected first, then the tapped one is highlighted;
                // reversing the order would clear the highlight.
                updateUnitIcons()
                binding.ivMapIconArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unit_arrow_selected))
                binding.tvMapIconArrowText.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))


            }

            R.id.ivMapIconImage -> {
                iconChanged = AppUtils.indexOfValue(mapIcons, Settings.loadSettings(activity).mapIcon) != 1
                listener.setUnitIcon(1)
                if (!MapFragment.isRefreshPending())
                    listener.setSettingsChanged(hasSettingsChanged(settings))
                updateUnitIcons()
                binding.ivMapIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unit_selected))
                binding.tvMapIconImageText.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))

            }

            R.id.ivMapStyleHybrid -> {
                // styleChanged is true when the stored style maps to a different button, e.g.
                // stored 1 maps to button 0, so tapping hybrid gives true.
                styleChanged = styleToButtonIndex(settings.mapStyle) != 1
                listener.setMapStyle(1)
                // Called regardless of a pending refresh; hasSettingsChanged itself drops the
                // switch comparison in that case.
                listener.setSettingsChanged(hasSettingsChanged(settings))
                updateMapStyleIcons()
                binding.ivMapStyleHybrid.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_hybrid_selected))
                binding.tvHybrid.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))

            }

            R.id.ivMapStyleNormal -> {
                styleChanged = styleToButtonIndex(settings.mapStyle) != 0
                listener.setMapStyle(0)
                listener.setSettingsChanged(hasSettingsChanged(settings))
                updateMapStyleIcons()
                binding.ivMapStyleNormal.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_normal_selected))
                binding.tvNormal.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))


            }

            R.id.ivMapStyleSatellite -> {
                styleChanged = styleToButtonIndex(settings.mapStyle) != 2
                listener.setMapStyle(2)
                listener.setSettingsChanged(hasSettingsChanged(settings))
                updateMapStyleIcons()
                binding.ivMapStyleSatellite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_satellite_selected))
                binding.tvSatellite.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))

            }

            R.id.ivMapStyleTerrain -> {
                styleChanged = styleToButtonIndex(settings.mapStyle) != 3
                listener.setMapStyle(3)
                listener.setSettingsChanged(hasSettingsChanged(settings))
                updateMapStyleIcons()
                binding.ivMapStyleTerrain.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_terrain_selected))
                binding.tvTerrain.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))

            }
        }
    }

    /**
     * Puts both icon buttons and their labels into the unselected look; the caller then highlights
     * one.
     */
    private fun updateUnitIcons() {
        binding.ivMapIconImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unit_settings))
        binding.ivMapIconArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_unit_arrow))
        binding.tvMapIconArrowText.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_grey_700))
        binding.tvMapIconImageText.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_grey_700))
    }

    /**
     * Puts all four style buttons and labels into the unselected look before the tapped one is
     * highlighted.
     */
    private fun updateMapStyleIcons() {
        binding.ivMapStyleNormal.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_normal))
        binding.ivMapStyleTerrain.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_terrain))
        binding.ivMapStyleSatellite.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_satellite))
        binding.ivMapStyleHybrid.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.map_style_hybrid))
        binding.tvNormal.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_grey_700))
        binding.tvTerrain.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_grey_700))
        binding.tvSatellite.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_grey_700))
        binding.tvHybrid.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_grey_700))
    }


    /**
     * The button argument is not used; every change pushes the current state of all four switches,
     * so the listener always holds a full set.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        listener.setMapClustering(binding.switchMapCluster.isChecked)
        listener.setUnitNames(binding.switchUnitNames.isChecked)
        listener.setUpdateMarkers(binding.switchUpdateMarker.isChecked)
        listener.setRememberMapPosition(binding.switchRememberLastMabPosition.isChecked)
        listener.setSettingsChanged(hasSettingsChanged(settings))

        binding.tvRememberLastMabPosition.setTextColor(if (binding.switchRememberLastMabPosition.isChecked) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
        binding.tvUnitNames.setTextColor(if (binding.switchUnitNames.isChecked) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
        binding.tvUpdateMarker.setTextColor(if (binding.switchUpdateMarker.isChecked) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
        binding. tvMapCluster.setTextColor(if (binding.switchMapCluster.isChecked) ContextCompat.getColor(requireContext(), R.color.main_dashboard) else ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))

    }
    /**
     * && binds tighter than ||, so a pending refresh hides only the switch differences;
     * iconChanged or styleChanged still make the result true, e.g. pending with styleChanged true
     * returns true.
     */
    private fun hasSettingsChanged(settings: Settings): Boolean {
        return !MapFragment.isRefreshPending() && (binding.switchMapCluster.isChecked != settings.isMapClustering || binding.switchUnitNames.isChecked != settings.isUnitNames || binding.switchUpdateMarker.isChecked != settings.isUpdateMarkers || binding.switchRememberLastMabPosition.isChecked != settings.isRememberMapPosition) || iconChanged || styleChanged
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the returned root is attached to container by the
        // fragment framework.
        binding = MapSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }
}
