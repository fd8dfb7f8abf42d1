package com.dradaza.network.payment.threedsecure.checkversion

import androidx.annotation.Keep

/**
 * Used to hold 3ds check version response
 */
@Keep
data class CheckVersionResponse(
    val serverTransactionId: String,
    val isEnrolled: Boolean,
    val messageVersion: String
)
