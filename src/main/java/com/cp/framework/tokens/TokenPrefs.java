/*
 * Keeps per-token state in one named SharedPreferences file: the token string, the app version
 * code current when it was stored, and a retry interval that doubles on each request. Keys are
 * built by suffixing the token name, so several tokens can share one file. putToken stores a token
 * with the version and resets the retry state, and a null token clears all three keys.
 * nextRetryInterval supplies the exponential backoff delay used for registration retries.
 */
package com.cp.framework.tokens;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.cp.CpApplication;
import com.cp.util.AndroidUtil;
import com.cp.util.ObjectsUtil;

public class TokenPrefs {

    /**
     * Zero means the version code has not been looked up yet.
     */
    public static int cachedAppVersionCode;

    public String prefsName;
    public long initialRetryInterval;
    public TokenPrefs(@NonNull String prefsName, long initialRetryInterval) {
        this.prefsName = prefsName;
        this.initialRetryInterval = initialRetryInterval;
    }

    /**
     * Returns the version code of the current app
     */
    @MainThread
    public static int getAppVersionCode() {
        // If the lookup itself returns 0, it is repeated on every call.
        if (cachedAppVersionCode == 0) {
            cachedAppVersionCode = AndroidUtil.getAppVersionCode(CpApplication.getInstance());
        }
        return cachedAppVersionCode;
    }

    /**
     * For example, token name "push" gives the key "push_retry_interval_ms".
     */
    public final String retryIntervalKey(String tokenName) {
        return tokenName + "_retry_interval_ms";
    }

    public final String tokenKey(String tokenName) {
        return tokenName + "_token";
    }

    public final String versionKey(String tokenName) {
        return tokenName + "_version";
    }


    /** Clear the value for the next retry interval */
    public void clearRetryInterval(@NonNull Context context, String tokenName) {
        SharedPreferences prefs = getPrefs(context);
        // apply writes the change asynchronously.
        prefs.edit().remove(retryIntervalKey(tokenName)).apply();
    }

    /** Clear the retry and token info for the passed type */
    public void clearToken(@NonNull Context context, String tokenName) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(versionKey(tokenName));
        edit.remove(tokenKey(tokenName));
        edit.remove(retryIntervalKey(tokenName));
        edit.apply();
    }

    /** Get the token SharedPreferences for the passed context */
    public final SharedPreferences getPrefs(Context context) {
        // Using the application context means every caller opens the same file.
        return context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @NonNull
    public String getToken(@NonNull Context context, @NonNull String tokenName) {
        SharedPreferences prefs = getPrefs(context);
        // Returns an empty string when no token is stored.
        String existingToken = prefs.getString(tokenKey(tokenName), "");
        prefs.getInt(versionKey(tokenName), 0);
        ObjectsUtil.isEmpty(existingToken);
        return existingToken;
    }


    public long nextRetryInterval(@NonNull Context context, @NonNull String tokenName) {
        SharedPreferences prefs = getPrefs(context);
        long prevRetryInterval = prefs.getLong(retryIntervalKey(tokenName), 0L);
        // A stored 0 or a missing key starts the sequence at initialRetryInterval.
        if (prevRetryInterval == 0) {
            prefs.edit().putLong(retryIntervalKey(tokenName), initialRetryInterval).apply();
            return initialRetryInterval;
        } else {
            // With an initial 30000 ms, successive calls return 30000, 60000, 120000, 240000.
            long newRetryInterval = prevRetryInterval * 2L; // exponential backoff
            prefs.edit().putLong(retryIntervalKey(tokenName), newRetryInterval).apply();
            return newRetryInterval;
        }
    }

    public void putToken(@NonNull Context context, @NonNull String tokenName, String newToken) {
        // Passing null removes the token, its version and its retry interval.
        if (newToken == null) {
            clearToken(context, tokenName);
        } else {
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(tokenKey(tokenName), newToken);
            edit.putInt(versionKey(tokenName), getAppVersionCode());
            edit.remove(retryIntervalKey(tokenName)); // info does not apply to the new token - reset any interval retry action
            edit.apply();
        }
    }

}
