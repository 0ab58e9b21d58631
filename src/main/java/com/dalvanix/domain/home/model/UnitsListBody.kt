package com.dalvanix.domain.home.model

/** Body of POST /units/lists: one page of units from offset, at most limit of them. */
data class UnitsListBody(val data: Data = Data()) {
    data class Data(val offset: Int = 0, val limit: Int = 100)
}
