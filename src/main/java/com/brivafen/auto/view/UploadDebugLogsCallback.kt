/*
 * Receives the result of a debug log upload and reports it with a toast on the car screen. screen
 * must be assigned before either callback runs, since lateinit throws if it is read unset. On
 * failure the logs are saved to a local file and the in-memory logs are cleared.
 */
package com.brivafen.auto.view

import androidx.car.app.CarToast
import com.dradaza.core.log.Log
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.cp.log.CPHyperLog

class UploadDebugLogsCallback(): NetworkCallbackCP<Void?>()  {
    lateinit var screen:CPAutoLandingMapScreen
    override fun success(response: Void?) {
        Log.d(screen.logTag, "Success in uploading logs to AWS")
        CarToast.makeText(screen.carContext,
            "Logs uploaded successfully",
            CarToast.LENGTH_SHORT)
            .show()
        return
    }

    override fun failure(networkError: NetworkErrorCP) {
        Log.d(this.screen.logTag, "Failure in uploading logs to AWS")
        // The name is the class name plus the current time with ".txt"; every character other than
        // a letter, digit, underscore, hyphen or dot becomes "_", so the name holds only those
        // characters.
        val logFileName= UploadDebugLogsCallback::class.java.simpleName+ CPHyperLog.getCurrentTimeInStr()+".txt"
        val pattern = "[^a-zA-Z0-9_\\-\\.]".toRegex()
        val modifiedLogFileName =logFileName.replace(pattern ,"_")
        CPHyperLog.getDeviceLogsInFile(screen.carContext, modifiedLogFileName)
        CarToast.makeText(screen.carContext,
            "Logs upload failed but saved locally",
            CarToast.LENGTH_SHORT)
            .show()
        //Delete the in-memory logs
        CPHyperLog.deleteLogs()
        return
    }
}
