package com.dalvanix.settings.model

/** Body of /user_reports/percentage: the ids of the reports still being generated. */
class ReportsStatusRequest {
    var ids: Array<String>? = null
}
