/*
 * Drives a start-charging request from the car screen in two network steps: a start-session
 * request whose response carries an ack id, then an ack request run on the main-thread handler.
 * The ack is retried until it succeeds, fails without an API error, or runs out of retries. One
 * shared instance, tied to a Context and registered on the event bus, holds the request settings,
 * listeners, retry counter and cancelled flag that every step reads. Callers set up through
 * requestStartSession, which either sends the request at once or waits for a connector-selection
 * event that calls startSession. Results reach the listeners as completion callbacks, messages and
 * analytics events.
 */
package com.brivafen.auto.chargingsession;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.CPMessageHelper;
import com.cp.util.CrashLog;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.account.stationdetail.AckRequest;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.account.stationdetail.StartSessionRequest;
import com.dradaza.network.account.stationdetail.StartSessionRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.AckResponse;
import com.dradaza.network.util.AnalyticsUtil;
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener;
import com.dradaza.stationdetaillib.listeners.StartChargingRequestListener;
import com.brivafen.R;
import com.brivafen.auto.CPAndroidAuto;
import com.squareup.otto.Subscribe;

public class AndroidAutoStartChargingSessionUtil
{
	public Context context;
	/**
	 * Gates only the verbose debug logs; the log in the startAutomatically branch of
	 * requestStartSession is written regardless.
	 */
	public boolean loggingEnabled = false; // leave this false

	// Start charging properties
	public String deviceId;
	public String paymentId;
	public String qrCodeValue;
	public boolean usingQrCode;
	public Long connectorId;
	public long startTime;

	/**
	 * Set by cancel and cleared by requestStartSession; while true, failed acks are not retried
	 * and no user messages are shown, though the completion listener is still called.
	 */
	public boolean cancelled = false;
	public boolean showSuccessMessage = true;

	/**
	 * The object handed out by getInstanceForAuto; replaced when a different Context is passed and
	 * cleared by resetChargingSessionUtil.
	 */
	public static AndroidAutoStartChargingSessionUtil instance;
	/**
	 * Becomes true on the first creation and is not cleared by resetChargingSessionUtil.
	 */
	public static boolean instanceCreated = false;

	public StartChargingRequestListener requestListener;
	/**
	 * Taken from the connector-selection event, passed to analytics, and cleared by cancel.
	 */
	public boolean zeldaConnector;

	public StartSessionRequest startSessionRequest;
	public AckRequest ackRequest; // (this request is posted on the handler)

	/**
	 * Non-null while an ack is pending: set by requestAck and cleared on ack success, final
	 * failure or cancel; startSession checks it to resume the ack instead of sending a new start
	 * request.
	 */
	public AckRequestParams ackParams;
	public OnStartChargingCompletedListener completionListener;

	/**
	 * Counts ack retries after API errors; reset only when startSession sends a fresh start
	 * request.
	 */
	public int retryCount;
	/**
	 * Set in requestStartSession: 75 for QR-code starts, 30 otherwise.
	 */
	public int maxRetryCount;
	/**
	 * Pause between ack retries; 75 retries at 750 ms add up to about 56 seconds of waiting, and
	 * 30 retries to 22.5 seconds.
	 */
	private static final long STOP_CHARGE_ACK_DELAY_MS = 750L;

	// device id reported by the server when the scanned code belongs to another station, -1 if none
	public long mQrCodeDeviceId = -1L;

	/**
	 * Bound to the main looper, so ackRunnable runs on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	public AndroidAutoStartChargingSessionUtil(Context context) {
		retryCount = 0;
		this.context = context;
	}

	/**
	 * Rebuilds the instance when none exists or the Context differs by reference; the old one is
	 * unregistered first so it stops receiving connector events.
	 */
	public static AndroidAutoStartChargingSessionUtil getInstanceForAuto(Context context) {
		if (instance == null || instance.context != context) {
			if (instance != null) {
				EventBus.unregister(instance);
			}
			instance = new AndroidAutoStartChargingSessionUtil(context);
			instanceCreated = true;
			EventBus.register(instance);
		}
		return instance;
	}

	/**
	 * Does not cancel pending requests; the next getInstanceForAuto call builds a new instance.
	 */
	public static void resetChargingSessionUtil() {
		if (instance != null) {
			EventBus.unregister(instance);
		}
		instance = null;
	}

	/**
	 * Clearing ackParams makes a later startSession send a fresh start request instead of resuming
	 * this ack.
	 */
	public void cancel() {
		// we need to be able to cancel the sending of an AckRequest
		cancelled = true;
		cancelAckRequest();
		ackParams = null;
		zeldaConnector = false;
		cancelStartRequest();
		if (requestListener != null) {
			requestListener.onCancelStartChargeRequest();
		}
	}

	public final void cancelAckRequest() {
		// Removing the callback stops an ack still waiting on the handler; cancelling the request
		// covers one already sent.
		handler.removeCallbacks(ackRunnable);
		if (ackRequest != null) {
			ackRequest.cancel();
		}
		ackRequest = null;
	}

	public final void cancelStartRequest() {
		if (startSessionRequest != null) {
			startSessionRequest.cancel();
			startSessionRequest = null;
		}
	}

	/**
	 * The AckRequest is rebuilt from ackParams on every call, and removing the callback first
	 * keeps at most one run queued.
	 */
	public void scheduleAck(long delay) {
		// cancel and reschedule this ack request (probably with the same params)
		handler.removeCallbacks(ackRunnable);
		ackRequest = new AckRequest(ackParams);
		handler.postDelayed(ackRunnable, delay);
	}

	public Runnable ackRunnable = new Runnable() {
		@Override
		public void run() {
			// ackRequest is null after cancelAckRequest, so a run that slips past the removal
			// sends nothing.
			if (ackRequest != null) {
				Log.d(StartSessionRequest.class.getSimpleName(),
						"Making ack request with ack id:" +
								ackParams.ackId);
				ackRequest.makeAsync(new NetworkCallbackCP<AckResponse>() {
					@Override
					public void success(AckResponse ackResponse) {
						ackParams = null;
						trackStartChargeSuccess();
						onStartSessionResponse(true);
					}

					@Override
					public void failure(NetworkErrorCP networkErrorCP) {
						boolean ackTimeout = false;
						// Only API errors are retried; any other failure goes straight to
						// onStartSessionError with ackTimeout false.
						if (networkErrorCP.hasApiError()) {
							if (loggingEnabled) {
								Log.d(StartSessionRequest.class.getSimpleName(), "sendAck onResponseError " + networkErrorCP.getMessage());
							}

							// With maxRetryCount 30, the check passes for retryCount 0 through 29,
							// so 30 retries follow the first attempt; the failure after that
							// reports a timeout.
							if (!cancelled && retryCount < maxRetryCount) {
								scheduleAck(STOP_CHARGE_ACK_DELAY_MS);
								retryCount++;
								if (loggingEnabled) {
									Log.d(StartSessionRequest.class.getSimpleName(), "sendAck retryCount: " + retryCount);
								}
								return; // we are going to retry this request
							}
							ackTimeout = true;
						}
						if (loggingEnabled) {
							Log.d(StartSessionRequest.class.getSimpleName(), "sendAck failed at retry: " + retryCount + " cancelled:" + cancelled);
						}
						// Cleared so the next startSession sends a new start request rather than
						// resuming this ack.
						ackParams = null;
						onStartSessionError(networkErrorCP, true, ackTimeout);
					}
				});
			}
		}
	};

	/**
	 * Event-bus handler for a connector choice: stores the connector and its flag, then starts the
	 * session with the settings saved by requestStartSession.
	 */
	@Subscribe
	public void onAndroidAutoConnectorSelected(CPMessageHelper.AndroidAutoConnectorSelectedEvent autoConnectorSelectedEvent) {
		if(autoConnectorSelectedEvent != null) {
			try {
					connectorId = autoConnectorSelectedEvent.selectedConnector;
					zeldaConnector = autoConnectorSelectedEvent.isZeldaConnector;
					startSession();
			}
			catch (Exception ex){
				if (loggingEnabled) {
					Log.d(StartSessionRequest.class.getSimpleName(), "Caught an exception while attempting to resolve the connectorId to " +
							"start Session");
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Handles failures of both steps: requestForAck tells whether the ack step failed, and
	 * ackTimeOut whether its retries ran out. Analytics and the completion listener are notified
	 * even after cancel; user messages and detailed tracking only when not cancelled.
	 */
	public void onStartSessionError(NetworkErrorCP networkErrorCP, boolean requestForAck,
									boolean ackTimeOut)
	{
		AnalyticsWrapper.mAndroidAutoInstance.trackStartChargeEvent(deviceId, qrCodeValue, AnalyticsUtil
				.getEventStatusFromThrowable(networkErrorCP), startTime, zeldaConnector);

		if (completionListener != null) {
			completionListener.onStartChargingCompeted(false);
		}
		if (loggingEnabled)
		{
			Log.d(StartSessionRequest.class.getSimpleName(), "onResponseError in startSession");
		}
		if (!cancelled)
		{
			// Stays 0 when there is no API error, so neither error-code branch below matches.
			int errorCode = 0;
			if (requestListener != null) {
				requestListener.onDismissContactingStationMessage();
			}
			if (networkErrorCP.hasApiError())
			{
				if (loggingEnabled)
				{
					Log.d(StartSessionRequest.class.getSimpleName(), "onResponseError " + networkErrorCP.getMessage());
				}
				errorCode = networkErrorCP.getErrorCode();

				// Account errors show an action message and return early, skipping tracking and
				// the generic message; nothing is shown if the server message is empty.
				if (errorCode == ApiError.DRIVER_FREE_ACCOUNT || errorCode == ApiError.DRIVER_NO_PAYMENT_METHOD)
				{
					if (!ObjectsUtil.isEmpty(networkErrorCP.getMessage()) && requestListener != null)
					{
						// When isAAOSApp is true the message offers only an OK button with a
						// different icon; otherwise it offers Add and Cancel.
						if(CPAndroidAuto.Companion.getInstance() != null && CPAndroidAuto.Companion.getInstance().isAAOSApp()){
							requestListener.onShowMessageWithAction(networkErrorCP.getMessage(), R.drawable.ic_grid_free, context.getString(R.string.cp_global_message_ok), null, errorCode);
						} else {
							requestListener.onShowMessageWithAction(networkErrorCP.getMessage(), R.drawable.ic_puzzled_car, context.getString(R.string.add), context.getString(R.string.cancel), errorCode);
						}
					}
					return;
				}
				// Codes other than the two QR-code errors are written to the crash log with the
				// start type, session state, QR code or device id, and error code.
				if(errorCode != ApiError.DRIVER_INVALID_QR_CODE && errorCode != ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH){
					// adding crash log to get more data for start session error
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append("Type").append(":")
							.append((usingQrCode) ? StationDetails.StartChargeType.QRCODE : StationDetails.StartChargeType.CPV1).append(":");
					stringBuilder.append("User Type").append(":");
					if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
						stringBuilder.append("Anonymous");
					} else {
						stringBuilder.append("Driver");
					}
					stringBuilder.append(":");
					if (usingQrCode)
					{
						stringBuilder.append("QR Code");
						stringBuilder.append(":");
						stringBuilder.append(qrCodeValue);
						stringBuilder.append(":");
					}
					else
					{
						stringBuilder.append("Device ID");
						stringBuilder.append(":");
						stringBuilder.append(deviceId);
						stringBuilder.append(":");
					}

					stringBuilder.append("errorCode:" + networkErrorCP.getErrorCode());

					CrashLog.log("StartSessionRequest", stringBuilder.toString());
				}
			}

			// Reset on each error so a mismatch id from an earlier attempt cannot suppress the
			// message below.
			mQrCodeDeviceId = -1L;
			// 185 = station mismatch

			if (errorCode == ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH)
			{
				// The server parameter arrives as a Double; for example, 1234.0 becomes 1234
				// through longValue.
				Double mismatchedDeviceId = (Double) networkErrorCP.getApiErrorParam("deviceId");
				if (mismatchedDeviceId != null)
				{
					try
					{
						mQrCodeDeviceId = mismatchedDeviceId.longValue();
						if (loggingEnabled)
						{
							Log.d(StartSessionRequest.class.getSimpleName(), "onStartSessionError: scanned code is for different station: mQrCodeDeviceId:" + mQrCodeDeviceId);
						}
						onStationMismatch();
					}
					catch (NumberFormatException e)
					{
						// leave the id unset if it's not a number
						mQrCodeDeviceId = -1L;
					}
				}
				AnalyticsWrapper.mAndroidAutoInstance.trackStartCharge("Start Charge Station Mismatch", true, startTime);
			}
			// 184 = invalid station
			else if (errorCode == ApiError.DRIVER_INVALID_QR_CODE)
			{
				AnalyticsWrapper.mAndroidAutoInstance.trackStartCharge("Start Charge Station Invalid", true, startTime);
			}
			else if (requestForAck){
				if (ackTimeOut) {
					AnalyticsWrapper.mAndroidAutoInstance.trackStartChargeAckTimeOut(deviceId, qrCodeValue,
							AnalyticsUtil.getEventStatusFromThrowable(networkErrorCP), startTime);
				} else {
					AnalyticsWrapper.mAndroidAutoInstance.trackStartCharge("Start Charge ACK Failed", usingQrCode, startTime);
				}
			} else {
				AnalyticsWrapper.mAndroidAutoInstance.trackStartCharge("Start Charge Failed", usingQrCode, startTime);
			}

			// The message is skipped only when a mismatch id was parsed; otherwise the server
			// message is shown, or a generic one when it is empty.
			if (mQrCodeDeviceId == -1L) {
				if (!ObjectsUtil.isEmpty(networkErrorCP.getMessage()))
				{
					showMessage(networkErrorCP.getMessage());
				}
				else
				{
					showMessage(context.getString(R.string.unable_to_reach_station));
				}
			}
		}
	}

	public final void onStationMismatch() {
		// no action is taken on a station mismatch
	}

	/**
	 * Final step on ack success or an empty start response; the completion listener hears the
	 * result even after cancel.
	 */
	public void onStartSessionResponse(Boolean success)
	{
		if (loggingEnabled)
		{
			Log.d(StartSessionRequest.class.getSimpleName(), "onResponseSuccess  started:" + success);
		}
		if (completionListener != null)
		{
			completionListener.onStartChargingCompeted( success );
		}

		if (!cancelled)
		{
			if (success) {
				if(requestListener != null && showSuccessMessage){
					requestListener.onShowMessageWithAction(context.getString(R.string.you_can_plug_in_now), R.drawable.ic_happy_car, context.getString(R.string.cp_global_message_ok), null, 0);
				}
			} else {
				showMessage(context.getString(R.string.unable_to_reach_station));
			}
		}
	}

	// Starts the ack request flow for the ack id returned by the start session request
	public void requestAck(long ackId)
	{
		// Params are set before cancelAckRequest, which leaves ackParams alone, so scheduleAck can
		// build the request from them.
		ackParams = new AckRequestParams(ackId, "start_session");
		cancelAckRequest();
		// A delay of 0 sends the first ack as soon as the main thread is free.
		scheduleAck(0);
	}


	public void requestStartSession(boolean startAutomatically, boolean showSuccess,
									StationDetails stationDetails, @Nullable String sessionQrCode,
									@Nullable String paymentId, StartChargingRequestListener requestListener,
									OnStartChargingCompletedListener completionListener) {
		if (loggingEnabled)
		{
			Log.d(StartSessionRequest.class.getSimpleName(), "requestStartSession: deviceId:" + stationDetails.deviceId + " qrCode:" + sessionQrCode);
		}

		showSuccessMessage = showSuccess;
		this.completionListener = completionListener;
		this.requestListener = requestListener;
		// A null station ends the call with a failed completion and sends no request.
		if(stationDetails == null){
			if(completionListener != null) {
				completionListener.onStartChargingCompeted(false);
			}
			return;
		}
		usingQrCode = (sessionQrCode != null);
		this.qrCodeValue = sessionQrCode;
		deviceId = stationDetails.deviceId;
		this.paymentId = paymentId;
		startTime = System.currentTimeMillis();
		maxRetryCount = usingQrCode ? 75 : 30;

		// first cancel any outstanding requests just in case this has been called more than once
		cancelStartRequest();
		cancelAckRequest();

		if (requestListener != null) {
			requestListener.onDismissContactingStationMessage();
		}
		// Clearing the flag re-enables messages and ack retries for this new attempt after an
		// earlier cancel.
		cancelled = false;

		// Nothing is sent here; the session starts only when startSession is called later, such as
		// by the connector-selection event.
		if (startAutomatically) {
			Log.d(StartSessionRequest.class.getSimpleName(), "Will be starting charging automatically");

		} else {
			// With connector options, the user is prompted and the request waits for the connector
			// event; otherwise it starts with the current connectorId, which may remain from an
			// earlier selection.
			if(stationDetails.isConnectorOptionAvailable()){
				if(requestListener != null){
					requestListener.onShowConnectorsMessage();
				}
			} else {
				startSession();
			}
		}
	}

	public void startSession(){
		if (requestListener != null && !cancelled) {
			requestListener.onShowContactingStationMessage();
		}
		// Resuming the pending ack keeps a repeated call from starting a second session.
		if (ackParams != null && retryCount < maxRetryCount) {
			// there is a sendingAck request outstanding. We need to attempt this same request.
			if (loggingEnabled) {
				Log.d(StartSessionRequest.class.getSimpleName(), "requestStartSession " + retryCount + " obj:" + this);
			}
			scheduleAck(0);
		} else { // a brand new start session request
			// A fresh start resets the retry budget for its ack.
			retryCount = 0;
			if (loggingEnabled) {
				Log.d(StartSessionRequest.class.getSimpleName(), "requestStartSession starting clean with paymentid:"+paymentId);
			}
			startSessionRequest = new StartSessionRequest(new StartSessionRequestParams(deviceId, null, paymentId, connectorId));
			startSessionRequest.makeAsync(new NetworkCallbackCP<StartStopSessionResponse>()
			{
				@Override
				public void success(StartStopSessionResponse startStopSessionResponse)
				{
					// A null body has no ack id, so the flow ends here as a failure.
					if (startStopSessionResponse == null) {
						// Empty response, treat it as a failed start
						AnalyticsWrapper.mAndroidAutoInstance.trackStartCharge("Start Charge Failed", false, startTime);
						AnalyticsWrapper.mAndroidAutoInstance.trackStartChargeEvent(deviceId, null, "FAILED", startTime, zeldaConnector);
						onStartSessionResponse(false);
					} else {
						// The response's ack id drives the second step.
						requestAck(startStopSessionResponse.ackId);
					}
				}

				@Override
				public void failure(NetworkErrorCP networkErrorCP)
				{
					onStartSessionError(networkErrorCP, false, false);
				}
			});
		}
	}

	/**
	 * Called only from the ack success callback.
	 */
	public void trackStartChargeSuccess() {
		AnalyticsWrapper.mAndroidAutoInstance.trackStartCharge("Start Charge Succeeded", false, startTime);
		AnalyticsWrapper.mAndroidAutoInstance.trackStartChargeEvent(deviceId, null, "SUCCESS", startTime, zeldaConnector);
	}

	/**
	 * Shows a dismissable message with an OK button; does nothing for an empty message or without
	 * a request listener.
	 */
	public final void showMessage(String msg)
	{
		if (!ObjectsUtil.isEmpty(msg) && requestListener != null)
		{
			requestListener.onShowMessageWithAction(msg, R.drawable.ic_puzzled_car,
					context.getString(R.string.cp_global_message_ok), null,0);
		}
	}
}
