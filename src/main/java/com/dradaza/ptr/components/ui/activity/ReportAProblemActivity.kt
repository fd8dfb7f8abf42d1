/*
 * Runs the screen where a user reports a problem. It hosts Compose content, and a
 * ReportAProblemWizardViewModel holds the wizard state. The view model posts one-shot events that
 * this activity turns into permission requests, GPS prompts, camera launches and navigation.
 * Requests chain through fixed codes: camera 2003 or 2004, precise location 2005 or 2006, then GPS
 * 2001 or 2002. Each stage continues at once when the permission is already held, or later from
 * onRequestPermissionsResult or onActivityResult. When the library utility sets
 * PTRLocationMandatory to false, a denial or cancellation falls back to the camera overlay or to
 * identifying the station without location.
 */
package com.dradaza.ptr.components.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.core.CPCore
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.log.Log
import com.dradaza.core.util.PermissionUtil
import com.dradaza.core.util.PermissionUtil.PermissionDialogCancelEvent
import com.dradaza.core.util.PermissionUtil.PermissionResult
import com.dradaza.core.util.PermissionUtil.PermissionResultState
import com.dradaza.core.util.ToastUtil
import com.dradaza.core.util.location.LocationServicesUtil
import com.dradaza.ptr.PTRLib
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.PermissionTypes
import com.dradaza.ptr.components.dataModels.StationData
import com.dradaza.ptr.components.ui.PTRUIConfirmationMessage
import com.dradaza.ptr.components.ui.PTRUIInfoMessage
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.screenComposables.helpGuide.HelpGuideBottomSheetDialog
import com.dradaza.ptr.components.ui.screenComposables.permissionRequired.PermissionRequiredBottomSheetDialog
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import com.dradaza.ptr.components.util.PTRBaseViewModelFactory
import com.dradaza.ptr.components.util.PTRCameraCaptureUtils
import com.dradaza.ptr.components.util.PTRFileUtils
import com.dradaza.ptr.components.util.PTRResourceProvider
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.error.PTRError
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CPTheme

class ReportAProblemActivity : ToolbarActivity() {

    /**
     * Used as the log tag only by the Otto rationale-cancel handler; the other Log.d calls pass a
     * message alone.
     */
    val tag: String = ReportAProblemActivity::class.java.name

    companion object {
        /**
         * Result codes 0 to 3 reach a caller that started this screen through
         * startActivityForResult with REQUEST_CODE. USER_CANCELLED is set in onCreate as the
         * default, and WITH_LEAVE_TIP replaces it after a successful add-tip flow.
         */
        const val RESULT_CODE_REPORT_PROBLEM_FAILED = 0
        const val RESULT_CODE_REPORT_PROBLEM_SUCCESS = 1
        const val RESULT_CODE_REPORT_PROBLEM_WITH_LEAVE_TIP = 2
        const val RESULT_CODE_REPORT_PROBLEM_USER_CANCELLED = 3
        const val REQUEST_CODE = 20240731
        const val EXTRA_BUNDLE_ARGS = "EXTRA_BUNDLE_ARGS"
        /**
         * The keys below are private, so callers must build the extras bundle through the two
         * builder functions rather than by hand.
         */
        private const val EXTRA_IS_FROM_STATION_DETAILS = "EXTRA_IS_FROM_STATION_DETAILS"
        private const val EXTRA_STATION_ADDRESS = "EXTRA_STATION_ADDRESS"
        private const val EXTRA_STATION_NAME = "EXTRA_STATION_NAME"
        private const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        private const val EXTRA_ADD_TIP_OPTION = "EXTRA_ADD_TIP_OPTION"
        private const val dialogTag = "PERMISSION_ACCESS_REQUIRED_DIALOG_TAG"
        private const val helpGuideDialogTag = "HELP_GUIDE_DIALOG_TAG"

        /**
         * Evaluated once, when the companion object is first initialized, and not per activity
         * instance.
         */
        val FILE_PROVIDER_AUTHORITY: String = PTRFileUtils.getFileProvider()

        //In case, report a problem initiated from Station Details Page
        fun buildBundleWithStationDetails(
            deviceId: Long,
            stationAddress: String?,
            stationName: String?,
            addTipOption: StationDetails.AddTipOption
        ): Bundle {
            // The deviceId and address written here are read back in readStationDetailsArgs.
            // There, a deviceId of -1 together with a null address means no station.
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_FROM_STATION_DETAILS, true)
            bundle.putString(EXTRA_STATION_ADDRESS, stationAddress)
            bundle.putString(EXTRA_STATION_NAME, stationName)
            bundle.putLong(EXTRA_DEVICE_ID, deviceId)
            // Stored as Serializable, and readStationDetailsArgs casts it back to
            // StationDetails.AddTipOption, so both sides must agree on the type.
            bundle.putSerializable(EXTRA_ADD_TIP_OPTION, addTipOption)
            return bundle
        }

        //In case, report a problem initiated from Account > Report a problem
        fun buildBundleWithoutStationDetails(): Bundle {
            val bundle = Bundle()
            // With the flag false, exitScreen sends the user to the case list when the screen
            // closes after a successful report.
            bundle.putBoolean(EXTRA_IS_FROM_STATION_DETAILS, false)
            return bundle
        }

        fun startActivity(context: Context, extraArgs: Bundle) {
            val intent = Intent(context, ReportAProblemActivity::class.java)
            // The whole argument bundle travels as one nested extra under EXTRA_BUNDLE_ARGS, and
            // readStationDetailsArgs and exitScreen unwrap it from there.
            intent.putExtra(EXTRA_BUNDLE_ARGS, extraArgs)
            context.startActivity(intent)
        }

        fun startActivityForResult(activity: AppCompatActivity, extraArgs: Bundle) {
            val intent = Intent(activity, ReportAProblemActivity::class.java)
            intent.putExtra(EXTRA_BUNDLE_ARGS, extraArgs)
            // The result codes from the companion come back to the calling activity's
            // onActivityResult under REQUEST_CODE.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Assigned in initViewModel. Every other method reads it, so initViewModel has to run first in
     * onCreate.
     */
    internal lateinit var reportAProblemWizardViewModel: ReportAProblemWizardViewModel

    /**
     * Each state keeps the last PermissionResult, which is fed back into PermissionUtil to compute
     * the next one, plus a processed flag set after every handled callback.
     */
    private val cameraPermissionState = PermissionResultState()
    private val locationPermissionState = PermissionResultState()

    /**
     * Opens the camera overlay for station identification, passing the view model's
     * locateStationOptionId. It is used as the fallback when location is optional, and also on the
     * GPS-cancelled path.
     */
    private fun launchCameraOverlay() {
        PTRCameraCaptureUtils.dispatchCapturePhotoIntentUsingCameraOverlay(
            this,
            reportAProblemWizardViewModel.locateStationOptionId.value,
            takePhotoLauncher
        )
    }

    /**
     * Receives the camera overlay's result. It is assigned in registerCameraOverlayLauncher during
     * onCreate.
     */
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Intent>

    /**
     * Used with the TakePicture contract to add a photo to the report. It is assigned in
     * registerPhotoLauncher.
     */
    private lateinit var addReportedPhotoLauncher: ActivityResultLauncher<Uri>

    override fun getMainLayout(): Int {
        return R.layout.activity_report_a_problem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must contain a ComposeView with id compose_view. The not-null assertion
        // throws if it is missing.
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            CPTheme {
                DialogsContent(this)()
            }
        }

        // The view model must exist before the station arguments are stored in it and before the
        // session is created, because both read the lateinit field.
        initViewModel()
        readStationDetailsArgs()
        reportAProblemWizardViewModel.createSession()
        observeViewModelEvents()
        // Activity Result launchers must be registered before the activity reaches STARTED.
        // LiveData observers attached above only fire once the activity is started, so they never
        // see these lateinit launchers unassigned.
        registerCameraOverlayLauncher()
        registerPhotoLauncher()
        // Intercepts back presses so that an unsaved report asks for confirmation first.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event

                if (reportAProblemWizardViewModel.createDriverIssue.value?.status == PTRUiState.Status.SUCCESS) {
                    // After a successful submission, back closes the screen with no prompt. finish
                    // only schedules the close, so exitScreen can still start the case list from
                    // this activity.
                    finish()
                    exitScreen()
                } else {
                    val message = createExitConfirmationMessage {
                        // Disabling the callback before re-dispatching makes the dispatcher run
                        // its default back handling and close the screen, instead of calling this
                        // callback again and showing the prompt once more.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                    reportAProblemWizardViewModel.showConfirmationMessage(message)
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
        // This is the default result. It stays in place unless the add-tip flow in
        // onActivityResult replaces it.
        setResult(RESULT_CODE_REPORT_PROBLEM_USER_CANCELLED)
        AnalyticsWrapper.mMainInstance.track("PTR - Display Options")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_report_a_problem, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Once the issue is created, the up arrow is hidden and only the Done item can close the
        // screen. The reverse holds while the issue is pending, failed or still null.
        val shouldEnableUpButton =
            reportAProblemWizardViewModel.createDriverIssue.value?.status != PTRUiState.Status.SUCCESS
        supportActionBar?.setDisplayHomeAsUpEnabled(shouldEnableUpButton)

        val doneMenuItem = menu?.findItem(R.id.action_done)
        if (doneMenuItem != null) {
            // The second argument passes true for the done item's text colour on the light
            // toolbar.
            setMenuItemTextColorForLightThemeToolBar(doneMenuItem, true)
            doneMenuItem.isVisible =
                reportAProblemWizardViewModel.createDriverIssue.value?.status == PTRUiState.Status.SUCCESS
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // Done is visible only after success, so this path mirrors the back and up
                // behaviour for a finished report.
                finish()
                exitScreen()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Navigates only when an argument bundle exists and its flag is false, meaning the screen was
     * opened from the account entry point. With no bundle, or when opened from station details,
     * the screen simply closes.
     */
    private fun exitScreen() {
        val args = intent?.getBundleExtra(EXTRA_BUNDLE_ARGS)
        if (args != null && args.getBoolean(EXTRA_IS_FROM_STATION_DETAILS, false).not()) {
            navigateToCaseList()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2003/2004: camera requests, 2005/2006: precise location requests
        when (requestCode) {
            // 2003 comes from the station photo button and 2004 from adding a reported photo. Both
            // use the same handler, which branches on the code.
            2003, 2004 -> {
                handleCameraPermissionResult(requestCode, permissions, grantResults)
            }

            2005, 2006 -> {
                handleLocationPermissionResult(permissions, grantResults, requestCode)
            }

            else -> return
        }
    }

    private fun handleCameraPermissionResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        // The previous result is passed in so that PermissionUtil can work out the new state from
        // the earlier one and this callback's grants. A null result means there is nothing to act
        // on.
        cameraPermissionState.result =
            PermissionUtil.getCameraPermissionResult(
                this, cameraPermissionState.result, permissions, grantResults
            )
        if (cameraPermissionState.result != null) {
            when (cameraPermissionState.result) {
                PermissionResult.GRANTED -> {
                    Log.d("Camera Permission Granted. Check Location Permission")
                    when (requestCode) {
                        // The station-photo path also needs precise location. A false return from
                        // the request is treated as already granted and goes straight to the GPS
                        // prompt. Otherwise the flow resumes in onRequestPermissionsResult under
                        // 2005.
                        2003 -> {
                            if (!PermissionUtil.requestPreciseLocationPermissions(
                                    this,
                                    R.string.ptr_using_geo_location_to_identify_station_rationale,
                                    false,
                                    2005
                                )
                            ) {
                                Log.d("Location Permission Granted, Camera can be launched")
                                requestGpsForCamera()
                            }
                        }

                        2004 -> {
                            // Adding a reported photo needs no location, so the system camera
                            // opens directly.
                            launchPhotoCapture()
                        }
                    }
                }

                PermissionResult.SHOW_RATIONALE -> reportAProblemWizardViewModel.postShowCameraAccessRequiredDialog()
                PermissionResult.DENIED_DISABLED -> reportAProblemWizardViewModel.postShowCameraAccessRequiredDialog()
                else -> {
                    Log.d("Camera Permission Status->" + cameraPermissionState.result)
                    ToastUtil.showMessage(
                        this, R.string.error_message_unexpected_camera_permission_status
                    )
                }
            }
            // Analytics gets a source label from the request code. For example, code 2004 gives
            // "Create Issue". Only the two handled codes reach here, so the empty label is not
            // used in practice.
            if (cameraPermissionState.result != PermissionResult.GRANTED) {
                val source = when (requestCode) {
                    2003 -> "Station Identification"
                    2004 -> "Create Issue"
                    else -> ""
                }
                AnalyticsWrapper.mMainInstance.trackPTRCameraPermissionDenied(source)
            }
        }
        // Set even when the result is null, so each callback is marked as handled.
        cameraPermissionState.processed = true
    }

    private fun handleLocationPermissionResult(
        permissions: Array<out String?>,
        grantResults: IntArray,
        requestCode: Int,
    ) {
        // Same pattern as the camera handler. A GRANTED_PARTIALLY result is accepted like full
        // approval.
        locationPermissionState.result = PermissionUtil.getPreciseLocationPermissionResult(
            this, locationPermissionState.result, permissions, grantResults
        )
        if (locationPermissionState.result != null) {
            when (locationPermissionState.result) {
                PermissionResult.GRANTED_PARTIALLY, PermissionResult.GRANTED -> {
                    when (requestCode) {
                        // 2005 continues the camera chain and 2006 the geolocation chain. Each
                        // returns early, so the optional-location fallback below runs only for
                        // denied or unexpected results.
                        2005 -> {
                            requestGpsForCamera()
                            locationPermissionState.processed = true
                            return
                        }

                        2006 -> {
                            requestGpsForGeoLocation()
                            locationPermissionState.processed = true
                            return
                        }
                    }
                    Log.d("Location permission granted but no matching request code found. Please check if you passed correct request code")
                    locationPermissionState.processed = true
                    return
                }

                PermissionResult.SHOW_RATIONALE -> {
                    // The test != false is true when PTRLib.INSTANCE or utility is null, so
                    // location counts as mandatory unless the utility explicitly reports false.
                    // For example, a null INSTANCE still shows the access-required dialog.
                    if (PTRLib.INSTANCE?.utility?.PTRLocationMandatory != false) {
                        reportAProblemWizardViewModel.postShowLocationAccessRequiredDialog()
                    }
                    AnalyticsWrapper.mMainInstance.trackPTRLocationPermissionDenied()
                }

                PermissionResult.DENIED_DISABLED -> {
                    if (PTRLib.INSTANCE?.utility?.PTRLocationMandatory != false) {
                        reportAProblemWizardViewModel.postShowLocationAccessRequiredDialog()
                    }
                    AnalyticsWrapper.mMainInstance.trackPTRLocationPermissionDenied()
                }

                else -> {
                    Log.d("Location Permission Status->" + locationPermissionState.result)
                    ToastUtil.showMessage(
                        this, R.string.error_message_unexpected_location_permission_status
                    )
                    AnalyticsWrapper.mMainInstance.trackPTRLocationPermissionDenied()
                }
            }
        }
        // This needs an explicit false. The denied flow then goes on without location: the camera
        // overlay for 2005, or geolocation identification with false as its second argument for
        // 2006.
        if (PTRLib.INSTANCE?.utility?.PTRLocationMandatory == false) {
            when (requestCode) {
                2005 -> launchCameraOverlay()
                2006 -> identifyStationWithoutLocation()
                else -> Log.d("Location permission denied but no matching request code found. Please check if you passed correct request code")
            }
        }
        locationPermissionState.processed = true
    }

    private fun handleGpsActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        okAction: () -> Unit,
        cancelAction: () -> Unit,
    ) {
        // Only a cancelled or OK result is acted on, and any other result code is ignored. On
        // cancel with mandatory location, the location-services dialog is shown again rather than
        // the fallback being run.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                if (PTRLib.INSTANCE?.utility?.PTRLocationMandatory == false) {
                    cancelAction()
                } else {
                    LocationServicesUtil.showLocationServicesDialog(this)
                }
            }

            Activity.RESULT_OK -> okAction()
            else -> return
        }

    }

    /**
     * Otto calls this for PermissionDialogCancelEvent posts when this activity is registered on
     * the bus. It covers a user who dismisses a rationale dialog without answering the system
     * prompt.
     */
    @Subscribe
    fun onPermissionsRationaleDialogCanceled(event: PermissionDialogCancelEvent?) {
        Log.d(tag, "Received permission rationale cancelled")
        val requestCode = event?.requestCode

        // When location is optional, cancelling a location rationale has the same effect as a
        // denial. Camera codes 2003 and 2004 are not handled in this branch.
        if (PTRLib.INSTANCE?.utility?.PTRLocationMandatory == false) {
            when (requestCode) {
                2005 -> launchCameraOverlay()
                2006 -> identifyStationWithoutLocation()
                else -> Log.d(
                    tag,
                    "No matching request code found to handle for rationale cancelled dialog event"
                )
            }
        } else {
            // When location is mandatory, only analytics is recorded: a location denial for 2005
            // and a camera denial with a source label for 2003 or 2004. Code 2006 and any other
            // code record nothing.
            when (requestCode) {
                2005 -> AnalyticsWrapper.mMainInstance.trackPTRLocationPermissionDenied()
                2003, 2004 -> {
                    val source =
                        if (requestCode == 2003) "Station Identification" else "Create Issue"
                    AnalyticsWrapper.mMainInstance.trackPTRCameraPermissionDenied(source)
                }
            }
        }

    }

    private fun requestGpsForCamera() {
        // The 2001 code routes a resolution dialog's answer back through onActivityResult. The
        // lambda handles a direct true or false answer.
        LocationServicesUtil.turnGPSOn(
            { isGpsSwitchedOn: Boolean -> onGpsResultForCamera(isGpsSwitchedOn) },
            this,
            2001
        )
    }

    private fun onGpsResultForCamera(isGpsOn: Boolean) {
        if (isGpsOn) {
            PTRCameraCaptureUtils.dispatchCapturePhotoIntentUsingCameraOverlay(
                this,
                reportAProblemWizardViewModel.locateStationOptionId.value,
                takePhotoLauncher
            )
        } else {
            LocationServicesUtil.showLocationServicesDialog(this)
        }
    }

    /**
     * The title is empty and the dismiss button has no action attached. Only the confirm button
     * runs positiveButtonAction, which each caller sets to its own way of leaving.
     */
    private fun createExitConfirmationMessage(positiveButtonAction: () -> Unit): PTRUIConfirmationMessage {
        val resourceProvider = PTRResourceProvider(this@ReportAProblemActivity)
        return PTRUIConfirmationMessage(
            title = "",
            message = resourceProvider.getString(R.string.confirmation_exit_report_problem_message),
            confirmButtonText = resourceProvider.getString(R.string.confirmation_exit_report_problem_confirm_button_text),
            confirmButtonAction = positiveButtonAction,
            dismissButtonText = resourceProvider.getString(R.string.confirmation_exit_report_problem_dismiss_button_text)
        )
    }

    /**
     * Same as requestGpsForCamera, but uses code 2002 and the geolocation follow-up.
     */
    private fun requestGpsForGeoLocation() {
        LocationServicesUtil.turnGPSOn(
            { isGpsSwitchedOn -> onGpsResultForGeoLocation(isGpsSwitchedOn) },
            this, 2002
        )
    }

    private fun onGpsResultForGeoLocation(isGpsOn: Boolean) {
        if (isGpsOn) {
            // The second argument is true when GPS was switched on. identifyStationWithoutLocation
            // passes false for the same call.
            reportAProblemWizardViewModel.identifyStationUsingGeoLocation(this, true)
        } else {
            LocationServicesUtil.showLocationServicesDialog(this)
        }
    }

    private fun identifyStationWithoutLocation() {
        reportAProblemWizardViewModel.identifyStationUsingGeoLocation(this, false)
    }

    /**
     * A null URI is ignored silently. This happens when the overlay reported success but sent no
     * EXTRA_IMAGE_URI.
     */
    private fun identifyStationFromPhoto(uri: Uri?) {
        if (uri != null) {
            // The pair holds the file name first and the multipart body second, and both must be
            // non-null before anything is uploaded.
            val pair = PTRCameraCaptureUtils.buildMultipartFromCapturedImageUri(this, uri)
            val fileName = pair.first
            val part = pair.second

            if (part != null && fileName != null) {
                Log.d("Identifying station using captured photo ")
                // Counts as available only when location services are on and precise permission is
                // held. A partial grant can therefore still yield false here.
                val isLocationServiceAvailable =
                    LocationServicesUtil.isLocationServicesEnabled(this) &&
                            PermissionUtil.isPreciseLocationPermissionGranted(this)
                reportAProblemWizardViewModel.identifyStationUsingPhoto(
                    this,
                    1,
                    part,
                    isLocationServiceAvailable
                )
            } else {
                Log.d("Got part or fileName either of them as null. Ask user to capture again.")
                showPhotoCaptureError()
            }
        }
    }

    /**
     * Passes the view model's photoUri to the capture utility, then pushes the current value back
     * through setPhotoUri. onPhotoTaken later reads the same LiveData to find the image.
     */
    private fun launchPhotoCapture() {
        PTRCameraCaptureUtils.dispatchCapturePhotoIntent(
            this, reportAProblemWizardViewModel.photoUri, addReportedPhotoLauncher
        )
        reportAProblemWizardViewModel.setPhotoUri(reportAProblemWizardViewModel.photoUri.value)
    }

    private fun initViewModel() {
        val resourceProvider = PTRResourceProvider(this)
        val uiAdapter = PTRUIAdapter(resourceProvider = resourceProvider)
        val factory = PTRBaseViewModelFactory(this, uiAdapter)
        // ViewModelProvider keyed to this activity returns the same instance across configuration
        // changes. The factory is only used the first time.
        reportAProblemWizardViewModel =
            ViewModelProvider(this, factory).get(ReportAProblemWizardViewModel::class.java)
    }

    private fun registerPhotoLauncher() {
        // TakePicture reports only whether an image was written to the supplied URI. The URI
        // itself is read back from the view model in onPhotoTaken.
        addReportedPhotoLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { photoTaken: Boolean ->
            onPhotoTaken(
                photoTaken
            )
        }
    }


    private fun onPhotoTaken(photoTaken: Boolean) {
        // A false result, such as the user backing out of the camera, does nothing and shows no
        // error.
        if (photoTaken) {
            Log.d("GOT--->" + reportAProblemWizardViewModel.photoUri.value)
            val pair = PTRCameraCaptureUtils.buildMultipartFromCapturedImage(
                this,
                photoUri = reportAProblemWizardViewModel.photoUri
            )
            val fileName = pair.first
            val part = pair.second
            if (part != null && fileName != null) {
                reportAProblemWizardViewModel.addAndUploadReportedPhoto(fileName, part)
            } else {
                Log.d("Got part or fileName either of them as null. Ask user to capture again.")
                showPhotoCaptureError()
            }
        }
    }

    private fun registerCameraOverlayLauncher() {
        // Result codes other than success, error and retry, such as a plain cancel, fall through
        // the when and are ignored.
        takePhotoLauncher = CameraOverlayActivity.registerForActivityResult(this) { result ->
            val intent = result.data
            // Error and retry are both shown as a capture failure.
            when (result.resultCode) {
                CameraOverlayActivity.RESULT_CAPTURE_SUCCESS -> {
                    // The overlay returns the image location as a string extra, and it is parsed
                    // back into a Uri here.
                    val capturedImageUri = intent?.getStringExtra("EXTRA_IMAGE_URI")
                    val imageUri = if (capturedImageUri != null) Uri.parse(capturedImageUri) else null
                    identifyStationFromPhoto(imageUri)
                }

                CameraOverlayActivity.RESULT_CAPTURE_ERROR -> {
                    // The overlay's own message is used when present. Otherwise the generic
                    // capture-error text is shown.
                    val errorMessage = intent?.getStringExtra("EXTRA_ERROR_MESSAGE")
                        ?: getString(R.string.photo_catpure_error_message)
                    val errorTitle = getString(R.string.photo_catpure_error_title)
                    reportAProblemWizardViewModel.showError(PTRError("", errorTitle, errorMessage))
                }

                CameraOverlayActivity.RESULT_CAPTURE_RETRY -> {
                    val errorMessage = intent?.getStringExtra("EXTRA_ERROR_MESSAGE")
                        ?: getString(R.string.photo_catpure_error_message)
                    val errorTitle = getString(R.string.photo_catpure_error_title)
                    reportAProblemWizardViewModel.showError(PTRError("", errorTitle, errorMessage))
                }
            }
        }
    }

    private fun navigateToCaseList(): Unit {
        val intent = Intent(this, CaseListActivity::class.java)
        // With CLEAR_TOP, an existing CaseListActivity in the task is brought forward and the
        // activities above it are removed, rather than a second copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun showPhotoCaptureError() {
        val errorTitle = getString(R.string.photo_catpure_error_title)
        val errorMessage = getString(R.string.photo_catpure_error_message)
        // The PTRError is built with an empty first argument, and only the title and message are
        // filled in.
        reportAProblemWizardViewModel.showError(PTRError("", errorTitle, errorMessage))
    }

    private fun observeViewModelEvents() {
        // Every observer acts only when contentIfNotHandled yields true. A null or false content
        // is skipped, so a single click runs at most one flow per delivery.
        reportAProblemWizardViewModel.takePhotoClickEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // This is the synchronous half of the photo-identification chain: camera 2003,
                // then location 2005, then GPS 2001, then the overlay. Any request that shows a
                // prompt stops the chain here, and the matching result callback resumes it.
                if (!PermissionUtil.requestCameraPermission(
                        this,
                        false,
                        PermissionUtil.CAMERA_PERMISSIONS_RATIONALE_STATION,
                        2003
                    )
                ) {
                    Log.d("Camera Permission Granted, Check Location Permission.")
                    if (!PermissionUtil.requestPreciseLocationPermissions(
                            this,
                            R.string.ptr_using_geo_location_to_identify_station_rationale,
                            false,
                            2005
                        )
                    ) {
                        Log.d("Location Permission Granted, Camera can be launched")
                        requestGpsForCamera()
                    }
                }
            }
        }

        reportAProblemWizardViewModel.openSettingClickEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // Opens the app's system settings page so the user can grant a permission that was
                // denied permanently.
                CPCore.getInstance().launchIntentUtility
                    .launchAppDetailSettingsPermission(this)
                AnalyticsWrapper.mMainInstance.trackPTROpenAppSettings()
            }
        }

        reportAProblemWizardViewModel.leaveTipClickEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // Nothing is launched when no station data is set, for example when the screen was
                // opened from the account entry point. Analytics still records the click.
                reportAProblemWizardViewModel.currentStationData.value?.let {
                    PTRLib.INSTANCE?.utility?.launchAddTip(
                        appCompatActivity = this, it.deviceId, it.stationAddress, it.addTipOption
                    )
                }
                AnalyticsWrapper.mMainInstance.trackPTRLeaveTipClick()
            }
        }

        reportAProblemWizardViewModel.identifyStationUsingGeoLocationClickEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // A false return means location is already held, so GPS code 2002 is requested
                // straight away. Otherwise handleLocationPermissionResult continues the flow under
                // 2006.
                if (!PermissionUtil.requestPreciseLocationPermissions(
                        this,
                        R.string.ptr_using_geo_location_to_identify_station_rationale,
                        false,
                        2006
                    )
                ) {
                    Log.d("Location Permission Granted, station can be identified using geolocation data")
                    requestGpsForGeoLocation()
                }
            }
        }

        reportAProblemWizardViewModel.loadCategoriesEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                reportAProblemWizardViewModel.loadCategories(this)
            }
        }

        reportAProblemWizardViewModel.showHelpGuideEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                HelpGuideBottomSheetDialog.newInstance()
                    .show(supportFragmentManager, helpGuideDialogTag)
            }
        }

        reportAProblemWizardViewModel.showCameraAccessRequiredDialog.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // The camera and location dialogs share dialogTag and differ only in the
                // PermissionTypes value passed in.
                PermissionRequiredBottomSheetDialog.newInstance(
                    reportAProblemWizardViewModel, PermissionTypes.CAMERA
                ).show(supportFragmentManager, dialogTag)
            }

        }

        reportAProblemWizardViewModel.showLocationAccessRequiredDialog.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                PermissionRequiredBottomSheetDialog.newInstance(
                    reportAProblemWizardViewModel, PermissionTypes.LOCATION
                ).show(supportFragmentManager, dialogTag)
            }
        }

        reportAProblemWizardViewModel.addReportedPhotoClickEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // A false return from the camera request leads straight to capture with no
                // location check. A shown prompt instead resumes under 2004 in
                // handleCameraPermissionResult.
                if (PermissionUtil.requestCameraPermission(
                        this,
                        false,
                        PermissionUtil.CAMERA_PERMISSIONS_RATIONALE_STATION,
                        2004
                    ).not()
                ) {
                    Log.d("Camera Permission Granted, Check Location Permission.")
                    launchPhotoCapture()
                }
            }
        }

        // Collection is tied to lifecycleScope and stops when the activity is destroyed.
        // UiStateCollector receives every value emitted by createDriverIssue.
        lifecycleScope.launch {
            reportAProblemWizardViewModel.createDriverIssue.collect(
                UiStateCollector(this@ReportAProblemActivity)
            )
        }

        reportAProblemWizardViewModel.onetimeLocationUnavailable.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                val errorTitle = getString(R.string.location_request_timeout_alert_title)
                val errorMessage = getString(R.string.location_request_timeout_alert_message)
                val message = PTRUIInfoMessage(
                    title = errorTitle,
                    message = errorMessage
                )
                reportAProblemWizardViewModel.showInfoMessage(message)
            }
        }

        // The case list is started before finish, so the new activity launches from this one's
        // context.
        reportAProblemWizardViewModel.navigateToCaseListEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                navigateToCaseList()
                finish()
            }
        }

        reportAProblemWizardViewModel.identifyStationUsingPhotoEvent.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                // Uses the URI stored in the view model, not a fresh capture. A null value leaves
                // identifyStationFromPhoto with nothing to do.
                val uri = reportAProblemWizardViewModel.photoUri.value
                identifyStationFromPhoto(uri)
            }

        }

        reportAProblemWizardViewModel.restartReportedPhotosUpload.observe(this) { event ->
            if (event.contentIfNotHandled == true) {
                val issueData = reportAProblemWizardViewModel.selectedIssueData.value
                // Uploads restart only when an issue is selected and it has at least one
                // subcategory. The task runs on the IO dispatcher so that its work stays off the
                // main thread.
                if (issueData != null && issueData.subcategories.isNotEmpty()) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        UploadIssuePhotosTask(issueData, this@ReportAProblemActivity).run()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // This is the GPS resolution result for the camera chain. Enabling GPS opens the
            // overlay. Cancelling also opens it when location is optional, and otherwise shows the
            // location-services dialog.
            2001 -> {
                handleGpsActivityResult(
                    requestCode, resultCode, data,
                    {
                        PTRCameraCaptureUtils.dispatchCapturePhotoIntentUsingCameraOverlay(
                            this,
                            reportAProblemWizardViewModel.locateStationOptionId.value,
                            takePhotoLauncher
                        )
                    },
                    {
                        launchCameraOverlay()
                    }
                )
                return
            }

            // This is the GPS resolution result for the geolocation chain. The second argument is
            // true when GPS was enabled and false for the optional-location fallback.
            2002 -> handleGpsActivityResult(
                requestCode, resultCode, data,
                {
                    reportAProblemWizardViewModel.identifyStationUsingGeoLocation(
                        context = this,
                        isMockLocationAllowed = true
                    )
                },
                {
                    reportAProblemWizardViewModel.identifyStationUsingGeoLocation(
                        context = this,
                        isMockLocationAllowed = false
                    )
                }
            )
            else -> {
                val utility = PTRLib.INSTANCE?.utility
                // Codes not handled above are matched against the add-tip request code. When
                // utility is null, the result is ignored.
                if (utility != null && requestCode == utility.addTipActivityRequestCode) {
                    if (PTRLib.INSTANCE?.utility?.shouldNavigateBackOnAddTipSuccess(resultCode) == true) {
                        // This replaces the default USER_CANCELLED result, so the caller learns
                        // that a tip was left after the report.
                        setResult(RESULT_CODE_REPORT_PROBLEM_WITH_LEAVE_TIP)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Mirrors the back-press callback. Confirming calls the base up behaviour, and the base class
     * decides how to leave.
     */
    override fun onUpButtonClick() {
        if (reportAProblemWizardViewModel.createDriverIssue.value?.status == PTRUiState.Status.SUCCESS) {
            finish()
            exitScreen()
        } else {
            val message = createExitConfirmationMessage {
                super.onUpButtonClick()
            }
            reportAProblemWizardViewModel.showConfirmationMessage(message)
        }

    }

    private fun readStationDetailsArgs() {
        // Without an argument bundle the method returns early and never calls
        // setCurrentStationData. The not-from-station-details branch below sets it to null
        // explicitly.
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE_ARGS) ?: return
        val isFromStationDetails =
            bundle.getBoolean(EXTRA_IS_FROM_STATION_DETAILS, false)

        if (isFromStationDetails) {
            val deviceId = bundle.getLong(EXTRA_DEVICE_ID, -1L)
            val address = bundle.getString(EXTRA_STATION_ADDRESS)
            val stationName = bundle.getString(EXTRA_STATION_NAME)
            val addTipOption =
                bundle.getSerializable(EXTRA_ADD_TIP_OPTION) as StationDetails.AddTipOption
            // Station data is dropped only when both the ID and the address are missing. For
            // example, deviceId 42 with a null address still gives StationData(42, "", name or "",
            // option), while -1 with a null address gives null.
            if (deviceId == -1L && address == null) {
                reportAProblemWizardViewModel.setCurrentStationData(null)
            } else {
                reportAProblemWizardViewModel.setCurrentStationData(
                    StationData(
                        deviceId, address ?: "", stationName ?: "", addTipOption
                    )
                )
            }
            Log.d("StationData Received:$deviceId // $address // $addTipOption")
        } else {
            Log.d("StationData Received:null, report problem started from Account>Report Problem")
            reportAProblemWizardViewModel.setCurrentStationData(null)
        }
    }
}
