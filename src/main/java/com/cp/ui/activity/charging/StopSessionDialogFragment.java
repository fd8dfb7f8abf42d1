/*
 * Shows a non-cancelable progress dialog while a charging session is stopped. Creating the
 * fragment reads the device, port and session from its arguments and issues the stop through
 * ChargingDetailsUtil. Acknowledgement results arrive in ackCallback. On qualifying errors it
 * re-sends pendingParams through sendAck up to MAX_RETRY_COUNT times, then reports through
 * trackSuccess or trackFailure. Both report paths log analytics, post a marker event on EventBus
 * and dismiss the dialog. Both dismiss overrides set dismissRequested, cancel the request in
 * flight and clear pendingParams, so a late error starts no further retry.
 */
package com.cp.ui.activity.charging;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.network.account.stationdetail.AckRequest;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.AckResponse;
import com.dradaza.network.util.AnalyticsUtil;
import com.coulombtech.R;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.listener.OnDialogDismissListener;
import com.cp.util.CrashLog;

public class StopSessionDialogFragment extends DialogFragment
{
	/**
	 * Full class name, used as the tag for the CrashLog entry written on failure.
	 */
	public static final String TAG = StopSessionDialogFragment.class.getName();
	private static final String ARG_DEVICE_ID = "ARG_DEVICE_ID";
	private static final String ARG_PORT_NO = "ARG_PORT_NO";
	private static final String ARG_SESSION_ID = "ARG_SESSION_ID";

	/**
	 * Passed to requestData with each acknowledgement request; the retry loop adds no other wait
	 * of its own.
	 */
	private static final long RETRY_INTERVAL = 750;
	/**
	 * An error is retried only while retryCount is below 75, so at most 75 re-sends follow the
	 * first request.
	 */
	private static final int MAX_RETRY_COUNT = 75;
	/**
	 * Parameters re-sent on each retry; when null, sendAck does nothing, and both dismiss
	 * overrides reset it to null.
	 */
	AckRequestParams pendingParams = null;
	private RequestHandler requestHandler = new RequestHandler();
	private String deviceId;
	private int portNo;
	/** The sessionId associated with the current charging session. */
	private long sessionId;
	/**
	 * Tracking retry count for sending the ack to allow to quit trying is something went wrong
	 */
	private int retryCount = 0;
	/**
	 * Set by the dismiss overrides so onResponseError stops retrying once the dialog is going
	 * away.
	 */
	private boolean dismissRequested = false;
	/**
	 * Stamped in sendAck so trackFailure can report how long the latest attempt took.
	 */
	private long requestStartTime = 0;
	@Nullable
	private OnDialogDismissListener dismissListener;
	/**
	 * Reported to trackStopCharge on both the success and failure paths.
	 */
	private long meterReading;

	/**
	 * Creates the dialog for the given device, port and session.
	 */
	public static StopSessionDialogFragment newInstance(String deviceId, int portNo, long sessionId)
	{
		StopSessionDialogFragment fragment = new StopSessionDialogFragment();
		Bundle arguments = new Bundle();

		// Send bundle so the fragment has its args
		arguments.putString(ARG_DEVICE_ID, deviceId);
		arguments.putInt(ARG_PORT_NO, portNo);
		arguments.putLong(ARG_SESSION_ID, sessionId);

		fragment.setArguments(arguments);
		// Back press and outside touches cannot close the dialog while the stop is in flight.
		fragment.setCancelable(false);
		return fragment;
	}

	/**
	 * Creates the dialog when the port and session are not known.
	 */
	public static StopSessionDialogFragment newInstance(String deviceId)
	{
		// A value of -1 for both port and session is the marker that isSessionUnknown checks
		// before adding the contacting-station text and a cancel button.
		return StopSessionDialogFragment.newInstance(deviceId, -1, -1);
	}

	// Dismiss handling
	@Override
	public void dismiss()
	{
		// Set first so onResponseError no longer retries; then the request in flight is cancelled
		// and the retry parameters dropped.
		dismissRequested = true;
		requestHandler.cancelRequest();
		pendingParams = null;
		super.dismiss();
	}

	@Override
	public void dismissAllowingStateLoss()
	{
		// Same teardown as dismiss, for callers that may run after the activity state has been
		// saved.
		dismissRequested = true;
		requestHandler.cancelRequest();
		pendingParams = null;
		super.dismissAllowingStateLoss();
	}

	/**
	 * onCancelled is empty, so a request cancelled by dismiss reports neither success nor failure.
	 */
	private final RequestHandler.RequestCallback ackCallback = new RequestHandler.RequestCallback<AckRequestParams, AckResponse>()
	{

		@Override
		public void onResponseSuccess(AckRequestParams requestParams, AckResponse response)
		{
			trackSuccess();
		}

		@Override
		public void onResponseError(AckRequestParams requestParams, NetworkErrorCP error)
		{
			// Retries when the error carries the re-request code or any API error, no dismiss is
			// pending and fewer than 75 re-sends have gone out. Example: at retryCount 74 the
			// error re-sends and the count becomes 75; the next error fails the check, and
			// trackFailure gets timeOut true.
			if (((error.getErrorCode() == ApiError.RE_REQUEST_STOP_SESSION_ACK || error.hasApiError())) && !dismissRequested && (retryCount < MAX_RETRY_COUNT))
			{
				// The count rises after the call even when pendingParams is null and sendAck sends
				// nothing.
				sendAck(pendingParams);
				retryCount++;
			}
			else
			{
				// Ineligible errors, a pending dismiss or an exhausted budget end here; timeOut is
				// true only when retryCount has reached 75.
				trackFailure(error, true, retryCount == MAX_RETRY_COUNT);
			}
		}

		@Override
		public void onCancelled(AckRequestParams requestParams)
		{
		}
	};

	/**
	 * A non-ack failure keeps the generic stop-failed event, and an ack failure picks the timeout
	 * or failed variant from timeOut. It then logs the time elapsed since requestStartTime and
	 * records the stop with a status derived from the error. It writes a colon-separated crash
	 * line, such as Session ID:42:Device ID:d1:Port Number:1:errorCode:…:retryCount:3, then posts
	 * FailureEvent and dismisses.
	 */
	private void trackFailure(NetworkErrorCP error, boolean ack, boolean timeOut)
	{
		StringBuilder stringBuilder = new StringBuilder();
		String eventName = AnalyticsEvents.EVENT_STOP_CHARGE_FAILED_API;
		if (ack)
		{
			if (timeOut)
			{
				eventName = AnalyticsEvents.EVENT_STOP_CHARGE_FAILED_ACK_TIMEOUT_API;
			}
			else
			{
				eventName = AnalyticsEvents.EVENT_STOP_CHARGE_FAILED_ACK_FAILED_API;
			}
		}
		AnalyticsWrapper.mMainInstance.logApiResponseTime(eventName, System.currentTimeMillis() - requestStartTime, error);
		AnalyticsWrapper.mMainInstance.trackStopCharge(deviceId, portNo, sessionId, AnalyticsUtil.getEventStatusFromThrowable(error), meterReading, false);
		String logCrash = stringBuilder.append("Session ID")
									   .append(":").append(sessionId)
									   .append(":").append("Device ID")
									   .append(":").append(deviceId)
									   .append(":").append("Port Number")
									   .append(":").append(portNo)
									   .append(":errorCode:" + error.getErrorCode())
									   .append(":retryCount:" + retryCount).toString();
		CrashLog.log(TAG, logCrash);
		EventBus.post(new FailureEvent());
		dismiss();
	}

	/**
	 * Records a SUCCESS stop, notifies subscribers and closes the dialog, which also cancels any
	 * request still running.
	 */
	private void trackSuccess()
	{
		AnalyticsWrapper.mMainInstance.trackStopCharge(deviceId, portNo, sessionId, "SUCCESS", meterReading, false);
		EventBus.post(new StopSessionSuccessEvent());
		dismiss();
	}

	/**
	 * The parameter shadows the field; a null argument returns before the start time is reset or a
	 * request is made.
	 */
	private void sendAck(AckRequestParams pendingParams)
	{
		if (pendingParams == null)
		{
			return;
		}
		requestStartTime = System.currentTimeMillis();
		AckRequest request = new AckRequest(pendingParams);
		requestHandler.requestData(request.getCall(), ackCallback, RETRY_INTERVAL);
	}

	private boolean isSessionUnknown()
	{
		// Both must be -1; a real port with session -1 still counts as known.
		return (portNo == -1) && (sessionId == -1);
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// The listener is optional; a cancel with none registered does nothing here.
		if (dismissListener != null)
		{
			dismissListener.onDismiss();
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments come from newInstance; the stop command goes out on each onCreate, before the
		// dialog is built.
		deviceId = BundleUtil.getString(args, ARG_DEVICE_ID);
		portNo = BundleUtil.getInt(args, ARG_PORT_NO);
		sessionId = BundleUtil.getLong(args, ARG_SESSION_ID);
		ChargingDetailsUtil.sendChargingSessionStop(deviceId, portNo, sessionId, false);
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		FragmentActivity contextActivity = getActivity();

		Context themeWrapper = contextActivity;

		LayoutInflater inflater = LayoutInflater.from(themeWrapper);
		View view = inflater.inflate(R.layout.stop_session_dialog_fragment, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(contextActivity);
		builder.setView(view);

		// For a known session the inflated layout is kept as is and no button is added.
		if (isSessionUnknown())
		{
			TextView progressMessage = (TextView)view.findViewById(R.id.progressMessage);
			progressMessage.setText(R.string.contacting_station);
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					// AlertDialog buttons close the dialog on their own; this only notifies the
					// listener.
					if (dismissListener != null)
					{
						dismissListener.onDismiss();
					}
				}
			});
		}
		return builder.create();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Leaving the foreground closes the dialog and cancels the acknowledgement, so no retry
		// runs while paused.
		dismiss();
	}

	public void setOnDismissListener(@Nullable OnDialogDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
	}

	/**
	 * Empty marker posted on EventBus when stopping fails; subscribers match on its type.
	 */
	public static class FailureEvent extends Object
	{
	}

	/**
	 * Empty marker posted on EventBus after the acknowledgement succeeds.
	 */
	public static class StopSessionSuccessEvent extends Object
	{
	}
}
