/*
 * Binds a list of user reports to rows and drives per-row actions through popups and dialogs. A
 * row's state comes from the percentage of its first reportInfo entry. Below 100 the row is
 * disabled and shows progress; otherwise it shows dates and an options icon. Tapping that icon
 * records the row in selectedPosition and selectedId before showing a menu. That menu either opens
 * an email dialog, which hands the first reportInfo id and the typed address to sendListener, or
 * asks for confirmation before calling deleteListener and dropping the row locally.
 */
package com.dalvanix.report.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.report.model.UserReportList
import com.afollestad.materialdialogs.MaterialDialog
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import decor.OnItemChangeListener

class ReportsAdapter(
    private val context: Context,
    val reports: ArrayList<UserReportList>
) : RecyclerView.Adapter<ReportsAdapter.ReportViewHolder>(), PopupMenu.OnMenuItemClickListener {
    /**
     * Called with the adapter position and the tapped view id when a row layout is clicked; if
     * null, those taps are ignored.
     */
    var clickListener: OnItemChangeListener? = null
    /**
     * sendListener and deleteListener are dereferenced with !!, so the caller must set them before
     * the user sends or confirms a delete.
     */
    var sendListener: ReportsAdapter.OnSendListener? = null
    var deleteListener: ReportsAdapter.OnDeleteListener? = null
    /**
     * Written by showPopupMenu and read later by submitEmail and the delete confirmation; both
     * refer to the row whose options icon was tapped last.
     */
    private var selectedPosition = 0
    private var selectedId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_report, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        bindReport(holder, position)
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    @SuppressLint("DefaultLocale")
    private fun bindReport(holder: ReportViewHolder, position: Int) {
        val report = reports[position]
        holder.titleView.text = report.name

        // If reportInfo is null or empty, none of the state below is set, and the recycled holder
        // keeps whatever enabled state, visibility and colors it had.
        if (!report.reportInfo.isNullOrEmpty()) {
            val percentage = report.reportInfo!![0].percentage
            holder.progressBar.setProgress(percentage)
            holder.progressBar.setProgressText("$percentage%")

            // For example, 99 disables the row and shows the progress bar with "99%", while 100
            // enables it and shows the date and options icon instead.
            if (percentage < 100) {
                holder.itemView.isEnabled = false
                holder.itemView.setOnClickListener(null)
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.main_light))
                holder.dateView.visibility = View.GONE
                holder.optionsView.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE
                holder.layoutView.setBackgroundResource(R.drawable.bg_green_border)
            } else {
                holder.itemView.isEnabled = true
                holder.itemView.setOnClickListener(holder)
                holder.titleView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.main_dashboard
                    )
                )
                holder.dateView.visibility = View.VISIBLE
                holder.optionsView.visibility = View.VISIBLE
                holder.progressBar.visibility = View.GONE
                holder.layoutView.setBackgroundResource(R.color.transparent)
            }
        }
        // The day-month date-time format is tried first. If it throws, the date-with-day format is
        // used instead. If that also fails, dateView is cleared.
        try {
            // Only the start value is trimmed of spaces and control characters here. A null
            // reportDate, from or to throws and lands in the fallback below.
            val date = String.format(
                "%s     %s",
                DateTimeUtils.formatDateTimeDayMonth(
                    report.reportDate!!.from!!.trim { it <= ' ' },
                    LanguageHelper.isArabic()
                ),
                DateTimeUtils.formatDateTimeDayMonth(report.reportDate!!.to, LanguageHelper.isArabic())
            )

            holder.dateView.text = date
        } catch (e: Exception) {
            try {
                // The fallback trims both ends before formatting each with its day name.
                val date = String.format(
                    "%s     %s",
                    DateTimeUtils.formatDateWithDay(report.reportDate!!.from!!.trim { it <= ' ' }, LanguageHelper.isArabic()),
                    DateTimeUtils.formatDateWithDay(report.reportDate!!.to!!.trim { it <= ' ' }, LanguageHelper.isArabic())
                )
                holder.dateView.text = date
            } catch (ex: Exception) {
                holder.dateView.text = ""
                ex.printStackTrace()
            }
        }
    }

    private class EmailTextWatcher(private val button: Button, private val adapter: ReportsAdapter) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()) {
                button.isEnabled = true
                button.setTextColor(adapter.context.resources.getColor(R.color.main_dashboard))
            } else {
                button.isEnabled = false
                button.setTextColor(adapter.context.resources.getColor(R.color.gray))
            }
        }
    }


    /**
     * Uses reflection to find the field named mPopup declared on the PopupMenu class and call
     * setForceShowIcon(true) on its helper so that menu icons are drawn. Any missing field or
     * method is caught and printed, and the menu then shows without icons.
     */
    private fun forceShowIcons(popupMenu: PopupMenu) {
        try {
            val fields =
                popupMenu.javaClass.declaredFields //Get all fields like mPopup
            for (field in fields) { //Iterating all fields
                if ("mPopup" == field.name) {
                    field.isAccessible = true //Accessing mPopup
                    val menuPopupHelper = field[popupMenu] //field of mPopup Object
                    val classPopupHelper: Class<*> =
                        Class.forName(menuPopupHelper.javaClass.name) //class of MenuPopupHelper

                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true) //call setForceIcons method
                    break
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    private fun showEmailDialog() {

        val mailView = LayoutInflater.from(context).inflate(R.layout.dialog_email_send, null)
        val builder = AlertDialog.Builder(context)
        builder.setView(mailView)
        val dialog = builder.create()
        // Asks for the soft keyboard to be visible as soon as the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val mail = mailView.findViewById<EditText>(R.id.et_mail)
        val cancelButton = mailView.findViewById<Button>(R.id.bt_cancel)
        val sendButton = mailView.findViewById<Button>(R.id.bt_send)

        cancelButton.setOnClickListener { view: View -> dismissDialog(dialog, view) }
        sendButton.setOnClickListener { view -> submitEmail(this, mail, dialog, view) }
        dialog.show()
        // The watcher only reacts to edits, so the send button keeps its state from the inflated
        // layout until the first change.
        mail.addTextChangedListener(EmailTextWatcher(sendButton, this))
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun submitEmail(
        adapter: ReportsAdapter,
        mail: EditText,
        dialog: AlertDialog,
        view: View
    ) {
        // Sends the id of the first reportInfo entry of the row stored in selectedPosition, not
        // the report's own id; this throws if reportInfo is null or empty.
        adapter.sendListener!!.sendReport(
            adapter.reports[selectedPosition].reportInfo!![0].id,
            mail.text.toString()
        )
        dialog.dismiss()
    }

    private fun showPopupMenu(view: View, position: Int, id: String) {
        // Stored before the menu shows because onMenuItemClick, handled by this adapter, gets only
        // the menu item and relies on these fields to know the target row.
        selectedPosition = position
        selectedId = id
        val popupMenu = PopupMenu(context, view)
        popupMenu.setOnMenuItemClickListener(this)
        forceShowIcons(popupMenu)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.reports_menu, popupMenu.menu)
        popupMenu.show()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Items are matched by their title text against string resources, ignoring case. Any other
        // item does nothing but still reports the click as handled.
        if (item.title.toString().equals(context.getString(R.string.send_mail), ignoreCase = true)) {
            showEmailDialog()
        } else if (item.title.toString()
                .equals(context.getString(R.string.delete_report), ignoreCase = true)
        ) {

            MaterialDialog(context).show {
                title(R.string.logout_dialog_title)
                message(R.string.reports_delete_confirmation)
                positiveButton(R.string.general_yes) {
                    // The row is removed locally right after the listener call, without waiting
                    // for any result; selectedPosition must still index the same report at that
                    // point.
                    deleteListener!!.deleteReport(selectedId)
                    reports.removeAt(selectedPosition)
                    this@ReportsAdapter.notifyItemRemoved(selectedPosition)
                }
                negativeButton(R.string.general_no)
            }
        }
        return true
    }

    /**
     * Looks up its views once and listens for clicks on both the row layout and the options icon.
     */
    inner class ReportViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val titleView: TextView
        val dateView: TextView
        val optionsView: ImageView
        val layoutView: ConstraintLayout
        val progressBar: TextRoundCornerProgressBar

        init {
            titleView = itemView.findViewById(R.id.reports_tv_title)
            dateView = itemView.findViewById(R.id.reports_tv_date)
            optionsView = itemView.findViewById(R.id.iv_report_options)
            layoutView = itemView.findViewById(R.id.reports_layout)
            progressBar = itemView.findViewById(R.id.report_progress)
            layoutView.setOnClickListener(this)
            optionsView.setOnClickListener(this)
        }

        /**
         * Routes by view id. The row layout forwards to clickListener, and the options icon opens
         * the popup with this report's own id.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.reports_layout -> if (clickListener != null) {
                    clickListener!!.onItemChanged(adapterPosition, view.id)
                }
                R.id.iv_report_options -> showPopupMenu(
                    view,
                    adapterPosition,
                    reports[adapterPosition].id
                )
            }
        }
    }

    /**
     * Receives the first reportInfo id of the chosen report and the typed address.
     */
    interface OnSendListener {
        fun sendReport(id: String?, mail: String)
    }

    /**
     * Receives the id of the report chosen through the popup menu.
     */
    interface OnDeleteListener {
        fun deleteReport(id: String?)
    }
}
