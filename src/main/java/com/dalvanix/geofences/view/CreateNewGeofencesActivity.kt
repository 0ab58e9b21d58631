/*
 * Runs the screen for creating or editing a geofence zone. onCreate reads the zone groups, and in
 * edit mode the existing zone, from JSON intent extras, then shows CreateGeofenceFragment with
 * this activity as its listener. The fragment calls onZoneCreate or onZoneUpdate, which build a
 * request for ZoneSavePresenter. The presenter answers through the AddZoneView methods: success
 * posts a sticky ResultEvent and closes the screen, and errors appear as snackbars.
 */
package com.dalvanix.geofences.view

import android.os.Bundle
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.BaseToolbarActivity
import org.greenrobot.eventbus.EventBus
import com.dalvanix.core.utils.FragmentUtils
import com.dalvanix.geofences.GeofenceScreenType
import com.dalvanix.geofences.model.AddZoneRequest
import com.dalvanix.geofences.model.EditZoneRequest
import app.geofences.presenter.ZoneSavePresenter
import contract.AddZoneView
import binding.ActivityCreateNewGeofencesBinding
import com.dalvanix.report.model.ZoneGroup
import com.dalvanix.report.model.ReportZone
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CreateNewGeofencesActivity : BaseToolbarActivity<ActivityCreateNewGeofencesBinding>(), AddZoneView,
    CreateGeofenceFragment.ZoneParamListener {

    private lateinit var zoneGroups: Array<ZoneGroup>
    /**
     * Stays null in create mode; it is set only when the extras ask for edit mode, and is then
     * passed to the fragment.
     */
    private var zone: ReportZone? = null
    /**
     * Lateinit, so a fragment callback that arrives before initPresenter has run would throw.
     */
    private lateinit var addZonesPresenter: ZoneSavePresenter

    override fun getLayoutId() = R.layout.activity_create_new_geofences

    override fun onEditSuccess() {
        // Code 1 marks an added zone and code 2 an edited one. The list screen is paused while this
        // screen is open, so the event is sticky.
        EventBus.getDefault().postSticky(ResultEvent(2))
        finish()
    }

    override fun onSaveSuccess() {
        EventBus.getDefault().postSticky(ResultEvent(1))
        finish()
    }

    override fun showNameExists() {
        Snackbar.make(binding.coordinatorLayout, getString(R.string.error_name_exists), Snackbar.LENGTH_SHORT).show()
    }

    override fun onZoneUpdate(
        name: String,
        zoneGroupId: String?,
        isPersonal: Boolean,
        radius: Int?,
        type: String,
        vertices: ArrayList<Array<Double>>,
        id: String
    ) {
        // Flags and optional values are turned into request values: isPersonal true gives personal
        // 1, and a null radius is sent as 0.
        val addZonesIO = EditZoneRequest(
            name = name,
            type = type,
            personal = if (isPersonal) 1 else 0,
            zoneGroupId = zoneGroupId,
            radius = radius ?: 0,
            vertices = vertices,
            zoneId = id
        )

        addZonesPresenter.editZone(addZonesIO)
    }

    override fun onZoneCreate(
        name: String,
        zoneGroupId: String?,
        isPersonal: Boolean,
        radius: Int?,
        type: String,
        vertices: ArrayList<Array<Double>>
    ) {
        val addZonesIO = AddZoneRequest(
            name = name,
            type = type,
            personal = if (isPersonal) 1 else 0,
            zoneGroupId = zoneGroupId,
            radius = radius ?: 0,
            vertices = vertices
        )

        addZonesPresenter.addZone(addZonesIO)
    }

    private fun showZoneGroupsFragment() {
        // Without intent extras, zoneGroups is never assigned, and the screen stays without a
        // fragment.
        if (this::zoneGroups.isInitialized) {
            FragmentUtils.replaceFragment(
                this,
                CreateGeofenceFragment.create(zoneGroups, zone).apply {
                    // Routes the fragment's create and update callbacks back to this activity.
                    sendZoneParam = this@CreateNewGeofencesActivity
                },
                R.id.main_container
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set as plain content, so its binding is made from the root here.
        binding = ActivityCreateNewGeofencesBinding.bind(findViewById(R.id.coordinatorLayout))
        setupToolbar()
        readIntentExtras()
        showZoneGroupsFragment()
        // The presenter is made after the fragment is placed, and it is first used only in the
        // fragment callbacks.
        initPresenter()
    }

    private fun initPresenter() {
        addZonesPresenter = ZoneSavePresenter(this)
    }

    private fun setupToolbar() {
        // Throws if the theme gives this activity no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_toolbar)
        setToolbarTitle(getString(R.string.createNewGeofences))
    }

    private fun readIntentExtras() {
        intent.extras?.apply {
            zoneGroups = Gson().fromJson<Array<ZoneGroup>>(
                getString("ZONE_GROUPS"),
                object : TypeToken<Array<ZoneGroup>>() {}.type
            )
            // A missing SCREEN_TYPE reads as 0, and zone keeps its current value unless 0 matches
            // one of the two types.
            when (getInt("SCREEN_TYPE")) {
                GeofenceScreenType.CREATE.type -> {
                    zone = null
                }
                GeofenceScreenType.EDIT.type -> {
                    // If the ZONE extra is missing, Gson returns null for the null string, and the
                    // screen then acts as in create mode.
                    zone = Gson().fromJson(getString("ZONE"), ReportZone::class.java)
                }
            }
        }
    }

    /**
     * Edit failures and other failures are shown in the same "Error : " format.
     */
    override fun showEditError(message: String) {
        Snackbar.make(binding.coordinatorLayout, "Error : $message", Snackbar.LENGTH_SHORT).show()
    }

    override fun showError(message: String) {
        Snackbar.make(binding.coordinatorLayout, "Error : $message", Snackbar.LENGTH_SHORT).show()
    }

    // Posted on the event bus when the screen is closed.
    class ResultEvent(val resultCode: Int)
}
