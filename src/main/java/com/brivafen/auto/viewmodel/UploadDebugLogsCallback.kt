/*
 * Handles the result of a debug-log upload by showing a car toast through the menu view model's
 * car context. On failure, it first writes the device logs to a local file and then clears them.
 */
package com.brivafen.auto.viewmodel

import androidx.car.app.CarToast
import com.dradaza.core.log.Log
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.cp.log.CPHyperLog

class UploadDebugLogsCallback: NetworkCallbackCP<Void?>() {

    /**
     * Must be assigned before the request completes, or either callback throws when it reads the
     * view model.
     */
    lateinit var viewModel: CPAutoMenuListViewModel

    override fun success(t: Void?) {
        Log.d(viewModel.tag, "Success in uploading logs to AWS")
        CarToast.makeText(viewModel.appCarContext, "Logs uploaded successfully", CarToast.LENGTH_SHORT).show()
    }

    override fun failure(error: NetworkErrorCP) {
        Log.d(viewModel.tag, "Failure in uploading logs to AWS")
        // Any character other than letters, digits, underscore, hyphen and dot, such as a space
        // or colon, becomes '_' in the file name.
        var fileName = UploadDebugLogsCallback::class.java.simpleName + CPHyperLog.getCurrentTimeInStr() + ".txt"
        fileName = fileName.replace("""[^a-zA-Z0-9_\-.]""".toRegex(), "_")
        // The logs are saved to the file before deleteLogs runs, so they are kept locally even
        // though the upload failed.
        CPHyperLog.getDeviceLogsInFile(viewModel.context, fileName)
        CarToast.makeText(viewModel.appCarContext, "Logs upload failed but saved locally", CarToast.LENGTH_SHORT).show()
        CPHyperLog.deleteLogs()
    }

}
