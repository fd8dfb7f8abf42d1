/*
 * Bundles the device, card, order, payer and SDK details with the server transaction id that
 * AuthenticateRequest passes to the authenticate endpoints.
 */
package com.dradaza.network.payment.threedsecure.authenticate

import androidx.annotation.Keep
import com.dradaza.core.data.account.DeviceData
import com.dradaza.network.data.payment.threedsecure.authenticate.request.CardDetail
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Order
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Payer
import com.dradaza.network.data.payment.threedsecure.authenticate.request.SdkInformation

@Keep
data class AuthenticateRequestParams(
    val deviceData: DeviceData,
    val cardDetail: CardDetail,
    val order: Order,
    val payer: Payer,
    val sdkInformation: SdkInformation,
    val serverTransactionId: String
) {
    /**
     * Declared in the body, this property is left out of equals, hashCode, copy and toString, yet
     * every instance still carries the fixed value MOBILE_SDK.
     */
    val authenticationSource = "MOBILE_SDK"
}
