/*
 * Tracks the user's current charging session and exposes its live status to the UI through
 * LiveData. Every entry point (session start, user status, home or public charger updates, map
 * data) goes through updateSessionId into refreshChargingStatus. That method records the session
 * id and fetches its status in viewModelScope. A response is applied only if its session is still
 * the active one. onChargingSessionEnded clears that id, so a fetch still in flight is then
 * ignored.
 */
package com.cp.viewmodels.chargingsession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.util.StationUtil
import com.dradaza.network.base.Result
import com.dradaza.network.data.session.ChargingSessionInfo
import com.dradaza.network.data.session.UserStatus
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRepository
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil

import kotlinx.coroutines.launch

public class ActiveChargingViewModel : ViewModel() {

    /**
     * Set before each fetch and compared again when the response arrives; null means no session is
     * tracked.
     */
    public var activeSessionId: Long? = null
    private val chargingStatusRepository = ChargingStatusRepository()
    /**
     * Held only in this ViewModel instance, so it starts as false again whenever a new instance is
     * created.
     */
    private var hasUserSeenAutoChargeEnrollDialog: Boolean = false
    private val _additionalChargingInfo = MutableLiveData("")
    public val additionalChargingInfo: LiveData<String> = _additionalChargingInfo

    private val _chargingDelayedString: MutableLiveData<String> = MutableLiveData("")
    public val chargingDelayedString: LiveData<String> get() = _chargingDelayedString

    private val _chargingStatus = MutableLiveData<ChargingStatus>()
    public val chargingStatus: LiveData<ChargingStatus> = _chargingStatus

    private val _chargingInProgress = MutableLiveData(false)
    public val isChargingInProgress: LiveData<Boolean> = _chargingInProgress
    private val _milesAdded = MutableLiveData<Double?>()

    public val milesAdded: LiveData<Double?> = _milesAdded
    private val _kwhDisplay = MutableLiveData<String?>()
    public val kwhDisplay: LiveData<String?> = _kwhDisplay
    private val _soc = MutableLiveData<Float?>()

    public val soc: LiveData<Float?> = _soc
    private val _fabIconClicked = MutableLiveData<SingleUseEvent<Boolean>>()

    public val fabIconClicked: LiveData<SingleUseEvent<Boolean>> = _fabIconClicked

    public fun hasUserSeenAutoChargeEnrollDialogInCurrentAppSession(): Boolean {
        return hasUserSeenAutoChargeEnrollDialog
    }

    public fun setUserHasSeenAutoChargeEnrollDialogInCurrentAppSession(hasSeen: Boolean) {
        hasUserSeenAutoChargeEnrollDialog = hasSeen
    }

    public fun updateSessionId(sessionId: Long) {
        refreshChargingStatus(sessionId)
    }

    public fun onChargingFabClick() {
        _fabIconClicked.postValue(SingleUseEvent(true))
    }

    public fun onChargingSessionEnded() {
        _chargingInProgress.postValue(false)
        activeSessionId = null
    }

    public fun onChargingSessionStarted(chargingSessionInfo: ChargingSessionInfo) {
        updateSessionId(chargingSessionInfo.sessionId)
    }

    public fun onUserStatusResponseReceived(userStatus: UserStatus) {
        // A session id of 0 is treated the same as missing session info, so either case ends the
        // session.
        if (userStatus.chargingSessionInfo != null && userStatus.chargingSessionInfo.sessionId != 0L) {
            updateSessionId(userStatus.chargingSessionInfo.sessionId)
        } else onChargingSessionEnded()
    }

    public fun postAdditionalChargingInfo(info: String) {
        _additionalChargingInfo.postValue(info)
    }

    private fun refreshChargingStatus(sessionId: Long) {
        // Recorded before launching, so a later call for another session replaces it and makes
        // this fetch's result stale.
        activeSessionId = sessionId
        val params = ChargingStatusRequestParams(sessionId)
        viewModelScope.launch {
            when (val response = chargingStatusRepository.getChargingStatus(sessionId, params)) {
                is Result.Success -> {
                    // Data is cast as nullable, so a success without data posts nothing.
                    with(response.data as ChargingStatusResponse?) {
                        // Stale guard: if refresh runs for session 5 and then 7 before 5 returns,
                        // activeSessionId is 7 and session 5's response is dropped. After the
                        // session ends the id is null, which also drops the response.
                        this?.chargingStatus?.takeIf { activeSessionId == sessionId }?.let {
                            // An inactive session only clears the in-progress flag; status, delay
                            // and energy values keep their last posted values.
                            if (!it.isActive) {
                                _chargingInProgress.postValue(false)
                            } else {
                                _chargingInProgress.postValue(true)
                                _chargingStatus.postValue(it.currentCharging)
                                val delayTime = StationUtil.getDelayString(
                                    it.randomizedDelay,
                                    it.sessionTime,
                                    it.randomDelayEndDate
                                )
                                // Posts the delay text only while the charging state counts as
                                // randomly delayed; otherwise it posts an empty string so older
                                // delay text is cleared.
                                if (StationUtil.isRandomDelayed(it.currentCharging, delayTime)) {
                                    _chargingDelayedString.postValue(delayTime)
                                } else {
                                    _chargingDelayedString.postValue("")
                                }
                                // At most one of soc, milesAdded and kwhDisplay is updated per
                                // response. A non-null soc wins; otherwise miles are posted if a
                                // vehicle is known, else the kWh text.
                                if (ChargingDetailsUtil.isChargingInfoValid(it)) {
                                    if (it.soc == null) {
                                        if (it.hasVehicle()) {
                                            _milesAdded.postValue(it.milesAdded)
                                        } else {
                                            _kwhDisplay.postValue(it.energyKwhDisplay)
                                        }
                                    } else {
                                        _soc.postValue(it.soc)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Home and public charger events and map data responses all refresh status in the same way as
     * a session start.
     */
    public fun onHomeChargerChargingUpdateEvent(sessionId: Long) {
        updateSessionId(sessionId)
    }

    public fun onPublicChargerChargingUpdateEvent(sessionId: Long) {
        updateSessionId(sessionId)
    }
    public fun postChargingInProgressFromMapDataResponse(sessionId: Long) {
        updateSessionId(sessionId)
    }
}
