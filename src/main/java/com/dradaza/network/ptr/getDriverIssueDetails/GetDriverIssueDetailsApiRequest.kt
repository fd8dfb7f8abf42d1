/*
 * Builds the request for one driver issue's details, keyed by issueId.
 */
package com.dradaza.network.ptr.getDriverIssueDetails

import com.dradaza.network.ptr.PTRBaseApiRequest
import retrofit2.Call

class GetDriverIssueDetailsApiRequest(private val issueId: String) :
    PTRBaseApiRequest<GetDriverIssueDetailsResponse>() {
    override fun getCall(): Call<GetDriverIssueDetailsResponse>? {
        // This is null when service or its get() result is null, so no call is made.
        return service?.get()?.getDriverIssueDetails(issueId)
    }
}
