/*
 * Retrofit endpoint that POSTs the given body to /home/aboutUs and emits one AboutUsResponse or an
 * error.
 */
package com.dalvanix.module.remote.aboutus.remote;

import com.dalvanix.module.remote.aboutus.model.AboutUsBody;
import com.dalvanix.module.remote.aboutus.model.AboutUsResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AboutUsApiHandler {

  @POST("/home/aboutUs")
  Single<AboutUsResponse> aboutUs(@Body AboutUsBody body);


}
