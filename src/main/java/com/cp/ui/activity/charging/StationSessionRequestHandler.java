/*
 * Drives a remote start of a charging session on one station. It runs from an optional
 * station-name confirmation and connector choice, through the start request, to polling for the
 * station's acknowledgement. Both requestStartSession overloads reset the shared fields and cancel
 * outstanding work. The station-details overload goes through confirmStationName and
 * showConnectorChooser, while the device-id overload calls startSession directly. A successful
 * start response gives an ack id, which requestAck polls through ackRequestHandler, retrying on
 * API errors until maxRetries. Each outcome reaches the listener and is shown as a dialog unless
 * the activity is destroyed or cancel() has run.
 */
package com.cp.ui.activity.charging;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.OneTimeLocation;
import com.dradaza.network.account.stationdetail.AckRequest;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.account.stationdetail.StartSessionRequest;
import com.dradaza.network.account.stationdetail.StartSessionRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.AckResponse;
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener;
import com.dradaza.stationdetaillib.ui.fragments.ChooseConnectorDialogFragment;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.stationDetails.TTCInfoActivity;
import com.cp.ui.dialog.AddPaymentDialogFragment;
import com.cp.util.AnalyticsUtil;
import com.cp.util.CrashLog;
import com.cp.util.NfcUtil;
import com.cp.util.ObjectsUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

/**
 * One instance belongs to one activity and keeps the state of a single start attempt in public
 * fields. A new requestStartSession overwrites that state after cancelling the previous attempt's
 * requests and dialogs.
 */
public class StationSessionRequestHandler {
    public FragmentActivity activity;
    public OnStartChargingCompletedListener startListener;
    public boolean isQrCodeStart;
    public String qrCode;
    public String deviceId;
    public String deviceModel;
    public String extraCode;
    /**
     * Set only by onConnectorSelected and sent with every later start request; it stays null when
     * no connector was chosen. requestStartSession does not clear it, so an earlier choice is sent
     * again unless a new one replaces it.
     */
    public Long connectorValue;

    public Dialog progressDialog = null;
    public Dialog confirmDialog = null;
    public Dialog followupDialog = null;
    public DialogFragment okDialogFragment = null;
    public ChooseConnectorDialogFragment connectorDialogFragment = null;
    /**
     * Only the device-id overload assigns this, so the station-details overload keeps whatever
     * value was set before, which is false on a fresh instance.
     */
    public boolean showProgress;
    /**
     * Counts acknowledgement retries after API errors; startSession resets it to zero when it
     * sends a new start request.
     */
    public int retryCount = 0;
    public int maxRetries;
    public boolean isCancelled = false;
    public boolean requiresAuth;
    /**
     * -1 means no other station was reported; handleStartError fills it from the error's deviceId
     * parameter when the scanned code belongs to a different station.
     */
    public long qrCodeDeviceId = -1;
    public long startTime;
    /**
     * A non-null value means an acknowledgement is still pending. It is cleared when the ack
     * succeeds or fails for good, which makes the next startSession send a fresh start request.
     */
    public AckRequestParams ackParams = null;
    public RequestHandler<AckRequestParams, AckResponse> ackRequestHandler = new RequestHandler<>();
    public StartSessionRequest startRequest = null;
    public boolean showPlugInPrompt = true;

    /**
     * Entry point when full station details are known. It fails at once through the listener if
     * the activity is gone or details are null, otherwise it records the target and begins with
     * the name confirmation.
     */
    public void requestStartSession(boolean showPlugInPrompt, StationDetails stationDetails, @Nullable String qrCode, @Nullable String extraCode, OnStartChargingCompletedListener listener) {
        this.showPlugInPrompt = showPlugInPrompt;
        startListener = listener;
        if (BaseActivity.isActivityDestroyed(activity) || stationDetails == null) {
            if (startListener != null) {
                startListener.onStartChargingCompeted(false);
            }
            return;
        }

        isQrCodeStart = qrCode != null;
        this.qrCode = qrCode;
        this.deviceId = stationDetails.deviceId;
        this.deviceModel = stationDetails.deviceModel;
        this.extraCode = extraCode;
        startTime = System.currentTimeMillis();
        // With the 750 ms delay between ack retries, 75 retries allow about 56 s of waiting for
        // QR-code starts and 30 allow about 22.5 s for others.
        maxRetries = isQrCodeStart ? 75 : 30;
        // Requests and dialogs left from an earlier attempt are cleared before the new one starts.
        cancelStartRequest();
        cancelAckRequest();
        dismissProgressDialog();
        dismissFollowupAlert();
        dismissOkDialog();
        // isCancelled is true only after cancel() has unregistered the handler, so registration
        // happens again just in that case.
        if (isCancelled)
            EventBus.register(this);
        isCancelled = false;
        confirmStationName(stationDetails);
    }

    /**
     * Entry point when only the device id is known. It skips the name confirmation and connector
     * choice and sends the start request right away.
     */
    public void requestStartSession(boolean showPlugInPrompt, String deviceId, @Nullable String qrCode, @Nullable String extraCode, boolean requiresAuth,
                                    boolean showProgress, OnStartChargingCompletedListener listener, String source) {
        this.showPlugInPrompt = showPlugInPrompt;
        startListener = listener;
        if (BaseActivity.isActivityDestroyed(activity)) {
            if (startListener != null) {
                startListener.onStartChargingCompeted(false);
            }
            return;
        }

        isQrCodeStart = qrCode != null;
        this.qrCode = qrCode;
        this.deviceId = deviceId;
        // No model is known here, so analytics events for this start carry an empty model.
        this.deviceModel = "";
        this.extraCode = extraCode;
        startTime = System.currentTimeMillis();
        maxRetries = isQrCodeStart ? 75 : 30;
        this.requiresAuth = requiresAuth;
        this.showProgress = showProgress;
        cancelStartRequest();
        cancelAckRequest();
        dismissProgressDialog();
        dismissFollowupAlert();
        dismissOkDialog();
        if (isCancelled)
            EventBus.register(this);
        isCancelled = false;
        startSession(source);
    }

    public StationSessionRequestHandler(FragmentActivity activity) {
        this.activity = activity;
        // Registration lets ConnectorSelectedEvent posts reach onConnectorSelected. cancel()
        // unregisters the handler, and the next requestStartSession registers it again.
        EventBus.register(this);
    }

    /**
     * The positive button's listener is the activity cast to MapActivity, so this alert can only
     * be shown when the handler's activity is a MapActivity.
     */
    public final void showDifferentStationAlert() {
        dismissProgressDialog();
        dismissFollowupAlert();
        followupDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.scanned_code_for_different_station)
                .setPositiveButton(R.string.view_scanned_station, (MapActivity) activity)
                .show();
    }

    /**
     * Shown when the user says the named station is not the one in front of them; RFID stations
     * get a message about starting with RFID instead.
     */
    public final void showMatchingStationAlert(StationDetails stationDetails) {
        if (confirmDialog != null)
            confirmDialog.dismiss();

        String message = getActivity().getString(R.string.select_matching_station);
        if (stationDetails.isRFIDStation()) {
            message = getActivity().getString(R.string.start_session_rfid);
        }
        Dialog dialog = DialogUtil.getAlertDialogWithPositiveBtnOnly(getActivity(), "", message, null);
        dialog.show();
    }

    /**
     * When the station offers connector options, the choice comes back later as a
     * ConnectorSelectedEvent on the event bus, which onConnectorSelected turns into startSession.
     * Without options the session starts straight away with an empty source.
     */
    public final void showConnectorChooser(StationDetails stationDetails) {
        if (stationDetails.isConnectorOptionAvailable()) {
            try {
                connectorDialogFragment = ChooseConnectorDialogFragment.newInstance(stationDetails.getConnectorOption());
                connectorDialogFragment.show(activity.getSupportFragmentManager(), "connector_select_dialog_fragment");
            } catch (Exception e) {
                // The connector dialog could not be shown, so the start did not happen.
                if (startListener != null) {
                    startListener.onStartChargingCompeted(false);
                }
            }
        } else {
            startSession("");
        }
    }

    public final void confirmStationName(final StationDetails stationDetails) {
        String stationName = stationDetails.getFullStationName();
        // The confirmation is asked only when the station has a name and isStartChargeCp is true;
        // otherwise the flow goes on to the connector step.
        if (!TextUtils.isEmpty(stationName) && stationDetails.isStartChargeCp()) {
            dismissConfirmationDialog();
            confirmDialog = DialogUtil.getAlertDialog(getActivity(), false, "",
                    getActivity().getString(R.string.start_confirmation_message, stationName),
                    R.string.yes,
                    R.string.no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("StartSessionRequest", "Positive Click Listener.. Continue with the Start Charge Flow");
                            showConnectorChooser(stationDetails);
                            AnalyticsWrapper.mMainInstance.trackRemoteStartChargeStationNamePrompt(true);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("StartSessionRequest", "Negative Click Listener. Show TTC dialog");
                            // The tap-to-charge info screen is opened only when NFC is on and the
                            // station supports tap to charge. Every other case shows the
                            // matching-station alert, and the start flow ends there.
                            if (NfcUtil.isNfcEnabled()) {
                                if (stationDetails.isTapToChargeStation()) {
                                    Intent ttcInfoIntent = new Intent(getActivity(), TTCInfoActivity.class);
                                    getActivity().startActivity(ttcInfoIntent);
                                } else
                                    showMatchingStationAlert(stationDetails);
                            } else {
                                showMatchingStationAlert(stationDetails);
                            }
                            AnalyticsWrapper.mMainInstance.trackRemoteStartChargeStationNamePrompt(false);
                        }
                    }
            );
            if (confirmDialog != null)
                confirmDialog.show();
        } else {
            showConnectorChooser(stationDetails);
        }
    }

    public final void showUnableToReachStationAlert() {
        dismissProgressDialog();
        dismissFollowupAlert();
        followupDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.unable_to_reach_station)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Called once the station acknowledges the start; the prompt appears only if the caller asked
     * for it, but stale dialogs are cleared either way.
     */
    public final void showPlugInNowAlert() {
        dismissProgressDialog();
        dismissFollowupAlert();
        if (showPlugInPrompt) {
            followupDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.you_can_plug_in_now)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /**
     * Polling for the ack id begins immediately with a zero timeout value, after any earlier ack
     * request is cancelled.
     */
    public void onAckIdReceived(long ackId) {
        ackParams = new AckRequestParams(ackId, "start_session");
        cancelAckRequest();
        requestAck(0);
    }

    // Starts a new session, or keeps polling a pending acknowledgement while retries remain
    public final void startSession(final String source) {
        showProgressDialog();
        // While an earlier ack is still pending and retries remain, polling resumes instead of
        // sending a second start request. For example, with retryCount 10 and maxRetries 30 only
        // requestAck runs.
        if (ackParams != null && retryCount < maxRetries) {
            requestAck(0);
            return;
        }

        // A fresh start request begins a fresh retry budget.
        retryCount = 0;
        startRequest = new StartSessionRequest(new StartSessionRequestParams(deviceId, qrCode, extraCode, connectorValue));
        startRequest.makeAsync(new NetworkCallbackCP<StartStopSessionResponse>() {
            @Override
            public void success(StartStopSessionResponse startSessionResponse) {
                // A null body is counted as a failed start and reported through
                // notifyStartResult(false), which shows the unreachable alert.
                if (startSessionResponse == null) {
                    AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Failed", isQrCodeStart, startTime);
                    AnalyticsWrapper.mMainInstance.trackStartChargeEvent(deviceId, deviceModel, qrCode, "FAILED", startTime);
                    notifyStartResult(false);
                    AnalyticsWrapper.mMainInstance.trackHomeOrPublicStartChargeSession(source, deviceId, 0, "FAILED");
                } else {
                    AnalyticsWrapper.mMainInstance.trackHomeOrPublicStartChargeSession(source, deviceId, startSessionResponse.ackId, "SUCCESS");
                    onAckIdReceived(startSessionResponse.ackId);
                }
            }

            @Override
            public void failure(NetworkErrorCP e) {
                AnalyticsWrapper.mMainInstance.trackHomeOrPublicStartChargeSession(source, deviceId, 0, AnalyticsUtil.getEventStatusFromThrowable(e));
                handleStartError(e, false, false);
            }
        });
    }

    /**
     * Stops both requests and closes every dialog, including the connector chooser.
     */
    public void cancel() {
        // The flag is set before teardown, so callbacks that arrive during or after it skip their
        // dialogs. It also tells whether the handler is still registered on the event bus.
        if (!isCancelled)
            EventBus.unregister(this);
        isCancelled = true;
        cancelAckRequest();
        cancelStartRequest();
        dismissProgressDialog();
        dismissFollowupAlert();
        dismissOkDialog();
        dismissConnectorDialog();
    }

    public void dismissFollowupAlert() {
        if (followupDialog != null) {
            followupDialog.dismiss();
            followupDialog = null;
        }
    }

    public long getQrCodeDeviceId() {
        return qrCodeDeviceId;
    }

    public final void cancelAckRequest() {
        ackRequestHandler.cancelRequest();
    }

    public final void cancelStartRequest() {
        if (startRequest != null) {
            startRequest.cancel();
            startRequest = null;
        }
    }

    @Subscribe
    public void onConnectorSelected(CPMessageHelper.ConnectorSelectedEvent evt) {
        // Events without a selected connector are ignored; a valid choice stores the connector
        // value and sends the start request with an empty source.
        if ((evt != null) && evt.selectedConnector != null) {
            try {
                connectorValue = evt.selectedConnector.value;
                startSession("");
            } catch (Exception e) {
                // Ignored: the session could not be started from here.
            }
        }
    }

    public final void dismissConfirmationDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    public final void dismissConnectorDialog() {
        if (connectorDialogFragment != null) {
            connectorDialogFragment.dismissAllowingStateLoss();
            connectorDialogFragment = null;
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Any earlier OK dialog is closed first, so at most one is tracked in okDialogFragment.
     */
    public void showOkDialog(@NonNull String message) {
        // Nothing is shown once the request was cancelled.
        if (isCancelled) {
            return;
        }

        dismissOkDialog();
        OkDialogFragment okDialogFragment = OkDialogFragment.newInstance(message);
        okDialogFragment.show(getActivity().getSupportFragmentManager(), "OkDialogFragment");
        this.okDialogFragment = okDialogFragment;
    }

    public final void dismissOkDialog() {
        if (okDialogFragment != null) {
            okDialogFragment.dismiss();
            okDialogFragment = null;
        }
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Common failure path for both the start request and the ack polling. The cast requires a
     * NetworkErrorCP, which both callers pass. The listener and analytics are told first, before
     * the checks for a destroyed activity or a cancelled request stop the dialogs.
     */
    public void handleStartError(Exception exception, boolean gotAck, boolean isAckTimedOut) {

        NetworkErrorCP error = (NetworkErrorCP) exception;
        if (startListener != null) {
            startListener.onStartChargingCompeted(false);
        }
        AnalyticsWrapper.mMainInstance.trackStartChargeEvent(deviceId, deviceModel, qrCode, AnalyticsUtil.getEventStatusFromThrowable(exception), startTime);
        if (BaseActivity.isActivityDestroyed(activity)) {
            // The activity is gone. We can't display dialogs, error screens, any of that... Just move on.
            return;
        }

        if (isCancelled) {
            // The request was cancelled, so no error is shown.
            return;
        }

        dismissProgressDialog();

        int statusCode = 0;

        // A free account or missing payment method leads to the add-payment prompt and returns
        // early, skipping the analytics and messages below. Other API errors, except the two
        // QR-code ones, are written to the crash log.
        if (error.hasApiError()) {
            statusCode = error.getErrorCode();
            if (statusCode == ApiError.DRIVER_FREE_ACCOUNT || statusCode == ApiError.DRIVER_NO_PAYMENT_METHOD) {
                showAddPaymentDialog();
                return;
            } else if (statusCode != ApiError.DRIVER_INVALID_QR_CODE && statusCode != ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH) {
                // Log details of the failed start
                StringBuilder crashLogger = new StringBuilder();
                // The log line joins fields with colons, showing either the QR code or the device
                // id depending on how the start began.
                crashLogger.append("Type").append(":").append(isQrCodeStart ? StationDetails.StartChargeType.QRCODE : StationDetails.StartChargeType.CPV1).append(":");
                crashLogger.append("User Type").append(":").append(Session.isAnonymousSession() ? "Anonymous" : "Driver").append(":");
                if (isQrCodeStart) {
                    crashLogger.append("QR Code").append(":").append(qrCode).append(":");
                } else {
                    crashLogger.append("Device ID").append(":").append(String.valueOf(deviceId)).append(":");
                }
                crashLogger.append("errorCode:" + error.getErrorCode());
                CrashLog.log("StartSessionRequest", crashLogger.toString());
            }
        }
        // Reset so a mismatch from an earlier failure cannot suppress this failure's message
        // below.
        qrCodeDeviceId = -1;
        if (statusCode == ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH) {
            // The parameter is read as a Double and truncated, so a value of 123456.0 becomes
            // device id 123456 and triggers the different-station alert.
            Double deviceId = (Double) error.getApiErrorParam("deviceId");
            if (deviceId != null) {
                try {
                    qrCodeDeviceId = deviceId.longValue();
                    showDifferentStationAlert();
                } catch (NumberFormatException e) {
                    qrCodeDeviceId = -1;
                }
            }
            AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Station Mismatch", true, startTime);
        } else if (statusCode == ApiError.DRIVER_INVALID_QR_CODE) {
            AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Station Invalid", true, startTime);
        } else if (gotAck) {
            if (isAckTimedOut) {
                AnalyticsWrapper.mMainInstance.trackStartChargeAckTimeOut(deviceId, qrCode, AnalyticsUtil.getEventStatusFromThrowable(exception), startTime);
            } else {
                AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge ACK Failed", isQrCodeStart, startTime);
            }
        } else {
            AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Failed", isQrCodeStart, startTime);
        }

        // When a different-station alert was shown, no second message is added. Otherwise a
        // non-empty error message is shown, replaced by a fixed text when authentication was
        // required, and an empty one falls back to the unreachable-station alert.
        if (qrCodeDeviceId == -1) {
            if (!ObjectsUtil.isEmpty(exception.getMessage())) {
                if (requiresAuth) {
                    showOkDialog(getActivity().getString(R.string.unable_session_authenticated_desc));
                } else {
                    showOkDialog(exception.getMessage());
                }
            } else {
                showUnableToReachStationAlert();
            }
        }
    }

    /**
     * The listener is always told. The follow-up alert appears only while the activity is alive
     * and the request was not cancelled.
     */
    public void notifyStartResult(Boolean started) {
        if (startListener != null) {
            startListener.onStartChargingCompeted(started);
        }
        if (!BaseActivity.isActivityDestroyed(activity) && !isCancelled) {
            if (started) {
                showPlugInNowAlert();
            } else {
                showUnableToReachStationAlert();
            }
        }
    }

    /**
     * Does nothing once ackParams is cleared. The timeout value is passed on unchanged to
     * ackRequestHandler: zero for the first poll and 750 for retries.
     */
    public void requestAck(long timeout) {
        if (ackParams != null) {
            AckRequest request = new AckRequest(ackParams);
            ackRequestHandler.requestData(request.getCall(), ackCallback, timeout);
        }
    }

    /**
     * Posts an AddPaymentClickEvent on the event bus rather than showing a dialog directly.
     */
    public final void showAddPaymentDialog() {
        // Nothing is shown once the request was cancelled.
        if (isCancelled) {
            return;
        }
        EventBus.post(new AddPaymentDialogFragment.AddPaymentClickEvent());
    }

    /**
     * The dialog is built once and reused on later calls, such as each startSession. It cannot be
     * dismissed by the back key, so its Cancel button, which calls cancel(), is the way out.
     */
    public final void showProgressDialog() {
        if (isCancelled || !showProgress) {
            return;
        }
        if (progressDialog == null) {
            String message = getActivity().getString(R.string.contacting_station);
            String cancelText = getActivity().getString(android.R.string.cancel);
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    StationSessionRequestHandler.this.cancel();
                    CrashLog.log("StartSessionRequest", "Start session canceled.");
                }
            });
            progressDialog = dialog;
        }
        progressDialog.show();
    }

    /**
     * Receives the results of each ack poll; success ends the flow, and API errors schedule
     * another poll until the budget runs out.
     */
    public final RequestHandler.RequestCallback<AckRequestParams, AckResponse> ackCallback = new RequestHandler.RequestCallback<AckRequestParams, AckResponse>() {

        @Override
        public void onResponseSuccess(AckRequestParams requestParams, AckResponse response) {
            // Cleared first so a later startSession sends a new start request instead of polling
            // this finished ack.
            ackParams = null;
            // The station location is tracked only for a signed-in session, asynchronously, and
            // does not hold up the result.
            if (Session.hasActiveSession()) {
                OneTimeLocation.getAsync(getActivity(),
                        location -> AnalyticsWrapper.mMainInstance.trackStationLocation("Start Charge", deviceId, location));
            }
            AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Succeeded", isQrCodeStart, startTime);
            AnalyticsWrapper.mMainInstance.trackStartChargeEvent(deviceId, deviceModel, qrCode, "SUCCESS", startTime);
            notifyStartResult(true);
        }

        @Override
        public void onCancelled(AckRequestParams requestParams) {
        }

        @Override
        public void onResponseError(AckRequestParams requestParams, NetworkErrorCP e) {
            boolean isAckTimedOut = false;
            // Only API errors are retried; other errors go straight to handleStartError with
            // isAckTimedOut false. With maxRetries 30, errors 1 to 30 each schedule a poll and the
            // 31st ends as a timeout.
            if (e.hasApiError()) {
                if (isCancelled || retryCount >= maxRetries) {
                    isAckTimedOut = true;
                } else {
                    long delay = 750L;
                    requestAck(delay);
                    retryCount++;
                    return;
                }
            }
            // Clearing ackParams ends polling, so the next startSession sends a fresh start
            // request.
            ackParams = null;
            handleStartError(e, true, isAckTimedOut);
        }
    };
}
