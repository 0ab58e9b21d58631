/*
 * Shows a list of email strings in a RecyclerView, with one row per address. The caller adds
 * addresses through addEmail, and each row's remove icon deletes its own address. The adapter
 * changes the list it was given in place, so the caller sees these changes too.
 */
package com.dalvanix.report.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemEmailBinding

class EmailAdapter(
    private val emails: ArrayList<String>
) :  RecyclerView.Adapter<EmailAdapter.EmailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val view = ItemEmailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmailViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        holder.bindEmail(emails[position])
    }

    override fun getItemCount(): Int {
        return emails.size
    }

    private fun removeEmail(email: String) {
        // The index is read before removal because notifyItemRemoved needs the old position. With
        // duplicates, indexOf and remove both act on the first match.
        val index = emails.indexOf(email)
        emails.remove(email)
        notifyItemRemoved(index)
    }

    fun addEmail(email: String) {
        emails.add(email)
        // A new address always goes at the end, so its position is the last index.
        notifyItemInserted(emails.size - 1)
    }

    inner class EmailViewHolder(private val binding: ItemEmailBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bindEmail(email: String) {
            binding.emailText.text = email

            // The listener captures the address string, not the position, so removal looks the row
            // up by value when tapped.
            binding.removeIcon.setOnClickListener {
                removeEmail(email)
            }
        }
    }
}
