/*
 * Runs a remote start-charge request for a station and reports how it turns out.
 * requestStartSession records the request and resets state, and showStartConfirmationAndStart may
 * show a yes/no dialog before startSession sends a StartSessionRequest. A successful response
 * supplies an ack id, and AckRequest then polls on the main-thread handler. Polls that fail with
 * an API error are retried every 750 ms up to a cap, and the flow ends in onStartSessionResponse
 * or onStartSessionError, which notify the listeners, analytics and the user. getInstance keeps
 * one shared instance per context, registered on EventBus, and the cancelled flag set by cancel
 * stops messages and retries.
 */
package com.lannevel.components.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.StartStopSessionResponse
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.framework.events.EventBus
import com.dradaza.core.log.Log
import com.dradaza.core.util.AndroidUtil
import com.cp.util.CrashLog
import com.dradaza.core.util.ObjectsUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.account.stationdetail.AckRequest
import com.dradaza.network.account.stationdetail.AckRequestParams
import com.dradaza.network.account.stationdetail.StartSessionRequest
import com.dradaza.network.account.stationdetail.StartSessionRequestParams
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ApiError
import com.dradaza.network.data.account.AckResponse
import com.dradaza.network.util.AnalyticsUtil
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.listeners.StartChargingRequestListener

/**
 * Used to Start Charge on a public Ackable station from the station details screen
 *
 */
class RemoteStartChargeSessionUtil(private val context: Context) {

    private var paymentId: String? = null
    private var qrCode: String? = null
    /**
     * True only when requestStartSession received a non-null QR code; it raises the ack retry cap
     * and changes what analytics and the crash log record.
     */
    private var isQrCode: Boolean = false
    private var deviceId: Long? = null
    private var connectorId: Long? = null
    /**
     * Set when requestStartSession runs and passed to every analytics call, so each event is
     * measured from the moment the request was made.
     */
    private var startTimeMillis: Long = 0
    /**
     * Counts ack retries after failed polls; it is reset to 0 only when startSession sends a new
     * session request, so resuming a pending ack keeps the earlier count.
     */
    private var ackAttempts: Int = 0
    /**
     * 75 for QR starts and 50 otherwise; with the 750 ms retry delay that is about 56 s or 37.5 s
     * of waiting, plus request time.
     */
    private var maxAckAttempts: Int = 0
    /**
     * Set by cancel and cleared by requestStartSession; while set, results still reach
     * completedListener but no messages are shown and no ack retries are queued.
     */
    private var cancelled: Boolean = false
    private var showYouCanPlugIn: Boolean = true
    private var completedListener: OnStartChargingCompletedListener? = null
    private var requestListener: com.lannevel.components.listeners.StartChargingRequestListener? = null
    /**
     * Posted on handler to run one ack poll for this instance; it can be replaced through
     * setAckRequestRunnable, and cancelAckRequest removes whichever runnable is current.
     */
    private var ackRequestRunnable: Runnable = Runnable {
        sendAckRequest(this@RemoteStartChargeSessionUtil)
    }
    /**
     * Rebuilt by requestAck from ackParams before each poll; a non-null ackParams means an
     * acknowledgement is still outstanding.
     */
    private var ackRequest: AckRequest? = null
    private var ackParams: AckRequestParams? = null
    private var startSessionRequest: StartSessionRequest? = null
    /**
     * -1 means no mismatched station; any other value suppresses the generic error message because
     * a different-station message was shown instead.
     */
    private var mismatchedDeviceId: Long = -1
    /**
     * Bound to the main looper, so every queued ack poll starts on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * When true, the success message uses the wrong_connector_chosen text instead of an empty
     * string.
     */
    private var zeldaConnector = false

    private var confirmationDialog: Dialog? = null

    companion object {
        private val TAG = RemoteStartChargeSessionUtil::class.java.simpleName
        private var instance: RemoteStartChargeSessionUtil? = null

        fun getInstance(context: Context): RemoteStartChargeSessionUtil {
            // A new context replaces the shared instance, and the old one is unregistered from
            // EventBus first so it no longer receives events.
            if (instance == null || instance!!.context != context) {
                instance?.let { EventBus.unregister(it) }
                instance = RemoteStartChargeSessionUtil(context)
                EventBus.register(instance)
            }
            return instance ?: RemoteStartChargeSessionUtil(context)
        }

        /**
         * Clears the shared instance so the next getInstance call builds and registers a fresh
         * one.
         */
        fun resetChargingSessionUtil() {
            instance?.let { EventBus.unregister(it) }
            instance = null
        }

        /**
         * Polls only while both the request and its params exist. Only a failure carrying an API
         * error is retried; any other failure ends the flow at once with ackTimeout false. With a
         * cap of 50, retries run while ackAttempts is 0 through 49, so 51 polls are sent before
         * the timeout.
         */
        private fun sendAckRequest(util: RemoteStartChargeSessionUtil) {
            val ackParams = util.ackParams
            if (util.ackRequest != null && ackParams != null) {
                Log.d(
                    TAG,
                    "Making ack request with ack id:${util.ackParams?.ackId?.toString() ?: "null"}"
                )
                util.ackRequest?.makeAsync(object : NetworkCallbackCP<AckResponse>() {
                    override fun success(ackResponse: AckResponse?) {
                        // Clearing the params ensures a later startSession sends a new session
                        // request instead of resuming polling.
                        util.ackParams = null
                        util.trackStartChargeSuccess()
                        util.onStartSessionResponse(true)
                    }

                    override fun failure(error: NetworkErrorCP) {
                        var ackTimeout = false
                        if (error.hasApiError()) {
                            if (!util.cancelled && util.ackAttempts < util.maxAckAttempts) {
                                util.requestAck(750)
                                util.ackAttempts++
                                return
                            }
                            ackTimeout = true
                        }

                        // Cleared on a final failure for the same reason as on success: the ack is
                        // no longer pending.
                        util.ackParams = null
                        util.onStartSessionError(error, true, ackTimeout)
                    }
                })
            }
        }

        /**
         * Positive-button handler for the confirmation dialog; it starts the session and records
         * that the user accepted the station name prompt.
         */
        private fun onConfirmStartCharge(
            util: RemoteStartChargeSessionUtil,
            dialogInterface: DialogInterface?,
            which: Int
        ) {
            Log.d(TAG, "Positive Click Listener.. Continue with the Start Charge Flow")
            util.startSession()
            AnalyticsWrapper.mMainInstance.trackRemoteStartChargeStationNamePrompt(true)

        }


        /**
         * Negative-button handler: when NFC is enabled and the station supports tap to charge, it
         * shows the tap-to-charge info screen; in every other case it shows the station selection
         * dialog. Either way it records the decline.
         */
        private fun onDeclineStartCharge(
            stationDetails: StationDetails,
            activity: AppCompatActivity,
            util: RemoteStartChargeSessionUtil,
            dialogInterface: DialogInterface?,
            which: Int
        ) {
            Log.d(TAG, "Negative Click Listener. Show TTC dialog")

            if (StationDetailLibNew.INSTANCE?.utility?.isNFCEnabled == true) {
                if (stationDetails.isTapToChargeStation) {
                    StationDetailLibNew.INSTANCE?.utility?.showTTCInfoActivity(activity)
                } else {
                    util.showStationSelectionDialog(
                        activity,
                        stationDetails
                    )
                }
            } else {
                util.showStationSelectionDialog(
                    activity,
                    stationDetails
                )
            }

            AnalyticsWrapper.mMainInstance.trackRemoteStartChargeStationNamePrompt(false)
        }
    }

    fun showDifferentStationScannedMessage(scannedDeiceId: Long) {
        StationDetailLibNew.INSTANCE?.utility
            ?.showDifferentStationScannedMessage(scannedDeiceId)
    }

    /**
     * The flag is set before the requests are cancelled, so any callback still arriving skips its
     * retries and user messages; the listener is told last.
     */
    fun cancel() {
        cancelled = true
        cancelAckRequest()
        cancelStartSessionRequest()
        requestListener?.onCancelStartChargeRequest()
    }

    /**
     * Dismiss the Start charge confirmation Dialog which is to confirm the
     * station on which user tries to start the charge.
     */
    fun dismissStartChargeConfirmationDialog() {
        if (confirmationDialog != null) {
            confirmationDialog!!.dismiss()
            confirmationDialog = null
        }
    }

    /**
     * Removes any queued poll and cancels an in-flight one, but leaves ackParams in place so a
     * later startSession can resume polling the same ack.
     */
    private fun cancelAckRequest() {
        handler.removeCallbacks(ackRequestRunnable)
        if (ackRequest != null) {
            ackRequest!!.cancel()
        }
        ackRequest = null
    }

    private fun cancelStartSessionRequest() {
        if (startSessionRequest != null) {
            startSessionRequest!!.cancel()
            startSessionRequest = null
        }
    }

    fun dismissConfirmationDialogIfActive(context: AppCompatActivity?) {
        // Does nothing while the activity is finishing or destroyed, and in that case
        // confirmationDialog stays set.
        if (context == null || context.isFinishing || context.isDestroyed) {
            return
        }

        if (confirmationDialog != null) {
            confirmationDialog!!.dismiss()
            confirmationDialog = null
        }
    }

    fun getAckRequestRunnable() = ackRequestRunnable

    fun setAckRequestRunnable(ackRequestRunnable: Runnable) {
        this.ackRequestRunnable = ackRequestRunnable
    }

    private fun showMessage(message: String) {
        // Empty messages are dropped; an action code of 0 marks a plain OK-only message.
        if (!ObjectsUtil.isEmpty(message)) {
            requestListener?.onShowMessageWithAction(
                message,
                R.drawable.ic_cp_logo_orange_with_transparent_bg,
                context.getString(R.string.cp_global_message_ok),
                null,
                0
            )
        }
    }

    private fun showStationSelectionDialog(
        activity: AppCompatActivity,
        stationDetails: StationDetails
    ) {
        // Closes the confirmation dialog without clearing the field, then shows the RFID text for
        // RFID stations and the generic matching-station text otherwise.
        confirmationDialog?.dismiss()
        var message = context.getString(R.string.select_matching_station)
        if (stationDetails.isRFIDStation()) {
            message = context.getString(R.string.start_session_rfid)
        }
        val dialog = DialogUtil.getAlertDialogWithPositiveBtnOnly(activity, "", message, null)
        dialog.show()
    }


    /**
     * Analytics and completedListener are always told about the failure, even after a cancel;
     * everything else below runs only while not cancelled.
     */
    fun onStartSessionError(
        networkError: NetworkErrorCP,
        ackError: Boolean,
        ackTimeout: Boolean
    ) {
        AnalyticsWrapper.mMainInstance
            .trackStartChargeEvent(
                deviceId?.toString() ?: "0",
                qrCode,
                AnalyticsUtil.getEventStatusFromThrowable(networkError),
                startTimeMillis,
                zeldaConnector
            )
        completedListener?.onStartChargingCompeted(false)
        if (!cancelled) {
            requestListener?.onDismissContactingStationMessage()
            var errorCode = 0
            if (networkError.hasApiError()) {
                errorCode = networkError.getErrorCode()
                when (errorCode) {
                    // Account and payment errors show an Add/Cancel prompt carrying the error code
                    // so the listener can act on it, then return early, skipping analytics and the
                    // generic message.
                    ApiError.DRIVER_FREE_ACCOUNT, ApiError.DRIVER_NO_PAYMENT_METHOD -> {
                        if (!ObjectsUtil.isEmpty(networkError.message)) {
                            requestListener?.onShowMessageWithAction(
                                networkError.message,
                                R.drawable.ic_cp_logo_orange_with_transparent_bg,
                                context.getString(R.string.add),
                                context.getString(R.string.cancel),
                                errorCode
                            )
                        }
                        return
                    }
                    // Invalid-QR and mismatch errors are not crash-logged; they get their own
                    // analytics and handling further down.
                    ApiError.DRIVER_INVALID_QR_CODE, ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH -> {
                    }
                    else -> {
                        // Builds one colon-separated crash-log line made of the start type, the
                        // user type (Driver when a session is active, otherwise Anonymous), the QR
                        // code or device id, and the error code.
                        val sb = StringBuilder()
                        sb.append("Type").append(":")
                            .append(if (isQrCode) StationDetails.StartChargeType.QRCODE else StationDetails.StartChargeType.CPV1)
                            .append(":")
                        sb.append("User Type")
                            .append(":")
                        if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
                            sb.append("Anonymous")
                        } else {
                            sb.append("Driver")
                        }
                        sb.append(":")
                        if (isQrCode) {
                            sb.append("QR Code").append(":").append(qrCode)
                                .append(":")
                        } else {
                            sb.append("Device ID").append(":").append(deviceId?.toString())
                                .append(":")
                        }
                        sb.append("errorCode:").append(networkError.getErrorCode())
                        CrashLog.log(TAG, sb.toString())
                    }
                }
            }
            // Reset on every error, so only a mismatch that carries a device id can suppress the
            // generic message.
            mismatchedDeviceId = -1
            if (errorCode == ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH) {
                // The deviceId parameter is used only when it is a Double; for example 12345.0
                // becomes 12345 and triggers the different-station message. Any other type gives
                // null, and the generic message is shown.
                val deviceIdParam = networkError.getApiErrorParam("deviceId") as? Double
                try {
                    if (deviceIdParam != null) {
                        mismatchedDeviceId = deviceIdParam.toLong()
                        showDifferentStationScannedMessage(mismatchedDeviceId)
                    }
                } catch (e: NumberFormatException) {
                    mismatchedDeviceId = -1
                }
                AnalyticsWrapper.mMainInstance.trackStartCharge(
                    "Start Charge Station Mismatch",
                    true,
                    startTimeMillis
                )
            } else if (errorCode == ApiError.DRIVER_INVALID_QR_CODE) {
                AnalyticsWrapper.mMainInstance.trackStartCharge(
                    "Start Charge Station Invalid", true,
                    startTimeMillis
                )
            } else if (ackError) {
                if (ackTimeout) {
                    AnalyticsWrapper.mMainInstance.trackStartChargeAckTimeOut(
                        deviceId?.toString() ?: "0",
                        qrCode,
                        AnalyticsUtil.getEventStatusFromThrowable(networkError),
                        startTimeMillis
                    )
                } else {
                    AnalyticsWrapper.mMainInstance
                        .trackStartCharge("Start Charge ACK Failed", isQrCode, startTimeMillis)
                }
            } else {
                AnalyticsWrapper.mMainInstance
                    .trackStartCharge("Start Charge Failed", isQrCode, startTimeMillis)
            }

            // Uses the server's error text when present, otherwise the unable-to-reach-station
            // text.
            if (mismatchedDeviceId == -1L) {
                if (!ObjectsUtil.isEmpty(networkError.message)) {
                    showMessage(networkError.message!!)
                } else {
                    showMessage(context.getString(R.string.unable_to_reach_station))
                }
            }
        }
    }

    /**
     * completedListener is always notified, even after a cancel. On success the plug-in message
     * appears only when a request listener exists and showYouCanPlugIn was requested; its icon
     * follows the dark or light theme.
     */
    fun onStartSessionResponse(aBoolean: Boolean) {
        completedListener?.onStartChargingCompeted(aBoolean)
        if (!cancelled) {
            if (aBoolean) {
                if (requestListener != null && showYouCanPlugIn) {
                    var wrongPortChosenMsg: String = ""
                    if (zeldaConnector) {
                        wrongPortChosenMsg =
                            StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.wrong_connector_chosen) ?: ""
                    }
                    val icon = if (AndroidUtil.isDarkTheme(context)) R.drawable.plugin_now_dark
                    else R.drawable.plugin_now

                    requestListener?.onShowMessageWithAction(
                        wrongPortChosenMsg,
                        icon,
                        context.getString(R.string.cp_global_message_ok),
                        null,
                        0
                    )
                }
            } else {
                showMessage(context.getString(R.string.unable_to_reach_station))
            }
        }
    }

    /**
     * Removing the queued runnable first keeps at most one poll pending. The delay is 0 for the
     * first poll and 750 ms for retries.
     */
    fun requestAck(delayMs: Long) {
        handler.removeCallbacks(ackRequestRunnable)
        ackRequest = AckRequest(ackParams)
        handler.postDelayed(ackRequestRunnable, delayMs)
    }

    /**
     * Listeners are stored before the null check, so even a rejected request reports its result to
     * the new listeners. For a valid station, any earlier session request and ack poll are
     * cancelled and ackParams is cleared, so the next startSession sends a fresh request.
     */
    fun requestStartSession(
        shouldStartChargingAutomatically: Boolean,
        shouldShowYouCanPlugIn: Boolean,
        stationDetails: StationDetails?,
        qrCode: String?,
        paymentId: String?,
        connectorId: Long?,
        isZeldaConnector: Boolean = false,
        startChargingCompletedListener: OnStartChargingCompletedListener?,
        startChargingRequestListener: StartChargingRequestListener?
    ) {
        showYouCanPlugIn = shouldShowYouCanPlugIn
        completedListener = startChargingCompletedListener
        requestListener = startChargingRequestListener
        if (stationDetails == null) {
            startChargingCompletedListener?.onStartChargingCompeted(false)
            return
        }
        isQrCode = qrCode != null
        this.qrCode = qrCode
        deviceId = stationDetails.deviceId.toLong()
        this.connectorId = connectorId
        zeldaConnector = isZeldaConnector
        this.paymentId = paymentId
        startTimeMillis = System.currentTimeMillis()
        // A higher retry cap applies to QR-code starts.
        maxAckAttempts = if (isQrCode) 75 else 50
        cancelStartSessionRequest()
        cancelAckRequest()
        ackParams = null
        requestListener?.onDismissContactingStationMessage()
        cancelled = false
        // When automatic start is requested the method only logs and returns; otherwise the
        // listener is asked to show the confirmation message.
        if (shouldStartChargingAutomatically) {
            Log.d(TAG, "Will be starting charging automatically")
        } else {
            requestListener?.onShowStartChargeConfirmationMessage(stationDetails)
            return
        }
    }

    /**
     * Starts polling the station for the start session acknowledgement
     */
    fun startAckSession(ackId: Long) {
        // Builds ack params of the "start_session" type, cancels any earlier poll and starts
        // polling immediately.
        ackParams = AckRequestParams(ackId, "start_session")
        cancelAckRequest()
        requestAck(0)
    }

    fun showStartConfirmationAndStart(
        activity: AppCompatActivity,
        stationDetails: StationDetails
    ) {
        val fullStationName = stationDetails.getFullStationName()
        // The dialog is skipped, and the session starts at once, when the station has no full name
        // or isStartChargeCp is false.
        if (fullStationName.isEmpty() || !stationDetails.isStartChargeCp) {
            startSession()
        } else {
            dismissConfirmationDialogIfActive(activity)
            confirmationDialog = DialogUtil.getAlertDialog(
                activity, false, "",
                context.getString(R.string.start_confirmation_message, fullStationName),
                com.dradaza.core.R.string.yes,
                R.string.no,
                { dialogInterface, which ->
                    onConfirmStartCharge(this, dialogInterface, which)
                },
                { dialogInterface, which ->
                    onDeclineStartCharge(stationDetails, activity, this, dialogInterface, which)
                })?.apply {
                show()
            }
        }
    }

    /**
     * Shows the contacting-station message unless cancelled. When an ack is still pending with
     * retries left, as after cancel, it resumes polling; otherwise it resets the retry count and
     * sends a new request, with null params when no device id is known.
     */
    fun startSession() {
        if (!cancelled) {
            requestListener?.onShowContactingStationMessage()
        }
        if (ackParams != null && ackAttempts < maxAckAttempts) {
            requestAck(0)
            return
        }
        ackAttempts = 0
        val startSessionRequestParams = if (deviceId != null) {
            StartSessionRequestParams(
                deviceId?.toString(),
                qrCode,
                paymentId,
                connectorId
            )
        } else {
            null
        }
        // Kept in a field so cancelStartSessionRequest can cancel it.
        startSessionRequest = StartSessionRequest(startSessionRequestParams)
        startSessionRequest!!.makeAsync(object : NetworkCallbackCP<StartStopSessionResponse>() {
            override fun success(startStopSessionResponse: StartStopSessionResponse?) {
                // A null response counts as a failure: it goes through
                // onStartSessionResponse(false), not onStartSessionError, so no error-specific
                // message or analytics follow.
                if (startStopSessionResponse == null) {
                    AnalyticsWrapper.mMainInstance.trackStartCharge(
                        "Start Charge Failed",
                        false,
                        startTimeMillis
                    )
                    AnalyticsWrapper.mMainInstance
                        .trackStartChargeEvent(
                            deviceId?.toString() ?: "0",
                            null,
                            "SUCCESS",
                            startTimeMillis,
                            zeldaConnector
                        )
                    onStartSessionResponse(false)
                    AnalyticsWrapper.mMainInstance.trackHomeOrPublicStartChargeSession(
                        "Public Start Charge",
                        deviceId?.toString(),
                        0,
                        "FAILED"
                    )
                    return
                }
                // The ack id returned by the server starts the acknowledgement polling.
                startAckSession(startStopSessionResponse.ackId.toLong())
                AnalyticsWrapper.mMainInstance.trackHomeOrPublicStartChargeSession(
                    "Public Start Charge",
                    deviceId?.toString(),
                    startStopSessionResponse.ackId,
                    "SUCCESS"
                )
            }

            override fun failure(networkError: NetworkErrorCP) {
                AnalyticsWrapper.mMainInstance.trackHomeOrPublicStartChargeSession(
                    "Public Start Charge", deviceId?.toString(),
                    0, AnalyticsUtil.getEventStatusFromThrowable(networkError)
                )
                // A failed session request goes down the error path with ackError false, so it is
                // recorded as a plain start-charge failure.
                onStartSessionError(networkError, false, false)
            }
        })
    }

    /**
     * Called when an ack succeeds, just before onStartSessionResponse(true), to record the success
     * events.
     */
    fun trackStartChargeSuccess() {
        AnalyticsWrapper.mMainInstance
            .trackStartCharge("Start Charge Succeeded", false, startTimeMillis)
        AnalyticsWrapper.mMainInstance
            .trackStartChargeEvent(
                deviceId?.toString() ?: "0",
                null,
                "SUCCESS",
                startTimeMillis,
                zeldaConnector
            )
    }
}
