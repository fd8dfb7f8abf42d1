/*
 * One address with its coordinates; postal code and state default to empty and may be null.
 */
package com.dradaza.ptr.dependencies

data class PTRGeoAddress(
    val address: String,
    val postalCode: String? = "",
    val state: String? = "",
    val country: String,
    val countryCode: String,
    val latitude: Double,
    val longitude: Double
)
