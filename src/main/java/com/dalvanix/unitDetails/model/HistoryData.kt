/*
 * History payload of PreviewItem entries, where preview may be null.
 */
package com.dalvanix.unitDetails.model

import com.dalvanix.core.model.PreviewItem

data class HistoryData(
        val preview: List<PreviewItem>? = null
)
