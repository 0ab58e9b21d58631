/*
 * Base mail request body listing recipient emails and export types, both empty by default.
 */
package com.dalvanix.report.model

open class SendMailParentRequest(
    var emails: List<String> = listOf(), val types: List<String> = listOf()
)
