/*
 * Fills a side menu from a fixed list of twelve items built in init, in an order callers rely on:
 * clicks report only the adapter position, and setUnitsItem and setNotificationItem replace items
 * at indexes 2 and 3. A count badge appears only on the notifications and units rows, found by
 * comparing each title with the localized strings, so a replacement item must keep the same title
 * to get its badge.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSideMenuBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ui.widgets.CustomTextView
import com.dalvanix.main.model.MenuItem

class MenuAdapter(
    context: Context,
    private val onCLick: (Int) -> Unit
) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    private val menuItems = arrayListOf<MenuItem>()

    init {
        menuItems.add(MenuItem(context.getString(R.string.dashboard_title), R.drawable.ic_dashboard))
        menuItems.add(MenuItem(context.getString(R.string.map_title), R.drawable.ic_map_sidemenu))
        menuItems.add(MenuItem(context.getString(R.string.units_title), R.drawable.ic_units))
        menuItems.add(MenuItem(context.getString(R.string.notifications_title), R.drawable.ic_notifications))
        menuItems.add(MenuItem(context.getString(R.string.zones), R.drawable.ic_map_sidemenu))
        menuItems.add(MenuItem(context.getString(R.string.reports_title), R.drawable.ic_reports_sidemenu))
        menuItems.add(MenuItem(context.getString(R.string.settings_title), R.drawable.ic_settings))
        menuItems.add(MenuItem(context.getString(R.string.help_title), R.drawable.ic_tutorial))
        menuItems.add(MenuItem(context.getString(R.string.about_us_title), R.drawable.ic_about_us))
        menuItems.add(MenuItem(context.getString(R.string.contact_us_title), R.drawable.ic_contact_us))
        menuItems.add(MenuItem(context.getString(R.string.change_language), R.drawable.ic_language))
        menuItems.add(MenuItem(context.getString(R.string.menu_logout), R.drawable.ic_logout))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder.create(parent, onCLick)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = menuItems[position]
        holder.bind(menuItem)
    }

    override fun getItemCount() = menuItems.size

    fun setNotificationItem(notificationItem: MenuItem) {
        // Index 3 is the notifications entry in the list built in init; only that row is redrawn.
        menuItems[3] = notificationItem
        notifyItemChanged(3)
    }

    fun setUnitsItem(unitsItem: MenuItem) {
        // Index 2 is the units entry in the list built in init.
        menuItems[2] = unitsItem
        notifyItemChanged(2)
    }

    class MenuViewHolder(
        private val itemViewBinding: ItemSideMenuBinding,
        private val onCLick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {

        companion object MenuViewHolderFactory {
            fun create(parent: ViewGroup, onCLick: (Int) -> Unit): MenuViewHolder {
                val binding = ItemSideMenuBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MenuViewHolder(binding, onCLick)
            }
        }

        fun bind(item: MenuItem) {
            itemView.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it matches the
                // row's current place in the adapter.
                onCLick(adapterPosition)
            }
            itemViewBinding.sideMenuTitleTxt.text = item.title

            itemViewBinding.sideMenuIconImg.setImageResource(item.icon)

            // Titles are matched ignoring case against the string for the current context, so a
            // badge depends on the title, not on the position.
            if (item.title.equals(itemView.context.getString(R.string.notifications_title), ignoreCase = true)) {
                // Notification count 5 shows a blue "5"; count 0 hides the badge.
                if (item.count > 0) {
                    itemViewBinding.sideMenuCountTxt.text = item.count.toString()
                    itemViewBinding.sideMenuCountTxt.visibility = View.VISIBLE
                    itemViewBinding.sideMenuCountTxt.background = ContextCompat.getDrawable(itemView.context,
                        R.drawable.side_menu_notification_blue)
                } else {
                    itemViewBinding.sideMenuCountTxt.visibility = View.GONE
                }
            } else if (item.title.equals(itemView.context.getString(R.string.units_title), ignoreCase = true)) {
                // Units always show their badge, even at count 0, on an orange background.
                itemViewBinding.sideMenuCountTxt.visibility = View.VISIBLE
                itemViewBinding.sideMenuCountTxt.background = ContextCompat.getDrawable(itemView.context, R.drawable.side_menu_counter_orange)
                itemViewBinding.sideMenuCountTxt.text = item.count.toString()
            } else {
                // The badge has to be hidden again here, because a recycled row may still show one
                // from a previous item.
                itemViewBinding.sideMenuCountTxt.visibility = View.GONE
            }
            val countText: CustomTextView = itemViewBinding.sideMenuCountTxt
        }
    }
}
