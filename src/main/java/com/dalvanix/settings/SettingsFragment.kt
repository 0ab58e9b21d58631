/*
 * Collects pending settings from the child pages through listener callbacks and writes them out
 * when Save is pressed. When the view is created, the pending values are seeded from the stored
 * Settings and TouchId. The Save click then sends an update request to the server, saves TouchId
 * and Settings, broadcasts a refresh to the dashboard widget, and switches the language if the
 * choice changed. Each pending value is kept in the companion object, so it is shared by every
 * instance and outlives any single one. The saveRequested flag decides whether onStop clears
 * settingsChanged.
 */
package com.dalvanix.settings

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.network.ProgressListener
import com.dalvanix.base.network.Services
import com.dalvanix.core.model.Language
import com.dalvanix.core.model.TouchId
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.CancelableDialogFactory
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.Settings
import com.dalvanix.login.model.LoginResponse
import com.dalvanix.login.model.UserDevice
import com.dalvanix.main.ui.dashboard.dashboardwidget.DashboardWidgetProvider
import com.dalvanix.settings.model.UpdateSettingRequest
import com.dalvanix.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import app.ui.binding.SettingsBinding
import adapters2.SettingsPagerAdapter
import io.reactivex.disposables.CompositeDisposable

class SettingsFragment : Fragment(), GeneralSettingsFragment.Listener, DashboardWidgetTimerFragment.DashboardWidgetTimerListener,
    LanguageSettingsFragment.LanguageListener, MapSettingsFragment.MapSettingsListener,
    TouchIdSettingsFragment.TouchIdListener, NotificationSettingsFragment.SettingsListener, ProgressListener {

    private lateinit var binding: SettingsBinding
    /**
     * Set to true by the Save click and not reset anywhere here, so it stays true for the rest of
     * this instance.
     */
    private var saveRequested: Boolean = false

    /**
     * These companion fields are static, so a new SettingsFragment sees the previous instance's
     * values until initSettings reseeds them.
     */
    companion object {
        private var mapStyle: Int = 0
        private var mapIconIndex: Int = 0
        private var touchIdValue: Int = 0
        private var touchIdType: Int = 0
        private var dashboardRequestTimer: Int = 0
        private var nearByKm: Int = 0
        private var languagePosition = 0
        private var unitNames: Boolean = false
        private var nearByLocation: Boolean = false
        private var unitGroups: Boolean = false
        private var markerSpeed: Int = 0

        private var mapClustering: Boolean = false
        private var updateMarkers: Boolean = false

        private var rememberMapPosition: Boolean = false
        private var dashboardLimit: Int = 0
        private var touchIdEnable: Boolean = false
        private var showNotifications: Boolean = false
        private var showTrackers: Boolean = false
        private var showTraffic: Boolean = false
        private var showGeofences: Boolean = false

        /**
         * Written both by the static setter and by the setSettingsChanged override; onStop clears
         * it unless Save was pressed.
         */
        private var settingsChanged: Boolean = false
        fun setSettingsChanged(settingsChanged: Boolean) {
            SettingsFragment.settingsChanged = settingsChanged
        }
    }

    /**
     * Receives progress reports from Services for the update request; the body is empty, so the
     * success toast does not depend on the server reply.
     */
    override fun onProgressChanged(success: Boolean, apiName: String, data: Any?) {

    }

    /**
     * Stays null until onViewCreated builds it, and the ?. call in sendSettingsUpdateRequest skips
     * the request while it is null.
     */
    protected var services: Services? = null
    /**
     * Shared by Services and by the loading dialog factory; onDestroy clears it, which disposes
     * any calls still pending.
     */
    protected var networkCallbacks: CompositeDisposable = CompositeDisposable()
    private var loadingDialog: Dialog? = null

    /**
     * Only the Save click assigns this, just before sendSettingsUpdateRequest reads it; calling
     * that method earlier would throw.
     */
    private lateinit var mapIconsArr: Array<String>

    /**
     * Called by DashboardWidgetTimerFragment; the value reaches Settings.dashboardRequestTimer
     * only on Save.
     */
    override fun onTimerChanged(value: Int) {
        dashboardRequestTimer = value
    }


    /**
     * The value is stored in dashboardLimit, which Save writes to minStopDurationPosition.
     */
    override fun onMinStopDurationChanged(value: Int) {
        dashboardLimit = value
    }

    /**
     * Recomputes languagePosition from the current language (1 for Arabic, else 0) and every other
     * pending value from the stored settings, discarding any earlier pending choice, so Save keeps
     * what the untouched pages show.
     */
    fun initSettings() {
        seedPendingValues()
        setupViewPager()
        // This index must follow the order of R.array.settings_languages_values, because Save
        // looks up the language with it.
        languagePosition = if (LanguageHelper.isArabic()) 1 else 0
    }

    private fun seedPendingValues() {
        val settings = Settings.loadSettings(activity)
        val touchId = TouchId.loadTouchId(context)
        // Converts a stored style code to a page index, the reverse of toMapStyleCode: stored 1
        // gives 0 and 4 gives 1, while any unknown code such as 0 also gives 1 and is saved back
        // as 4.
        mapStyle = when (settings.mapStyle) { 1 -> 0; 2 -> 2; 3 -> 3; else -> 1 }
        // A negative index is raised to 0, so the Save lookups into this same array fall back to
        // its first entry.
        mapIconIndex = AppUtils.indexOfValue(resources.getStringArray(R.array.settings_map_icons_values), settings.mapIcon).coerceAtLeast(0)
        touchIdValue = touchId.touchIdValue
        touchIdEnable = touchId.isEnable
        touchIdType = settings.notificationScreenLocation
        dashboardRequestTimer = settings.dashboardRequestTimer
        dashboardLimit = settings.minStopDurationPosition
        nearByKm = settings.nearByKm
        nearByLocation = settings.isNearByLocation
        unitGroups = settings.isUnitGroups
        unitNames = settings.isUnitNames
        markerSpeed = settings.markerSpeed
        mapClustering = settings.isMapClustering
        updateMarkers = settings.isUpdateMarkers
        rememberMapPosition = settings.isRememberMapPosition
        showNotifications = settings.isShowNotifications
        // The fields showTrackers, showTraffic and showGeofences carry the zone-in, zone-out and
        // over-speed notification flags, in step with the setters below and the writes on Save.
        showTrackers = settings.isShowZoneInNotifications
        showTraffic = settings.isShowZoneOutNotifications
        showGeofences = settings.isShowOverSpeedNotifications
    }

    private fun setupViewPager() {
        binding.container.adapter = SettingsPagerAdapter(childFragmentManager, this)
        // One tab is appended for each settings_tabs entry, so running this twice on the same view
        // would add the tabs again.
        resources.getStringArray(R.array.settings_tabs).forEach { binding.tabs.addTab(binding.tabs.newTab().setText(it)) }
        // Together with the next line, this keeps the pager and the tabs in step in both
        // directions.
        binding.container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabs))
        binding.tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.container))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onStop() {
        super.onStop()
        // Leaving without Save resets settingsChanged; once Save has been pressed, the flag is
        // left as the pages set it.
        if (!saveRequested)
            setSettingsChanged(false)
    }

    override fun onDestroy() {
        networkCallbacks.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Services is built before the Save listener exists, so the request in the click always
        // has a Services instance to use.
        services = Services(networkCallbacks, this)
        if (activity != null)
            loadingDialog =
                CancelableDialogFactory(requireActivity()).createDialog(networkCallbacks, true, false)
        initSettings()

        binding.btSave.setOnClickListener { view ->

            saveRequested = true
            AppUtils.hideKeyboard(activity)

            mapIconsArr = resources.getStringArray(R.array.settings_map_icons_values)
            val languagesArr = resources.getStringArray(R.array.settings_languages_values)

            // The request is sent before anything is saved locally, and the toast follows at once
            // without waiting for a response.
            sendSettingsUpdateRequest()
            Toast.makeText(
                activity, getString(com.dalvanix.avl.wintrack.R.string.settings_update_success),
                Toast.LENGTH_LONG
            ).show()

            val tempLanguage = Language()
            // The languagePosition value indexes languagesArr, so it must stay within that array's
            // bounds.
            tempLanguage.lang = languagesArr[languagePosition]

            // Loading TouchId, changing two fields and saving it back keeps the stored values of
            // every field not set here.
            val touchId = TouchId.loadTouchId(context)
            touchId.isEnable = touchIdEnable
            touchId.touchIdValue = touchIdValue
            TouchId.saveTouchId(activity, touchId)

            // save global settings
            val settings = Settings.loadSettings(activity)
            settings.mapIcon = mapIconsArr[mapIconIndex]

            // The page index becomes a stored code; for example, index 1 is saved as 4, and stored
            // 4 reads back as index 1 in seedPendingValues.
            settings.mapStyle = toMapStyleCode(mapStyle)
            settings.markerSpeed = markerSpeed

            settings.isMapClustering = mapClustering
            settings.isUpdateMarkers = updateMarkers
            settings.isUnitGroups = unitGroups
            settings.minStopDurationPosition = dashboardLimit
            settings.notificationScreenLocation = touchIdType
            settings.isShowNotifications = showNotifications
            settings.isShowZoneInNotifications = showTrackers
            settings.isShowZoneOutNotifications = showTraffic
            settings.isShowOverSpeedNotifications = showGeofences

            settings.dashboardRequestTimer = dashboardRequestTimer
            settings.nearByKm = nearByKm
            settings.isNearByLocation = nearByLocation



            settings.isUnitNames = unitNames

            settings.isRememberMapPosition = rememberMapPosition
            // With remembering off, the stored map position is cleared, so no stale position
            // remains for later use.
            if (!rememberMapPosition) {
                settings.lastMapPosition = null
            }
            Settings.save(activity, settings)
            sendWidgetRefreshBroadcast()

            // Only when the choice differs from the stored language does the helper run and the
            // stored value change.
            if (tempLanguage.lang != activity?.let { Language.getLanguage() }) {
                // Without an activity, the compared value is null, so any choice counts as
                // changed; the helper call is then skipped, but Language.setLanguage still stores
                // the choice.
                activity?.let {
                    LanguageHelper.setLanguage(
                        it,
                        tempLanguage.lang, true, SplashActivity::class.java
                    )
                }
                Language.setLanguage(tempLanguage.lang)
            }
        }
    }

    /**
     * Maps a page index to a stored style code: 0 or any other index gives 1, 1 gives 4, and 2 and
     * 3 stay as they are.
     */
    private fun toMapStyleCode(index: Int): Int {
        return when (index) {
            1 -> 4
            2 -> 2
            3 -> 3
            else -> 1
        }
    }

    private fun sendWidgetRefreshBroadcast() {
        val intent = Intent(DashboardWidgetProvider.refreshAction)
        intent.putExtra("FromAlarm", true)
        // Calling setClass makes the broadcast explicit to DashboardWidgetProvider, carrying
        // FromAlarm=true; requireActivity throws if the fragment is detached.
        requireActivity().sendBroadcast(
            intent.setClass(
                requireContext(),
                DashboardWidgetProvider::class.java
            )
        )
    }

    /**
     * The notification flag is the pending showNotifications; rememberMapPosition is sent as its
     * string form.
     */
    private fun sendSettingsUpdateRequest() {
        val request = UpdateSettingRequest()
        request.rememberMapPosition = rememberMapPosition.toString()
        // The icon comes from the same array and index as the one Save stores in settings.mapIcon,
        // so the server and local values agree.
        request.mapIcon = mapIconsArr[mapIconIndex]
        request.isNotification = showNotifications
        val device = UserDevice()
        device.load(activity)
        request.device = device
        // The reply is expected as a LoginResponse, and progress goes to onProgressChanged through
        // the listener passed to Services.
        services?.request("/?r=users/updateSettings", request, LoginResponse::class.java)
    }

    /**
     * This setter and each one after it only record a page's choice in a companion field; nothing
     * is persisted until Save.
     */
    override fun setUnitNames(value: Boolean) {
        unitNames = value
    }

    override fun setMapClustering(value: Boolean) {
        mapClustering = value
    }

    override fun setUpdateMarkers(value: Boolean) {
        updateMarkers = value
    }

    override fun setScreenLocation(value: Int) {
        touchIdType = value
    }

    override fun setTouchIdEnabled(value: Boolean) {
        touchIdEnable = value
    }

    override fun setTouchIdTimeout(value: Int) {
        touchIdValue = value
    }

    override fun setMarkerSpeed(value: Int) {
        markerSpeed = value
    }

    override fun onNearbyKmChanged(value: Int) {
        nearByKm = value
    }

    override fun onNearbyLocationToggled(value: Boolean) {
        nearByLocation = value
    }

    override fun onUnitGroupsToggled(value: Boolean) {
        unitGroups = value
    }

    override fun setMapStyle(value: Int) {
        mapStyle = value
    }

    override fun setUnitIcon(value: Int) {
        mapIconIndex = value
    }

    override fun setRememberMapPosition(value: Boolean) {
        rememberMapPosition = value
    }

    /**
     * Writes the same companion field as the static setSettingsChanged.
     */
    override fun setSettingsChanged(value: Boolean) {
        settingsChanged = value
    }

    override fun setShowZoneInNotifications(value: Boolean) {
        showTrackers = value
    }

    override fun setShowZoneOutNotifications(value: Boolean) {
        showTraffic = value
    }

    override fun setShowOverSpeedNotifications(value: Boolean) {
        showGeofences = value
    }

    override fun setShowNotifications(value: Boolean) {
        showNotifications = value
    }

    /**
     * The value is the page's position in the languages list, and Save uses it as an index into
     * settings_languages_values.
     */
    override fun onLanguageOptionChanged(value: Int) {
        languagePosition = value
    }

}
