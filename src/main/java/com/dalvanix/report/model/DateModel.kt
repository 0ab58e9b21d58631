/*
 * A date range with nullable from and to strings, passed unchanged to the Date base constructor.
 */
package com.dalvanix.report.model

import com.dalvanix.unitDetails.model.Date

data class DateModel(var fromDate: String?, var toDate: String?) : Date(fromDate, toDate)
