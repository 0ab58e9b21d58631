package com.dalvanix.base.model

import com.google.gson.annotations.SerializedName as c_2

data class AddressPoint(
    @c_2("address")
    var address: String? =null,
    @c_2("lat")
    var lat: Double=0.0,
    @c_2("lng")
    var lng: Double=0.0) {

    /**
     * Builds a point from coordinates only; address stays null.
     */
    constructor(mLat:Double,mLng:Double):this(){
        lat = mLat
        lng =mLng
    }
}
