/*
 * Shows a full-screen Compose camera screen and turns its outcome into one of four activity result
 * codes, then finishes. The caller can pass a LocateStationOptionId extra, which picks the hint
 * text and whether an overlay is drawn. Captured images go to a file in the app's files directory.
 * The result intent carries either the image URI as a string or an error message. The companion's
 * registerForActivityResult gives callers a launcher whose callback receives these results.
 */
package com.dradaza.ptr.components.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.LocateStationOptionId
import com.dradaza.ptr.components.ui.screenComposables.cameraOverlay.CameraScreen
import com.dradaza.ptr.components.util.PTRFileUtils
import unnamed.CPTheme

class CameraOverlayActivity : ToolbarActivity() {

	override fun getMainLayout() = R.layout.activity_camera_overlay

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = ""
		// Null when the extra or the extras bundle is missing.
		val locateStationId =
			intent.extras?.getParcelable<LocateStationOptionId>(EXTRA_LOCATE_STATION_OPTION_ID)
		// Only NO picks the full-station hint; YES and null both fall through to the general hint.
		val textId = when (locateStationId) {
			LocateStationOptionId.NO -> R.string.camera_overlay_hint_full_station_capture
			else -> R.string.camera_overlay_hint
		}
		// Hides the inherited toolbar so the camera screen fills the view; the ?. call allows a
		// layout without one.
		findViewById<View>(R.id.toolbar)?.visibility = View.GONE
		// The layout must contain compose_view, or the !! throws a NullPointerException.
		findViewById<ComposeView>(R.id.compose_view)!!.setContent {
			CPTheme {
				// The overlay is shown only for YES, so a missing extra means no overlay.
				CameraScreen(
					hintText = stringResource(id = textId),
					showOverlay = locateStationId == LocateStationOptionId.YES,
					getOutputFile = { PTRFileUtils.createImageFile(filesDir, "stationImage") },
					onImageCaptured = { imageUri ->
						// No URI means nothing was captured, so ask for another try
						imageUri?.let {
							finishWithImage(it)
						} ?: finishWithRetry()
					},
					onCancel = { finishWithCancel() },
					onCaptureError = { finishWithError(it) },
				)
			}
		}
	}

	fun finishWithCancel() {
		setResult(RESULT_CAPTURE_CANCEL)
		finish()
	}

	/**
	 * Only the exception's message is returned, and it may be null.
	 */
	fun finishWithError(exception: Exception) {
		setResult(
			RESULT_CAPTURE_ERROR,
			Intent().putExtra(EXTRA_ERROR_MESSAGE, exception.message)
		)
		finish()
	}

	/**
	 * The URI is sent as a string, so callers must parse it back with Uri.parse.
	 */
	fun finishWithImage(imageUri: Uri) {
		setResult(
			RESULT_CAPTURE_SUCCESS,
			Intent().putExtra(EXTRA_IMAGE_URI, imageUri.toString())
		)
		finish()
	}

	/**
	 * A capture that yields no URI is reported with its own code and a localized message, not as
	 * an error.
	 */
	fun finishWithRetry() {
		val errorMessage = ContextCompat.getString(this, R.string.camera_overlay_retry_capture)
		setResult(
			RESULT_CAPTURE_RETRY,
			Intent().putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
		)
		finish()
	}

	companion object {
		const val EXTRA_LOCATE_STATION_OPTION_ID: String = "EXTRA_LOCATE_STATION_OPTION_ID"
		const val EXTRA_ERROR_MESSAGE: String = "EXTRA_ERROR_MESSAGE"
		const val EXTRA_IMAGE_URI: String = "EXTRA_IMAGE_URI"
		/**
		 * Android's RESULT_OK is -1 and RESULT_CANCELED is 0, so these codes do not clash. A back
		 * press that finishes the activity still yields 0, not RESULT_CAPTURE_CANCEL.
		 */
		const val RESULT_CAPTURE_SUCCESS: Int = 1
		const val RESULT_CAPTURE_ERROR = 2
		const val RESULT_CAPTURE_CANCEL: Int = 3
		const val RESULT_CAPTURE_RETRY: Int = 4

		/**
		 * Register before the activity reaches STARTED, as the Activity Result API requires. The
		 * listener receives the raw ActivityResult, and its resultCode is checked against the
		 * constants above.
		 */
		fun registerForActivityResult(
			activity: AppCompatActivity,
			resultListener: (result: ActivityResult) -> Unit,
		): ActivityResultLauncher<Intent> {
			return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				resultListener(result)
			}
		}
	}
}
