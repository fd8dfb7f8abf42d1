/*
 * Builds a fraud-detection call that asks which payment methods a given user ID may use, and
 * yields a PaymentOptionResponse.
 */
package com.dradaza.network.account.fraudDetection;

import com.dradaza.network.fraudDetection.BaseFraudDetectionRequest;

import retrofit2.Call;

public class GetPaymentOptionRequest extends BaseFraudDetectionRequest<PaymentOptionResponse> {
    /**
     * Passed unchanged as the only argument of the service call.
     */
    long mUserID;

    public GetPaymentOptionRequest(long userID) {
        mUserID = userID;
    }

    @Override
    public Call<PaymentOptionResponse> getCall() {
        return getService().get().getAvailablePaymentOptions(mUserID);
    }
}
