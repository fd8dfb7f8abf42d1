/*
 * Suspends until one location fix arrives or a provider is disabled, then returns that location or
 * null. It passes a listener to OneTimeLocation.requestSingleUpdate, and whichever callback fires
 * first unregisters the listener and resumes the coroutine.
 */
package com.dradaza.ptr.components.ui.viewModel

import android.content.Context
import android.location.Location
import android.location.LocationListener
import com.dradaza.core.log.Log
import com.dradaza.core.util.OneTimeLocation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend  fun ReportAProblemWizardViewModel.getOneTimeLocation(context: Context): Location? {

    // Ensures the continuation resumes only once, since resuming twice throws
    // IllegalStateException, for example when a fix arrives after the provider is disabled.
    val completeRequestOnce = AtomicBoolean(false)
    return suspendCoroutine { continuation ->
        OneTimeLocation.requestSingleUpdate(
            context,
            object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    if (completeRequestOnce.compareAndSet(false, true)) {
                        Log.d("Location Update Received-->$location")
                        // Unregisters this listener so later updates do not reach it.
                        getLocationManager(context).removeUpdates(this)

                        continuation.resume(location)
                    }
                }

                override fun onProviderDisabled(provider: String) {
                    if (completeRequestOnce.compareAndSet(false, true)) {
                        Log.d("Location Provider-->$provider disabled")
                        getLocationManager(context).removeUpdates(this)
                        // Resumes with null, so the caller goes on without a location.
                        continuation.resume(null)
                    }
                }
            }
        )
    }
}
