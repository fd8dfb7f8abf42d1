/*
 * Holds the parts of an encrypted MAC address: nonce, header, ciphertext, tag and certificate.
 * Each is a required string serialized under its own name.
 */
package com.dradaza.network.hcpo.org.setupcpoorg.requestmodel

import com.google.gson.annotations.SerializedName

data class EncryptedMacAddressFromStation(
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("header")
    val header: String,
    @SerializedName("ciphertext")
    val ciphertext: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("certificate")
    val certificate: String,
)
