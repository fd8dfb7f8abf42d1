/*
 * Runs as a WorkManager worker that builds an Intent for ForegroundLocationService from its input
 * data and hands it to launchServiceAppropriately. The tap-to-charge event and the charging
 * session arrive as JSON strings. The event is parsed and attached as an extra. The session is
 * parsed, kept in a field, and attached wrapped with Parceler. The action and the capture flag are
 * copied across unchanged.
 */
package com.cp.util.location

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dradaza.core.data.TapToChargeEvent
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.log.Log
import com.cp.session.routes.Params
import com.cp.util.JsonUtil
import org.parceler.Parcels

class FetchLocationWorkerWithFGService(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val tag = "FetchLocationWorker"
    private var chargingSession: ChargingSession? = null
    override fun doWork(): Result {
        startForegroundService()
        // Success is returned as soon as the launch call returns, without waiting for anything the
        // service does afterwards.
        return Result.success()
    }

    private fun startForegroundService() {
        Log.d(tag, "starting foreground service from worker")
        val serviceIntent = Intent(applicationContext, ForegroundLocationService::class.java)
        val action = inputData.getString(ACTION)
        // A missing key reads as false, so this extra is always written.
        val isCaptureLocation = inputData.getBoolean("CAPTURE_ERROR_LOCATION_ON_FIREBASE", false)
        val tapToChargeEvent: String? =
            inputData.getString("TAP_TO_CHARGE_EVENT")
        tapToChargeEvent?.let {
            serviceIntent.putExtra(
                "TAP_TO_CHARGE_EVENT",
                JsonUtil.fromJson(
                    it,
                    TapToChargeEvent::class.java
                )
            )
        }


        val chargingSessionString: String? =
            inputData.getString(Params.Param.CHARGING_SESSION.key())
        chargingSessionString?.let {
            chargingSession = JsonUtil.fromJson(
                it,
                ChargingSession::class.java
            )
            serviceIntent.putExtra(
                Params.Param.CHARGING_SESSION.key(),
                Parcels.wrap(
                    chargingSession
                )
            )
        }

        // If the input has no ACTION key, the intent action is set to null.
        serviceIntent.action = action
        serviceIntent.putExtra(
            "CAPTURE_ERROR_LOCATION_ON_FIREBASE", isCaptureLocation
        )
        ForegroundLocationService.launchServiceAppropriately(applicationContext, serviceIntent)

    }

    companion object {
        val ACTION = "Action"
    }
}
