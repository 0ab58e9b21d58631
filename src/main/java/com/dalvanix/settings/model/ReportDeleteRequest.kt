package com.dalvanix.settings.model

/** Body of /user_reports/delete. */
class ReportDeleteRequest {
    var id: String? = null
}
