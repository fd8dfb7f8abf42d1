package com.dradaza.network.requesthandlers;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.network.base.callback.RequestHandler;

import retrofit2.Call;

/**
 * Extended RequestHandler to support periodic updating
 *
 * @param <REQUEST>
 * @param <RESPONSE>
 */
public abstract class ContinuousRequestHandler<REQUEST, RESPONSE> extends RequestHandler<REQUEST, RESPONSE> {

	private static final boolean DEBUG = false;

	private static final String TAG = "ContinuousRequest";

	private static final long DEFAULT_INTERVAL_MS = 1000L * 60;
	private static final long DEFAULT_MIN_INTERVAL_MS = 500L;

	/**
	 * Update interval in ms to request
	 */
	private long mIntervalMS = DEFAULT_INTERVAL_MS;

	/**
	 * Minimum update interval in ms (requests are never posted with a shorter delay)
	 */
	private long mMinIntervalMS = DEFAULT_MIN_INTERVAL_MS;

	/**
	 * UTC timestamp of last request posting
	 */
	private long lastRequestUTC = 0L;

	/**
	 * Currently active REQUEST
	 */
	private REQUEST mRequest = null;

	/**
	 * Currently active RequestCallback
	 */
	private RequestCallback<REQUEST, RESPONSE> mRequestCallback = null;

	/**
	 * Continuous request is currently running
	 */
	private boolean mRunning = false;


	/**
	 * Request an update in the posted interval
	 *
	 * @param interval interval in ms to request update
	 */
	public void updateRequest(long interval) {
		// Reuses the request and callback stored by startRequest. Before startRequest both are
		// null.
		postRequest(mRequest, newCall(mRequest), mRequestCallback, Math.max(interval, mMinIntervalMS));
	}

	/**
	 * Request an update immediately
	 *
	 */
	public void updateRequest() {
		// A delay of 0 is raised to mMinIntervalMS, so "immediately" means after at least 500 ms
		// by default.
		updateRequest(0L);
	}

	@Override
	@MainThread
	public void completeRequest() {
		// Reschedules only while running and when mRequestRunnable is null. An interval of 0 ends
		// the loop after this response instead of repeating it.
		if (mRunning && mRequestRunnable == null) {
			// This is the last of the continuous responses, setup next iteration
			if (mIntervalMS > 0) {
				postRequest(mRequest, newCall(mRequest), mRequestCallback, mIntervalMS);
			}
		}

		super.completeRequest();
	}

	/**
	 * Get UTC timestamp last request was posted
	 */
	public long getLastRequestUTC() {
		return lastRequestUTC;
	}

	/**
	 * Get the minimum update interval in ms allowed for this endpoint
	 */
	public long getMinRequestInterval() {
		return mMinIntervalMS;
	}

	/**
	 * Get the update interval in ms to use for this endpoint
	 */
	public long getRequestInterval() {
		return mIntervalMS;
	}

	/**
	 * Requests should be constructed by subclasses
	 */
	@NonNull
	public abstract Call<RESPONSE> newCall(REQUEST request);

	@Override
	@MainThread
	public void postRequest(@Nullable REQUEST request, @NonNull Call<RESPONSE> call, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback, long delayMillis) {
		// Every path goes through this clamp, including startRequest and updateRequest, which post
		// with 0.
		if (delayMillis < mMinIntervalMS) {
			delayMillis = mMinIntervalMS;
		}

		// Stamped when the request is posted, not when the delayed call fires, so it runs ahead of
		// the real send by delayMillis.
		lastRequestUTC = System.currentTimeMillis();

		super.postRequest(request, call, requestCallback, delayMillis);
	}

	/**
	 * Set the minimum update interval in ms
	 *
	 * @param minInterval
	 */
	public void setMinRequestInterval(long minInterval) {

		// Floor is 500 ms. For example, 100 becomes 500.
		if (minInterval < DEFAULT_MIN_INTERVAL_MS) {
			minInterval = DEFAULT_MIN_INTERVAL_MS;
		}

		mMinIntervalMS = minInterval;
	}

	/**
	 * Set the update interval in ms; negative values are ignored
	 *
	 * @param interval
	 */
	public void setRequestInterval(long interval) {

		// 0 is accepted and disables periodic repeats.
		if (interval < 0) {
			return;
		}

		if (interval != mIntervalMS) {
			mIntervalMS = interval;
		}
	}

	/**
	 * Start posting request updates by the configured interval in ms.
	 *
	 */
	public void startRequest(REQUEST request, RequestCallback<REQUEST, RESPONSE> requestCallback) {
		// State is set before posting so that completeRequest sees mRunning and the stored request
		// and callback.
		mRunning = true;
		mRequest = request;
		mRequestCallback = requestCallback;

		// Post immediately
		postRequest(mRequest, newCall(mRequest), mRequestCallback, 0L);
	}

	/**
	 * Stop posting periodic request updates.
	 *
	 */
	public void stopRequest() {
		// Cleared before cancelling so that a completion arriving afterwards cannot schedule
		// another cycle.
		mRunning = false;
		cancelRequest();
	}


}
