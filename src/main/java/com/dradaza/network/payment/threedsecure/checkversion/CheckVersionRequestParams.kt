/*
 * Groups the inputs that are passed to the version check call.
 */
package com.dradaza.network.payment.threedsecure.checkversion

import androidx.annotation.Keep
import com.dradaza.core.data.account.DeviceData

/**
 * Used to send 3ds check version parameters
 */
@Keep
data class CheckVersionRequestParams(
    val cardNumber: String,
    val currency: String,
    val email: String?,
    val deviceData: DeviceData,
) {
    /**
     * This fixed value is declared outside the constructor, so equals, copy and toString ignore
     * it.
     */
    val authenticationSource: String = "MOBILE_SDK"
}
