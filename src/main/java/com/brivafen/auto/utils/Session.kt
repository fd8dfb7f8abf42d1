/*
 * Holds process-wide Android Auto session state. A lazily created singleton stores device data, a
 * WebSocket connection and the current charging session, and serves as a ChargingUpdateProvider. A
 * charging update with a positive session ID triggers a user-status request. If that status names
 * a positive session ID, the charging status is fetched, after first refetching global
 * configuration when the driver API base URL isn't valid. Each received status is stored as
 * currentChargingSession and broadcast through ChargingUpdateBroadCaster, and init must run first
 * so that device data and the WebSocket exist.
 */
package com.brivafen.auto.utils

import android.content.Context

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

import com.dradaza.core.data.account.DeviceData
import com.dradaza.core.data.globalconfig.UniNosResponse
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent
import com.dradaza.core.log.Log
import com.dradaza.core.templates.InstanceT
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.dependencies.ChargingUpdateProvider
import com.dradaza.network.base.request.ApiServiceType
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse
import com.dradaza.network.mapcache.userstatus.UserStatusApiRequest
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams
import com.dradaza.network.mapcache.userstatus.UserStatusResponse
import com.dradaza.network.uninos.GlobalConfigRequestManager
import com.dradaza.network.uninos.UniNosRequestParams
import com.dradaza.network.websocket.WebSocketConnection
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.dependencies.Utility

class Session : ChargingUpdateProvider {

    /**
     * Filled by init and read by getDeviceData and getAppVersion.
     */
    private val deviceDataHolder = InstanceT<DeviceData>()

    companion object {
        // The custom getter creates the Session on first read, so getInstance returns a non-null
        // instance despite its nullable type.
        private var sessionInstance: Session? = null
            get() {
                if (field == null) {
                    field = Session()
                }
                return field
            }

        fun getInstance(): Session? {
            return sessionInstance
        }
    }

    private var webSocketConnection: WebSocketConnection? = null
    /**
     * Changes only when a session with isCharging set is assigned. Assigning null or a
     * non-charging session keeps the last ID, so after session 12 stops charging the value stays
     * 12.
     */
    var currentChargingSessionId : Long = 0
        private set

    var currentChargingSession: ChargingSession? = null
        set(chrgSession) {
            if (chrgSession != null && chrgSession.isCharging) {
                this.currentChargingSessionId = chrgSession.sessionId;
            }
            field = chrgSession
        }

    private val className: String = Session::class.java.name
    var mLoginState = MutableLiveData<Boolean>()

    /**
     * Each call replaces the holder contents and creates a new WebSocketConnection object; until
     * the first call the connection is null.
     */
    @MainThread
    fun init(context: Context) {
        deviceDataHolder.set(DeviceData(context))
        webSocketConnection = WebSocketConnection(true)
    }

    /**
     * validateDeviceData runs on every call before the data is returned.
     */
    fun getDeviceData(): DeviceData {
        return deviceDataHolder.ensure().apply {
            validateDeviceData()
        }
    }

    fun getAppVersion(): String {
        return deviceDataHolder.ensure().version
    }

    /**
     * When the driver API base URL isn't valid, global configuration is refetched first and the
     * status fetch happens only if that succeeds.
     */
    fun checkChargingStatus(sessionId: Long) {
        if (ApiServiceType.isBaseUrlValid(ApiServiceType.DRIVER_BFF_API)) {
            fetchChargingStatus(sessionId)
        } else {
            refetchDiscoveryAndChargingStatus(sessionId)
        }
    }

    fun fetchUserStatus() {
        val userStatusRequestParams = UserStatusRequestParams()
        val userStatusCallback = object : NetworkCallbackCP<UserStatusResponse>() {
            override fun success(userStatusResponse: UserStatusResponse?) {
                // Both a null session ID and one of zero or less are ignored. Failures are dropped
                // silently in the callback below.
                if (userStatusResponse?.userStatus?.chargingSessionInfo?.sessionId != null && userStatusResponse.userStatus?.chargingSessionInfo!!.sessionId > 0) {
                    Log.d(className, "Checking charging status after getting user status response")
                    checkChargingStatus(userStatusResponse.userStatus?.chargingSessionInfo!!.sessionId)
                }
            }

            override fun failure(error: NetworkErrorCP) {

            }
        }
        UserStatusApiRequest(userStatusRequestParams).makeAsync(userStatusCallback)
    }


    fun fetchChargingStatus(sessionId: Long) {
        Log.d(className, "Checking Charging Status")
        val chargingStatusRequestParams = ChargingStatusRequestParams(sessionId)
        val chargingStatusCallback = object : NetworkCallbackCP<ChargingStatusResponse>() {
            override fun success(chargingStatusResponse: ChargingStatusResponse?) {
                // A null response is not stored, but it is still passed to the broadcaster.
                if (chargingStatusResponse != null) {
                    onChargingStatusReceived(chargingStatusResponse)
                }
                ChargingUpdateBroadCaster.getInstance().broadCast(chargingStatusResponse)
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(className, "Failed to receive Charging Status")
            }
        }
        GetSessionDetailsApiRequest(sessionId, chargingStatusRequestParams).makeAsync(chargingStatusCallback)
    }

    /**
     * A null deviceType runs both handlers: (null, 7) issues two user-status requests. Any type
     * other than the two named strings does nothing.
     */
    override fun chargingSessionUpdated(deviceType: String?, sessionId: Long) {
        if (deviceType == null || "public_station" == deviceType) {
            onPublicChargerChargingUpdate(PublicChargerChargingUpdateEvent(sessionId))
        }
        if (deviceType == null || "home_charger" == deviceType) {
            onHomeChargerChargingUpdate(HomeChargerChargingUpdateEvent(sessionId))
        }
    }

    private fun onHomeChargerChargingUpdate(event: HomeChargerChargingUpdateEvent) {
        if (event.sessionId > 0) {
            Log.d(className, "onHomeChargerChargingUpdate with session ID " + event.sessionId)
            fetchUserStatus()
        }
    }

    private fun onPublicChargerChargingUpdate(event: PublicChargerChargingUpdateEvent) {
        if (event.sessionId > 0) {
            Log.d(className, "onPublicChargerChargingUpdate with session ID " + event.sessionId)
            fetchUserStatus()
        }
    }

    /**
     * Returns silently when no global config manager exists. The user name falls back to an empty
     * string when CPAndroidAuto or its utility is unavailable.
     */
    private fun refetchDiscoveryAndChargingStatus(sessionId: Long) {
        if (GlobalConfigRequestManager.getInstance() == null) {
            return
        }
        Log.d(className, "reFetchDiscoveryAndChargingStatus")
        val utility: Utility? = CPAndroidAuto.instance?.utility
        val userName: String = utility?.userName ?: ""

        val requestParams = UniNosRequestParams("", userName, null, 0.0, 0.0, null, "")
        GlobalConfigRequestManager.getInstance().fetchUniNosResponse(requestParams, object : NetworkCallbackCP<UniNosResponse>() {
            override fun success(uniNosResponse: UniNosResponse?) {
                if (uniNosResponse != null) {
                    Log.d(className, "Refetch of discovery is success. Now getCharging status")
                    fetchChargingStatus(sessionId)
                } else {
                    Log.d(className, "Global config response is null")
                }
            }

            override fun failure(error: NetworkErrorCP) {
                Log.e(className, "Failed to refetch Global config")
            }
        })
    }

    fun onChargingStatusReceived(response: ChargingStatusResponse) {
        Log.d(className, "onChargingStatusResponseReceived " + JsonUtil.toJson(response))
        // The assignment goes through the property setter, which also updates
        // currentChargingSessionId when the status is charging.
        currentChargingSession  = response.chargingStatus
    }

    /**
     * Reads the network layer's session details rather than currentChargingSession, so the two can
     * disagree.
     */
    fun hasActiveSession(): Boolean {
        return CPNetwork.instance.sessionDetails().hasActiveSession()
    }

    /**
     * Connects only while the network layer reports an active session. Before init the null
     * connection makes the call a no-op.
     */
    fun webSocketConnect() {
        if (hasActiveSession()) {
            Log.d(className, "Android Auto WebSocket connect request")
            webSocketConnection?.connect()
        }
    }

    /**
     * Disconnect is also gated on an active session, so after the session ends this call does
     * nothing.
     */
    fun webSocketDisconnect() {
        if (hasActiveSession()) {
            Log.d(className, "Android Auto WebSocket disconnection request")
            webSocketConnection?.disconnect()
        }
    }
}
