/*
 * Holds the SDK-side values for a 3-D Secure authenticate request; only sdkInterface is fixed
 * instead of passed in.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.request

data class SdkInformation(
    val applicationId: String,
    val encodedData: String,
    val ephemeralPublicKeyX: String,
    val ephemeralPublicKeyY: String,
    val maximumTimeout: String,
    val referenceNumber: String,
    val sdkTransactionId: String
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    val sdkInterface: String = "BOTH"
}
