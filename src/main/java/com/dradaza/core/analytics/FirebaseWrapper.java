/*
 * Sets up Firebase Analytics for the app and can wipe its stored data. The constructor gets the
 * shared FirebaseAnalytics instance. When sessions are enabled it records an anonymous session id
 * and turns collection on, then clears the user id and user properties and sets the app flavour.
 */
package com.dradaza.core.analytics;

import android.content.Context;

import com.dradaza.core.CPCore;
import com.cp.util.CrashLog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseWrapper {

    public FirebaseAnalytics firebaseAnalytics;
    public boolean sessionEnabled;

    public FirebaseWrapper(Context applicationContext, boolean sessionEnabled) {

        this.sessionEnabled = sessionEnabled;

        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);

        if (this.sessionEnabled) {
            // set user property for the session
            firebaseAnalytics.setUserProperty("session_id", CrashLog.getAnonSessionId());
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
        //set analytics default properties
        firebaseAnalytics.setUserId(null);
        firebaseAnalytics.setUserProperty("user_name", null);
        firebaseAnalytics.setUserProperty("company_id", null);
        firebaseAnalytics.setUserProperty("connections", null);
        firebaseAnalytics.setUserProperty("home_charger", null);
        // The constructor depends on CPCore already holding an analytics utility at this point.
        firebaseAnalytics.setUserProperty("app_flavour", CPCore.getInstance().getAnalyticsUtility().getAppFlavorForFirebase());
    }

    public void resetAnalyticsData() {
        // The null check covers a wrapper whose field has been cleared after construction.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.resetAnalyticsData();
        }
    }
}
