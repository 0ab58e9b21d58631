/*
 * Shows the user's geofence zones grouped under their zone groups, and opens the create or edit
 * screen for them. After the view is created, initialize builds the views and the presenter, then
 * checks the network and asks for zones. The presenter answers through onZonesLoaded, which
 * buckets zones by group id and then asks for groups. onZoneGroupsLoaded joins the buckets to the
 * groups and installs a new adapter. Results from the create/edit screen arrive as sticky EventBus
 * events while the fragment is resumed, and each triggers a fresh load.
 */
package com.dalvanix.geofences.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.geofences.presenter.ZoneListPresenter
import app.geofences.ui.ZoneGroupAdapter
import app.ui.binding.GeofencesBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.AppDialogs
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.showToast
import com.dalvanix.geofences.GeofenceScreenType
import com.dalvanix.geofences.adapter.ZoneGroupHeader
import com.dalvanix.report.model.ReportZone
import com.dalvanix.report.model.ZoneGroup
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.greenrobot.eventbus.ThreadMode
import contract.GeofencesView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GeofencesFragment : Fragment(), GeofencesView, ZoneGroupAdapter.ZoneItemListener {
    private lateinit var binding: GeofencesBinding
    private var zones: Array<ReportZone>? = null
    private var zoneGroups: Array<ZoneGroup>? = null
    private var presenter: ZoneListPresenter? = null
    private var adapter: ZoneGroupAdapter? = null
    private var loadingAnimation: LottieAnimationView? = null
    /**
     * Keyed by zoneGroupId, with "Ungrouped" for zones that have none. It is rebuilt on every zone
     * load and read once the groups arrive.
     */
    private val zonesByGroup = HashMap<String, ArrayList<ReportZone>>()

    /**
     * Sends the loaded groups and the tapped zone as JSON, so the edit screen can offer the group
     * choices.
     */
    override fun onZoneSelected(zone: ReportZone) {
        startActivity(
            Intent(activity, CreateNewGeofencesActivity::class.java)
                .putExtra("ZONE_GROUPS", Gson().toJson(zoneGroups))
                .putExtra("ZONE", Gson().toJson(zone))
                .putExtra("SCREEN_TYPE", GeofenceScreenType.EDIT.type)
        )
    }

    override fun onZonesLoaded(data: Array<ReportZone>) {
        if (!isDetached) {
            // Cleared first so a reload after add, edit or delete does not append zones on top of
            // the previous fetch.
            zonesByGroup.clear()
            this.zones = data
            if (data != null) {
                for (zone in data) {
                    // For example, zones with group ids "A", "A" and null give {"A": [z1, z2],
                    // "Ungrouped": [z3]}.
                    val key = zone.zoneGroupId ?: "Ungrouped"
                    if (zonesByGroup.containsKey(key)) {
                        val list = zonesByGroup[key]
                        list?.add(zone)
                        zonesByGroup[key] = list!!
                    } else {
                        zonesByGroup[key] = arrayListOf(zone)
                    }
                }
            }
            // Groups are requested only after the buckets are built, because onZoneGroupsLoaded
            // reads zonesByGroup.
            presenter?.loadZoneGroups()
        }
    }

    override fun onZoneDeleted(message: String) {
        Snackbar.make(
            binding.content,
            getString(R.string.zone_deleted_successfully), Snackbar.LENGTH_SHORT
        ).show()
        // Reloads zones and then groups, so the deleted zone leaves the list.
        checkNetworkAndLoad()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = GeofencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Registered only while resumed. Because the subscription is sticky, an event posted while
        // the fragment was paused is still delivered after the next register.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * With no network, the create button is hidden and a dialog is shown without loading anything.
     * Otherwise the zone load starts, and it chains into the group load.
     */
    private fun checkNetworkAndLoad() {
        activity?.let { activity ->
            if (!AppUtils.isNetworkAvailable(activity)) {
                binding.tvCreateNewGeofences.visibility = View.GONE
                AppDialogs.showOkDialog(activity, getString(R.string.network_error))
            } else {
                binding.tvCreateNewGeofences.visibility = View.VISIBLE
                presenter?.loadZones()
            }
        }
    }

    private fun setupViews() {
        binding.tvCreateNewGeofences
            .setOnClickListener { v: View? ->
                openCreateScreen(v)
            }
        // Kept for showLoading, which skips showing the animation when this is null.
        loadingAnimation = binding!!.progressAnim.root
    }

    private fun createPresenter() {
        presenter = ZoneListPresenter(this)
    }

    private fun openCreateScreen(v: View?) {
        // zoneGroups stays null until the first group load finishes, and the create screen needs
        // the groups.
        if (zoneGroups == null) {
            v!!.showToast("wait till zones are loaded")
        } else {
            startActivity(
                Intent(
                    activity,
                    CreateNewGeofencesActivity::class.java
                )
                    .putExtra("ZONE_GROUPS", Gson().toJson(zoneGroups))
                    .putExtra("SCREEN_TYPE", GeofenceScreenType.CREATE.type)
            )
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun OnZoneGenerate(zoneDone: CreateNewGeofencesActivity.ResultEvent) {
        // 1: zone added, 2: zone edited
        if (zoneDone.resultCode == 1) {
            Snackbar.make(
                binding.content,
                getString(R.string.zone_added_successfully), Snackbar.LENGTH_SHORT
            ).show()
            checkNetworkAndLoad()
        } else if (zoneDone.resultCode == 2) {
            Snackbar.make(
                binding.content,
                getString(R.string.zone_edited_successfully), Snackbar.LENGTH_SHORT
            ).show()
            checkNetworkAndLoad()
        }
        // Removing the sticky event stops it from being delivered again at the next onResume
        // registration, whatever its result code.
        EventBus.getDefault().removeStickyEvent(zoneDone)
    }

    override fun showLoading(isLoading: Boolean) {
        if (!isDetached) {
            // While loading, the list is hidden behind the animation. When loading ends, the
            // animation is stopped and hidden and the list comes back.
            if (isLoading) {
                binding.rvZones.visibility = View.GONE
                if (loadingAnimation == null) return
                loadingAnimation!!.visibility = View.VISIBLE
            } else {
                loadingAnimation?.cancelAnimation()
                loadingAnimation?.visibility = View.GONE
                binding.rvZones.visibility = View.VISIBLE
            }
        }
    }

    fun initialize() {
        setupViews()
        // The presenter must exist before checkNetworkAndLoad runs, because the loadZones call is
        // null-safe and would otherwise do nothing.
        createPresenter()
        checkNetworkAndLoad()
    }

    override fun onZoneGroupsLoaded(data: Array<ZoneGroup>) {
        if (isDetached || !isAdded) return
        this.zoneGroups = data
        //all ungrouped zones will disappear if the group of it was deleted
        val zoneGroupHeaders = ArrayList<ZoneGroupHeader>()

        // Only keys matching a loaded group id get a header, labelled with that group's name.
        // Header order follows HashMap iteration, not the order of the groups.
        zonesByGroup.keys.forEach {
                key ->
            val grp = this.zoneGroups?.filter { key == it.id }?.firstOrNull()
            if (grp != null)
                zoneGroupHeaders.add(ZoneGroupHeader(zonesByGroup[grp.id]!!, grp.name!!))
        }

        // The Ungrouped header, if any zones have no group, is appended after the named groups.
        zonesByGroup["Ungrouped"]?.let {
            zoneGroupHeaders.add(ZoneGroupHeader(it, "Ungrouped"))
        }

        // A new adapter is built on every load. Its delete callback goes through a confirmation
        // dialog first.
        adapter =  ZoneGroupAdapter(requireContext(), zoneGroupHeaders,
            { zoneId: String -> confirmDelete(zoneId) })
        adapter?.zoneItemListener = this

        binding.rvZones.setAdapter(adapter)
    }

    /**
     * The zone is deleted only after the user confirms. The presenter reports the result through
     * onZoneDeleted.
     */
    private fun confirmDelete(zoneId: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_zone_confirmation)
            .setPositiveButton(R.string.menu_delete) { _, _ -> presenter?.deleteZone(zoneId) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
