package com.dalvanix.base.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Serializable, so instances can be put in a Bundle or Intent extra.
 */
data class Address (
        @c_2("en")
        var AddressEn: String?=null,
        @c_2("ar")
        var AddressAr: String?=null
) : Serializable
