/*
 * Shows saved user accounts as a RecyclerView list. Each row has the username, a last-login line,
 * and either a circular photo or two-letter initials. The adapter wraps a mutable list that
 * callers read with getUsers and shrink with removeUser. Each new view holder gets the click
 * callback, so tapping a row passes that user's token out.
 */
package com.dalvanix.login.ui.loginhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.CircleTransformation
import databinding.LoginHistoryItemBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.domain.auth.local.UserEntity
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.Locale

class LoginHistoryAdapter(private val usersList: ArrayList<UserEntity>,private val onClickListener: (String) -> Unit) :
    RecyclerView.Adapter<LoginHistoryAdapter.UserViewHolder>() {


    /**
     * Returns the backing list itself, not a copy, so removals made through removeUser show up in
     * what the caller holds.
     */
    fun getUsers() = usersList

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) =
        holder.bind(usersList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder.create(parent,onClickListener)

    /**
     * Removes the entry and reports only this row as removed. The RecyclerView then animates it
     * and shifts later positions down by one without rebinding the whole list.
     */
    fun removeUser(position: Int){
        usersList.removeAt(position)
        notifyItemRemoved(position)
    }

        override fun getItemCount(): Int = usersList.size

    class UserViewHolder(private val binding: LoginHistoryItemBinding, private val onClickListener: (String) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(user: UserEntity) {
            binding.usernameText.text = user.username

            // The stored value is multiplied by 1000 to give the milliseconds that Date expects,
            // e.g. 1,000 becomes 1,000,000.
            val date = Date(user.lastLoginDate*1000)

            val lastLoginDate = itemView.context.getString(R.string.last_login) + DateTimeUtils.formatDayDate(
                LanguageHelper.isArabic(), date)

            binding.lastLoginText.text = lastLoginDate


            if (user.imageUrl.isNotEmpty()) {
                Picasso.get()
                    .load(user.imageUrl)
                    .transform(CircleTransformation())
                    .into(binding.userImage)
                binding.userImage.isVisible = true
                binding.initialsText.isGone = true
            } else {
                // With an empty image URL the first two characters are shown instead, e.g. "alex"
                // shows "AL". A one-letter name shows one letter.
                val initials = user.username.take(2).uppercase(Locale.getDefault())
                binding.initialsText.text = initials
                binding.userImage.isGone = true
                binding.initialsText.isVisible = true
            }

            // The listener is set again on every bind, so a recycled row reports the token of the
            // user it currently shows.
            itemView.setOnClickListener { onItemClick(this, user, it) }

        }

        private fun onItemClick(holder: UserViewHolder, item: UserEntity, v: View) {
            holder.onClickListener(item.token)
        }





        companion object {
            fun create(parent: ViewGroup, onClickListener: (String) -> Unit): UserViewHolder =

                UserViewHolder(
                    LoginHistoryItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ) , onClickListener
                )

        }

    }
}
