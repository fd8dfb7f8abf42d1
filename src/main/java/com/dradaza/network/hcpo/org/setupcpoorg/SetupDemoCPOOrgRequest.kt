/*
 * Works like the regular setup request but holds the demo model. Its call posts to the demo
 * organization endpoint and expects the same SetupCPOOrgResponse back.
 */
package com.dradaza.network.hcpo.org.setupcpoorg

import com.dradaza.network.hcpo.org.HCPOOrgManagementBaseApiRequest
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupDemoCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.response.SetupCPOOrgResponse
import retrofit2.Call

class SetupDemoCPOOrgRequest(private val setupCPOOrgRequestModel: SetupDemoCPOOrgRequestModel) :
    HCPOOrgManagementBaseApiRequest<SetupCPOOrgResponse>() {
    override fun getCall(): Call<SetupCPOOrgResponse>? {
        return getService()?.get()?.setupDemoCPOOrg(setupCPOOrgRequestModel = setupCPOOrgRequestModel)
    }
}
