/*
 * Renders TrackerItem rows in a RecyclerView ListAdapter: name, speed, localized last-update date,
 * a Picasso-loaded icon, and an icon background chosen from speed and ignition state. On the first
 * onCreateViewHolder call, initResources hands pixel sizes and four drawables to DashboardIcons,
 * and bind later reads them, so the resources exist before any row is bound. Row taps are
 * throttled and forwarded as unit ids to the callback given to the constructor.
 * TrackerItemDiffCallback decides which rows change when a new list is submitted.
 */
package com.dalvanix.main.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.rx.view.clicks
import itembinding.UnitItemBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.trackers.model.response.TrackerItem
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.concurrent.TimeUnit

class UnitsAdapter(private val onUnitClick: (unitId: String) -> Unit) :
    ListAdapter<TrackerItem, UnitsAdapter.UnitViewHolder>(TrackerItemDiffCallback()) {
    /**
     * Set once from the first parent passed to onCreateViewHolder; it is used only to build the
     * DashboardIcons resources.
     */
    private lateinit var context: Context

    class UnitViewHolder(
        private val binding: UnitItemBinding,
        val listener: (unitId: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured from the freshly inflated layout before any bind changes it, so moving rows can
         * restore it on a recycled holder that last showed a stopped unit.
         */
        private val defaultBottomMargin =
            (binding.unitIcon.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

        fun bind(item: TrackerItem) {
            // throttleFirst passes the first tap and drops further taps for one second; the id
            // sent belongs to the item bound in this call.
            binding.unitCardView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                listener.invoke(item.unitId)
            }
            binding.unitName.text = item.name
            binding.speedInfo.speedText.text =
                itemView.context.getString(R.string.speed_unit, item.lastUpdate.speed)
            binding.dateText.text = DateTimeUtils.formatDateLocalized(
                DateTimeUtils.formatLocalDateTime(Date(item.lastUpdate.serverDate)),
                LanguageHelper.isArabic()
            )
            // Scales the icon to fit a square whose side is the value given to setSpanCount
            // (dipToPx of 18).
            Picasso.get().load(item.iconUrl).resize(
                DashboardIcons.getSpanCount(),
                DashboardIcons.getSpanCount()
            ).centerInside()
                .into(binding.unitIcon)

            // Zero or negative speed counts as stopped: the icon margin becomes the setRowCount
            // value (dipToPx of 8), and the speed view is hidden but still takes up its space.
            if (item.lastUpdate.speed <= 0) {
                val params =
                    binding.unitIcon.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = DashboardIcons.getRowCount()
                binding.unitIcon.layoutParams = params
                binding.speedInfo.root.visibility = View.INVISIBLE
                updateBackground(item.lastUpdate.accOn == 1, true)
            } else {
                val params =
                    binding.unitIcon.layoutParams as ConstraintLayout.LayoutParams
                // Reset on every bind because holders are recycled and may still carry the stopped
                // margin.
                params.bottomMargin = defaultBottomMargin
                binding.unitIcon.layoutParams = params
                binding.speedInfo.root.visibility = View.VISIBLE
                updateBackground(item.lastUpdate.accOn == 1, false)
            }


        }

        private fun updateBackground(acc: Boolean, isStopPeriod: Boolean) {


            // accOn 1 means ignition on and any other value means off. For example, accOn 1 at
            // speed 0 gives the primary (stop, engine on) drawable, and accOn 0 while moving gives
            // the quaternary one.
            binding.unitIcon.background = when {
                acc && isStopPeriod -> DashboardIcons.getPrimaryIcon()
                !acc && isStopPeriod -> DashboardIcons.getSecondaryIcon()
                acc -> DashboardIcons.getTertiaryIcon()
                else -> DashboardIcons.getQuaternaryIcon()
            }

        }

        companion object {
            fun create(
                parent: ViewGroup, layoutInflater: LayoutInflater, listener: (id: String) -> Unit
            ): UnitViewHolder {

                // run is inline, so the return inside it returns the new holder from create
                // itself.
                UnitItemBinding.inflate(
                    layoutInflater, parent, false
                ).run { return UnitViewHolder(this, listener) }

            }


        }

    }
private fun initResources(parent:ViewGroup){
    // Runs only on the first call for this adapter; later parents reuse sizes and drawables built
    // from that first context.
    if (!::context.isInitialized) {
        context = parent.context
        DashboardIcons.setSpanCount(AppUtils.dipToPx(context, 18));
        DashboardIcons.setRowCount(AppUtils.dipToPx(context, 8));
        DashboardIcons.setPrimaryIcon(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_unit_stop_engine_on
            )
        );
        DashboardIcons.setSecondaryIcon(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_unit_stop_engine_off
            )
        );
        DashboardIcons.setTertiaryIcon(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_unit_moving_engine_on
            )
        );
        DashboardIcons.setQuaternaryIcon(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_unit_moving_engine_off
            )
        );

    }
}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        initResources(parent);
        return UnitViewHolder.create(parent, LayoutInflater.from(parent.context)) {
            onUnitClick.invoke(it)
        }
    }


    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        // Binds the item at this position in the list most recently given to submitList.
        getItem(position).run { holder.bind(this) }
    }

}
