/*
 * Serializable x/y pair of doubles, both defaulting to 0.0.
 */
package com.dalvanix.base.model

import java.io.Serializable

data class Calibration(var x: Double=0.0, var y:Double=0.0): Serializable {

}
