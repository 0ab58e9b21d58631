package com.dalvanix.module.remote.contactus.remote;

import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.module.remote.contactus.model.ContactUsBody;

import io.reactivex.s_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactUsApiHandler {

  /**
   * The leading slash makes Retrofit resolve this path from the base URL's host root.
   */
  @POST("/home/contactUs")
  s_2<BaseResponse> contactUs(@Body ContactUsBody body);


}
