/*
 * Binds tracker items to rows of the favourites layout and shows each one's name, icon, address,
 * speed, last server time and engine state. The filter mode decides per row whether the favourite
 * and visibility controls show. The visibility toggle changes the item in place and reports it
 * through the VisibilityListener. Taps on the row, the address and the favourite button go to the
 * ItemClickListener. Both listeners are lateinit, so their setters must run before any row is
 * tapped.
 */
package com.dalvanix.trackers

import adapters.BaseListAdapter
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ui.widgets.CustomTextView
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.MessageUtils
import com.dalvanix.trackers.model.response.TrackerItem
import com.squareup.picasso.Picasso
import app.export.ImageExportConfig
import listeners.ItemClickListener
import listeners.VisibilityListener
import app.ui.binding.ItemTrackerFavoriteBinding
import java.util.Date

/**
 * The context is cast to Activity for the base class, so a non-Activity context throws
 * ClassCastException here, and the base receives its own array built from the list.
 */
class TrackerListAdapter(
    private val filterMode: Int,
    mContext: Context,
    private var trackers: List<TrackerItem>
) : BaseListAdapter<TrackerItem>(
    R.layout.item_tracker_favorite, (mContext as Activity),
    trackers.toTypedArray()
) {
    /**
     * Only read inside click lambdas, so a missing setter call fails at the first tap with
     * UninitializedPropertyAccessException, not at bind time.
     */
    private lateinit var itemClickedWithPositionListener: ItemClickListener
    private lateinit var visibilityListener: VisibilityListener

    override fun createItemHolder(itemView: View): BaseListAdapter.ViewHolder =
        BaseListAdapter.ViewHolder(itemView)

    override fun initConvertView(convertView: View, baseHolder: BaseListAdapter.ViewHolder) {
    }

    /**
     * Always builds an ItemViewHolder, which bindViewHolder relies on when it casts the holder to
     * reach the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.ViewHolder = ItemViewHolder(
        ItemTrackerFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun bindViewHolder(item: TrackerItem, holder: BaseListAdapter.ViewHolder, position: Int) {
        val binding = (holder as ItemViewHolder).binding

        // Read-only mode hides both controls; favourites mode hides the visibility toggle and
        // always shows a filled heart; any other mode shows the heart filled or empty from
        // item.isFavorite.
        if (filterMode == ImageExportConfig.readOnlyMode) {
            binding.ivVisibility.visibility = View.INVISIBLE
            binding.favoriteBtn.visibility = View.INVISIBLE
        } else if (filterMode == ImageExportConfig.favouritesMode) {
            binding.ivVisibility.visibility = View.INVISIBLE
            binding.favoriteBtn.setImageResource(R.drawable.ic_favorite)
        } else if (!item.isFavorite) {
            binding.favoriteBtn.setImageResource(R.drawable.ic_favorite_empty)
        } else {
            binding.favoriteBtn.setImageResource(R.drawable.ic_favorite)
        }

        // The position is captured at bind time and passed as-is when the heart is tapped.
        binding.favoriteBtn.setOnClickListener { itemClickedWithPositionListener.onItemClick(position) }

        item.let {

            binding.apply {
                this.tvTrackerName.text = it.name
                // The remote icon is resized to 24dp square in pixels and then center-cropped into
                // the image view.
                Picasso.get().load(it.iconUrl)
                    .resize(AppUtils.dipToPx(root.context, 24), AppUtils.dipToPx(root.context, 24))
                    .centerCrop().into(ivTrackerIcon)
            }

            //visible/invisible
            binding.ivVisibility.setImageResource(if (it.isHidden) R.drawable.ic_invisible else R.drawable.ic_visible)
            // Flips isHidden on the bound item and swaps the icon at once, then calls refreshData
            // and sends the unit id with the new hidden state.
            binding.ivVisibility.setOnClickListener {
                item.isHidden = !item.isHidden
                //next line for update the UI
                binding.ivVisibility
                    .setImageResource(if (item.isHidden) R.drawable.ic_invisible else R.drawable.ic_visible)

                refreshData()
                visibilityListener.onFilterChanged(item.unitId, item.isHidden)
            }

            it.lastUpdate.let {
                binding.apply {
                    // A non-null address wins, in Arabic or English per LanguageHelper; with no
                    // address, lat 24.7 and lng 46.6 give "24.7, 46.6", while a zero in either
                    // coordinate gives address_unknown.
                    it.address?.apply {
                        tvAddress.text =
                            if (LanguageHelper.isArabic()) this.AddressAr else this.AddressEn
                    } ?: run {
                        if (it.lng != 0.0 && it.lat != 0.0) {
                            tvAddress.text = "${it.lat}, ${it.lng}"
                        } else {
                            tvAddress.setText(R.string.address_unknown)
                        }
                    }

                    root.findViewById<CustomTextView>(R.id.speedTxt).text =
                        root.context.getString(R.string.speed_unit, it.speed)

                    MessageUtils.showMessage(
                        DateTimeUtils.formatDurationBetween(
                            root.context,
                            DateTimeUtils.currentDateTimeString(),
                            DateTimeUtils.formatLocalDateTime(Date(it.serverDate))
                        )
                    )

                    // Date(long) reads serverDate as epoch milliseconds before it is formatted
                    // into a local date string.
                    tvTrackerTime.text = DateTimeUtils.formatDateLocalized(
                        DateTimeUtils.formatLocalDateTime(Date(it.serverDate)),
                        LanguageHelper.isArabic()
                    )
                    // Shows the time elapsed from serverDate up to now, using the same inputs as
                    // the message above.
                    tvRefreshtime.text =
                        DateTimeUtils.formatDurationBetween(
                            root.context,
                            DateTimeUtils.currentDateTimeString(),
                            DateTimeUtils.formatLocalDateTime(Date(it.serverDate))
                        )

                    // Speed zero or below counts as stopped: the icon gets an 8dp bottom margin,
                    // the speed card turns INVISIBLE so its space stays, and the stopped engine
                    // icon is chosen.
                    if (it.speed <= 0) {
                        ivTrackerIcon.apply {
                            val layoutParams = this.layoutParams
                            // This cast only holds while the icon's parent is a ConstraintLayout.
                            val constraintParams =
                                layoutParams as ConstraintLayout.LayoutParams
                            constraintParams.bottomMargin =
                                AppUtils.dipToPx(root.context, 8)
                            ivTrackerIcon.layoutParams = constraintParams
                        }
                        cvTrackerSpeed.root.visibility = View.INVISIBLE
                        setEngineIcon(binding, item.lastUpdate.accOn, true)
                    } else {
                        cvTrackerSpeed.root.visibility = View.VISIBLE
                        setEngineIcon(binding, item.lastUpdate.accOn, false)
                    }

                    // The row and the address both report the bind-time position, the root view id
                    // and the item's downloadedIcon.
                    root.setOnClickListener {
                        itemClickedWithPositionListener.onUnitSelected(
                            position,
                            root.id,
                            item.downloadedIcon
                        )
                    }
                    tvAddress.setOnClickListener {
                        itemClickedWithPositionListener.onUnitSelected(
                            position,
                            root.id,
                            item.downloadedIcon
                        )
                    }
                }
            }
        }
    }

    /**
     * With accOn 1, the icon is stop_engine_on when stopped and moving_engine_on otherwise; accOn
     * 0 while stopped gives stop_engine_off; any other case, including any accOn other than 0 or
     * 1, gives moving_engine_off.
     */
    private fun setEngineIcon(holder: ItemTrackerFavoriteBinding, accOn: Int, isStopped: Boolean) {
        if (accOn == 1 && isStopped) holder.ivTrackerIcon
            .setBackground(
                ContextCompat.getDrawable(
                    holder.ivTrackerIcon.context,
                    R.drawable.ic_unit_stop_engine_on
                )
            ) else if (accOn == 0 && isStopped) holder.ivTrackerIcon
            .setBackground(
                ContextCompat.getDrawable(
                    holder.ivTrackerIcon.context,
                    R.drawable.ic_unit_stop_engine_off
                )
            ) else if (accOn == 1) holder.ivTrackerIcon
            .setBackground(
                ContextCompat.getDrawable(
                    holder.ivTrackerIcon.context,
                    R.drawable.ic_unit_moving_engine_on
                )
            ) else holder.ivTrackerIcon
            .setBackground(
                ContextCompat.getDrawable(
                    holder.ivTrackerIcon.context,
                    R.drawable.ic_unit_moving_engine_off
                )
            )
    }

    /**
     * Holds the inflated binding so bindViewHolder can reach the row's views without lookups.
     */
    class ItemViewHolder(val binding: ItemTrackerFavoriteBinding) :
        BaseListAdapter.ViewHolder(binding.root)

    /**
     * Must be called before any row is tapped, since every click handler reads this listener.
     */
    fun setItemClickListener(itemClickedWithPositionListener: ItemClickListener) {
        this.itemClickedWithPositionListener = itemClickedWithPositionListener
    }

    /**
     * Must be called before the visibility toggle is tapped.
     */
    fun setVisibilityListener(visiblityListener: VisibilityListener) {
        this.visibilityListener = visiblityListener
    }
}
