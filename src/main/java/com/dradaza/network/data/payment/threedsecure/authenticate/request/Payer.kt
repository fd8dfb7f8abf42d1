/*
 * Payer contact data, each part optional: billing Address, email and MobilePhone.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.request

data class Payer(
    val billingAddress: Address?,
    val email: String?,
    val mobilePhone: MobilePhone?
)
