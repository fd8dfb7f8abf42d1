/*
 * Gson model of the driver issue update reply: an overall success flag plus a list of result
 * items, each with its own success flag, id and error messages.
 */
package com.dradaza.network.ptr.updateDriverIssue

import com.google.gson.annotations.SerializedName

data class UpdateDriverIssueResponse(

    @field:SerializedName("is_success")
    val isSuccess: Boolean,
    @field:SerializedName("response")
    val response: List<ResponseItem>
) {
    data class ResponseItem(
        @field:SerializedName("is_success")
        val isSuccess: Boolean,
        @field:SerializedName("id")
        val id: String,
        @field:SerializedName("errors")
        val errors: List<String>,
    )
}
