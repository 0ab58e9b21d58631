package com.dalvanix.unitDetails.model

import com.google.gson.annotations.SerializedName

/** Body of unit_commands/execute: the command to run and the unit to run it on. */
data class CommandRequest(
    @SerializedName("command_id")
    var commandId: String? = null,
    @SerializedName("unit_id")
    var unitId: String? = null
)
