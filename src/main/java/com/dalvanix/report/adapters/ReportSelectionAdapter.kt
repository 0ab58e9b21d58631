/*
 * Shows a single-choice radio list inside a report filter dialog, either of ReportList entries
 * with localized titles or of plain strings. Chosen positions live in companion fields keyed by
 * DialogMultipleSelectionType, so a choice persists across adapter instances and dialog
 * reopenings. A row click writes the position to the matching field, reports it through
 * OnReportSelectionListener, and then rebinds every row so that only the chosen radio button stays
 * checked. The listener must be assigned before the first click.
 */
package com.dalvanix.report.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.report.filter.DialogMultipleSelectionType
import com.dalvanix.report.filter.DialogMultipleSelectionType.DIGITAL_SENSOR_STATUS
import com.dalvanix.report.filter.DialogMultipleSelectionType.GEOFENCE_BETWEEN_1
import com.dalvanix.report.filter.DialogMultipleSelectionType.GEOFENCE_BETWEEN_2
import com.dalvanix.report.filter.DialogMultipleSelectionType.INCOMPLETE_INTERVAL
import com.dalvanix.report.filter.DialogMultipleSelectionType.SENSOR_STATUS
import com.dalvanix.report.filter.DialogMultipleSelectionType.SERVICE_STATUS
import com.dalvanix.report.filter.DialogMultipleSelectionType.SUMMARY_BY
import com.dalvanix.report.filter.DialogMultipleSelectionType.TRIP_DETAILS
import com.dalvanix.report.filter.DialogMultipleSelectionType.ZONE_GROUP
import com.dalvanix.report.model.ReportList
import app.ui.binding.ItemReportDialogBinding

class ReportSelectionAdapter(
        private val data: List<ReportList>,
        private val textItems: Array<String>?,
        private val dialogType: DialogMultipleSelectionType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set by the owner before any row can be clicked, because reading it while unassigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var reportSelectionListener: OnReportSelectionListener

    // Selected positions per dialog type, shared by all adapter instances
    companion object {
        var reportSelection: Int = 0
        var summaryBySelection: Int = 0
        var incompleteIntervalSelection: Int = 0
        var defaultSelection: Int = 0
        var digitalSensorStatusSelection: Int = 0
        var tripDetailsSelection: Int = 0
        var serviceStatusSelection: Int = 0
        var sensorStatusSelection: Int = 0
        var zoneGroupSelection: Int = 0
        /**
         * Geofence choices start at -1, which matches no row, so neither geofence list shows a
         * checked button until the user picks one; the other fields start at 0, which checks the
         * first row.
         */
        var geofenceBetween1Selection = -1
        var geofenceBetween2Selection = -1
    }

    /**
     * Report entries take priority for the count, and textItems is read only when data is empty.
     */
    override fun getItemCount(): Int = if (data.isNotEmpty()) data.size else textItems!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
                ItemReportDialogBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                )

        // The holder kind depends only on whether textItems was supplied, not on the contents of
        // data.
        return if (textItems != null) TextItemViewHolder(itemBinding) else ReportItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReportItemViewHolder -> holder.bind(data[position], position)
            else -> (holder as TextItemViewHolder).bind(textItems!![position], position)
        }
    }

    inner class ReportItemViewHolder(private val itemViewBinding: ItemReportDialogBinding) :
            RecyclerView.ViewHolder(itemViewBinding.root) {

        fun bind(item: ReportList, position: Int) {
            with(itemViewBinding) {
                // An Arabic UI shows the ar title and any other language shows the en title; a
                // null titles object leaves the button text null.
                radioButton.text = if (LanguageHelper.isArabic())
                    item.titles?.ar else item.titles?.en

                // Report rows all share reportSelection, whatever dialogType is.
                radioButton.isChecked = position == reportSelection

                itemView.setOnClickListener { onSelectionClick(this@ReportItemViewHolder, it) }
            }
        }

        private fun onSelectionClick(holder: ReportItemViewHolder, view: View) {
            reportSelection = holder.adapterPosition

            reportSelectionListener.onReportSelected(reportSelection)

            // Rebinds every row, so a previously checked row is re-evaluated against the new
            // reportSelection and unchecked; for example, row 0 is unchecked after the user taps
            // row 2.
            notifyDataSetChanged()
        }
    }

    inner class TextItemViewHolder(private val itemViewBinding: ItemReportDialogBinding) :
            RecyclerView.ViewHolder(itemViewBinding.root) {

        fun bind(item: String, position: Int) {
            // Picks the stored position for this dialog type, and types without their own field
            // share defaultSelection.
            val selectedItem: Int = when (dialogType) {
                SUMMARY_BY -> summaryBySelection
                INCOMPLETE_INTERVAL -> incompleteIntervalSelection
                DIGITAL_SENSOR_STATUS -> digitalSensorStatusSelection
                GEOFENCE_BETWEEN_1 -> geofenceBetween1Selection
                GEOFENCE_BETWEEN_2 -> geofenceBetween2Selection
                TRIP_DETAILS -> tripDetailsSelection
                SERVICE_STATUS -> serviceStatusSelection
                SENSOR_STATUS -> sensorStatusSelection
                ZONE_GROUP -> zoneGroupSelection
                else -> defaultSelection
            }

            with(itemViewBinding) {
                radioButton.text = item

                radioButton.isChecked = position == selectedItem

                itemView.setOnClickListener { onSelectionClick(this@TextItemViewHolder, it) }
            }
        }

        private fun onSelectionClick(holder: TextItemViewHolder, view: View) {
            // Must write the same field that bind reads for this dialog type, or the checked state
            // would not follow the click.
            when (dialogType) {
                SUMMARY_BY -> summaryBySelection = holder.adapterPosition
                INCOMPLETE_INTERVAL -> incompleteIntervalSelection = holder.adapterPosition
                DIGITAL_SENSOR_STATUS -> digitalSensorStatusSelection = holder.adapterPosition
                GEOFENCE_BETWEEN_1 -> geofenceBetween1Selection = holder.adapterPosition
                GEOFENCE_BETWEEN_2 -> geofenceBetween2Selection = holder.adapterPosition
                TRIP_DETAILS -> tripDetailsSelection = holder.adapterPosition
                SERVICE_STATUS -> serviceStatusSelection = holder.adapterPosition
                SENSOR_STATUS -> sensorStatusSelection = holder.adapterPosition
                ZONE_GROUP -> zoneGroupSelection = holder.adapterPosition
                else -> defaultSelection = holder.adapterPosition
            }

            // The listener receives only the row index, not the item text.
            reportSelectionListener.onReportSelected(holder.adapterPosition)

            notifyDataSetChanged()
        }
    }

    /**
     * Receives the zero-based row index of each selection.
     */
    interface OnReportSelectionListener {
        fun onReportSelected(position: Int)
    }
}
