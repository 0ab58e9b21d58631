/*
 * ResponsePacket subtype whose data holds the returned AddressPoint array.
 */
package com.dalvanix.base.model

data class AddressResponse (
        var data: Array<AddressPoint>
) : ResponsePacket()
