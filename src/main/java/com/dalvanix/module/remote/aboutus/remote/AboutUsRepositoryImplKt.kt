@file:JvmName("AboutUsRepositoryImplKt")

package com.dalvanix.module.remote.aboutus.remote

import app.common.ApiClientFactory
import com.dalvanix.module.remote.aboutus.model.AboutUsBody

/** Built on first access: posts /home/aboutUs and hands the single reply on as a Flowable. */
private val aboutUsRepositoryImpl = lazy {
    val apiHandler = ApiClientFactory.create(AboutUsApiHandler::class.java) as AboutUsApiHandler
    AboutUsListSource { apiHandler.aboutUs(AboutUsBody()).toFlowable() }
}

fun getAboutUsRepositoryImpl(): AboutUsListSource = aboutUsRepositoryImpl.value
