/*
 * Holds one charger entry, with the JSON field id read into deviceId.
 */
package com.dradaza.network.hcpo.charger.response

import com.google.gson.annotations.SerializedName

data class Charger(@SerializedName("id") val deviceId: String)
