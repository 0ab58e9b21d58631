/*
 * A ResponsePacket whose data is an array of UnitStatus entries; as a data class, its equality
 * compares that array by reference.
 */
package com.dalvanix.report.model

import com.dalvanix.base.model.ResponsePacket

data class UnitStatusRes(val data: Array<UnitStatus>) : ResponsePacket()
