/*
 * Gives coroutines suspend entry points to the org management API. Each method builds one request
 * object and passes it to the inherited executeOnIO, which returns the outcome as a Result.
 */
package com.dradaza.network.hcpo.org

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result
import com.dradaza.network.hcpo.org.setupcpoorg.SetupCPOOrgRequest
import com.dradaza.network.hcpo.org.setupcpoorg.SetupDemoCPOOrgRequest
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupDemoCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.response.SetupCPOOrgResponse

class OrgManagementRepository: BaseRepository() {

    /**
     * Sends the station activation challenge request for this MAC address; on success the Result
     * carries the challenge as a raw string.
     */
    suspend fun getEncryptionChallengeForHomeActivation(macAddress: String): Result<String> = executeOnIO(
        GetEncryptionChallengeForStationActivationRequest(macAddress = macAddress)
    )

    /**
     * Posts the full setup model to the organization endpoint.
     */
    suspend fun setUpCPOOrg(setupCPOOrgRequestModel: SetupCPOOrgRequestModel): Result<SetupCPOOrgResponse> =
        executeOnIO(SetupCPOOrgRequest(setupCPOOrgRequestModel = setupCPOOrgRequestModel))

    /**
     * Same flow as setUpCPOOrg, but with the demo model and the demo endpoint.
     */
    suspend fun setUpDemoCPOOrg(setupCPOOrgRequestModel: SetupDemoCPOOrgRequestModel): Result<SetupCPOOrgResponse> =
        executeOnIO(SetupDemoCPOOrgRequest(setupCPOOrgRequestModel = setupCPOOrgRequestModel))

}
