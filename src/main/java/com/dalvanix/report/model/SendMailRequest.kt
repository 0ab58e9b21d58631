/*
 * Mail request for one report, serialized under "id", whose types default to pdf, excel and html.
 */
package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

class SendMailRequest(
    @SerializedName("id")
    private val reportId: String, emails: List<String>, types: List<String> = arrayListOf("pdf", "excel","html")
) : SendMailParentRequest(emails, types)
