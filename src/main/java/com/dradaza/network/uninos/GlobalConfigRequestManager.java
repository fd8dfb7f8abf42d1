/*
 * Decides when the global config must be refetched, and runs that fetch.
 * fetchGlobalConfigFromServer reads the stored timestamp, TTL, app version and language tag from
 * CPNetworkSharedPrefs. fetchUniNosResponse tracks one GlobalConfigRequest at a time, writes a
 * successful response back to the same prefs, then initializes analytics.
 */
package com.dradaza.network.uninos;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

/**
 * GlobalConfigRequestManager
 */
public class GlobalConfigRequestManager {

	private static final boolean DEBUG = false;
	private static final String TAG = "GlobalConfigRequestManager";

	/**
	 * Lazily created on first getInstance call and reused after that; there is no locking.
	 */
	private static GlobalConfigRequestManager mInstance;

	private GlobalConfigRequest globalConfigRequest;

	private GlobalConfigRequestManager() {
	}

	public static GlobalConfigRequestManager getInstance() {
		if (mInstance == null) {
			mInstance = new GlobalConfigRequestManager();
		}
		return mInstance;
	}

	/**
	 * True only when a tag was recorded for the stations pills and it equals the current locale
	 * tag; a missing or empty record counts as a change.
	 */
	public static boolean hasSameLanguageForStationsPills() {
		String previousLaunchLanguageTag = CPNetworkSharedPrefs.getPreviousLaunchLanguageTagForStationsPills();
		if (TextUtils.isEmpty(previousLaunchLanguageTag))
			return false;
		else
			return previousLaunchLanguageTag.equals(LocaleUtil.getLanguageTag());
	}

	/**
	 * Same check as for the stations pills, but against the tag stored with the global config.
	 */
	private static boolean hasSameLanguageTagWithPreviousLaunch() {
		String previousLaunchLanguageTag = CPNetworkSharedPrefs.getPreviousLaunchLanguageTag();
		if (TextUtils.isEmpty(previousLaunchLanguageTag))
			return false;
		else
			return previousLaunchLanguageTag.equals(LocaleUtil.getLanguageTag());
	}

	/**
	 * This function checks conditions for fetching config from server. It fetches config from server if there is no
	 * stored response or it has expired, or if the app version or language tag changed since it was stored.
	 */
	public static boolean fetchGlobalConfigFromServer() {
		// A timestamp of 0 or less means no response was stored, so a fetch is needed. Example: a
		// response stored at 1000 with a TTL of 500 stays fresh through 1500 and is refetched from
		// 1501 on.
		long previousCallTimestamp = CPNetworkSharedPrefs.getUniNosTimestamp();
		if (previousCallTimestamp > 0 && System.currentTimeMillis() <= previousCallTimestamp + CPNetworkSharedPrefs.getResponseTTL()) {
			// Within the TTL, a different client app version still forces a fetch.
			if (CPNetworkSharedPrefs.getGlobalConfigAppVersion() != CPNetwork.instance.getClientAppVersionCode()) {
				return true;
			}
			// Still within the TTL, a fetch is needed only when the language tag changed or none
			// was recorded.
			return !hasSameLanguageTagWithPreviousLaunch();
		}
		return true;
	}

	public void fetchUniNosResponse(UniNosRequestParams params, NetworkCallbackCP<UniNosResponse> networkCallbackCP) {
		// The previous request is cancelled before a new one replaces it, so only the latest
		// request stays tracked here.
		if (globalConfigRequest != null) {
			globalConfigRequest.cancel();
		}

		globalConfigRequest = new GlobalConfigRequest(params);
		globalConfigRequest.makeAsync(new NetworkCallbackCP<UniNosResponse>() {
			@Override
			public void success(UniNosResponse response) {
				// The response is stored with the params that produced it before the caller's
				// callback runs, so the callback already sees the updated prefs.
				CPNetworkSharedPrefs.putUniNosConfig(params, response);
				if (networkCallbackCP != null) {
					networkCallbackCP.success(response);
				}

				// Analytics starts only after a successful fetch; a failure only forwards the
				// error, and the caller's callback may be null in both cases.
				AnalyticsWrapper.init();
				//The data is requested. Notify other analytics wrappers to initialize
				AnalyticsWrapper.mMainInstance.broadcastMainAnalyticsWrapperInitializedEvent();
			}

			@Override
			public void failure(@NonNull NetworkErrorCP error) {
				if (networkCallbackCP != null) {
					networkCallbackCP.failure(error);
				}
			}
		});
	}
}
