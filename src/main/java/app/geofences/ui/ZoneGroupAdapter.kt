/*
 * Shows zones in a sectioned RecyclerView, one header row per zone group followed by its zones,
 * and reports taps and swipes to its owner. SectionedAdapter maps positions to headers or items
 * and calls the create and bind hooks here, while this class fills the rows. When the adapter is
 * attached, a swipe helper is wired to the list; a swiped zone's id goes to onItemDelete, and a
 * tapped zone goes to zoneItemListener.
 */
package app.geofences.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemZoneBinding
import app.ui.binding.ItemZoneGroupBinding
import swipe.SwipeActionListener
import com.dalvanix.avl.wintrack.R
import com.dalvanix.geofences.ZoneType
import com.dalvanix.geofences.adapter.ZoneGroupHeader
import com.dalvanix.report.model.ReportZone
import sectioned.SectionedAdapter
import swipehelper.ZoneSwipeHelper

/**
 * Adapter listing zones grouped under section headers.
 */
class ZoneGroupAdapter(
    private var context: Context,
    private var sectionItemList: List<ZoneGroupHeader>,
    private val onItemDelete: (String) -> Unit
) : SectionedAdapter<
        ZoneGroupHeader,
        ReportZone,
        ZoneGroupAdapter.HeaderViewHolder,
        ZoneGroupAdapter.ZoneViewHolder
        >(context, sectionItemList), SwipeActionListener {

    // Built with this adapter as its SwipeActionListener.
    private var swipeHelper = ZoneSwipeHelper(this)
    // Must be assigned before any zone row is tapped, or the click throws because the property is
    // uninitialized.
    lateinit var zoneItemListener: ZoneItemListener

    interface ZoneItemListener {
        fun onZoneSelected(zoneItem: ReportZone)
    }

    inner class ZoneViewHolder(
        private val itemViewBinding: ItemZoneBinding
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {

        private fun handleZoneClick(adapter: ZoneGroupAdapter, zoneItem: ReportZone, view: View) {
            adapter.zoneItemListener.onZoneSelected(zoneItem)
        }

        fun bindZone(
            zone: ReportZone, section: Int, item: Int
        ): ReportZone {
            itemViewBinding.tvZoneName.text = zone.name
            // The icon follows the zone type; a type matching none of the three leaves the image
            // view as it was.
            when (zone.type) {
                ZoneType.LINE.type -> itemViewBinding.ivZoneType.setImageResource(R.drawable.ic_line)
                ZoneType.CIRCLE.type -> itemViewBinding.ivZoneType.setImageResource(R.drawable.ic_zone_circle)
                ZoneType.POLYGON.type -> itemViewBinding.ivZoneType.setImageResource(R.drawable.ic_polygon)
            }
            // Set again on each bind, so a recycled row reports the zone it currently shows.
            itemViewBinding.layoutZone.setOnClickListener { handleZoneClick(this@ZoneGroupAdapter, zone, it) }
            return zone
        }
    }

    inner class HeaderViewHolder(
        private val itemViewBinding: ItemZoneGroupBinding
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {

        fun bindTitle(title: String?) {
            itemViewBinding.tvZoneGroupName.text = title
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new ItemTouchHelper is attached on each attach, all using the one shared swipeHelper.
        ItemTouchHelper(swipeHelper).attachToRecyclerView(recyclerView)
    }

    /**
     * The row is put back at once; a swiped zone is handed to onItemDelete, which asks before
     * deleting. A swiped header does nothing.
     */
    override fun onSwiped(position: Int) {
        // ItemTouchHelper leaves a swiped row moved off screen; rebinding it draws the row back in
        // place.
        notifyItemChanged(position)
        childAt(position)?.id?.let(onItemDelete)
    }

    override fun onBindItemViewHolder(holder: ZoneViewHolder?, section: Int, item: Int, zoneItem: ReportZone?) {
        // The item must be non-null; the !! throws otherwise.
        holder?.bindZone(zoneItem!!, section, item)
    }

    override fun onBindSectionViewHolder(holder: HeaderViewHolder?, section: Int, zoneGroupHeader: ZoneGroupHeader) {
        holder?.bindTitle(zoneGroupHeader.sectionText)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ZoneViewHolder {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        val view = ItemZoneBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ZoneViewHolder(view)
    }

    override fun onCreateSectionViewHolder(parent: ViewGroup?, viewType: Int): HeaderViewHolder {
        val view = ItemZoneGroupBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return HeaderViewHolder(view)
    }

}
