/*
 * Pairs the base status fields with an optional AboutUs block.
 */
package com.dalvanix.module.remote.aboutus.model

import com.dalvanix.module.remote.base.BaseResponse

class AboutUsResponse(val data: AboutUs? = null) : BaseResponse()
