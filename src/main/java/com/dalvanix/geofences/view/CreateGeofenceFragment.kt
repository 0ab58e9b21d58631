/*
 * Builds the form for creating a new geofence zone or editing an existing one. Zone groups and an
 * optional existing zone arrive as Gson JSON in the arguments, and their values fill the form. A
 * child map fragment reports the drawn shape, type, vertices and radius back through the
 * MapParamListener callbacks. The create button validates the form and hands the values to
 * sendZoneParam. onViewReady fixes the call order. ReportSelectionAdapter.zoneGroupSelection is a
 * shared static that holds the zone group dialog's pending choice, which OK commits and Cancel
 * rolls back.
 */
package com.dalvanix.geofences.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.AppDialogs
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.FragmentUtils
import com.dalvanix.geofences.ZoneType
import com.dalvanix.report.adapters.ReportSelectionAdapter
import com.dalvanix.report.filter.DialogMultipleSelectionType
import com.dalvanix.report.model.ReportZone
import com.dalvanix.report.model.ZoneGroup
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import app.ui.binding.CreateNewGeofencesBinding
import app.ui.binding.DialogReportsLayoutBinding
import app.ui.base.BaseFragment

class CreateGeofenceFragment : BaseFragment<CreateNewGeofencesBinding>(),
    CreateNewGeofencesMapFragment.MapParamListener {

  var mapFragment: CreateNewGeofencesMapFragment? = null
    private set
  private lateinit var zoneGroups: Array<ZoneGroup>
  private lateinit var zoneGroupsNames: Array<String>
  /**
   * A non-null zone means edit mode: it switches the button label, seeds the map with its shape
   * and routes submitZone to onZoneUpdate instead of onZoneCreate.
   */
  private var zone: ReportZone? = null
  /**
   * The host must assign this before the create button is pressed, or the lateinit access throws.
   */
  lateinit var sendZoneParam: ZoneParamListener
  /**
   * Holds the value the map reports; the size fields show it divided by 1000, so 12000 appears as
   * "12".
   */
  private var radius: Int? = null
  /**
   * Set by updateShape when the map itself changed the size, so the size watchers do not echo the
   * value back to the map; each watcher run that parses a number clears it.
   */
  private var skipRadiusUpdate = false
  private var zoneType: String? = null
  private var shapeType: String? = null
  /**
   * Only setVertices assigns this, so the map must report vertices before submitZone reads it.
   */
  private lateinit var points: ArrayList<Array<Double>>
  private lateinit var zoneGroupAdapter: ReportSelectionAdapter
  private lateinit var reportsAlertDialog: AlertDialog
  private lateinit var alertDialogBuilder: AlertDialog.Builder
  /**
   * -1 means no group has been picked yet; submitZone then falls back to the last group.
   */
  private var selectedGroupIndex = -1

  /**
   * create() always stores ZONE_GROUPS; ZONE is present only in edit mode, so zone stays null for
   * a new zone.
   */
  private fun readArguments() {
    arguments?.let { args ->
      zoneGroups =
          Gson().fromJson(
              args.getString("ZONE_GROUPS"),
              ZoneGroupsTypeToken().type
          )
      val zoneStr = args.getString("ZONE")
      zoneStr?.let {
        zone = Gson().fromJson(it, ReportZone::class.java)
      }
    }
  }

  private fun populateZone() {
    zone?.let {
      binding.editTextZoneName.setText(it.name)
      // If the zone's group is not in the list, the last group is chosen; with three groups, an
      // unknown id gives index 2.
      var idx = zoneGroups.indexOfFirst { zoneGroup -> zoneGroup.id == it.zoneGroupId }
      if (idx == -1) {
        idx = zoneGroupsNames.size - 1
      }
      selectedGroupIndex = idx
      ReportSelectionAdapter.zoneGroupSelection = idx

      // A zone without a group preselects the last entry in the dialog, while selectedGroupIndex
      // keeps the lookup result.
      if (it.zoneGroupId == null) {
        ReportSelectionAdapter.zoneGroupSelection = zoneGroupsNames.size - 1
      }

      // With no groups, idx ends up -1, so indexing is skipped.
      if (zoneGroupsNames.isNotEmpty()) {
        binding.tvZoneGroups.setText(zoneGroupsNames[selectedGroupIndex])
      }

      binding.switchPersonalPoint.isChecked = it.personal == 1
    }

    // This runs before onViewReady attaches the size watchers, so these setText calls do not reach
    // the map; a radius of 5000 shows as "5".
    if (zone?.type?.startsWith("circle") == true) {
      binding.tvCircleSize.visibility = View.VISIBLE
      binding.editTextCircleSize.visibility = View.VISIBLE
      binding.editTextCircleSize.setText((zone?.radius?.div(1000)).toString())
    } else if (zone?.type?.startsWith("line") == true) {
      binding.tvLineSize.visibility = View.VISIBLE
      binding.editTextLineSize.visibility = View.VISIBLE
      binding.editTextLineSize.setText((zone?.radius?.div(1000)).toString())
    }
  }

  private fun setEditLabel() {
    zone?.let {
      binding.btCreate.text = getString(R.string.edit)
    }
  }

  private fun buildZoneGroupNames() {
    // The names keep the same indices as zoneGroups, which the dialog and submitZone rely on; a
    // group with a null name throws here.
    zoneGroupsNames = zoneGroups.map { it.name!! }.toTypedArray()
  }

  /**
   * The adapter writes taps straight into the static zoneGroupSelection, so OK copies that value
   * into selectedGroupIndex and Cancel writes selectedGroupIndex back over it.
   */
  private fun setupZoneGroupDialog(title: String) {
    val dialogLayoutInflater = DialogReportsLayoutBinding.inflate(layoutInflater, null, false)
    zoneGroupAdapter =
        ReportSelectionAdapter(listOf(), zoneGroupsNames, DialogMultipleSelectionType.ZONE_GROUP)
    dialogLayoutInflater.rvDialogList.adapter = zoneGroupAdapter
    dialogLayoutInflater.tvTitle.text = title
    dialogLayoutInflater.btCancel.setOnClickListener {
      reportsAlertDialog.dismiss()
      // Cancelling before any choice settles on the first group, so submitZone's fall back to the
      // last group no longer applies.
      if (selectedGroupIndex == -1) {
        selectedGroupIndex = 0
      }
      ReportSelectionAdapter.zoneGroupSelection = selectedGroupIndex
    }
    dialogLayoutInflater.btOk.setOnClickListener {
      selectedGroupIndex = ReportSelectionAdapter.zoneGroupSelection
      binding.tvZoneGroups.text =
          if (zoneGroupsNames.isEmpty()) getString(R.string.none) else zoneGroupsNames[selectedGroupIndex]
      reportsAlertDialog.dismiss()
    }
    zoneGroupAdapter.reportSelectionListener = object :
        ReportSelectionAdapter.OnReportSelectionListener {
      // The adapter has already stored the tap in zoneGroupSelection; OK reads it, Cancel undoes it.
      override fun onReportSelected(position: Int) {}
    }
    alertDialogBuilder = AlertDialog.Builder(requireContext())
    alertDialogBuilder.setView(dialogLayoutInflater.root)
    reportsAlertDialog = alertDialogBuilder.create()
  }

  private fun setClickListeners() {
    binding.tvZoneGroups.setOnClickListener(this)
    binding.btCreate.setOnClickListener(this)
    binding.tvCancel.setOnClickListener(this)
  }

  private fun showMapFragment() {
    // In edit mode the map starts from the zone's type, radius and vertices, and the type must not
    // be null; otherwise the map starts blank.
    mapFragment = zone?.let {
      CreateNewGeofencesMapFragment.newInstance(it.type!!, it.radius, it.vertices)
    } ?: CreateNewGeofencesMapFragment.newInstance()
    // Registering this fragment routes setShapeType, updateShape, setVertices and setType back
    // here.
    mapFragment?.sendMapParam = this
    FragmentUtils.replaceFragmentInManager(
        childFragmentManager, mapFragment,
        R.id.container_geofences
    )
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = CreateNewGeofencesBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * The order matters: the group names need zoneGroups from the arguments, populateZone runs
   * before the watchers exist, and mapFragment is set before any watcher can forward sizes.
   */
  override fun onViewReady(savedInstanceState: Bundle?) {
    // Appends "*" to the zone name label.
    TextViewUtils.appendSuffix(binding.tvZoneName, "*")
    readArguments()
    buildZoneGroupNames()
    setEditLabel()
    setClickListeners()
    populateZone()
    showMapFragment()
    val dialogTitle = getString(R.string.zone_group)
    setupZoneGroupDialog(dialogTitle)
    // Sizes outside 1..31 are reset to "1", so typing 40 or 0 yields "1". The setText call
    // re-enters this watcher with the new text. Empty or non-numeric text throws
    // NumberFormatException, which is ignored, and the map is not updated.
    binding.editTextCircleSize.addTextChangedListener(object : TextWatcher {

      override fun afterTextChanged(text: Editable?) {
        try {
          val zoneSize = text.toString().toInt()
          if (zoneSize > 31) {
            if (text != null) {
              binding.editTextCircleSize.setText(text.replaceRange(0, text.length, "1"))
            }
            if (text != null) {
              binding.editTextCircleSize.setSelection(binding.editTextCircleSize.text.length)
            }
          } else if (zoneSize < 1) {
            if (text != null) {
              binding.editTextCircleSize.setText(text.replaceRange(0, text.length, "1"))
            }
            if (text != null) {
              binding.editTextCircleSize.setSelection(binding.editTextCircleSize.text.length)
            }
          }
          // Skips the forward when updateShape wrote the text from a map change, then clears the
          // flag for the next user edit.
          if (!skipRadiusUpdate) {
            mapFragment?.setCircleProgress(binding.editTextCircleSize.text.toString().toInt())
          }
          skipRadiusUpdate = false
        } catch (_: NumberFormatException) {

        }
      }

      override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
      ) {
      }

      override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
      ) {
      }
    })

    // Mirrors the circle watcher for line width, with the same 1..31 clamp, but forwards to
    // setLineProgress.
    binding.editTextLineSize.addTextChangedListener(object : TextWatcher {

      override fun afterTextChanged(text: Editable?) {
        try {
          val zoneSize = text.toString().toInt()
          if (zoneSize > 31) {
            if (text != null) {
              binding.editTextLineSize.setText(text.replaceRange(0, text.length, "1"))
            }
            if (text != null) {
              binding.editTextLineSize.setSelection(binding.editTextLineSize.text.length)
            }
          } else if (zoneSize < 1) {
            if (text != null) {
              binding.editTextLineSize.setText(text.replaceRange(0, text.length, "1"))
            }
            if (text != null) {
              binding.editTextLineSize.setSelection(binding.editTextLineSize.text.length)
            }
          }
          if (!skipRadiusUpdate) {
            mapFragment?.setLineProgress(binding.editTextLineSize.text.toString().toInt())
          }
          skipRadiusUpdate = false
        } catch (_: NumberFormatException) {

        }
      }

      override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
      ) {
      }

      override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
      ) {
      }
    })
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tvZoneGroups -> {
        // The dialog opens only while the label has text, which the layout, populateZone or the
        // dialog's OK button sets.
        if (binding.tvZoneGroups.text.isNotEmpty()) {
          reportsAlertDialog.show()
        }
      }

      R.id.btCreate -> {
        // Without a network connection, only a dialog is shown and nothing is submitted.
        if (!AppUtils.isNetworkAvailable(activity)) {
          activity?.let {
            AppDialogs.showOkDialog(it, getString(R.string.network_error))
          }
          return
        }
        submitZone()
      }

      R.id.tvCancel -> {
        activity?.finish()
      }
    }
  }

  /**
   * Checks run in order: a blank name, then a name under 4 characters, then no type drawn yet;
   * each failure shows a snackbar and stops. Polygons send radius 0. An empty group list sends ""
   * as the group id.
   */
  private fun submitZone() {
    if (selectedGroupIndex == -1) {
      selectedGroupIndex = zoneGroupsNames.size - 1
    }
    if (binding.editTextZoneName.text.isNullOrBlank()) {
      Snackbar.make(binding.formLayout, getString(R.string.please_add_zone_name), Snackbar.LENGTH_SHORT).show()
      return
    }
    if (binding.editTextZoneName.text.length < 4) {
      Snackbar.make(binding.formLayout, getString(R.string.zone_name_validation), Snackbar.LENGTH_SHORT).show()
      return
    }
    if (zoneType.isNullOrEmpty()) {
      Snackbar.make(
          binding.formLayout,
          getString(R.string.draw_on_map_first),
          Snackbar.LENGTH_SHORT
      ).show()
      return
    }
    if (zoneType == ZoneType.POLYGON.getType()) {
      radius = 0
    }
    if (zone == null) {
      sendZoneParam.onZoneCreate(
          binding.editTextZoneName.text.toString(),
          if (zoneGroups.isNotEmpty()) zoneGroups[selectedGroupIndex].id else "",
          binding.switchPersonalPoint.isChecked,
          radius,
          zoneType!!,
          points
      )
    } else {
      sendZoneParam.onZoneUpdate(
          binding.editTextZoneName.text.toString(),
          if (zoneGroups.isNotEmpty()) zoneGroups[selectedGroupIndex].id else "",
          binding.switchPersonalPoint.isChecked,
          radius,
          zoneType!!,
          points,
          zone!!.id!!
      )
    }
  }

  /**
   * A circle shows only the circle size field, a line shows only the line size field, and any
   * other shape hides both.
   */
  override fun setShapeType(shapeType: String) {
    this.shapeType = shapeType
    if (this.shapeType?.startsWith("circle")!!) {
      binding.tvCircleSize.visibility = View.VISIBLE
      binding.editTextCircleSize.visibility = View.VISIBLE
      binding.tvLineSize.visibility = View.GONE
      binding.editTextLineSize.visibility = View.GONE
    } else {
      binding.tvCircleSize.visibility = View.GONE
      binding.editTextCircleSize.visibility = View.GONE
      if (this.shapeType?.startsWith("line")!!) {
        binding.tvLineSize.visibility = View.VISIBLE
        binding.editTextLineSize.visibility = View.VISIBLE
      } else {
        binding.tvLineSize.visibility = View.GONE
        binding.editTextLineSize.visibility = View.GONE
      }
    }
  }

  /**
   * When skipRadiusUpdate is true, the map changed the size, so radius/1000 is written into both
   * fields (12000 becomes "12"); otherwise only the radius is stored.
   */
  override fun updateShape(skipRadiusUpdate: Boolean, radius: Int) {
    this.radius = radius
    this.skipRadiusUpdate = skipRadiusUpdate
    if (skipRadiusUpdate) {
      binding.editTextLineSize.setText((radius / 1000).toString())
      // The line watcher has just cleared the flag, so it is set again before the circle field's
      // setText fires its own watcher.
      this.skipRadiusUpdate = skipRadiusUpdate
      binding.editTextCircleSize.setText((radius / 1000).toString())
    }
  }

  override fun setVertices(points: ArrayList<Array<Double>>) {
    this.points = points
  }

  override fun setType(type: String) {
    // submitZone treats an empty zoneType as nothing drawn on the map yet.
    this.zoneType = type
  }

  companion object {
    /**
     * Serializes the groups, and the zone if given, to JSON for readArguments to parse back.
     */
    fun create(zonesGroups: Array<ZoneGroup>, zone: ReportZone?): CreateGeofenceFragment {
      val fragment = CreateGeofenceFragment()
      val args = Bundle()
      args.putInt("layout", R.layout.fragment_create_new_geofences)
      args.putString("ZONE_GROUPS", Gson().toJson(zonesGroups))
      zone?.let {
        args.putString("ZONE", Gson().toJson(it))
      }
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * zoneGroupId is "" when there are no groups, radius is 0 for polygons, and onZoneUpdate also
   * carries the edited zone's id.
   */
  interface ZoneParamListener {

    fun onZoneCreate(
        name: String,
        zoneGroupId: String?,
        isPersonal: Boolean,
        radius: Int?,
        type: String,
        vertices: ArrayList<Array<Double>>
    )

    fun onZoneUpdate(
        name: String,
        zoneGroupId: String?,
        isPersonal: Boolean,
        radius: Int?,
        type: String,
        vertices: ArrayList<Array<Double>>,
        id: String
    )

  }

}
