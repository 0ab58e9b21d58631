/*
 * Retrofit interface that POSTs form-encoded field maps to a URL given per call, the second
 * variant adding the token as the Authorization header; both emit the whole Response with an
 * untyped body.
 */
package com.dalvanix.base.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIs {
    @POST
    @FormUrlEncoded
    Observable<Response<Object>> request(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<Response<Object>> requestWithHeader(@Url String url,  @FieldMap Map<String, String> params, @Header("Authorization") String token);
}
