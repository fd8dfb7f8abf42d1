/*
 * Lazily created singleton for analytics events whose logging and clearing methods do nothing.
 */
package com.cp.mock;

import android.os.Bundle;

public class FirebaseAnalyticsInterceptorForTesting {
    public static FirebaseAnalyticsInterceptorForTesting instance;

    public static FirebaseAnalyticsInterceptorForTesting getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new FirebaseAnalyticsInterceptorForTesting();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // not implemented
    }

    public void clearData() {
        // not implemented
    }
}
