/*
 * Builds the Retrofit call for a 3-D Secure version check. It fetches the payment API service
 * using the reCAPTCHA token and the optional request identifier, and an anonymity flag chooses
 * which endpoint receives the params.
 */
package com.dradaza.network.payment.threedsecure.checkversion

import com.dradaza.network.payment.BasePaymentRequest
import com.dradaza.network.payment.PaymentsIxbeNiaApiMgr
import retrofit2.Call

class CheckVersionRequest(
    private val requestParams: CheckVersionRequestParams,
    private val reCaptcha: String,
    private val isAnonymous: Boolean,
    private val requestIdentifier: String?
) : BasePaymentRequest<CheckVersionResponse>() {

    override fun getCall(): Call<CheckVersionResponse> {
            // Both branches fetch the service the same way and send the same params. Only the
            // endpoint method differs.
            if (isAnonymous) {
                return PaymentsIxbeNiaApiMgr.getInstance()
                    .getPaymentApiService(
                        reCaptcha,
                        requestIdentifier
                    )
                    .checkVersionAnonymous(requestParams)
            } else {
                return PaymentsIxbeNiaApiMgr.getInstance()
                    .getPaymentApiService(
                        reCaptcha,
                        requestIdentifier
                    )
                    .checkVersion(requestParams)
            }
        }
}
