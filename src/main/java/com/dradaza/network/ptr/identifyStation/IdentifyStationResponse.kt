/*
 * Holds an identify-station result as Gson decodes it from snake_case JSON keys, implementing
 * java.io.Serializable so the whole object can be serialized.
 */
package com.dradaza.network.ptr.identifyStation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only model number, equipment name, serial number, purchased date and warranty are nullable;
 * session id, metadata and additional information are non-null types.
 */
data class IdentifyStationResponse(
    @SerializedName("is_success")
    val isSuccess: Boolean,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("model_number")
    val modelNumber: String?,
    @SerializedName("equipment_name")
    val equipmentName: String?,
    @SerializedName("serial_number")
    val serialNumber: String?,
    @SerializedName("purchased_date")
    val purchasedDate: String?,
    @SerializedName("warranty")
    val warranty: String?,
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("metadata")
    val metadata: String,
    @SerializedName("additional_information")
    val additionalInformation:IdentifyStationAdditionalInformation): Serializable
