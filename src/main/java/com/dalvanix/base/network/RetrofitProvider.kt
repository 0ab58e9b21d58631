package com.dalvanix.base.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each create call builds a new client and Retrofit instance and keeps the latest one in a field.
 */
object RetrofitProvider {
    private var defaultRetrofit: Retrofit? = null
    private var secondaryRetrofit: Retrofit? = null
    var baseUrl = host("https://api.fleet-in.example")
    @JvmField
    var imageBaseUrl = host("https://fleet-in.example/img/markers/objects/")

    /**
     * The one setting that points every host of the app at another server: the system property
     * "fleet.server" (for example http://127.0.0.1:8089) replaces the scheme and host of [url] and
     * keeps its path; ws/wss URLs get the matching ws scheme. Without it, [url] is returned as is.
     */
    @JvmStatic
    fun host(url: String): String {
        val server = System.getProperty("fleet.server") ?: return url
        val path = url.substringAfter("://").substringAfter('/', "")
        val base = if (url.startsWith("ws")) server.replaceFirst("http", "ws") else server
        return if (path.isEmpty()) base else "$base/$path"
    }

    /**
     * Connect, read and write each time out after one minute. Failed connections are not retried,
     * so they reach the error callback.
     */
    private fun createHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(logging)
            .retryOnConnectionFailure(false).build()
    }

    /**
     * The Gson converter and the RxJava2 adapter let APIs return observables of Response.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        defaultRetrofit = retrofit
        return retrofit
    }

    fun createSecondaryRetrofit(baseUrl: String): Retrofit {
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        secondaryRetrofit = retrofit
        return retrofit
    }


}
