/*
 * Request payload for organization setup, holding a MAC address, timezone, coordinates, address
 * and an identifier-verification object.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.requestmodel

data class SetupCPOOrgRequestModel(

    val macAddress: String,

    val timezone: String,

    val coordinates: Coordinates,

    val identifierVerification: EncryptedMacAddressFromStation,

    val address: Address
)
