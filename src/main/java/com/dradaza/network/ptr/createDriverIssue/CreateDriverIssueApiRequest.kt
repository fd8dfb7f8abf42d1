/*
 * Wraps the create-driver-issue call for the request base class, keeping the params given at
 * construction.
 */
package com.dradaza.network.ptr.createDriverIssue

import com.dradaza.network.base.service.Service
import com.dradaza.network.ptr.PTRApiService
import com.dradaza.network.ptr.PTRBaseApiRequest
import retrofit2.Call

class CreateDriverIssueApiRequest(private val params: CreateDriverIssueParams) :
    PTRBaseApiRequest<CreateDriverIssueResponse>() {
    override fun getCall(): Call<CreateDriverIssueResponse>? {
        // Returns null instead of a Call when the service or its wrapped PTRApiService is null.
        return service?.get()?.createDriverIssue(params)
    }
}
