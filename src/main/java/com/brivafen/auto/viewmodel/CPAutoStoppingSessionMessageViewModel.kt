/*
 * Stops the current charging session from the car screen and reports the outcome. onStopSession
 * derives the charging status of the session held by Session and sends a stop request. The
 * listener installed by setStopSessionListener posts true on success and false on error to
 * stopSessionLiveData, which nothing else in this class writes.
 */
package com.brivafen.auto.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.dradaza.core.CPCore
import com.dradaza.core.data.charging.ChargingStatusUtil
import com.dradaza.network.account.chargingsession.ChargingSessionManager
import com.dradaza.network.base.callback.NetworkErrorCP
import com.brivafen.auto.utils.Session

class CPAutoStoppingSessionMessageViewModel(context: Context) : BaseViewModel(context) {
    val tag = CPAutoStoppingSessionMessageViewModel::class.simpleName
    var stopSessionLiveData = MutableLiveData<Boolean>()

    fun onStopSession() {
        val currentSession = Session.getInstance()?.currentChargingSession
        // The free-session flag defaults to false when CPCore has no utility.
        val evChargingStatus = ChargingStatusUtil.getEvChargingStatus(currentSession,
            context,
            CPCore.instance.utility?.shouldShowFreeSessionAsZeroCost()?: false)
        // If no status can be derived, no stop request is sent and stopSessionLiveData stays
        // unchanged.
        evChargingStatus?.let {
            ChargingSessionManager.getInstance().sendChargingSessionStop(evChargingStatus.deviceId.toString(),
                evChargingStatus.outletNumber, evChargingStatus.sessionId, false)
        }
    }

    fun setStopSessionListener() {
        ChargingSessionManager.getInstance().setListener(object: ChargingSessionManager.SessionStopSuccessErrorListener {

            override fun onSuccess() {
                stopSessionLiveData.postValue(true)
            }

            override fun onError(networkError: NetworkErrorCP, ackError: Boolean, ackTimeout: Boolean) {
                stopSessionLiveData.postValue(false)
            }
        })
    }

}
