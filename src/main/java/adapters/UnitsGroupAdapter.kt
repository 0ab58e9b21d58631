/*
 * Flattens groups into one row list for a RecyclerView: each group becomes a header row, followed
 * by its items only while the group is in expanded. The row list is rebuilt on every getItemCount,
 * so a header tap only toggles expanded and redraws. Tapping a unit's eye flips its hidden flag,
 * redraws that row and tells the tracker listener; tapping the row reports the unit id and icon.
 */
package adapters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerGroupBinding
import app.ui.binding.ItemTrackerBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.model.BaseUnit
import com.dalvanix.trackers.expandable.Group
import listeners.VisibilityListener

/**
 * Unit groups as expandable headers (title and count); a header tap shows or hides its units.
 * A unit row tap reports its id and icon, its eye icon toggles the unit's visibility.
 */
class UnitsGroupAdapter(private val groups: ArrayList<Group>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Groups currently open; membership alone decides whether a group's items appear in rows.
     */
    private val expanded = HashSet<Group>()
    /**
     * Group and unit rows in display order, e.g. A open with two units and B closed gives [A, u1,
     * u2, B], a count of 4.
     */
    private val rows = ArrayList<Any>()
    private var onIconClick: ((unitId: String, icon: Bitmap?) -> Unit)? = null
    private var trackerListener: VisibilityListener? = null

    private class HeaderHolder(val binding: DividerGroupBinding) : RecyclerView.ViewHolder(binding.root)
    private class UnitHolder(val binding: ItemTrackerBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        buildRows()
    }

    fun setOnIconClickListener(listener: (unitId: String, icon: Bitmap?) -> Unit) {
        onIconClick = listener
    }

    fun setTrackerListener(listener: VisibilityListener) {
        trackerListener = listener
    }

    private fun buildRows() {
        rows.clear()
        for (group in groups) {
            rows.add(group)
            if (group in expanded) rows.addAll(group.items)
        }
    }

    /**
     * View type 0 is a header row and 1 a unit row; onCreateViewHolder inflates by this value.
     */
    override fun getItemViewType(position: Int) = if (rows[position] is Group) 0 else 1

    override fun getItemCount(): Int {
        buildRows()
        return rows.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderHolder(DividerGroupBinding.inflate(inflater, parent, false))
        else UnitHolder(ItemTrackerBinding.inflate(inflater, parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is HeaderHolder && row is Group) {
            holder.binding.tvTitle.text = row.title
            holder.binding.tvCount.text = row.itemCount.toString()
            // The arrow is turned 180 degrees while the group is open.
            holder.binding.ivArrowDown.rotation = if (row in expanded) 180f else 0f
            holder.binding.root.setOnClickListener {
                // remove returns false when the group was closed, so this one line toggles both
                // ways.
                if (!expanded.remove(row)) expanded.add(row)
                notifyDataSetChanged()
            }
        } else if (holder is UnitHolder && row is BaseUnit) {
            ClusterUnitsAdapter.bindUnit(holder.binding, row)
            holder.binding.ivVisibility.setImageResource(if (row.isHidden) R.drawable.ic_invisible else R.drawable.ic_visible)
            holder.binding.ivVisibility.setOnClickListener {
                row.isHidden = !row.isHidden
                notifyItemChanged(holder.adapterPosition)
                // Called after the row is redrawn, with the new hidden state; units without an id
                // are not reported.
                row.unitId?.let { trackerListener?.onFilterChanged(it, row.isHidden) }
            }
            holder.binding.root.setOnClickListener { row.unitId?.let { onIconClick?.invoke(it, row.icon) } }
        }
    }
}
