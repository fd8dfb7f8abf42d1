/*
 * Setup response parsed by Gson into two URNs and a nested token object. The JSON key
 * "cpoUserAuthorization" is spelled with a z, while the nested type CPOUserAuthorisation is
 * spelled with an s.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.response

import com.google.gson.annotations.SerializedName

data class SetupCPOOrgResponse(
    @SerializedName("organizationUrn")
    val organizationUrn: String,

    @SerializedName("cpoUserUrn")
    val cpoUserUrn: String,

    @SerializedName("cpoUserAuthorization")
    val cpoUserAuthorization: CPOUserAuthorisation
)
