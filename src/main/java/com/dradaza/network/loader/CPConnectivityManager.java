/*
 * Keeps one process-wide wrapper over the system ConnectivityManager and reports whether an active
 * network is connected.
 */
package com.dradaza.network.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

/**
 * Utility used to check network status
 *
 */

public class CPConnectivityManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CPConnectivityManager manager;

    private ConnectivityManager connectivityManager;

    private CPConnectivityManager(Context context){
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; only the first
     * caller's context fetches the system service, and later contexts are ignored.
     */
    public static synchronized CPConnectivityManager getInstance(Context context)
    {
        if (manager == null)
        {
            manager = new CPConnectivityManager(context);
        }

        return manager;
    }

    /**
        Check for network connectivity
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public boolean isNetworkAvailable()
    {
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network that exists but is not
        // connected also reports false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
