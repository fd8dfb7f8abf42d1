/*
 * Turns the create-issue reply into a CreateDriverIssueResponse through a custom Gson deserializer
 * that accepts either a bare JSON object or an array whose first element is used. parseJsonObject
 * reads is_success first: on success it copies id, status and an optional case_number, otherwise
 * it fills those with empty strings. In both cases it then looks for response[0].errors[0] and, if
 * found, hands it to the Gson context to build the PTRErrorResponse stored through the private
 * setter.
 */
package com.dradaza.network.ptr.createDriverIssue

import com.dradaza.network.ptr.PTRErrorResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.lang.reflect.Type

data class CreateDriverIssueResponse(
        @SerializedName("is_success")
        val isSuccess: Boolean,

        @SerializedName("id")
        val id: String,

        @SerializedName("case_number")
        val caseNumber: String?,

        @SerializedName("status")
        val status: String,
        private var _error: PTRErrorResponse? = null
    ): Serializable {
        /**
         * Exposes _error read-only; within this class, the deserializer assigns it through the
         * private setter.
         */
        var error: PTRErrorResponse?
            get() = _error
            private set(value) {
                _error = value
            }

    class Deserializer : JsonDeserializer<CreateDriverIssueResponse> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CreateDriverIssueResponse? {
            if (json == null) return null

            // Handle array format: [{"is_success":true,...}]
            if (json.isJsonArray) {
                val array = json.asJsonArray
                // An empty array yields null; extra elements beyond the first are ignored.
                return if (array.size() > 0) {
                    val firstElement = array[0].asJsonObject
                    parseJsonObject(firstElement, context)
                } else {
                    null
                }
            }

            // Handle direct object format: {"is_success":true,...}
            if (json.isJsonObject) {
                return parseJsonObject(json.asJsonObject, context)
            }

            // Primitives and JSON null fall through to null.
            return null
        }

        private fun parseJsonObject(jsonObject: JsonObject, context: JsonDeserializationContext?): CreateDriverIssueResponse {
            // A missing is_success key makes this line throw, since the lookup returns null.
            val isSuccess = jsonObject["is_success"].asBoolean
            val response = if (isSuccess) {
                CreateDriverIssueResponse(
                    isSuccess = isSuccess,
                    id = jsonObject["id"].asString,
                    caseNumber = jsonObject["case_number"]?.takeIf { !it.isJsonNull }?.asString,
                    status = jsonObject["status"].asString
                )
            } else {
                // On failure the fields hold empty strings, not null, so callers should check
                // isSuccess or error.
                CreateDriverIssueResponse(
                    isSuccess = isSuccess,
                    id = "",
                    caseNumber = "",
                    status = ""
                )
            }

            // Parse error if present
            if (jsonObject.has("response") && jsonObject["response"].isJsonArray) {
                val responseArray = jsonObject.getAsJsonArray("response")
                if (responseArray.size() > 0) {
                    val responseObj = responseArray[0].asJsonObject
                    val errorsArray = if (responseObj.has("errors") && responseObj["errors"].isJsonArray) {
                        responseObj.getAsJsonArray("errors")
                    } else null

                    val errorJson = if (errorsArray != null && errorsArray.size() > 0) {
                        errorsArray[0]
                    } else null

                    if (errorJson != null) {
                        // If context is null the error stays unset.
                        response.error = context?.deserialize(errorJson, PTRErrorResponse::class.java)
                    }
                }
            }

            return response
        }
    }
}
