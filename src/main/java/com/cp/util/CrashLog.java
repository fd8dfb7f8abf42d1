/*
 * Wraps Firebase Crashlytics: forwards breadcrumb messages and non-fatal exceptions, and turns
 * collection on or off from the stored analytics config. Each process gets one random anonymous
 * session id when the class loads; init logs it and attaches it to reports as a custom key, and
 * both session-id getters return that same id. clearUser resets the holder, reapplies the stored
 * config and replaces the user id with a fixed placeholder.
 */
package com.cp.util;

import androidx.annotation.NonNull;

import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.log.Log;
import com.dradaza.core.templates.InstanceT;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.CpApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.UUID;

public class CrashLog
{
    public static final String SESSION_ID_KEY = "session_id";
    /**
     * Built once at class initialization: "ANON_" plus a 36-character UUID gives 41 characters,
     * new in each process.
     */
    public static final String anonSessionId = "ANON_" + UUID.randomUUID().toString();

    public abstract static class SessionIdHolder
    {
        public static InstanceT<String> instance = new InstanceT<>();

        /**
         * Always returns the process-wide anonymous id, never the held value, so an unset or
         * cleared holder does not matter.
         */
        public static String getSessionId()
        {
            return CrashLog.getAnonSessionId();
        }
    }

    public static void log(@NonNull Throwable throwable, @NonNull String logMessage)
    {
        // Logged before recording so the message is in the breadcrumb log attached to the
        // exception report.
        FirebaseCrashlytics.getInstance().log(logMessage);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void log(String tag, String msg)
    {
        FirebaseCrashlytics.getInstance().log(tag + " " + msg);
    }

    public static String getAnonSessionId()
    {
        return anonSessionId;
    }
    public static void applyAnalyticsConfig(AnalyticsConfig analyticsConfig)
    {
        // A null config disables collection; && stops before null is dereferenced, and both flags
        // must be true.
        boolean crashlyticsEnabled = (analyticsConfig != null) && analyticsConfig.firebase.enabled && analyticsConfig.crashlytics.enabled;
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashlyticsEnabled);
        Log.i("LOG", "Firebase Crashlytics Enabled::" + crashlyticsEnabled);
    }

    /**
     * Clear associations between metadata and the Crashlytics user (i.e. private user information)
     */
    public static void clearUser()
    {
        SessionIdHolder.instance.set(null);
        CrashLog.applyAnalyticsConfig(CPNetworkSharedPrefs.getAnalytics());
        // Overwrite the user id with an anonymous placeholder
        FirebaseCrashlytics.getInstance().setUserId("<anon>");
    }

    public static String getSessionId()
    {
        return CrashLog.SessionIdHolder.getSessionId();
    }

    public static void init()
    {
        AnalyticsConfig analytics = CPNetworkSharedPrefs.getAnalytics();

        CpApplication.getInstance();
        String anonSessionId = CrashLog.getAnonSessionId();

        com.cp.util.log.Log.i("LOG", "session_id:" + anonSessionId);


        applyAnalyticsConfig(analytics);

        // Set after the config is applied; the key stays on every report sent later in this
        // process.
        FirebaseCrashlytics.getInstance().setCustomKey(SESSION_ID_KEY, anonSessionId);
    }
}
