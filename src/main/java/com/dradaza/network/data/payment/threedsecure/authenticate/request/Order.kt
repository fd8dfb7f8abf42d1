/*
 * Order data: nullable integer amount, required currency string and optional shipping Address.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.request

data class Order(
    val amount: Int?,
    val currency: String,
    val shippingAddress: Address?
)
