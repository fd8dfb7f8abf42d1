/*
 * Gson maps this to JSON under the keys "context" and "attachments", and the attachment list is
 * mutable.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName

data class IdentifyStationParams(
    @SerializedName("context")
    val context: IdentifyStationContext,
    @SerializedName("attachments")
    val attachments: MutableList<IdentifyStationAttachment>
)
