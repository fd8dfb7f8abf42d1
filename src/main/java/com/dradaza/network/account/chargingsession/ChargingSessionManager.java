/*
 * Stops a charging session in two steps and reports the outcome. sendChargingSessionStop records
 * the device, port and session in static fields and posts a stop request. On success it builds ack
 * params from the returned ack id and polls the ack endpoint through a shared RequestHandler. An
 * ack error that is a re-request code or an API error triggers another poll until the stop is
 * cancelled or the retry limit is hit; a success or a final failure logs analytics and notifies
 * the single listener. The state lives in static fields behind a lazily created singleton, and
 * each new stop resets it.
 */
package com.dradaza.network.account.chargingsession;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.StartStopSessionResponse;
import com.cp.util.CrashLog;
import com.dradaza.network.account.stationdetail.AckRequest;
import com.dradaza.network.account.stationdetail.AckRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.AckResponse;
import com.dradaza.network.util.AnalyticsUtil;
import com.dradaza.network.util.Constants;

public class ChargingSessionManager {

	private static final String TAG = "ChargingSessionManager";
	/**
	 * Interval handed to the request handler with every ack poll.
	 */
	private static final int MIN_ACK_RETRY_INTERVAL_MS = 750;
	/**
	 * Number of re-polls allowed before the next qualifying error is reported as a timeout.
	 */
	private static final int MAX_ACK_RETRY_COUNT = 75;
	/**
	 * One handler serves all ack polls; dismissAcknowledgementRequest cancels its pending request.
	 */
	private static RequestHandler<AckRequestParams, AckResponse> mAckRequestHandler = new RequestHandler<AckRequestParams, AckResponse>();
	private static ChargingSessionManager mInstance;
	private SessionStopSuccessErrorListener mListener;

	/**
	 * Set each time an ack poll is sent, so onFailure measures from the latest poll rather than
	 * from the stop request.
	 */
	private static long startTime = 0L;
	private static AckRequestParams mAckRequestParams = null;
	private static String mDeviceId;
	private static int mPortNo;
	private static long mSessionId;
	private static long mReqStartTime;
	/**
	 * Counts re-polls for the current stop; reset on each new stop and after an ack failure.
	 */
	private static int mRetryCount = 0;
	/**
	 * Set once the ack succeeds, which stops further re-polls until the next
	 * sendChargingSessionStop clears it.
	 */
	private static boolean mCancelled = false;

    /**
     * Unlike the other state this is an instance field; it is passed to analytics and reset to
     * false once a result is reported.
     */
    private boolean isWatchOriginatedRequest;

	private final RequestHandler.RequestCallback<AckRequestParams, AckResponse> mSendAckCallback = new RequestHandler.RequestCallback<AckRequestParams, AckResponse>() {
		@Override
		public void onCancelled(AckRequestParams data) {
		}

		// Example: qualifying errors each send a new poll, raising the count from 0 to 75; the
		// next error fails the limit check and is reported with timeout true. A non-retryable
		// error or a cancellation before that is reported with timeout false.
		@Override
		public void onResponseError(AckRequestParams sentParams, NetworkErrorCP networkError) {
			// Keep polling for the acknowledgement while it is still pending and retries remain
			if ((networkError.getErrorCode() == ApiError.RE_REQUEST_STOP_SESSION_ACK || networkError.hasApiError())
					&& !mCancelled && mRetryCount < MAX_ACK_RETRY_COUNT) {
				// Re-sends with the stored params; if they were cleared, requestAck returns
				// without sending.
				requestAck(mAckRequestParams);
				mRetryCount++;
			} else {
				onFailure(networkError, true, mRetryCount == MAX_ACK_RETRY_COUNT);
			}
		}

		@Override
		public void onResponseSuccess(AckRequestParams sentParams, AckResponse data) {
			onSuccess();
		}
	};

	/**
	 * Lazily created on first call and not synchronized.
	 */
	public static ChargingSessionManager getInstance() {
		if (mInstance == null) mInstance = new ChargingSessionManager();
		return mInstance;
	}

	/**
	 * Marks the stop as finished so later error callbacks don't re-poll, cancels the in-flight
	 * ack, and drops its params.
	 */
	private void dismissAcknowledgementRequest() {
		mCancelled = true;
		mAckRequestHandler.cancelRequest();
		mAckRequestParams = null;
	}

	/**
	 * ackError false means the stop request itself failed; true picks the ack-timeout or
	 * ack-failed status from the timeout flag.
	 */
	private void onFailure(NetworkErrorCP networkError, boolean ackError, boolean timeout) {
		String status = AnalyticsEvents.EVENT_STOP_CHARGE_FAILED_API;
		if (ackError) {
			// Reset before the log line is built, so the logged retryCount is 0 for ack failures.
			mRetryCount = 0;
			status = timeout ? AnalyticsEvents.EVENT_STOP_CHARGE_FAILED_ACK_TIMEOUT_API : AnalyticsEvents.EVENT_STOP_CHARGE_FAILED_ACK_FAILED_API;
		}
		long elapsedTime = System.currentTimeMillis() - startTime;
		AnalyticsWrapper.mMainInstance.logApiResponseTime(status, elapsedTime, networkError);
		AnalyticsWrapper.mMainInstance.trackStopCharge(mDeviceId, mPortNo, mSessionId,
				AnalyticsUtil.getEventStatusFromThrowable(networkError), mReqStartTime, isWatchOriginatedRequest);
		String errorString = "Session ID" + ":" + mSessionId + ":"
				+ "Device ID" + ":" + mDeviceId + ":"
				+ "Port Number" + ":" + mPortNo
				+ ":errorCode:" + networkError.getErrorCode() + ":retryCount:" + mRetryCount;
		CrashLog.log(TAG, errorString);
		isWatchOriginatedRequest = false;
		if (mListener != null) {
			mListener.onError(networkError, ackError, timeout);
		}
	}

	private void onSuccess() {
		AnalyticsWrapper.mMainInstance.trackStopCharge(mDeviceId, mPortNo, mSessionId, "SUCCESS", mReqStartTime, isWatchOriginatedRequest);
		isWatchOriginatedRequest = false;
		dismissAcknowledgementRequest();
		if (mListener != null) {
			mListener.onSuccess();
		}
	}

	private void requestAck(AckRequestParams params) {
		if (params == null) {
			return;
		}
		startTime = System.currentTimeMillis();
		AckRequest ackRequest = new AckRequest(params);
		// Each poll builds a fresh AckRequest from the same params.
		mAckRequestHandler.requestData(ackRequest.getCall(), mSendAckCallback, MIN_ACK_RETRY_INTERVAL_MS);
	}

	/**
	 * Resets all per-stop state first, so a new stop replaces the previous stop's counters and ack
	 * params.
	 */
	public void sendChargingSessionStop(String deviceId, int portNo, long sessionId, boolean isWatchOriginatedRequest) {
		mDeviceId = deviceId;
		mPortNo = portNo;
		mSessionId = sessionId;
		mReqStartTime = System.currentTimeMillis();
		mCancelled = false;
		mRetryCount = 0;
		mAckRequestParams = null;
		this.isWatchOriginatedRequest = isWatchOriginatedRequest;

		StopSessionRequestParams stopSessionRequestParams;
		// Send port and session only when both are known
		if (portNo != Constants.INVALID_PORT_NUM && sessionId != Constants.INVALID_SESSION_ID) {
			stopSessionRequestParams = new StopSessionRequestParams(deviceId, portNo, sessionId);
		} else {
			// Without a known port or session, only the device id and device data are sent.
			stopSessionRequestParams = new StopSessionRequestParams(deviceId);
		}
		StopSessionRequest stopSessionRequest = new StopSessionRequest(stopSessionRequestParams);
		stopSessionRequest.makeAsync(new NetworkCallbackCP<StartStopSessionResponse>() {
			@Override
			public void success(StartStopSessionResponse data) {
				// The ack id from the stop response keys every later poll; the params are kept in
				// a field so retries can resend them.
				mAckRequestParams = new AckRequestParams(data.ackId, "stop_session");
				requestAck(mAckRequestParams);
			}

			@Override
			public void failure(@NonNull NetworkErrorCP error) {
				// A failed stop request never starts polling and is reported with neither ack flag
				// set.
				onFailure(error, false, false);
			}
		});
	}

	/**
	 * Only one listener is held; a new one replaces the old, and null silences callbacks.
	 */
	public void setListener(SessionStopSuccessErrorListener listener) {
		mListener = listener;
	}

	public interface SessionStopSuccessErrorListener {
		void onSuccess();
		void onError(NetworkErrorCP networkError, boolean ackError, boolean timeout);
	}


}
