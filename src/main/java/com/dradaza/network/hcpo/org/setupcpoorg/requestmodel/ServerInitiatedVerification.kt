/*
 * Wraps a single required nonce string, serialized under the key nonce.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.requestmodel

import com.google.gson.annotations.SerializedName

data class ServerInitiatedVerification(
    @SerializedName("nonce")
    val nonce: String
)
