/*
 * Builds a 3-D Secure authenticate payment request. getCall obtains the payment service from
 * PaymentsIxbeNiaApiMgr using the reCaptcha and request identifier, then calls
 * authenticateAnonymous when isAnonymous is set and authenticate otherwise.
 */
package com.dradaza.network.payment.threedsecure.authenticate

import com.dradaza.network.payment.BasePaymentRequest
import com.dradaza.network.payment.PaymentsIxbeNiaApiMgr
import retrofit2.Call

class AuthenticateRequest(
    private val requestParams: AuthenticateRequestParams,
    private val reCaptcha: String,
    private val isAnonymous: Boolean,
    private val requestIdentifier: String?
) : BasePaymentRequest<AuthenticateResponse>() {

    /**
     * getPaymentApiService is called again on every getCall, so each call carries this request's
     * reCaptcha and requestIdentifier.
     */
    override fun getCall(): Call<AuthenticateResponse> = if (isAnonymous) {
            PaymentsIxbeNiaApiMgr
                .getInstance()
                .getPaymentApiService(reCaptcha, requestIdentifier).authenticateAnonymous(requestParams)
        } else {
            PaymentsIxbeNiaApiMgr
                .getInstance()
                .getPaymentApiService(reCaptcha, requestIdentifier).authenticate(requestParams)
        }
}
