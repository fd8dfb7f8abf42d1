package com.dradaza.ptr.components.ui.viewModel

import android.content.Context
import android.location.Location
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.network.base.Result
import com.dradaza.network.ptr.identifyStation.IdentifyStationStationDetails
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.StringResourceKey
import com.dradaza.ptr.dependencies.PTRGeoAddress
import com.dradaza.ptr.error.PTRError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

/**
 * Function to upload the photo and identify station details.
 * The method will first upload the photo and get the attachment and then
 * will use that photo along with location for identifying the station.
 * If the upload fails, the error is set on both the upload photo state
 * and the identify station state.
 */
internal suspend fun ReportAProblemWizardViewModel.uploadAndIdentifyStation(
    startTime: Ref.LongRef,
    hasLocationPermissions: Boolean,
    context: Context,
    photoFilePart: MultipartBody.Part,
) {
    var mLocation: Location? = null
    var locationResults: List<PTRGeoAddress>

    startTime.element =  System.currentTimeMillis()
    AnalyticsWrapper.mMainInstance.track("PTR - Fetch Location Request")

    if (hasLocationPermissions) {
        // do not request for location if the user does not have required permissions
        // request for location if permission are granted
        mLocation =  getAsyncLocation(context)
    }
    // The timer restarts after the location fetch, so the upload analytics exclude the time spent
    // waiting for a location.
    startTime.element =  System.currentTimeMillis()

    // A photo that already uploaded successfully is reused, so a retry does not upload it again.
    // Its data may be null, which still counts as Success and skips identification below.
    val uploadFileResult = if (identifyStationUsingPhotoUploadPhotoMutable.value?.status
        == PTRUiState.Status.SUCCESS) {
        Log.d(tag,"Photo upload was successful, continue with existing file response ")
        Result.Success(identifyStationUsingPhotoUploadPhotoMutable.value?.data)
    } else {
        // upload file only if the photo was not uploaded or had an error
        Log.d(tag,"Photo upload is not started or didn't complete")
        setIdentifyStationUsingPhotoUploadPhotoState(PTRUiState.loading())
        repository.uploadFile(photoFilePart)
    }
    val uploadEndTime = System.currentTimeMillis()
    // This is empty when permission is missing or no location was found, so the country code below
    // becomes "".
    locationResults =
        if (hasLocationPermissions && mLocation != null) {
            // Reverse geocoding is a blocking lookup, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                reverseGeocodeLocation(mLocation)
            }
        } else {
            emptyList()
        }
    if (uploadFileResult is Result.Success) {
        setIdentifyStationUsingPhotoUploadPhotoState(PTRUiState.success(uploadFileResult.data))
        val result = uploadFileResult.data
        Log.d("RESULT ATTACHMENT--->$result")
        AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
            "PTR API - Upload Photo For Station Identification", (
                    uploadEndTime - startTime.element),
            null
        )

        // Identification runs only when the upload data and its attachment are non-null. Otherwise
        // no identify-station state is set here.
        if (result != null) {
            val attachment = result.attachment
            if (attachment != null) {
                setLoadingMessage(StringResourceKey.loading_locating_station)
                // The timer restarts so that it times the identify step separately from the
                // upload.
                startTime.element =  System.currentTimeMillis()
                setIdentifiedStationState(
                    IdentifyStationStationDetails(
                        currentStationDataMutable.value?.deviceId.toString(),
                        currentStationDataMutable.value?.stationName?: "",
                        (mLocation?.latitude?.toString()?: ""),
                        (mLocation?.longitude?.toString()?: ""),
                        if (locationResults.isNotEmpty()) {
                            locationResults.first().countryCode
                        } else "",
                        attachment.url,
                        attachment.name,
                        attachment.documentId
                    )
                )
                setIdentifyStationUsingPhotoState(PTRUiState.success(null))
            }
        }
    } else if (uploadFileResult is Result.Error) {
        // The error states and error tracking are set only when uiAdapter is non-null. The same
        // error goes to both the upload and the identify states.
        uiAdapter?.let {
            val errorObject: PTRError = PTRError.buildIdentifyStationError(
                uploadFileResult.exception, it
            )
            setIdentifyStationUsingPhotoUploadPhotoState(
                PTRUiState.error(errorObject)
            )
            setIdentifyStationUsingPhotoState(
                PTRUiState.error(errorObject)
            )
            AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                "PTR API - Upload Photo For Station Identification", uploadEndTime - startTime.element,
                uploadFileResult.exception
            )
        }
    }
}
