/*
 * Gson shape of the issue-list reply, pairing the is_success flag with the PTRIssue records.
 */
package com.dradaza.network.ptr.getDriverIssues

import com.dradaza.network.ptr.PTRIssue
import com.google.gson.annotations.SerializedName

data class GetDriverIssuesResponse(
    @SerializedName("is_success")
    val isSuccess: Boolean,
    @SerializedName("records")
    val records: List<PTRIssue>
)
