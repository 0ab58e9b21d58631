package app.common

import com.dalvanix.base.network.RetrofitProvider

/** Builds the Retrofit implementation of an API interface against the app's server. */
object ApiClientFactory {
    fun create(service: Class<*>): Any = RetrofitProvider.createRetrofit(RetrofitProvider.baseUrl).create(service)
}
