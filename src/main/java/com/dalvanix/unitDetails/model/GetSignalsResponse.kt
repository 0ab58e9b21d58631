/*
 * Response that extends BaseResponse and carries a list of UnitSignalsItem entries.
 */
package com.dalvanix.unitDetails.model

import com.dalvanix.core.model.UnitSignalsItem
import com.dalvanix.module.remote.base.BaseResponse

import java.util.ArrayList

class GetSignalsResponse(
        val data: ArrayList<UnitSignalsItem>
) : BaseResponse()
