/*
 * Sends a user's UK regulation consent choice for a home charger and reports every outcome to
 * analytics. getHomeChargers first looks up the account's chargers. When at least one exists, it
 * passes the response's device id to postChargerUKRegulationFlag, which writes the flag. Results
 * reach the screen through two state flows: isLoading, which starts true, and
 * ukRegulationConsentFlow, which turns true with the server status after a successful post.
 * Failures are reported through postError.
 */
package com.cp.viewmodels.homechargeractivation

import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.base.Result
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.hcpo.charger.ChargerManagementRepository
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse
import com.cp.util.AnalyticsUtil
import com.cp.util.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UKRegulationConsentViewModel : BaseViewModel() {

    private val logTag: String = UKRegulationConsentViewModel::class.java.simpleName
    private val chargerRepository: ChargerManagementRepository = ChargerManagementRepository()

    /**
     * Starts true; in this class only setButtonEnabled changes it.
     */
    private val mutableLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean>
        get() = mutableLoading

    /**
     * The first value stays false until a post succeeds; the second holds the returned status and
     * is empty before that.
     */
    private val mutableConsentFlow = MutableStateFlow(Pair(false, ""))
    val ukRegulationConsentFlow: StateFlow<Pair<Boolean, String>>
        get() = mutableConsentFlow

    fun getHomeChargers(chargeAccountId: Long, consentFlag: Boolean) {
        viewModelScope.launch {
            // Sets isLoading to false before the network call; no code in this class sets it back
            // to true.
            setButtonEnabled(false)
            val result = chargerRepository.getHomeChargers(chargeAccountId)
            Log.d(logTag, "getHomeChargers: result = $result")
            when (result) {
                is Result.Success -> {
                    (result.data as HomeChargerResponse?)?.takeIf { it.chargers.isNotEmpty() }?.let {
                        postChargerUKRegulationFlag(chargeAccountId, it.deviceId, consentFlag)
                    } ?: run {
                        // No device id is known here, so analytics gets an empty one and the fixed
                        // status HOME_CHARGER_NOT_FOUND.
                        postError(ErrorType.UNEXPECTED, 0, "")
                        AnalyticsWrapper.mMainInstance
                            .trackUkHomeChargerRegulationEvent(consentFlag, chargeAccountId, "", "HOME_CHARGER_NOT_FOUND")
                    }
                }

                is Result.Error -> {
                    // A missing exception message becomes an empty string; analytics gets a status
                    // derived from the exception.
                    postError(ErrorType.UNEXPECTED, 0, result.exception.message ?: "")
                    AnalyticsWrapper.mMainInstance
                        .trackUkHomeChargerRegulationEvent(consentFlag, chargeAccountId, "", AnalyticsUtil.getEventStatusFromThrowable(result.exception))
                }

                else -> {}
            }
        }
    }

    /**
     * Can also be called directly; it never touches isLoading, and on success it emits Pair(true,
     * status) and then sends the same status to analytics.
     */
    fun postChargerUKRegulationFlag(chargeAccountId: Long, deviceId: String, consentFlag: Boolean) {
        viewModelScope.launch {
            val result = chargerRepository.postChargerUKRegulationFlag(chargeAccountId, deviceId, consentFlag)
            Log.d(logTag, "postChargerUKRegulationFlag: result = $result")
            when (result) {
                is Result.Success -> {
                    result.data.let {
                        mutableConsentFlow.value = Pair(true, it.status)
                        AnalyticsWrapper.mMainInstance
                            .trackUkHomeChargerRegulationEvent(consentFlag, chargeAccountId, deviceId, it.status)
                    }
                }

                is Result.Error -> {
                    postError(ErrorType.UNEXPECTED, 0, result.exception.message ?: "")
                    AnalyticsWrapper.mMainInstance
                        .trackUkHomeChargerRegulationEvent(consentFlag, chargeAccountId, deviceId, AnalyticsUtil.getEventStatusFromThrowable(result.exception))
                }

                else -> {}
            }
        }
    }

    /**
     * Writes the given value straight to isLoading, whatever the button's actual state.
     */
    fun setButtonEnabled(loading: Boolean) {
        mutableLoading.value = loading
    }
}
