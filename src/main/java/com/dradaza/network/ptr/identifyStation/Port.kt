/*
 * Describes one port with its number, a nested Geo location and its level, connector, electrical
 * and cost values, mapped from snake_case JSON by Gson.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reservable, voltage, current, power and estimated cost are all held as strings, so callers must
 * parse them.
 */
data class Port(
    @SerializedName("port_number")
    val portNumber: String,
    @SerializedName("geo")
    val geo: Geo,
    @SerializedName("reservable")
    val reservable: String,
    @SerializedName("level")
    val level: String,
    @SerializedName("connector")
    val connector: String,
    @SerializedName("voltage")
    val voltage: String,
    @SerializedName("current")
    val current: String,
    @SerializedName("power")
    val power: String,
    @SerializedName("estimated_cost")
    val estimatedCost: String): Serializable
