/*
 * Lists stored user accounts in a RecyclerView, one row per UserEntity, showing either a circular
 * Picasso avatar or two-letter initials. The whole list is replaced through setUsers. Each bind
 * sets the row click to pass the account's token to onClick, and the overflow button to open a
 * popup menu whose item click passes the account to deleteUser.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import binding.ItemAccountBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.domain.auth.local.UserEntity
import com.squareup.picasso.Picasso
import app.common.CircleTransformation
import java.util.Locale

class AccountListAdapter(
    private val onClick: (String) -> Unit,
    private val deleteUser: (UserEntity) -> Unit
) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>() {

    private var users = arrayListOf<UserEntity>()

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    fun setUsers(contentList: ArrayList<UserEntity>) {
        users = contentList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding = ItemAccountBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccountViewHolder(binding, onClick, deleteUser)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = users[position]
        holder.bind(account)
    }

    class AccountViewHolder(
        private val itemViewBinding: ItemAccountBinding,
        private val onClick: (String) -> Unit,
        private val deleteUser: (UserEntity) -> Unit
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {

        fun bind(userEntity: UserEntity) {
            itemViewBinding.usernameText.text = userEntity.username
            // Picasso loads the image and CircleTransformation crops it to a circle, with the
            // launcher drawable shown until it loads.
            if (userEntity.imageUrl.isNotEmpty()) {
                itemViewBinding.initialsText.visibility = View.INVISIBLE

                Picasso.get()
                    .load(userEntity.imageUrl)
                    .transform(CircleTransformation())
                    .placeholder(R.drawable.lancher)
                    .into(itemViewBinding.avatarImage)
            } else {
                // Rows are recycled, so a load started for an earlier account could still finish
                // into this avatar; cancelling it and clearing the drawable prevents that.
                Picasso.get().cancelRequest(itemViewBinding.avatarImage)
                itemViewBinding.avatarImage.setImageDrawable(null)
                // Only names longer than two characters get initials: "alice" shows "AL", while
                // "ab" hides the text and clears it.
                if (userEntity.username.length > 2) {
                    itemViewBinding.initialsText.visibility = View.VISIBLE
                    itemViewBinding.initialsText.text =
                        userEntity.username.subSequence(0, 2).toString()
                            .uppercase(Locale.getDefault())
                } else {
                    itemViewBinding.initialsText.visibility = View.INVISIBLE
                    itemViewBinding.initialsText.text = ""
                }
            }

            // Listeners are set again on every bind so they capture the entity now shown, not one
            // from an earlier use of the recycled holder.
            itemViewBinding.menuButton.setOnClickListener { view ->
                showUserMenu(
                    view = view,
                    entity = userEntity,
                    onDeleteUser = deleteUser
                )
            }
            itemView.setOnClickListener {
                onClick(userEntity.token)
            }
        }

        @SuppressLint("RestrictedApi")
        private fun showUserMenu(
            view: View,
            entity: UserEntity,
            onDeleteUser: (UserEntity) -> Unit
        ) {
            val popup = PopupMenu(view.context, view, Gravity.END)

            // The listener ignores which item was picked, so any entry of the inflated menu
            // deletes the account.
            popup.setOnMenuItemClickListener { menuItem ->
                onDeleteUser(entity)
                true
            }

            popup.dismiss()

            // Icons must be forced on before the menu is inflated and shown.
            forceShowIcons(popup)

            val inflater: MenuInflater = popup.menuInflater
            inflater.inflate(R.menu.account_delete_menu, popup.menu)

            popup.show()
        }

        // Makes the popup show item icons by calling the hidden helper's setter through reflection.
        private fun forceShowIcons(popup: PopupMenu) {
            try {
                // Looks for the field named "mPopup" and calls setForceShowIcon(true) on the
                // object it holds; if the field or method is absent, the exception is printed and
                // the popup shows without icons.
                val fields = popup.javaClass.declaredFields
                for (field in fields) {
                    if ("mPopup" == field.name) {
                        field.isAccessible = true
                        val menuPopupHelper = field.get(popup)
                        val classPopup = Class.forName(menuPopupHelper.javaClass.name)
                        val setForceIcons =
                            classPopup.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                        setForceIcons.invoke(menuPopupHelper, true)
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
