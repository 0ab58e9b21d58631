/*
 * Sends named API calls whose request object travels as JSON in one "data" field, and reports each
 * outcome to a ProgressListener along with the API name. Calls run on the io scheduler and deliver
 * on the Android main thread. Their subscriptions join the shared CompositeDisposable so the owner
 * can cancel them. Success hands the listener a typed model, while failures hand it false and
 * null.
 */
package com.dalvanix.base.network

import app.common.ApplicationHolder
import json.JsonUtils
import app.logging.AppLog
import com.dalvanix.core.getPreferencesGateway
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class Services(
    private val disposables: CompositeDisposable,
    private val responseReceived: ProgressListener
) {

    /**
     * Network or parsing failures end here: the listener hears false with no model so it can end
     * its progress state, and the throwable is logged.
     */
    private fun reportError(error: Throwable, apiName: String) {
        responseReceived.onProgressChanged(false, apiName, null)
        AppLog.error(error)
    }

    private fun reportResponse(
        response: Response<Any?>,
        apiName: String,
        responseClass: Class<*>
    ) {
        if (response.isSuccessful) {
            // The body arrives as Gson's generic structure, so it is written back to JSON and
            // parsed again into responseClass; a non-2xx status skips this and reports false.
            val responseString = Gson().toJson(response.body())
            AppLog.log(responseString)
            val responseModel = JsonUtils.fromJson(responseString, responseClass)
            responseReceived.onProgressChanged(true, apiName, responseModel)
        } else {
            responseReceived.onProgressChanged(false, apiName, null)
        }
    }

    fun request(apiName: String, requestModel: Any, responseClass: Class<*>) {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["data"] = JsonUtils.toJson(requestModel)
        AppLog.log("Parameters: " + JsonUtils.toJson(requestModel))
        // Each call builds a fresh Retrofit on baseUrl, which RetrofitProvider also keeps as its
        // default instance.
        val apis: APIs = RetrofitProvider.createRetrofit(RetrofitProvider.baseUrl).create(APIs::class.java)
        apis.request(apiName, parameters).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Registering at subscribe time lets disposing the composite cancel a call still
                // in flight.
                disposables.add(it)
            }
            .subscribe({
                reportResponse(it, apiName, responseClass)
            }, {
                reportError(it, apiName)
            })


    }

    fun requestWithAuth(
        apiName: String,
        requestModel: Any,
        responseClass: Class<*>,
        supportNotAuthorized: Boolean
    ) {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["data"] = JsonUtils.toJson(requestModel)
        AppLog.log("Parameters: " + JsonUtils.toJson(requestModel))

        val apis: APIs =
            RetrofitProvider.createSecondaryRetrofit(RetrofitProvider.host("https://api.fleet-sa.example")).create(APIs::class.java)

        // Only when supportNotAuthorized is true is a Bearer header built from the stored token;
        // otherwise the plain request goes to the same host.
        val observable = when (supportNotAuthorized) {
            false -> apis.request(apiName, parameters)
            true -> {
                // Token is read the same way the preferences gateway loads it
                getPreferencesGateway()
                apis.requestWithHeader(
                    apiName,
                    parameters,
                    "Bearer ${ApplicationHolder.application.getSharedPreferences(
                        "PREFERENCES_NAME",
                        0
                    ).getString("KEY_TOKEN", "") as String}"
                )
            }
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                reportResponse(it, apiName, responseClass)
            }, {
                reportError(it, apiName)
            }
        )
        )
    }


}
