/*
 * Gson point model whose coordinates default to 0.0; the secondary constructor sets only lat and
 * lng, leaving address null.
 */
package com.dalvanix.base.model

import com.google.gson.annotations.SerializedName

data class AddressPoint(
    @SerializedName("address")
    var address: String? =null,
    @SerializedName("lat")
    var lat: Double=0.0,
    @SerializedName("lng")
    var lng: Double=0.0) {

    constructor(mLat:Double,mLng:Double):this(){
        lat = mLat
        lng =mLng
    }
}
