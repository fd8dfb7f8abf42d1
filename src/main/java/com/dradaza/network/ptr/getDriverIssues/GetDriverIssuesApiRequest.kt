/*
 * Builds the parameterless call that lists driver issues, or returns null when service or its
 * get() result is null.
 */
package com.dradaza.network.ptr.getDriverIssues

import com.dradaza.network.ptr.PTRBaseApiRequest
import retrofit2.Call

class GetDriverIssuesApiRequest : PTRBaseApiRequest<GetDriverIssuesResponse>() {
    override fun getCall(): Call<GetDriverIssuesResponse>? {
        return service?.get()?.getDriverIssues()
    }
}
