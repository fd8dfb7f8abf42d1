/*
 * Declares the Retrofit endpoints for the station challenge and the two organization setup calls,
 * each relative to the HCPO org management base URL.
 */
package com.dradaza.network.hcpo.org

import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupDemoCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.response.SetupCPOOrgResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface HCPOOrgManagementApiService {
    //Get Encryption Challenge For Station Activation
    @GET("v1/chargers/{macAddress}/challenge")
    fun getEncryptionChallenge(
        @Path(value = "macAddress") macAddress: String
    ): Call<String>

    /**
     * Sends the setup model as the request body and parses the reply as SetupCPOOrgResponse.
     */
    @POST("v1/organizations")
    fun setupCPOOrg(
        @Body setupCPOOrgRequestModel: SetupCPOOrgRequestModel
    ): Call<SetupCPOOrgResponse>

    /**
     * Demo variant on its own path; it takes a different body type but shares the response type.
     */
    @POST("v1/organizations-demo")
    fun setupDemoCPOOrg(
        @Body setupCPOOrgRequestModel: SetupDemoCPOOrgRequestModel
    ): Call<SetupCPOOrgResponse>

}
