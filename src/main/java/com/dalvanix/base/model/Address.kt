/*
 * Address with English and Arabic text, read by Gson from the JSON keys "en" and "ar".
 */
package com.dalvanix.base.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Address (
        @SerializedName("en")
        var AddressEn: String?=null,
        @SerializedName("ar")
        var AddressAr: String?=null
) : Serializable
