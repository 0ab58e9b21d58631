/*
 * Declares the Retrofit endpoints for the unit details screen: address lookup, signals, history
 * generation and command execution. Each one is a form-encoded POST whose single data field
 * carries a JSON string, and each returns an RxJava Single holding the typed response.
 */
package com.dalvanix.unitDetails;

import com.dalvanix.base.model.AddressResponse;
import com.dalvanix.unitDetails.model.CommandResponse;
import com.dalvanix.unitDetails.model.GetSignalsResponse;
import com.dalvanix.unitDetails.model.HistoryResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UnitDetailsApiHandler {
    @POST("units/getMultipleAddresses")
    @FormUrlEncoded
    Single<AddressResponse> unitAddress(
            @Field("data") String data
    );

    @POST("units/signals")
    @FormUrlEncoded
    Single<GetSignalsResponse> unitSignals(
            @Field("data") String data
    );

    @POST("tracking/generate")
    @FormUrlEncoded
    Single<HistoryResponse> useHistory(
            @Field("data") String data
    );

    @POST("unit_commands/execute")
    @FormUrlEncoded
    Single<CommandResponse> sendCommand(
            @Field("data") String data
    );
}
