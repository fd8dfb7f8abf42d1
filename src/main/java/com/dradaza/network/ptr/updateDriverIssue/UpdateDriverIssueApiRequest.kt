/*
 * Wraps one set of driver issue params in a single-element list and builds the PTR service's
 * update call for it; the result is null when the service or its target is missing.
 */
package com.dradaza.network.ptr.updateDriverIssue

import com.dradaza.network.ptr.PTRBaseApiRequest
import retrofit2.Call

class UpdateDriverIssueApiRequest(private val params: UpdateDriverIssueParams) : PTRBaseApiRequest<List<UpdateDriverIssueResponse>>() {

    override fun getCall(): Call<List<UpdateDriverIssueResponse>>? {
            val service = service?.get()
            return service?.updateDriverIssues(listOf(params))
        }
}
