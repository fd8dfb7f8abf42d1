/*
 * Decides when the bottom tab configuration must be refetched, and performs the fetch and caching.
 * fetchTabsConfigFromServer is a static check against cached prefs: a missing config, a missing or
 * expired timestamp, or a changed language each call for a fetch. fetchTabsConfigResponse runs the
 * request through the singleton. On success it writes both the timestamp and the config that the
 * check reads next time.
 */
package com.dradaza.network.uninos.bottomtabs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.log.Log;
import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

public class TabsConfigurationManager {

    private static final String TAG = TabsConfigurationManager.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, computed in int arithmetic without overflow before
     * widening to long.
     */
    private static final long TABS_CONFIG_TTL_MS = 12 * 60 * 60 * 1000; // 12 hours

    private static TabsConfigurationManager mInstance;

    /**
     * Only the most recent request is kept, so a new fetch can cancel the one before it.
     */
    private BottomTabsConfigRequest bottomTabsConfigRequest;

    private TabsConfigurationManager() {

    }

    /**
     * Condition for fetching tab config from server. If tabs config is not cached in local, tabs config is expired
     * or current language is different than previous one.
     * @param tabsConfigId for fetching config
     * @return true if the tabs config should be fetched from the server
     */
    public static boolean fetchTabsConfigFromServer(String tabsConfigId) {
        var cachedBottomTabsConfig = CPNetworkSharedPrefs.getBottomTabsConfig(tabsConfigId);
        if(cachedBottomTabsConfig == null){
            if (DEBUG) {
                Log.d(TAG, "fetchTabsConfigFromServer -  tabs config not in cache");
            }
            return true;
        }

        // One timestamp is shared by all config ids, so a success for any id restarts the expiry
        // for every cached id.
        long timestamp = CPNetworkSharedPrefs.getTabsConfigTimestamp();

        // A config saved at time T stays fresh up to T + 43,200,000 ms and is refetched from T +
        // 43,200,001 onward. Zero or negative means no valid save.
        if (timestamp <= 0 || (System.currentTimeMillis() > (timestamp + TABS_CONFIG_TTL_MS))) {
            if(DEBUG) {
                Log.d(TAG, "fetchTabsConfigFromServer - timestamp is either invalid or tabs config has expired");
            }
            return true;
        }

        if (DEBUG) {
            Log.d(TAG, "fetchTabsConfigFromServer -  returning?");
        }

        // With a fresh cache, a fetch happens only if the language changed or no previous tag is
        // stored.
        return !hasSameLanguageTagWithPreviousLaunch();
    }

    public static TabsConfigurationManager getInstance() {
        if (mInstance == null) {
            mInstance = new TabsConfigurationManager();
        }

        return mInstance;
    }

    /**
     * An empty or missing stored tag counts as a mismatch, which forces a fetch.
     */
    private static boolean hasSameLanguageTagWithPreviousLaunch() {
        String languageTag = CPNetworkSharedPrefs.getPreviousLaunchLanguageTag();
        if (TextUtils.isEmpty(languageTag)) {
            if (DEBUG) {
                Log.d(TAG, "hasSameLanguageTagWithPreviousLaunch -");
                Log.d(TAG, "languageTag is null or empty?");
            }
            return false;
        }

        return languageTag.equals(LocaleUtil.getLanguageTag());
    }

    public void fetchTabsConfigResponse(String tabsConfigId, final NetworkCallbackCP<BottomTabsConfiguration> networkCallbackCP) {
        if (bottomTabsConfigRequest != null) {
            bottomTabsConfigRequest.cancel();
        }

        bottomTabsConfigRequest = new BottomTabsConfigRequest(tabsConfigId);
        bottomTabsConfigRequest.makeAsync(new NetworkCallbackCP<BottomTabsConfiguration>() {
            @Override
            public void success(BottomTabsConfiguration bottomTabsConfiguration) {
                // The timestamp is stored with the config, so the next fetchTabsConfigFromServer
                // sees a fresh cached entry. The caller's callback may be null.
                CPNetworkSharedPrefs.putTabsConfigTimestamp(System.currentTimeMillis());
                CPNetworkSharedPrefs.putTabsConfig(tabsConfigId, bottomTabsConfiguration);
                if (networkCallbackCP != null) {
                    networkCallbackCP.success(bottomTabsConfiguration);
                }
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
