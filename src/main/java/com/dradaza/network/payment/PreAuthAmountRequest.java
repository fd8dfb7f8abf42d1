/*
 * Pre-authorization amount request that posts its parameters through a PaymentsApiMgr service
 * built without a reCaptcha token or request id.
 */
package com.dradaza.network.payment;

import com.dradaza.core.data.payment.PreAuthAmountResponse;

import retrofit2.Call;

public class PreAuthAmountRequest extends BasePaymentRequest<PreAuthAmountResponse> {

    private PreAuthAmountRequestParams requestParams;

    public PreAuthAmountRequest(PreAuthAmountRequestParams params) {
        requestParams = params;
    }

    @Override
    public Call<PreAuthAmountResponse> getCall() {
        return PaymentsApiMgr.getInstance().getPaymentApiService(null, null).preAuthAmount(requestParams);
    }
}
