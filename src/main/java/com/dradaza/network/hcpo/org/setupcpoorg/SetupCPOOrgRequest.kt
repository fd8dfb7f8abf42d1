/*
 * Holds a filled-in setup model and, when asked for its call, builds a post of that model to the
 * organization setup endpoint through the shared service. The call is null if the service wrapper
 * yields no service.
 */
package com.dradaza.network.hcpo.org.setupcpoorg

import com.dradaza.network.hcpo.org.HCPOOrgManagementBaseApiRequest
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.response.SetupCPOOrgResponse
import retrofit2.Call

class SetupCPOOrgRequest(private val setupCPOOrgRequestModel: SetupCPOOrgRequestModel) :
    HCPOOrgManagementBaseApiRequest<SetupCPOOrgResponse>() {
    override fun getCall(): Call<SetupCPOOrgResponse>? {
        return getService()?.get()?.setupCPOOrg(setupCPOOrgRequestModel = setupCPOOrgRequestModel)
    }
}
