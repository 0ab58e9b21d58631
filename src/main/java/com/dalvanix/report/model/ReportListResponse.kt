/*
 * Response packet whose data payload is an array of ReportList definitions.
 */
package com.dalvanix.report.model

import com.dalvanix.base.model.ResponsePacket

class ReportListResponse(val data: Array<ReportList>) : ResponsePacket()
