/*
 * Both endpoints POST the same Request body; the wallet call wraps its payload in BaseResponse,
 * while the pay request answers only the common fields.
 */
package com.beltetor.delivery.data.rest;

import com.beltetor.delivery.model.BaseResponse;
import com.beltetor.delivery.model.Request;
import com.beltetor.delivery.model.Response;
import com.beltetor.delivery.model.wallet.WalletResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("wallet")
    Single<BaseResponse<WalletResponse>> wallet(@Body Request request);

    @POST("wallet/pay_request")
    Single<Response> walletPayRequest(@Body Request request);
}
