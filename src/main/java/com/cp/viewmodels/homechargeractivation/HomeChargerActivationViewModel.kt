/*
 * Runs two network calls for home charger activation on viewModelScope and republishes their
 * outcomes: a nonce fetch into encryptionNonce and an organization setup into setupCPOOrgResponse.
 * Both calls go through one OrgManagementRepository owned by the instance. On Result.Error each
 * forwards the error through postError and logs it, leaving the matching LiveData at its previous
 * value. Neither method reads what the other produced, so the code enforces no order between them.
 */
package com.cp.viewmodels.homechargeractivation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.network.base.Result
import com.dradaza.network.data.homecharger.HomeChargerAddress
import com.dradaza.network.hcpo.org.OrgManagementRepository
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.Address
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.Coordinates
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.EncryptedMacAddressFromStation
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.ServerInitiatedVerification
import com.dradaza.network.hcpo.org.setupcpoorg.requestmodel.SetupDemoCPOOrgRequestModel
import com.dradaza.network.hcpo.org.setupcpoorg.response.SetupCPOOrgResponse
import com.cp.util.log.Log

import kotlinx.coroutines.launch

class HomeChargerActivationViewModel : BaseViewModel() {
    private val orgManagementRepository = OrgManagementRepository()

    /**
     * Private mutable backing field; only the read-only encryptionNonce view is exposed, so
     * outside code cannot post values.
     */
    private val encryptionNonceData = MutableLiveData<String>()
    val encryptionNonce: LiveData<String> = encryptionNonceData

    private val setupCpoOrgData = MutableLiveData<SetupCPOOrgResponse>()
    val setupCPOOrgResponse: LiveData<SetupCPOOrgResponse> = setupCpoOrgData

    /**
     * Returns at once; the result arrives later on encryptionNonce or as a posted error.
     */
    fun getEncryptionChallenge(macAddress: String) {
        viewModelScope.launch {
            val response = orgManagementRepository.getEncryptionChallengeForHomeActivation(macAddress)
            when (response) {
                is Result.Success -> {
                    // postValue hands the value to the main thread, so observers see it
                    // asynchronously and only the latest of several rapid posts.
                    encryptionNonceData.postValue(response.data)
                }

                is Result.Error -> {
                    val error = response.exception
                    postError(error.errorType, error.errorCode, error.message)
                    Log.e(TAG, "Error while fetching encryption challenge: ${error.message}")
                }
            }
        }
    }

    fun setUpCPOOrg(
        macAddress: String,
        homeChargerAddress: HomeChargerAddress,
        timeZone: String,
        identifierVerification: EncryptedMacAddressFromStation
    ) {
        val serverInitiatedVerification: ServerInitiatedVerification
        val homeAddress = homeChargerAddress.address
        // Copies the nested address fields one by one into the request model's Address, keeping
        // their order.
        val address = Address(
            homeAddress.address1,
            homeAddress.address2,
            homeAddress.city,
            homeAddress.state,
            homeAddress.zip,
            homeAddress.country
        )
        val coordinates = Coordinates(homeChargerAddress.lat, homeChargerAddress.lon)
        serverInitiatedVerification = ServerInitiatedVerification("DummyNonce")

        // The request is built on the calling thread before launch, so the coroutine only performs
        // the network call.
        val setUpDemoOrgRequest = SetupDemoCPOOrgRequestModel(macAddress, timeZone, coordinates, serverInitiatedVerification, address)
        viewModelScope.launch {
            val response = orgManagementRepository.setUpDemoCPOOrg(setUpDemoOrgRequest)
            when (response) {
                is Result.Success -> {
                    setupCpoOrgData.postValue(response.data)
                }
                is Result.Error -> {
                    val error = response.exception
                    postError(error.errorType, error.errorCode, error.message)
                    Log.e(TAG, "Error while setting up CPO org: ${error.message}")
                }
            }
        }
    }

    companion object {
        private const val TAG = "HomeChargerActivationViewModel"
    }
}
