/*
 * Runs as a background work request that asks for a single location fix and hands whatever arrives
 * to the shared location broadcaster.
 */
package com.brivafen.auto.utils.location

import android.content.Context
import android.content.ServiceConnection
import android.location.Location
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dradaza.core.log.Log
import com.dradaza.core.util.LocationBroadCaster
import com.dradaza.core.util.OneTimeLocation

class FetchLocationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams),
    OneTimeLocation.Listener {
    companion object {
        val TAG: String = FetchLocationWorker::class.java.simpleName
        var serviceConnection: ServiceConnection? = null
    }

    fun requestOneTimeLocation() {
        OneTimeLocation.getAsync(applicationContext, this)
    }

    /**
     * Reports success as soon as the asynchronous request starts; the fix arrives later through
     * the listener callback, not within this method.
     */
    override fun doWork(): Result {
        requestOneTimeLocation()
        return Result.success()
    }

    override fun onOneTimeLocationReceived(location: Location?) {
        Log.d(TAG, "onOneTimeLocationReceived: $location")
        LocationBroadCaster.getInstance().broadCast(location)
    }
}
