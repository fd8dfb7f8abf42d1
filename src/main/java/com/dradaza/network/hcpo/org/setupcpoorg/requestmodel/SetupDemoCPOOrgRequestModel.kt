/*
 * Same fields as SetupCPOOrgRequestModel, except that verification is carried as a
 * ServerInitiatedVerification object instead.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.requestmodel

data class SetupDemoCPOOrgRequestModel(
    val macAddress: String,
    val timezone: String,
    val coordinates: Coordinates,
    val serverInitiatedVerification: ServerInitiatedVerification,
    val address: Address
)
