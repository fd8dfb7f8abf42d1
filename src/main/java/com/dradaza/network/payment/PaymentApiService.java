/*
 * Retrofit interface for the payment endpoints. Each one is a POST whose relative path is resolved
 * against the base URL the managers set. Request bodies are the parameter objects, converted by
 * the managers' Gson converter factory.
 */
package com.dradaza.network.payment;

import com.dradaza.core.data.payment.PaymentAuthorization;
import com.dradaza.core.data.payment.PreAuthAmountResponse;
import com.dradaza.network.payment.googlepay.AuthorizeGooglePayRequestParams;
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateRequestParams;
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateResponse;
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionRequestParams;
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentApiService {
    /**
     * Card authorization comes as a registered and anonymous pair with identical arguments. The
     * signature and timestamp travel as query parameters, not in the body.
     */
    @POST("v3/driver/registered/payment/creditcard/authorize")
    Call<PaymentAuthorization> authorizeCreditCard(@Body AuthorizeCreditCardRequestParams requestParams, @Query("signature") String mSignature, @Query("timestamp") String mTimestamp);

    @POST("v3/driver/anonymous/payment/creditcard/authorize")
    Call<PaymentAuthorization> authorizeAnonymousCreditCard(@Body AuthorizeCreditCardRequestParams requestParams, @Query("signature") String mSignature, @Query("timestamp") String mTimestamp);

    @POST("v3/driver/payment/googlepay/authorize")
    Call<PaymentAuthorization> authorizeGooglePay(@Body AuthorizeGooglePayRequestParams requestParams);

    @POST("v1/driver/payment/preauthamount")
    Call<PreAuthAmountResponse> preAuthAmount(@Body PreAuthAmountRequestParams requestParams);

    @POST("v1/card/authenticate")
    Call<AuthenticateResponse> authenticate(@Body AuthenticateRequestParams params);

    /**
     * Authenticate and check-version also have anonymous twins on separate paths. The caller
     * chooses between them, as AuthorizeCreditCardRequest does for card authorization.
     */
    @POST("v1/card/anonymous/authenticate")
    Call<AuthenticateResponse> authenticateAnonymous(@Body AuthenticateRequestParams params);

    @POST("v1/card/check-version")
    Call<CheckVersionResponse> checkVersion(@Body CheckVersionRequestParams params);

    @POST("v1/card/anonymous/check-version")
    Call<CheckVersionResponse> checkVersionAnonymous(@Body CheckVersionRequestParams params);
}
