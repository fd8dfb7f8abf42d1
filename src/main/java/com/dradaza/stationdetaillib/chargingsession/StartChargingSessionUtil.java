/*
 * Runs one start-charging attempt for an activity: a start-session request, then an
 * acknowledgement request that is re-posted on the main-thread handler after each API error until
 * it succeeds, the retry cap is reached or the user cancels. getInstance keeps a single instance
 * registered on the event bus, so a connector chosen in the connector dialog comes back through
 * onConnectorSelected and calls startSession. requestStartSession must run first, since it fills
 * deviceId, qrCode, paymentId, startTime and maxRetries, which later calls read. Results reach the
 * listener, analytics and StartChargeDialogUtil dialogs, and no dialog is shown once the activity
 * is destroyed or cancelled is set.
 */
package com.dradaza.stationdetaillib.chargingsession;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.CPMessageHelper;
import com.cp.util.CrashLog;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.network.account.stationdetail.AckRequest;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.account.stationdetail.StartSessionRequest;
import com.dradaza.network.account.stationdetail.StartSessionRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.AckResponse;
import com.dradaza.network.util.AnalyticsUtil;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener;
import com.squareup.otto.Subscribe;

public class StartChargingSessionUtil
{
	/**
	 * Shared instance, tied to one activity and registered on the event bus while it is current.
	 */
	public static StartChargingSessionUtil s_instance = null;
	private static final String TAG             = "StartSessionRequest";
	public               boolean debugLogging   = false;  // turn this on to enable visibility into the retry logic
	public               FragmentActivity activity;
	public               String deviceId;
	public               long   startTime;
	/**
	 * Ack retry caps: each retry waits 750 ms, so 30 retries is about 22.5 s of delay for
	 * device-id starts and 75 is about 56 s for QR-code starts.
	 */
	private int PENDING_START_MAX_RETRY = 30;
	private int PENDING_START_MAX_QRCODE_RETRIES = 75;
	/**
	 * Set by cancel and cleared by requestStartSession; stops ack retries and suppresses dialogs
	 * in the result handlers.
	 */
	public boolean cancelled = false;
	public boolean usesQrCode;
	public String qrCode;
	public String paymentId;
	public StartSessionRequest startSessionRequest;

	/**
	 * Ack retries done so far; reset to zero only when startSession sends a new start request.
	 */
	public int retryCount = 0;
	public int maxRetries;

	/**
	 * Main-looper handler, so ackRunnable and its callbacks run on the UI thread and can touch
	 * dialogs.
	 */
	public Handler         handler = new Handler(Looper.getMainLooper());

	/**
	 * -1 means no station mismatch; otherwise the device id returned with a mismatch error.
	 */
	public long qrCodeDeviceId = -1L;
	public boolean          shouldShowSuccessDialog = true;
	public AckRequest       ackRequest;
	public AckRequestParams ackParams;
	public Long             connectorId;

	public OnStartChargingCompletedListener listener;

	public StartChargingSessionUtil(FragmentActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Replaces the instance when the activity changes, unregistering the old one first so only one
	 * instance receives ConnectorSelectedEvent.
	 */
	public static StartChargingSessionUtil getInstance(FragmentActivity activity)
	{
		if ((s_instance == null || s_instance.activity != activity))
		{
			if (s_instance != null)
			{
				EventBus.unregister(s_instance);
			}
			s_instance = new StartChargingSessionUtil(activity);
			EventBus.register(s_instance);
		}
		return s_instance;
	}

	public static void resetChargingSessionUtil()
	{
		if (s_instance != null)
		{
			EventBus.unregister(s_instance);
		}
		s_instance = null;
	}

	/**
	 * The flag is set before the requests are cancelled, so any callback that still arrives skips
	 * retries and dialogs.
	 */
	public void cancel()
	{
		cancelled = true;
		cancelAckRequest();
		cancelStartSessionRequest();
		StartChargeDialogUtil.getInstance().cancel();
	}

	public final void cancelAckRequest()
	{
		// Removing the posted runnable first keeps a queued ack attempt from starting after
		// cancellation.
		handler.removeCallbacks(ackRunnable);
		if (ackRequest != null)
		{
			ackRequest.cancel();
		}
		ackRequest = null;
	}

	public final void cancelStartSessionRequest()
	{
		if (startSessionRequest != null)
		{
			startSessionRequest.cancel();
			startSessionRequest = null;
		}
	}

	/**
	 * Builds a new AckRequest for each attempt from ackParams; does nothing once ackParams is
	 * null, which happens after success or a final failure.
	 */
	public void postAckRequest(long delayMillis)
	{
		handler.removeCallbacks(ackRunnable);
		if (ackParams == null)
		{
			return;
		}
		ackRequest = new AckRequest(ackParams);
		handler.postDelayed(ackRunnable, delayMillis);
	}

	/**
	 * Sends the prepared ack request; a null ackRequest (cancelled) makes the run a no-op.
	 */
	public Runnable ackRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (ackRequest != null)
			{
				Log.d(TAG, "Making ack request with ack id:" + ackParams.ackId);
				ackRequest.makeAsync(new NetworkCallbackCP<AckResponse>()
				{
					@Override
					public void success(AckResponse result)
					{
						ackParams = null;
						trackStartChargeSuccess();
						onStartSessionResponse(true);
					}

					@Override
					public void failure(final NetworkErrorCP error)
					{
						boolean noRetriesAvailable = false;

						// Only API errors are retried; any other failure is reported at once with
						// isTimedOut false.
						if (error.hasApiError())
						{
							if (debugLogging) Log.d(TAG, "sendAck onResponseError " + error.getMessage());

							// Example with maxRetries 30: failures at counts 0 through 29 each
							// schedule a retry, so the 31st failed attempt finds 30 >= 30 and is
							// reported as timed out.
							if (cancelled || retryCount >= maxRetries)
							{
								noRetriesAvailable = true;
							}
							else
							{
								postAckRequest(750L);
								retryCount++;
								if (debugLogging)
									Log.d(TAG, "sendAck retryCount: " + retryCount);
								return;
							}
						}
						if (debugLogging)
							Log.d(TAG, "sendAck failed at retry: " + retryCount + " cancelled:" + cancelled);

						// Clearing ackParams makes the next startSession send a new start request
						// instead of resuming ack polling.
						ackParams = null;
						onStartSessionError(error, true, noRetriesAvailable);
					}
				});
			}
		}
	};


	/**
	 * The ack id from the start response is the handle that later ack attempts poll.
	 */
	public void prepareAck(long ackId)
	{
		ackParams = new AckRequestParams(ackId, "start_session");
		cancelAckRequest();
		postAckRequest(0L);
	}

	/**
	 * Reached after the connector dialog from requestStartSession; the chosen connector goes into
	 * the start request, and exceptions are swallowed.
	 */
	@Subscribe
	public void onConnectorSelected(CPMessageHelper.ConnectorSelectedEvent event)
	{
		if (event != null && event.selectedConnector != null)
		{
			try
			{
				connectorId = event.selectedConnector.value;
				startSession();
			}
			catch (Exception e)
			{
				if (debugLogging)
				{
					Log.d(TAG, "Caught an exception while attempting to resolve the connectorId to start Session");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Analytics and the listener are notified even when cancelled; fromAck and isTimedOut only
	 * choose which analytics event is sent.
	 */
	public void onStartSessionError(final NetworkErrorCP error, boolean fromAck, boolean isTimedOut)
	{
		AnalyticsWrapper.mAndroidAutoInstance.trackStartChargeEvent(deviceId, qrCode, AnalyticsUtil.getEventStatusFromThrowable(error), startTime, false);

		if (null != listener)
		{
			listener.onStartChargingCompeted(false);
		}
		if (debugLogging) Log.d(TAG, "onResponseError in startSession");
		if (BaseActivity.isActivityDestroyed(activity) || cancelled)
		{
			return;
		}

		StartChargeDialogUtil.getInstance().dismissContactingStationDialog();
		int errorCode = 0;
		if (error.hasApiError())
		{
			if (debugLogging) Log.d(TAG, "onResponseError " + error.getMessage());
			errorCode = error.getErrorCode();
			// maybe handle the mismatch case
			if (errorCode == ApiError.DRIVER_FREE_ACCOUNT || errorCode == ApiError.DRIVER_NO_PAYMENT_METHOD)
			{
				showErrorDialog(error);
				return;
			}
			else if (errorCode != ApiError.DRIVER_INVALID_QR_CODE && errorCode != ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH)
			{
				// unknown error case.  Log it fast.
				StringBuilder builder = new StringBuilder();
				// Builds a colon-separated record of start type, user type, QR code or device id
				// and error code for the crash log.
				builder.append("Type").append(":");
				builder.append(usesQrCode ? StationDetails.StartChargeType.QRCODE : StationDetails.StartChargeType.CPV1).append(":");
				builder.append("User Type").append(":");
				builder.append(StationDetailLib.getInstance().getUtility().isAnonymousSession() ? "Anonymous" : "Driver").append(":");
				if (usesQrCode)
				{
					builder.append("QR Code").append(":").append(qrCode).append(":");
				}
				else
				{
					builder.append("Device ID").append(":").append(deviceId).append(":");
				}
				builder.append("errorCode:" + error.getErrorCode());
				CrashLog.log(TAG, builder.toString());
			}
		}
		// see if it's a station mismatch
		qrCodeDeviceId = -1L;
		if (errorCode == ApiError.DRIVER_DEVICE_ID_QR_CODE_MISMATCH)
		{
			// The deviceId error parameter is cast to Double; longValue drops any fraction.
			final Double returnDeviceId = (Double)error.getApiErrorParam("deviceId");
			if (returnDeviceId != null)
			{
				try
				{
					qrCodeDeviceId = returnDeviceId.longValue();
					if (debugLogging) Log.d(TAG, "onStartSessionError: scanned code is for different station: mQrCodeDeviceId:" + qrCodeDeviceId);
					onStationMismatch();
				}
				catch (NumberFormatException e)
				{
					qrCodeDeviceId = -1L;
				}
			}
			AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Station Mismatch", true, startTime);
		}
		else if (errorCode == ApiError.DRIVER_INVALID_QR_CODE)
		{
			AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Station Invalid", true, startTime);
		}
		else
		{
			if (fromAck)
			{
				if (isTimedOut)
				{
					AnalyticsWrapper.mMainInstance.trackStartChargeAckTimeOut(deviceId, qrCode, AnalyticsUtil.getEventStatusFromThrowable(error), startTime);
				}
				else
				{
					AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge ACK Failed", usesQrCode, startTime);
				}
			}
			else
			{
				AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Failed", usesQrCode, startTime);
			}
		}

		// A mismatch that yielded a device id ends here without a failure dialog.
		if (qrCodeDeviceId != -1L)
			return;

		// Shows the server message when there is one, otherwise the generic failure dialog.
		if (!ObjectsUtil.isEmpty(error.getMessage()))
		{
			StartChargeDialogUtil.getInstance().showOkDialog(error.getMessage(), cancelled, activity);
		}
		else
		{
			StartChargeDialogUtil.getInstance().showStartSessionFailureDialog(activity);
		}
	}

	public final void onStationMismatch()
	{
	}

	/**
	 * Shows a dialog only in the automotive app; elsewhere these errors show nothing beyond the
	 * dismissed contacting dialog.
	 */
	public final void showErrorDialog(final NetworkErrorCP error)
	{
		if (StationDetailLib.getInstance().getUtility().isAutomotiveApp())
		{
			if (!ObjectsUtil.isEmpty(error.getMessage()))
			{
				StartChargeDialogUtil.getInstance().showOkDialog(error.getMessage(), cancelled, activity);
			}
			else
			{
				StartChargeDialogUtil.getInstance().showStartSessionFailureDialog(activity);
			}
		}
	}

	/**
	 * Notifies the listener before the destroyed/cancelled check, so the listener hears the result
	 * even when no dialog is shown.
	 */
	public void onStartSessionResponse(Boolean success)
	{
		if (debugLogging) Log.d(TAG, "onResponseSuccess  started:" + success);

		if (null != listener)
		{
			listener.onStartChargingCompeted(success);
		}
		if (BaseActivity.isActivityDestroyed(activity) || cancelled)
		{
			return;
		}

		if (success)
		{
			StartChargeDialogUtil.getInstance().showStartSessionSuccessDialog(shouldShowSuccessDialog, activity);
		}
		else
		{
			StartChargeDialogUtil.getInstance().showStartSessionFailureDialog(activity);
		}
	}

	public void requestStartSession(boolean retry, boolean shouldShowSuccessDialog, StationDetails stationDetails, @Nullable String scanText, @Nullable String paymentId,
									OnStartChargingCompletedListener listener, StationDetails.StartChargeOption startChargeOption)
	{
		if (debugLogging) Log.d(TAG, "requestStartSession: deviceId:" + stationDetails.deviceId + " qrCode:" + scanText);
		this.shouldShowSuccessDialog = shouldShowSuccessDialog;
		this.listener = listener;

		// A destroyed activity or missing station reports failure to the listener and starts
		// nothing.
		if (BaseActivity.isActivityDestroyed(activity) || stationDetails == null)
		{
			if (null != this.listener)
			{
				this.listener.onStartChargingCompeted(false);
			}
			return;
		}
		// are we doing a qr code start session or device id one
		usesQrCode = scanText != null;
		qrCode = scanText;
		deviceId = stationDetails.deviceId;
		this.paymentId = paymentId;
		startTime = System.currentTimeMillis();

		// QR-code starts get the larger retry cap because usesQrCode is set from scanText being
		// non-null.
		maxRetries = usesQrCode ? PENDING_START_MAX_QRCODE_RETRIES : PENDING_START_MAX_RETRY;

		// Cancels requests from an earlier attempt; ackParams is kept, which lets startSession
		// resume polling an earlier ack.
		cancelStartSessionRequest();
		cancelAckRequest();

		StartChargeDialogUtil.getInstance().dismissContactingStationDialog();
		StartChargeDialogUtil.getInstance().dismissFollowupAlert();
		StartChargeDialogUtil.getInstance().dismissFollowupDialog();

		cancelled = false;

		// With retry set nothing is sent here; the session starts later through startSession or a
		// connector event.
		if (retry)
		{
			Log.d(TAG, "Will be starting charging automatically");
		}
		else if (StationDetailLib.getInstance().getUtility().shouldShowConnectorDialog() && stationDetails.isConnectorOptionAvailable())
		{
			StartChargeDialogUtil.getInstance().showConnectorDialog(stationDetails, activity, startChargeOption);
		}
		else
		{
			startSession();
		}
	}

	public void startSession()
	{
		StartChargeDialogUtil.getInstance().showContactingStationDialog(cancelled, activity, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				cancel();
			}
		});

		// An unfinished ack with retries left is resumed rather than starting a second session.
		if (ackParams != null && retryCount < maxRetries){
			if (debugLogging)
				Log.d(TAG, "requestStartSession " + retryCount + " obj:" + this);
			postAckRequest(0L);
			return;
		}

		// fall through indicates we are starting fresh
		retryCount = 0;

		if (debugLogging)
			Log.d(TAG, "requestStartSession starting clean with paymentid:" + paymentId);

		// connectorId stays null unless onConnectorSelected set it.
		startSessionRequest = new StartSessionRequest(new StartSessionRequestParams(deviceId, null, paymentId, connectorId));
		startSessionRequest.makeAsync(new NetworkCallbackCP<StartStopSessionResponse>()
		{
			@Override
			public void success(StartStopSessionResponse result)
			{
				// A null body is treated as a failure and reported without a QR code.
				if (result == null)
				{
					AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Failed", false, startTime);
					AnalyticsWrapper.mMainInstance.trackStartChargeEvent(deviceId, null, "FAILED", startTime, false);
					onStartSessionResponse(false);
				}
				else
				{
					// A successful start only queues the ack; success is reported after the ack
					// succeeds.
					prepareAck(result.ackId);
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				onStartSessionError(error, false, false);
			}
		});
	}

	/**
	 * Always reports usesQrCode as false and no QR code, whatever the current attempt used.
	 */
	public void trackStartChargeSuccess()
	{
		AnalyticsWrapper.mMainInstance.trackStartCharge("Start Charge Succeeded", false, startTime);
		AnalyticsWrapper.mMainInstance.trackStartChargeEvent(deviceId, null, "SUCCESS", startTime, false);
	}
}
