/*
 * Keeps a JSON copy of the home charger configuration in shared preferences and pushes it to
 * registered listeners. init reads the cache on a background thread and drops it when its stamped
 * version or language no longer matches. It then dispatches either the cache or the bundled raw
 * file, and requests fresh data from the server when nothing valid is cached or the cache is at
 * least seven days old. A successful response is stamped with version, time and language, stored,
 * and dispatched again. init must run before any server fetch, because it creates the main-thread
 * handler those fetches post to.
 */
package com.cp.data.homecharger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.uninos.HomeChargerConfigRequest;
import com.coulombtech.R;
import com.cp.ui.activity.help.chargepointhome.ChargePointHomeHelpModel;
import com.cp.util.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeChargerConfigs {

    /**
     * May be called twice per init, once with local data and once with the server response, and
     * always on a background thread rather than the main thread.
     */
    public interface HomeChargerConfigsResponseListener {
        void onHomeChargerConfigsResponse(JSONObject homeChargerConfigs);
    }

    private static HomeChargerConfigs mInstance;

    private static final String TAG = HomeChargerConfigs.class.getName();

    private static final String VERSION_KEY = "version";
    /**
     * Stamped into each stored cache; a cache whose stored version differs is discarded on the
     * next init, so changing this value forces a refetch on every device.
     */
    private static final int VERSION_VALUE = 1621;

    private static final String TIMESTAMP_KEY = "timestamp";

    /**
     * Compared in whole days: elapsed time is truncated, so a cache 6.9 days old is still used and
     * one 7.0 days old is refetched.
     */
    private static final long HOME_CHARGER_CONFIGS_CACHE_VALIDITY_DAYS = 7;

    public  static final String HOME_CHARGER_CONFIGS_KEY = "homeChargerConfigs";

    public static final String HOME_CHARGER_CONFIGS_BRANDING_KEY = "branding";

    public static final String HOME_CHARGER_CONFIGS_MODEL_FAMILY_KEY = "modelFamily";

    public static final String HOME_CHARGER_CONFIGS_DISPLAY_NAME_KEY = "displayName";

    public static final String HOME_CHARGER_CONFIGS_MODELS_KEY = "models";

    public static final String HOME_CHARGER_CONFIGS_MODEL_KEY = "model";

    public static final String HOME_CHARGER_CONFIGS_PRODUCT_NAME_KEY = "productName";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_KEY = "support";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_URI_KEY = "uri";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_LED_LIGHT_GUIDE = "ledLightGuide";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_DISPLAY_NAME_KEY = "displayName";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_ID_KEY = "id";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_SECTION_ID_KEY = "sectionId";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_INSTALLATION = "installation";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_TROUBLESHOOTING = "troubleshooting";

    public static final String HOME_CHARGER_CONFIGS_SUPPORT_BEFORE_YOU_BUY = "beforeYouBuy";

    public static final String LANGUAGE_TAG_KEY = "languageTag";
    /**
     * Posts server requests to the main looper; it is created in init and is null until then.
     */
    private Handler mHandler;

    /**
     * Weak references let listeners be garbage collected without unregistering; cleared entries
     * stay in the list and are skipped. The copy-on-write list lets dispatch iterate on a
     * background thread while other threads register.
     */
    private List<WeakReference<HomeChargerConfigsResponseListener>> mHomeChargerConfigsResponseListeners =
            new CopyOnWriteArrayList<>();

    public static HomeChargerConfigs getInstance() {
        if (mInstance == null) {
            mInstance = new HomeChargerConfigs();
        }

        return mInstance;
    }

    private HomeChargerConfigs() {
    }

    public void init(@NonNull final Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject homeChargerConfigs = getHomeChargerConfigsCache(context);
                // A version mismatch or a missing stamp also deletes the stored entry; a language
                // mismatch only discards it here, and a later server response overwrites it.
                if (invalidateHomeChargerConfigsCacheIfNecessary(context, homeChargerConfigs)) {
                    homeChargerConfigs = null;
                }

                // Listeners receive data right away: the valid cache, or the bundled raw configs
                // when the cache is absent or discarded.
                processLocal(context, homeChargerConfigs);
                // Gets the possibly nulled cache, not the ensured one, so an absent or discarded
                // cache always triggers a server request.
                fetchHomeChargerConfigsFromServerIfNecessary(context, homeChargerConfigs);
            }
        });
    }

    /**
     * Synchronously reads shared preferences and returns the cache or the bundled defaults; unlike
     * init, it does not check version, language or age.
     */
    public @NonNull JSONObject getHomeChargerConfigs(@NonNull Context context) {
        return ensureHomeChargerConfigs(context, getHomeChargerConfigsCache(context));
    }

    private @NonNull SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("home_charger_configs", Context.MODE_PRIVATE);
    }

    private @NonNull SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * Any failure, including one thrown by a listener, is only logged, so the server fetch in init
     * still runs afterwards.
     */
    private void processLocal(@NonNull final Context context, final JSONObject homeChargerConfigs) {
        try {
            final JSONObject ensuredHomeChargerConfigs = ensureHomeChargerConfigs(context, homeChargerConfigs);
            dispatchHomeChargerConfigs(ensuredHomeChargerConfigs);
        } catch (Exception e) {
            Log.i(TAG, "Exception while processing local home charger configs: " + e);
        }
    }

    private void fetchHomeChargerConfigsFromServerIfNecessary(Context context, JSONObject homeChargerConfigs) {
        if (homeChargerConfigs == null) {
            fetchHomeChargerConfigsFromServer(context);
            return;
        }

        try {
            long lastUpdatedTimestamp;
            long currentSystemTime;
            // The stamp is stored as a string; if it is missing or not a number, the catch below
            // treats the cache as stale and refetches.
            lastUpdatedTimestamp = Long.parseLong(homeChargerConfigs.getString(TIMESTAMP_KEY));
            currentSystemTime = System.currentTimeMillis();

            // Example: a cache stored 8 days and 3 hours ago gives toDays = 8, which is at least
            // 7, so a fetch starts; 6 days 23 hours gives 6, and the cache is kept.
            if (TimeUnit.MILLISECONDS.toDays(currentSystemTime - lastUpdatedTimestamp) >= HOME_CHARGER_CONFIGS_CACHE_VALIDITY_DAYS) {
                fetchHomeChargerConfigsFromServer(context);
            }
        }
        catch (Exception e) {
            fetchHomeChargerConfigsFromServer(context);
        }
    }

    private void fetchHomeChargerConfigsFromServer(@NonNull final Context context) {
        // Uses mHandler, so init must have run first; the request is started from the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final long requestStartedTime = System.currentTimeMillis();
                new HomeChargerConfigRequest().makeAsync(new NetworkCallbackCP<String>() {
                    @Override
                    public void success(final String response) {
                        AnalyticsWrapper.mMainInstance.logApiResponseTime(
                                AnalyticsEvents.EVENT_HOME_CHARGER_CONFIGS_API,
                                (System.currentTimeMillis() - requestStartedTime));
                        // Parsing, storing and dispatching move off the main thread, so listeners
                        // again receive the data on a background thread.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject homeChargerConfigs = new JSONObject(response);
                                    // Stores before dispatching. The put adds version, timestamp
                                    // and language to this same object, so listeners see those
                                    // keys too.
                                    putHomeChargerConfigsCache(context, homeChargerConfigs);
                                    dispatchHomeChargerConfigs(homeChargerConfigs);
                                } catch (JSONException e) {
                                    Log.e(TAG, "JSONEXception while getting home charger configs: " + e);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(@NonNull NetworkErrorCP error) {
                        Log.e(TAG, "Network error getting home charger configs: " + error);
                        AnalyticsWrapper.mMainInstance.logApiResponseTime(
                                AnalyticsEvents.EVENT_HOME_CHARGER_CONFIGS_API,
                                (System.currentTimeMillis() - requestStartedTime), error);
                    }
                });
            }
        });
    }

    // Falls back to the bundled raw configs when nothing is cached.
    private @NonNull JSONObject ensureHomeChargerConfigs(@NonNull Context context, JSONObject homeChargerConfigs) {
        if (homeChargerConfigs != null) {
            return homeChargerConfigs;
        }

        try {
            homeChargerConfigs = JsonUtil.fromRawToJSONObject(context, R.raw.home_charger_configs);
        } catch (Exception e) {
            Log.e(TAG, "Error processing raw Home Charger configs: " + e);
            // An empty object keeps the non-null result when the raw resource cannot be read or
            // parsed, so callers must cope with every key being absent.
            homeChargerConfigs = new JSONObject();
        }

        return homeChargerConfigs;
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON, so a
     * corrupt entry is treated like an empty cache.
     */
    private JSONObject getHomeChargerConfigsCache(@NonNull Context context) {
        String value = getSharedPreferences(context).getString(HOME_CHARGER_CONFIGS_KEY, null);
        if (value == null) {
            return null;
        }

        JSONObject homeChargerConfigs;
        try {
            homeChargerConfigs = new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }

        return homeChargerConfigs;
    }

    private void putHomeChargerConfigsCache(@NonNull Context context, @NonNull JSONObject homeChargerConfigs) {
        // Try to update the model with version and timestamp so that it can be saved/cached.
        try {
            homeChargerConfigs.put(VERSION_KEY, VERSION_VALUE);
            // Epoch milliseconds as a string, read back with Long.parseLong when judging the
            // cache's age.
            homeChargerConfigs.put(TIMESTAMP_KEY, Long.toString(System.currentTimeMillis()));
            homeChargerConfigs.put(LANGUAGE_TAG_KEY, LocaleUtil.getLanguageTag());
        } catch (JSONException e) {
            Log.e(TAG, "JSONException while writing version and/or timestamp to home charger configs: " + e);
            return;
        }

        String value = homeChargerConfigs.toString();
        getEditor(context).putString(HOME_CHARGER_CONFIGS_KEY, value).apply();
    }

    /**
     * Only a weak reference is held, so the caller must keep its own strong reference for the
     * listener to keep receiving updates; registering the same listener twice makes it be called
     * twice.
     */
    public void registerHomeChargerConfigsResponseListener(HomeChargerConfigsResponseListener homeChargerConfigsResponseListener) {
        WeakReference<HomeChargerConfigsResponseListener> weakReference = new WeakReference<>(homeChargerConfigsResponseListener);
        mHomeChargerConfigsResponseListeners.add(weakReference);
    }

    private void dispatchHomeChargerConfigs(JSONObject homeChargerConfigs) {

        for (WeakReference<HomeChargerConfigsResponseListener> weakListener : mHomeChargerConfigsResponseListeners) {
            if (weakListener != null) {
                HomeChargerConfigsResponseListener listener = weakListener.get();

                if (listener != null) {
                    listener.onHomeChargerConfigsResponse(homeChargerConfigs);
                }
            }
        }

    }

    /**
     * Returns true when the cache should not be used. A missing version or language key throws and
     * deletes the entry; a differing version deletes it; a differing language only returns true. A
     * null input returns false.
     */
    private boolean invalidateHomeChargerConfigsCacheIfNecessary(Context context, JSONObject jsonObject) {

        if (jsonObject != null) {
            try {
                int currentVersion = jsonObject.getInt(VERSION_KEY);
                String currentLanguageTag = jsonObject.getString(LANGUAGE_TAG_KEY);
                if (VERSION_VALUE != currentVersion) {
                    invalidateHomeChargerConfigsCache(context);
                    return true;
                } else if (!currentLanguageTag.equalsIgnoreCase(LocaleUtil.getLanguageTag())) {
                    return true;
                }
            } catch (JSONException e) {
                invalidateHomeChargerConfigsCache(context);
                return true;
            }
        }

        return false;
    }

    private void invalidateHomeChargerConfigsCache(@NonNull Context context) {
        getEditor(context).remove(HOME_CHARGER_CONFIGS_KEY).apply();
    }

    /**
     * True when nothing is cached, when the help model has no items, or when the cache is
     * outdated; the last check can delete the stored entry as a side effect.
     */
    public boolean shouldFetchHomeChargerConfigFromServer(Context context) {
        JSONObject cachedConfig = getHomeChargerConfigsCache(context);
        if (cachedConfig == null) {
            return true;

        } else if (CollectionUtil.isEmpty(ChargePointHomeHelpModel.getInstance().getItemsCopy())) {
            return true;
        }

         return invalidateHomeChargerConfigsCacheIfNecessary(context, cachedConfig);
    }
}
