package com.dradaza.network.fraudDetection;

import com.dradaza.network.account.fraudDetection.PaymentOptionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Fraud Detection API.
 */
public interface FraudDetectionApiService
{
    /**
     * Fetches the payment options available to the given driver.
     *
     * @param userID user id
     */
    @GET("drivers/{userID}/payment-options")
    Call<PaymentOptionResponse> getAvailablePaymentOptions( @Path("userID") long userID );
}
