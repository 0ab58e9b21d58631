package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * When types is omitted, all three formats are requested: pdf, excel and html.
 */
class SendMailRequest(
    @c_2("id")
    private val reportId: String, emails: List<String>, types: List<String> = arrayListOf("pdf", "excel","html")
) : SendMailParentRequest(emails, types)
