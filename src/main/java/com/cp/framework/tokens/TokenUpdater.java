/*
 * Registers the device's push token with the account API and, on failure, sets an alarm that
 * re-delivers the same service Intent after a backoff delay from the token provider.
 * handleTokenUpdate executes the request synchronously, so it has to run off the main thread. A
 * successful response cancels any pending alarm for that Intent, while an HTTP error, an
 * IOException or an invalid account base URL schedules a retry. Both alarm methods build the
 * PendingIntent identically with request code 0, so cancelAlarm matches an alarm set by
 * scheduleRetry for an equal Intent.
 */
package com.cp.framework.tokens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.dradaza.network.account.registernotification.RegisterDeviceNotificationIdRequest;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.network.ApiManager;
import com.cp.service.GMS;
import com.cp.session.Session;
import com.cp.util.CrashLog;

import java.io.IOException;

import retrofit2.Response;

public class TokenUpdater {

	/**
	 * Its nextInterval value sets the delay for each scheduled retry.
	 */
	public TokenInterface tokenProvider;

	public TokenUpdater(GMS.Token provider) {
		this.tokenProvider = provider;

	}

	public final void cancelAlarm(Context context, Intent i) {
		// Cancelling only works if this PendingIntent matches the scheduled one in request code
		// and Intent.
		PendingIntent pintent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			alarmManager.cancel(pintent);
		}
	}

	public final void scheduleRetry(Context context, Intent i, NetworkErrorCP error, boolean isBaseUrlValid) {
		long nextInterval = tokenProvider.nextInterval(context);
		// Converts milliseconds to whole minutes for the log, e.g. 120000 becomes 2.
		CrashLog.log(tokenProvider.getName(), "Exception on attempt interval " + (nextInterval / 1000L / 60L) + " (mins) "
                + (isBaseUrlValid ? String.valueOf(error) : "invalid account URL"));
		PendingIntent pintent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device, so the retry runs at the first wake after the
		// interval.
		if (alarmManager != null) {
			// Attempt the update again after nextInterval milliseconds
			alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + nextInterval, pintent);
		}
	}

	/**
	 * Registers the device for notifications and schedules a retry on failure
	 */
	public void handleTokenUpdate(@NonNull Context context, @NonNull Intent i) {
		String token = tokenProvider.getToken(context);
		NetworkErrorCP error = null;
		boolean isBaseUrlValid = false;
		// With no active session or no token, nothing is sent and no retry is scheduled.
		if (Session.getActiveSessionToken() != null && token != null) {
			RegisterDeviceNotificationIdRequest registerDeviceNotificationIdRequest;
			try {
				// Only try if URL is valid
				if (ApiManager.isBaseUrlValid(ApiManager.ApiServiceType.ACCOUNT_API)) {
					isBaseUrlValid = true;
					registerDeviceNotificationIdRequest = new RegisterDeviceNotificationIdRequest(Session.getDeviceData());
					// Blocking Retrofit call on the current thread.
					Response response = registerDeviceNotificationIdRequest.getCall().execute();
					if (response.isSuccessful()) {
						// No further action
						cancelAlarm(context, i);
					} else {
						// Schedule retry to process this Intent
						error = NetworkErrorCP.httpError(response.code(), tokenProvider.getName() + " registerDeviceNotificationId:" + response.message(), null);
					}
				}
			} catch (IOException e) {
				// Schedule retry to process this Intent
				error = NetworkErrorCP.connectionIO(e);
			} finally {
				// Also runs after success, where error is null and the URL is valid, so no retry
				// is set; an invalid URL retries with a null error.
				if (error != null || !isBaseUrlValid) {
					scheduleRetry(context, i, error, isBaseUrlValid);
				}
			}
		}
	}
}
