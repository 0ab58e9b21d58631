/*
 * A custom report column that converts into ReportFields, using its inherited name for both titles
 * and for the name field; name must be non-null before conversion.
 */
package com.dalvanix.report.model

data class CustomField(
        val code: String = "",
        val format: String = "customfield",
        val selected: Boolean = false,
        val order: Int = 0
) : ReportFilter() {

    fun convertToReportField(): ReportFields {
        return ReportFields(
                titles = ReportTitle(name!!, name!!),
                code = code,
                order = order,
                selected = selected
        ).apply {
            name = this@CustomField.name
        }
    }
}
