/*
 * Carries an authenticate reply. The server transaction id and status are always non-null, and the
 * challenge and ACS fields are optional.
 */
package com.dradaza.network.payment.threedsecure.authenticate

import androidx.annotation.Keep
import com.dradaza.network.data.payment.threedsecure.authenticate.response.Status

@Keep
data class AuthenticateResponse(
    val serverTransactionId: String,
    val status: Status,
    val challengeRequestUrl: String?,
    val encodedData: String?,
    val challengeMandated: Boolean?,
    val acsTransactionId: String?,
    val acsReferenceNumber: String?,
    val acsSignedContent: String?,
)
