/*
 * Nullable postal address fields, reused by Order for shipping and Payer for billing.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.request

data class Address(
    val address1: String?,
    val address2: String?,
    val city: String?,
    val country: String?,
    val state: String?,
    val zipCode: String?
)
