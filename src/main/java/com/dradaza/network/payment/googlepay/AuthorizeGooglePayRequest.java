/*
 * Wraps Google Pay authorization as a payment request: the params object is held from construction
 * and posted through the payment service when getCall builds the Retrofit call.
 */
package com.dradaza.network.payment.googlepay;

import com.dradaza.core.data.payment.PaymentAuthorization;
import com.dradaza.network.payment.BasePaymentRequest;

import retrofit2.Call;

public class AuthorizeGooglePayRequest extends BasePaymentRequest<PaymentAuthorization> {
    private AuthorizeGooglePayRequestParams requestParams;

    public AuthorizeGooglePayRequest(AuthorizeGooglePayRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public Call<PaymentAuthorization> getCall() {
        return getService().get().authorizeGooglePay(requestParams);
    }
}
