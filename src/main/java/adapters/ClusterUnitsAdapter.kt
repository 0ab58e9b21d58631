/*
 * Lists the units of one map cluster in a RecyclerView and reports the unit id of a tapped row.
 * updateUnits replaces the adapter's own copy of the units and redraws every row. bindUnit fills a
 * unit row and is also used by UnitsGroupAdapter for its unit rows.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTrackerBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.model.BaseUnit

/**
 * Rows of the units in one map cluster; a row tap reports the unit id.
 */
class ClusterUnitsAdapter(private val onUnitClick: (unitId: String) -> Unit) :
    RecyclerView.Adapter<ClusterUnitsAdapter.UnitHolder>() {
    private val units = ArrayList<BaseUnit>()

    class UnitHolder(val binding: ItemTrackerBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun updateUnits(list: List<BaseUnit>) {
        units.clear()
        units.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UnitHolder(ItemTrackerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = units.size

    override fun onBindViewHolder(holder: UnitHolder, position: Int) {
        bindUnit(holder.binding, units[position])
        // Cluster rows hide the visibility eye; UnitsGroupAdapter shows it and wires its toggle.
        holder.binding.ivVisibility.visibility = View.GONE
        // Looks up the unit by the position captured at bind time; a unit with a null id reports
        // nothing.
        holder.binding.root.setOnClickListener { units[position].unitId?.let(onUnitClick) }
    }

    companion object {
        /** Fills a unit row: name, icon, address, last update time and speed. */
        fun bindUnit(binding: ItemTrackerBinding, unit: BaseUnit) {
            binding.tvTrackerName.text = unit.name
            binding.ivTrackerIcon.setImageBitmap(unit.icon)
            binding.tvAddress.text = unit.address
            binding.tvTrackerTime.text = unit.serverTime
            // The speed is formatted into the speed_unit string, filling its placeholder.
            binding.cvTrackerSpeed.speedTxt.text =
                binding.root.context.getString(R.string.speed_unit, unit.speed)
        }
    }
}
