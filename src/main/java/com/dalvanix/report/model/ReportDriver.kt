package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

/** One option of the report form's /report_options/lists reply; name and isEnable come from ReportFilter. */
class ReportDriver(@SerializedName("_id") var id: String? = null) : ReportFilter()
