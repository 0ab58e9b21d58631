package com.dalvanix.base.model

import java.io.Serializable
import x7.c_2

/**
 * Serializable, so instances can be put in a Bundle or Intent extra.
 */
data class Address (
        @c_2("en")
        var AddressEn: String?=null,
        @c_2("ar")
        var AddressAr: String?=null
) : Serializable
