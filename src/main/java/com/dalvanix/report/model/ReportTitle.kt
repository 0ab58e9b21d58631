/*
 * Serializable pair of report titles, one held in ar and one in en.
 */
package com.dalvanix.report.model

import java.io.Serializable

class ReportTitle(val ar: String, val en: String) : Serializable
