/*
 * Lets the user draw one geofence shape (a circle, a line or a polygon) on a Google map, or
 * redraws a shape passed in through newInstance's arguments, and reports each change to the
 * MapParamListener held in sendMapParam. Card clicks in onClick pick the shape and clear the map.
 * Map taps in onMapTapped then place a circle centre or append [longitude, latitude] vertices, and
 * two seekbars set the circle or line radius in whole kilometres. The circle, polygon and polyline
 * fields and their options hold what is on the map now, and the tap, seekbar and redraw paths
 * share them, removing the old shape before adding a rebuilt one. sendMapParam must be assigned
 * before the map becomes ready, because the delayed start-up work in onMapReady and the later draw
 * and click paths call it.
 */
package com.dalvanix.geofences.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.BitmapUtil
import com.dalvanix.core.utils.MessageUtils
import com.dalvanix.geofences.ZoneType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.map.BaseMapFragment
import app.ui.binding.GeofencesMapBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CreateNewGeofencesMapFragment :
    BaseMapFragment<GeofencesMapBinding>() {
    /**
     * Handles to the shapes now on the map, kept so the next redraw can remove them before adding
     * a rebuilt one.
     */
    private var circle: Circle? = null
    private var polygon: Polygon? = null
    private var polyline: Polyline? = null
    /**
     * The options collect every vertex added so far, and the shape is redrawn from them after each
     * new point. They are set to null on a shape change so the next tap starts a new point list.
     */
    private var polygonOptions: PolygonOptions? = null
    private var polylineOptions: PolylineOptions? = null
    /**
     * The host must set this before onMapReady's delayed work or any click or tap runs; it is
     * lateinit, so an earlier call throws UninitializedPropertyAccessException.
     */
    lateinit var sendMapParam: MapParamListener
    /**
     * Each entry is [longitude, latitude], the reverse of LatLng's argument order, which is why
     * readers build LatLng(it[1], it[0]).
     */
    private var vertices = arrayListOf<Array<Double>>()
    private var tempVertices = arrayListOf<Array<Double>>()
    private var savedVertices = arrayListOf<Array<Double>>()
    /**
     * Treated as metres after readArguments and after a seekbar change (progress * 1000), but held
     * as whole kilometres right after a circle redraw; see redrawShape.
     */
    private var radius = 0
    /**
     * Loaded in onMapReady; addMarker passes no bitmap descriptor until then.
     */
    private var markerIcon: Bitmap? = null


    companion object {
        /**
         * Starts with no shape: type stays null, so onMapReady selects the circle card instead of
         * redrawing.
         */
        fun newInstance() =
            CreateNewGeofencesMapFragment().apply {
                arguments = Bundle().apply {
                    putInt("layout", R.layout.fragment_create_new_geofences_map)
                }
            }

        /**
         * Editing entry point: vertices are stored as JSON under POINTS and decoded again in
         * readArguments. The radius is read as metres by redrawShape, so 5000 shows 5 km.
         */
        fun newInstance(
            type: String, radius: Int, vertices: ArrayList<Array<Double>>
        ) = CreateNewGeofencesMapFragment().apply {
            arguments = Bundle().apply {
                putInt("layout", R.layout.fragment_create_new_geofences_map)
                putString("TYPE", type)
                putInt("RADIUS", radius)
                putString("POINTS", Gson().toJson(vertices))
            }
        }
    }

    private var rootView: View? = null
    private var type: String? = null
    private var mapReadyTask: Disposable? = null

    /**
     * setType and setVertices carry the drawn shape, and setShapeType carries the card the user
     * picked ("polygon", "circle" or "line"). updateShape carries the radius in metres and whether
     * a user drag caused it.
     */
    interface MapParamListener {
        fun setVertices(vertices: ArrayList<Array<Double>>)
        fun setType(type: String)
        fun setShapeType(shapeType: String)
        fun updateShape(fromUser: Boolean, radius: Int)
    }

    /**
     * Panel one is the circle radius card and panel two the line radius card; each onClick branch
     * leaves at most one of them visible.
     */
    private fun setPanelOneVisible(visible: Boolean) {
        if (visible) binding.cvCircleRange.visibility = View.VISIBLE
        else binding.cvCircleRange.visibility = View.GONE
    }

    private fun setPanelTwoVisible(visible: Boolean) {
        if (visible) binding.cvLineRange.visibility = View.VISIBLE
        else binding.cvLineRange.visibility = View.GONE
    }

    /**
     * Anchors the icon at its centre so the marker sits on the tapped or stored point.
     */
    private fun addMarker(lng: LatLng) {
        val options = MarkerOptions().anchor(0.5f, 0.5f)
        googleMap.addMarker(options.icon(markerIcon?.let { BitmapDescriptorFactory.fromBitmap(it) }).position(lng))
    }

    private fun removePolyline() {
        if (polyline != null) {
            polyline?.remove()
            polyline = null
        }
    }

    private fun removePolygon() {
        if (polygon != null) {
            polygon?.remove()
            polygon = null
        }
    }

    /**
     * Creates empty options that later get one point per vertex, so calling this again drops every
     * point collected so far.
     */
    private fun initPolygonOptions() {
        polygonOptions = PolygonOptions()
            .strokeColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))
            .strokePattern(listOf(Dash(0.5f)))
            .fillColor(ContextCompat.getColor(requireContext(), R.color.text_color))
            .strokeWidth(2f)
    }

    /**
     * This also installs the line seekbar listener, so moving sbLine has no effect on the map
     * until the first line vertex is tapped or a line is redrawn.
     */
    private fun initPolylineOptions() {
        polylineOptions = PolylineOptions()
            .color(ContextCompat.getColor(requireContext(), R.color.text_color))
            .width(100f)
        binding.sbLine.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                p0: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {

                // Progress is in kilometres. Progress 5 gives a radius of 5000 m and a stroke
                // width of 50 px (progress * 10), which matches redrawShape's radius / 100.
                radius = progress * 1000
                var km = progress
                polylineOptions?.width((progress * 10).toFloat())

                binding.tvLineKm.text = "Radius: $km km"
                // The options already hold every vertex, so re-adding them redraws the whole line
                // at the new width.
                polyline?.remove()
                polyline = polylineOptions?.let { googleMap.addPolyline(it) }
                sendMapParam.updateShape(fromUser, radius)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

        })
    }


    /**
     * Moves the camera to the centre at zoom 9, then draws the circle and reports it as the
     * current shape. It sends updateShape with the radius in metres, the circle type, and a
     * one-point vertex list holding the centre as [longitude, latitude].
     */
    private fun drawCircle(lng: LatLng, currentRadius: Double) {

        mapController.moveCamera(lng, 9)
        if (circle != null) {
            circle?.remove()
            circle = null
        }

        val c = CircleOptions().apply {
            center(lng)
            strokeColor(ContextCompat.getColor(requireContext(), R.color.main_dashboard))
            strokePattern(listOf(Dash(0.5f)))
            fillColor(ContextCompat.getColor(requireContext(), R.color.text_color))
            strokeWidth(2f)
        }

        // A radius of 0 means none has been chosen yet and falls back to 10 km, so a tap with the
        // circle seekbar at 0 still draws 10 000 m.
        c.radius(
            when (currentRadius) {
                0.0 -> 10_000.0
                else -> currentRadius
            }
        )

        sendMapParam.updateShape(false, c.radius.toInt())
        sendMapParam.setType(ZoneType.CIRCLE.type)
        sendMapParam.setVertices(arrayListOf(arrayOf(lng.longitude, lng.latitude)))

        // The listener captures these options c, so later seekbar moves resize this circle around
        // this centre until drawCircle runs again and replaces the listener. It reports only the
        // radius, not the vertices.
        binding.sbCircle.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                p0: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                radius = progress * 1000
                c.radius(radius.toDouble())
                var km = progress
                binding.tvCircleKm.text = "Radius: $km km"
                circle?.remove()
                circle = googleMap.addCircle(c)
                sendMapParam.updateShape(fromUser, radius)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
        circle = googleMap.addCircle(c)
    }

    /**
     * Rebuilds the shape given through newInstance. It clears the map, checks the matching card
     * and icon, and draws from vertices; it then reports the type and vertices and fits the camera
     * to the points. Cards are flipped with toggle, so this expects them to start unchecked. An
     * unknown type leaves the map empty and reports nothing.
     */
    private fun redrawShape() {
        googleMap.clear()
        val bounds = LatLngBounds.builder()
        when (type) {
            ZoneType.CIRCLE.type -> {
                binding.cvCircle.isChecked = true
                binding.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_circle_geofence_selected
                    )
                )
                // Needs at least one vertex, and the first entry is the centre. The circle branch
                // returns early because drawCircle has already reported the shape and moved the
                // camera.
                val circleCenter = LatLng(vertices[0][1], vertices[0][0])
                addMarker(circleCenter)
                drawCircle(circleCenter, radius.toDouble())
                // The radius field is kept in kilometres from here on
                radius /= 1000
                binding.tvCircleKm.text = "Circle $radius km"
                // If this differs from the seekbar's value, the listener set in drawCircle runs
                // and turns radius back into metres in whole km. For example, a stored 5500 m
                // draws first at 5500 m; the seekbar at 5 then redraws it at 5000 m and reports
                // 5000.
                binding.sbCircle.progress = radius
                return
            }
            ZoneType.LINE.type -> {
                binding.cvLine.isChecked = true
                binding.ivLine.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_line_geofence_selected
                    )
                )
                binding.cvDivider3.toggle()
                initPolylineOptions()
                // Each pass removes the previous polyline and adds one from options holding all
                // points so far, so after the loop a single polyline spans every vertex.
                vertices.forEach {
                    removePolyline()
                    val points: LatLng = LatLng(it[1], it[0])
                    bounds.include(points)
                    var km = radius / 1000
                    binding.tvLineKm.text = "Line radius $km km"
                    // When the value changes, setting progress runs the line listener from
                    // initPolylineOptions. That listener sets radius to km * 1000 before the width
                    // below is computed, so 5000 m gives width 50.
                    binding.sbLine.progress = km
                    addMarker(points)
                    polylineOptions?.width((radius / 100).toFloat())
                    polylineOptions?.add(points)
                    polyline = polylineOptions?.let { googleMap.addPolyline(it) }
                }
            }
            ZoneType.POLYGON.type -> {
                binding.cvPolygon.toggle()
                binding.cvDivider.toggle()
                binding.cvDivider2.toggle()
                binding.ivPolygon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_polygon_geofence_selected
                    )
                )
                initPolygonOptions()
                // As with the line, each pass redraws the polygon with one more point, and the
                // last pass leaves one polygon through all vertices.
                vertices.forEach {
                    removePolygon()
                    val points: LatLng = LatLng(it[1], it[0])
                    bounds.include(points)
                    addMarker(points)
                    polygonOptions?.add(points)
                    polygon = polygonOptions?.let { p -> googleMap.addPolygon(p) }
                }
            }
            else -> return
        }
        sendMapParam.setType(type!!)
        sendMapParam.setVertices(vertices)
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so a
        // line or polygon needs at least one vertex.
        mapController.moveToBounds(bounds.build())
    }

    /**
     * Only a TYPE argument marks an edit; without it, radius and vertices keep their defaults and
     * type stays null.
     */
    private fun readArguments() {
        arguments?.let { args ->
            args.getString("TYPE")?.let {
                type = it
                radius = args.getInt("RADIUS")
                vertices = Gson().fromJson(
                    args.getString("POINTS"), object : TypeToken<ArrayList<Array<Double>>>() {}.type
                )
            }
        }
    }

    /**
     * A colour state list lets each card's background change with the card's state instead of
     * staying one fixed colour.
     */
    private fun styleCardViews() {
        arrayOf(
            binding.cvPolygon,
            binding.cvCircle,
            binding.cvLine,
            binding.cvDivider,
            binding.cvDivider2,
            binding.cvDivider3
        ).forEach { card ->
            card.setCardBackgroundColor(
                ContextCompat.getColorStateList(
                    card.context, R.color.checkable_cardview_polygone_selector
                )
            )
        }
    }

    /**
     * type is read here so onMapReady can choose between redrawing an edited shape and a fresh
     * start. The four bound ids match the branches in onClick.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        readArguments()
        styleCardViews()
        bindClick(R.id.cvPolygon)
        bindClick(R.id.cvCircle)
        bindClick(R.id.cvLine)
        bindClick(R.id.cvCancel)
    }

    /**
     * A tap draws the shape whose card is checked: it moves the circle's centre, or adds a vertex
     * to the line or polygon. Switching to another shape starts again from no points.
     */
    private fun onMapTapped(latLng: LatLng) {
        // A tap with no card checked is ignored.
        val shape = when {
            binding.cvCircle.isChecked -> ZoneType.CIRCLE.type
            binding.cvLine.isChecked -> ZoneType.LINE.type
            binding.cvPolygon.isChecked -> ZoneType.POLYGON.type
            else -> return
        }
        // type is null after any card click, so the first tap after one also lands here and starts
        // a new point list.
        if (shape != type) {
            googleMap.clear()
            vertices = arrayListOf()
            polylineOptions = null
            polygonOptions = null
            type = shape
        }
        // A circle has a single centre, so each tap clears the map and redraws from scratch.
        // Seekbar progress is in km: 3 gives 3000.0 m, and 0 gives drawCircle's 10 km default.
        if (shape == ZoneType.CIRCLE.type) {
            googleMap.clear()
            addMarker(latLng)
            drawCircle(latLng, binding.sbCircle.progress * 1000.0)
            return
        }
        // Stored as [longitude, latitude] to match the format readArguments decodes.
        vertices.add(arrayOf(latLng.longitude, latLng.latitude))
        addMarker(latLng)
        if (shape == ZoneType.LINE.type) {
            if (polylineOptions == null) initPolylineOptions()
            removePolyline()
            polylineOptions?.add(latLng)
            polyline = polylineOptions?.let { googleMap.addPolyline(it) }
            // Only the line reports a radius on a tap; the polygon branch sends just the type and
            // vertices.
            sendMapParam.updateShape(false, binding.sbLine.progress * 1000)
        } else {
            if (polygonOptions == null) initPolygonOptions()
            removePolygon()
            polygonOptions?.add(latLng)
            polygon = polygonOptions?.let { googleMap.addPolygon(it) }
        }
        sendMapParam.setType(shape)
        sendMapParam.setVertices(vertices)
    }

    /**
     * Setting progress fires the circle listener only once drawCircle has installed it and only if
     * the value changes. The listener then redraws and reports updateShape with fromUser false.
     */
    fun setCircleProgress(progress: Int) {
        binding.sbCircle.progress = progress
    }

    /**
     * The same applies to the line, whose listener exists only after initPolylineOptions has run.
     */
    fun setLineProgress(progress: Int) {
        binding.sbLine.progress = progress
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Every click clears the map, including cancel and clicks on views not handled below, and
        // the next tap starts a new shape.
        googleMap.clear()
        type = null
        when (v?.id) {
            // Each card branch toggles the clicked card with its dividers, unchecks the other
            // cards and resets their icons, then picks the clicked card's icon from its new state.
            // Clicking a card that is already checked unchecks it and leaves no card checked, so
            // taps are ignored until one is picked again.
            R.id.cvPolygon -> {
                setPanelOneVisible(false)
                setPanelTwoVisible(false)
                binding.cvPolygon.toggle()
                // The dividers are toggled with their card so they flip in step with it.
                binding.cvDivider.toggle()
                binding.cvDivider2.toggle()
                // Reported even when this click unchecks the card.
                sendMapParam.setShapeType("polygon")
                if (binding.cvCircle.isChecked) {
                    binding.cvCircle.toggle()
                    binding.ivCircle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_circle_geofence
                        )
                    )
                }
                if (binding.cvLine.isChecked) {
                    binding.cvLine.toggle()
                    binding.cvDivider3.toggle()
                    binding.ivLine.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_line
                        )
                    )
                }
                if (binding.cvPolygon.isChecked) {
                    binding.ivPolygon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_polygon_geofence_selected
                        )
                    )
                } else {
                    binding.ivPolygon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_polygon_geofence
                        )
                    )
                }
            }
            R.id.cvCircle -> {
                // Shows the circle radius panel even when this click unchecks the circle card.
                setPanelOneVisible(true)
                setPanelTwoVisible(false)
                binding.cvCircle.toggle()
                sendMapParam.setShapeType("circle")
                if (binding.cvPolygon.isChecked) {
                    binding.cvPolygon.toggle()
                    binding.cvDivider.toggle()
                    binding.cvDivider2.toggle()
                    binding.ivPolygon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_polygon_geofence
                        )
                    )
                }
                if (binding.cvLine.isChecked) {
                    binding.cvLine.toggle()
                    binding.cvDivider3.toggle()
                    binding.ivLine.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_line
                        )
                    )
                }
                if (binding.cvCircle.isChecked) {
                    binding.ivCircle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_circle_geofence_selected
                        )
                    )
                } else {
                    binding.ivCircle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_circle_geofence
                        )
                    )
                }
            }
            R.id.cvLine -> {
                setPanelOneVisible(false)
                setPanelTwoVisible(true)
                binding.cvLine.toggle()
                binding.cvDivider3.toggle()
                sendMapParam.setShapeType("line")
                if (binding.cvPolygon.isChecked) {
                    binding.cvPolygon.toggle()
                    binding.cvDivider.toggle()
                    binding.cvDivider2.toggle()
                    binding.ivPolygon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_polygon_geofence
                        )
                    )
                }
                if (binding.cvCircle.isChecked) {
                    binding.cvCircle.toggle()
                    binding.ivCircle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_circle_geofence
                        )
                    )
                }
                if (binding.cvLine.isChecked) {
                    binding.ivLine.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_line_geofence_selected
                        )
                    )
                } else {
                    binding.ivLine.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_line
                        )
                    )
                }
            }
            // Cancel only hides the panels; the checked card stays checked, so the next tap starts
            // that shape again on the cleared map.
            R.id.cvCancel -> {
                setPanelOneVisible(false)
                setPanelTwoVisible(false)
            }
        }
    }

    /**
     * A view kept from an earlier creation is detached from its old parent before a new binding is
     * inflated. If inflation throws, the error is logged and the earlier root is returned, or null
     * on first creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            val parent: ViewGroup? = rootView?.parent as? ViewGroup
            parent?.removeView(rootView)
        }
        try {
            binding = GeofencesMapBinding.inflate(inflater, container, false)
            rootView = binding.root
        } catch (e: Throwable) {
            MessageUtils.logThrowable(e)
        }
        return rootView
    }


    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        // Taps are handled from here on, whether or not a shape is being edited.
        map.setOnMapClickListener { onMapTapped(it) }
        if (type != null) {
            // delay emits on RxJava's computation scheduler, so observeOn brings redrawShape back
            // to the main thread one second later. The handle is kept so onDestroyView can cancel
            // it.
            mapReadyTask = Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    redrawShape()
                }
            // Loaded synchronously before the delayed task fires, so markers drawn in redrawShape
            // get the icon.
            markerIcon = BitmapUtil.load(requireContext(), R.drawable.ic_geofence_marker)
        } else {
            mapReadyTask = Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    mapPlaceholder.callOnClick()
                    // Calling toggle and then setting isChecked = true leaves the circle card
                    // checked either way, so taps draw circles once this has run.
                    binding.cvCircle.toggle()
                    binding.ivCircle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_circle_geofence_selected
                        )
                    )
                    sendMapParam.setShapeType("circle")
                    binding.cvCircle.isChecked = true
                    // Fixed starting view at zoom 4 for a new geofence.
                    mapController.moveCamera(LatLng(23.8858889, 45.0770057), 4)
                }
            markerIcon = BitmapUtil.load(requireContext(), R.drawable.ic_geofence_marker)
        }
    }

    override fun onDestroyView() {
        // Disposing stops a pending delayed task from touching the binding after the view is gone.
        mapReadyTask?.dispose()
        mapReadyTask = null
        super.onDestroyView()
    }


}
