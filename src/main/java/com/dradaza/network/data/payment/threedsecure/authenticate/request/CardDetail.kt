/*
 * Card number, expiry month and expiry year are required strings; holder names may be null.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.request

data class CardDetail(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val firstName: String?,
    val lastName: String?
)
