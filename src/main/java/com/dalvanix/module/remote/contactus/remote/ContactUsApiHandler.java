/*
 * Retrofit endpoint that POSTs a contact-us body to /home/contactUs and emits a single
 * BaseResponse or an error.
 */
package com.dalvanix.module.remote.contactus.remote;

import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.module.remote.contactus.model.ContactUsBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactUsApiHandler {

  @POST("/home/contactUs")
  Single<BaseResponse> contactUs(@Body ContactUsBody body);


}
