/*
 * Phone number split into a required country code and subscriber number, used by Payer.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.request

data class MobilePhone(
    val countryCode: String,
    val subscriberNumber: String
)
