/*
 * Gson shape of the issue-details reply: a success flag plus the list of PTRIssue records.
 */
package com.dradaza.network.ptr.getDriverIssueDetails

import com.dradaza.network.ptr.PTRIssue
import com.google.gson.annotations.SerializedName

data class GetDriverIssueDetailsResponse(
    @SerializedName("is_success")
    val isSuccess: Boolean,
    @SerializedName("records")
    val records: List<PTRIssue>
)
