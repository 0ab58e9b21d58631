/*
 * Request body wrapping a mutable list of AddressPoint values.
 */
package com.dalvanix.base.model

data class AddressRequest(
        var points: ArrayList<AddressPoint>
)
