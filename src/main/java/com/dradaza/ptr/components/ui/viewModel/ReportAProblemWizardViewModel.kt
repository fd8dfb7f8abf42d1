/*
 * Runs a multi-step wizard for reporting a problem at a station. The user identifies the station
 * by photo or by geolocation, picks a category and issues, attaches and uploads photos, and then
 * submits the report. Each piece of wizard state lives in a MutableStateFlow that is exposed
 * read-only. Its setter also writes the value to SavedStateHandle under a companion key, and the
 * constructor reads it back so the state survives process recreation. One-off UI actions are
 * posted as SingleUseEvent LiveData. Network work goes through PTRRepository inside
 * viewModelScope, and results are stored as PTRUiState. createSession should run before uploads
 * and submission, and submitDriverIssue needs identifiedStation to be set first.
 */
package com.dradaza.ptr.components.ui.viewModel

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.ptr.PTRAttachment
import com.dradaza.core.log.Log
import com.dradaza.core.util.JsonUtil
import com.dradaza.core.util.OneTimeLocation
import com.dradaza.core.util.TimeUtil
import com.dradaza.network.base.Result
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueParams
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueResponse
import com.dradaza.network.ptr.identifyStation.IdentifyStationResponse
import com.dradaza.network.ptr.identifyStation.IdentifyStationStationDetails
import com.dradaza.network.ptr.uploadFile.UploadFileResponse
import com.dradaza.network.ptr.uploadFile.UploadReportedPhotoParams
import com.dradaza.ptr.PTRLib
import com.dradaza.ptr.components.dataModels.Category
import com.dradaza.ptr.components.dataModels.CategoryList
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.dataModels.IssuePhoto
import com.dradaza.ptr.components.dataModels.LocateStationOptionId
import com.dradaza.ptr.components.dataModels.LocateStationOptionItem
import com.dradaza.ptr.components.dataModels.LocateStationOptions
import com.dradaza.ptr.components.dataModels.RawResourceKey
import com.dradaza.ptr.components.dataModels.StationData
import com.dradaza.ptr.components.ui.PTRUIConfirmationMessage
import com.dradaza.ptr.components.ui.PTRUIInfoMessage
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.viewModel.getOneTimeLocation as oneTimeLocationRequest
import com.dradaza.ptr.components.util.PTRFileUtils
import com.dradaza.ptr.components.util.PTRResourceMapping
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.components.util.StringResourceKey
import com.dradaza.ptr.dependencies.PTRGeoAddress
import com.dradaza.ptr.error.PTRError
import com.dradaza.ptr.repository.PTRRepository
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MultipartBody
import org.json.JSONObject

/**
 * Both constructor arguments are optional. Without a savedStateHandle nothing is persisted and
 * every flow starts empty, false or null. Without a uiAdapter, every step that needs a localized
 * string is skipped: loading messages, locate options, the station-not-found dialog and built
 * errors.
 */
class ReportAProblemWizardViewModel(
    val uiAdapter: PTRUIAdapter? = null,
    val savedStateHandle: SavedStateHandle? = null
) : BaseViewModel() {
    /**
     * Each key names one SavedStateHandle entry. The matching setter writes it and the property
     * initializer below reads it back. SavedStateHandle only accepts Bundle-storable types, so
     * renaming a key or changing a stored type breaks restoring state after recreation.
     */
    companion object {
        const val SS_KEY_PHOTO_URI = "photoUri"
        const val SS_KEY_LOCATE_STATION_OPTION_ID = "locateStationOptionId"
        const val SS_KEY_SESSION_ID = "sessionId"
        const val SS_KEY_SESSION_METADATA = "sessionMetadata"
        const val SS_KEY_IDENTIFY_STATION_USING_PHOTO = "identifyStationUsingPhoto"
        const val SS_KEY_IDENTIFY_STATION_USING_PHOTO_UPLOAD_PHOTO =
            "identifyStationUsingPhotoUploadPhotoResponse"
        const val SS_KEY_IDENTIFY_STATION_USING_GEO_LOCATION = "identifyStationUsingGeoLocation"
        const val SS_KEY_CURRENT_STATION_DATA = "currentStationData"
        const val SS_KEY_STATION_IDENTIFICATION_COMPLETE = "stationIdentificationComplete"
        const val SS_KEY_IDENTIFIED_STATION = "identifiedStation"
        const val SS_KEY_SELECTED_CATEGORY = "selectedCategory"
        const val SS_KEY_SELECTED_ISSUE = "selectedIssue"
        const val SS_KEY_SELECTED_ISSUE_DATA = "selectedIssueData"
        const val SS_KEY_CURRENT_SELECTED_ISSUE = "currentSelectedIssue"
        const val SS_KEY_IDENTIFY_STATION_CAPTURED_PHOTO = "identifyStationCapturedPhoto"
        const val SS_KEY_UPLOAD_REPORTED_PHOTO = "uploadReportedPhoto"
        const val SS_KEY_CREATE_DRIVER_ISSUE = "createDriverIssue"
    }

    val tag = this::class.java.name
    /**
     * Every ViewModel instance creates its own repository, and all upload and create-issue calls
     * below go through it.
     */
    val repository = PTRRepository()
    /**
     * This is Compose state rather than a flow, so composables reading locateStationOptions
     * recompose when initLocateStationOptions replaces it.
     */
    val locateStationOptionsState = mutableStateOf(LocateStationOptions())
    val locateStationOptions
        get() = locateStationOptionsState.value

    private val showCameraAccessRequiredDialogMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val showCameraAccessRequiredDialog: LiveData<SingleUseEvent<Boolean>> =
        showCameraAccessRequiredDialogMutable
    private val takePhotoClickMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val takePhotoClickEvent: LiveData<SingleUseEvent<Boolean>> =
        takePhotoClickMutable
    private val openSettingsClickMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val openSettingClickEvent: LiveData<SingleUseEvent<Boolean>> =
        openSettingsClickMutable
    private val leaveTipClickMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val leaveTipClickEvent: LiveData<SingleUseEvent<Boolean>> =
        leaveTipClickMutable
    private val identifyStationUsingGeoLocationClickMutable =
        MutableLiveData<SingleUseEvent<Boolean>>()
    val identifyStationUsingGeoLocationClickEvent: LiveData<SingleUseEvent<Boolean>> =
        identifyStationUsingGeoLocationClickMutable
    private val showLocationAccessRequiredDialogMutable =
        MutableLiveData<SingleUseEvent<Boolean>>()
    val showLocationAccessRequiredDialog: LiveData<SingleUseEvent<Boolean>> =
        showLocationAccessRequiredDialogMutable
    private val onetimeLocationUnavailableMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val onetimeLocationUnavailable: LiveData<SingleUseEvent<Boolean>> =
        onetimeLocationUnavailableMutable

    private val showLoadingMutable = MutableStateFlow(false)
    val showLoading: StateFlow<Boolean>
        get() = showLoadingMutable
    private val showErrorMutable = MutableStateFlow<PTRError?>(null)
    val showError: StateFlow<PTRError?>
        get() = showErrorMutable
    private val infoMessageMutable = MutableStateFlow<PTRUIInfoMessage?>(null)
    val infoMessage: StateFlow<PTRUIInfoMessage?>
        get() = infoMessageMutable
    private val confirmationMessageMutable = MutableStateFlow<PTRUIConfirmationMessage?>(null)
    val confirmationMessage: StateFlow<PTRUIConfirmationMessage?>
        get() = confirmationMessageMutable
    private val loadingMessageMutable = MutableStateFlow("")
    val loadingMessage: StateFlow<String>
        get() = loadingMessageMutable

    /**
     * The Uri is persisted as its string form by setPhotoUri and parsed back here, because
     * SavedStateHandle stores the string rather than the Uri object.
     */
    private val photoUriMutable = MutableStateFlow<Uri?>(
        Uri.parse(
            savedStateHandle?.get<String>(
                SS_KEY_PHOTO_URI
            ) ?: ""
        )
    )
    val photoUri: MutableStateFlow<Uri?>
        get() = photoUriMutable

    /**
     * This flow is internal rather than private, so other code in the module can observe the raw
     * mutable flow. Writes should still go through setIdentifyStationUsingPhotoUploadPhotoState so
     * the value is also saved.
     */
    internal val identifyStationUsingPhotoUploadPhotoMutable =
        MutableStateFlow(
            savedStateHandle?.get<PTRUiState<UploadFileResponse>>(
                SS_KEY_IDENTIFY_STATION_USING_PHOTO_UPLOAD_PHOTO
            )
        )
    val identifyStationUsingPhotoUploadPhoto: StateFlow<PTRUiState<UploadFileResponse>?>
        get() = identifyStationUsingPhotoUploadPhotoMutable.asStateFlow()

    /**
     * The value is restored from saved state. If the restored status is LOADING,
     * restartOngoingOperations re-posts identifyStationUsingPhotoEvent so the UI can send the
     * photo again.
     */
    private val identifyStationUsingPhotoMutable =
        MutableStateFlow(
            savedStateHandle?.get<PTRUiState<IdentifyStationResponse>>(
                SS_KEY_IDENTIFY_STATION_USING_PHOTO
            )
        )
    val identifyStationUsingPhoto: StateFlow<PTRUiState<IdentifyStationResponse>?>
        get() = identifyStationUsingPhotoMutable.asStateFlow()
    private val identifyStationUsingPhotoEventMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val identifyStationUsingPhotoEvent: LiveData<SingleUseEvent<Boolean>> =
        identifyStationUsingPhotoEventMutable
    private val identifyStationUsingGeoLocationMutable =
        MutableStateFlow(
            savedStateHandle?.get<PTRUiState<IdentifyStationResponse>>(
                SS_KEY_IDENTIFY_STATION_USING_GEO_LOCATION
            )
        )
    val identifyStationUsingGeoLocation: StateFlow<PTRUiState<IdentifyStationResponse>?>
        get() = identifyStationUsingGeoLocationMutable.asStateFlow()
    /**
     * This flag defaults to false when nothing is saved and is reset to false by
     * clearIdentifiedStationState.
     */
    private val stationIdentificationCompleteMutable =
        MutableStateFlow(
            savedStateHandle?.get<Boolean>(
                SS_KEY_STATION_IDENTIFICATION_COMPLETE
            ) ?: false
        )
    val stationIdentificationComplete: StateFlow<Boolean>
        get() = stationIdentificationCompleteMutable
    private val identifiedStationMutable =
        MutableStateFlow(
            savedStateHandle?.get<IdentifyStationStationDetails>(
                SS_KEY_IDENTIFIED_STATION
            )
        )
    val identifiedStation: StateFlow<IdentifyStationStationDetails?>
        get() = identifiedStationMutable.asStateFlow()

    private val sessionMetadataMutable =
        MutableStateFlow(
            savedStateHandle?.get<String>(
                SS_KEY_SESSION_METADATA
            )
        )
    val sessionMetadataState: StateFlow<String?>
        get() = sessionMetadataMutable.asStateFlow()

    private val locateStationOptionIdMutable =
        MutableStateFlow(
            savedStateHandle?.get<LocateStationOptionId>(
                SS_KEY_LOCATE_STATION_OPTION_ID
            )
        )
    val locateStationOptionId: StateFlow<LocateStationOptionId?>
        get() = locateStationOptionIdMutable.asStateFlow()

    /**
     * The session id stays empty until createSession runs. It is sent unchanged in both photo
     * uploads and the final create-issue request.
     */
    private val sessionIdMutable = MutableStateFlow(savedStateHandle?.get(SS_KEY_SESSION_ID) ?: "")

    /**
     * The category list is not saved to SavedStateHandle, so after recreation it is empty until
     * loadCategories runs again.
     */
    private val categoryListMutable = MutableStateFlow(emptyList<Category>())
    val categoryList: StateFlow<List<Category>>
        get() = categoryListMutable

    private val loadCategoriesEventMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val loadCategoriesEvent: LiveData<SingleUseEvent<Boolean>> = loadCategoriesEventMutable
    private val selectedCategoryMutable =
        MutableStateFlow(savedStateHandle?.get<Category>(SS_KEY_SELECTED_CATEGORY))
    val selectedCategory: StateFlow<Category?>
        get() = selectedCategoryMutable
    private val selectedIssueMutable = MutableStateFlow(savedStateHandle?.get<Issue>(SS_KEY_SELECTED_ISSUE))
    val selectedIssue: StateFlow<Issue?>
        get() = selectedIssueMutable
    private val selectedIssueDataMutable =
        MutableStateFlow(savedStateHandle?.get<IssueData>(SS_KEY_SELECTED_ISSUE_DATA))

    val selectedIssueData: StateFlow<IssueData?>
        get() = selectedIssueDataMutable.asStateFlow()
    private val showHelpGuideEventMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val showHelpGuideEvent: LiveData<SingleUseEvent<Boolean>> = showHelpGuideEventMutable
    /**
     * The geolocation path reads deviceId and stationName from this value when it builds the
     * identified station.
     */
    internal val currentStationDataMutable =
        MutableStateFlow(savedStateHandle?.get<StationData>(SS_KEY_CURRENT_STATION_DATA))
    val currentStationData: StateFlow<StationData?>
        get() = currentStationDataMutable

    private val currentSelectedIssueMutable =
        MutableStateFlow(savedStateHandle?.get<Issue>(SS_KEY_CURRENT_SELECTED_ISSUE))
    val currentSelectedIssue: StateFlow<Issue?>
        get() = currentSelectedIssueMutable.asStateFlow()
    private val addReportedPhotoClickEventMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val addReportedPhotoClickEvent: LiveData<SingleUseEvent<Boolean>>
        get() = addReportedPhotoClickEventMutable

    private val identifyStationCapturedPhotoMutable =
        MutableStateFlow(
            savedStateHandle?.get<PTRAttachment>(
                SS_KEY_IDENTIFY_STATION_CAPTURED_PHOTO
            )
        )
    val identifyStationCapturedPhoto: StateFlow<PTRAttachment?>
        get() = identifyStationCapturedPhotoMutable.asStateFlow()
    private val uploadReportedPhotoMutable =
        MutableStateFlow(
            savedStateHandle?.get<PTRUiState<UploadFileResponse>>(
                SS_KEY_UPLOAD_REPORTED_PHOTO
            )
        )
    val uploadReportedPhoto: StateFlow<PTRUiState<UploadFileResponse>?>
        get() = uploadReportedPhotoMutable.asStateFlow()

    private val createDriverIssueMutable =
        MutableStateFlow(
            savedStateHandle?.get<PTRUiState<CreateDriverIssueResponse>>(
                SS_KEY_CREATE_DRIVER_ISSUE
            )
        )
    val createDriverIssue: StateFlow<PTRUiState<CreateDriverIssueResponse>?>
        get() = createDriverIssueMutable.asStateFlow()

    /**
     * This is called once from init after the state has been restored. Identification flows that
     * were saved as LOADING are not resumed here; instead, their trigger events are posted again
     * so the UI can redo the work. The reported-photo restart fires whenever the saved issue data
     * has any subcategory, whatever the photo states are. A create-issue call that was LOADING is
     * reset to null rather than repeated, so the user must submit again.
     */
    private fun restartOngoingOperations() {
        identifyStationUsingPhotoMutable.value?.let { state ->
            if (state.status == PTRUiState.Status.LOADING) {
                Log.d(tag, "Restarting... Identify Station Using Photo")
                identifyStationUsingPhotoEventMutable.postValue(SingleUseEvent(true))
            }
        }
        identifyStationUsingGeoLocationMutable.value?.let { state ->
            if (state.status == PTRUiState.Status.LOADING) {
                Log.d(tag, "Restarting... Identify Station Using GeoLocation")
                identifyStationUsingGeoLocationClickMutable.postValue(SingleUseEvent(true))
            }
        }
        selectedIssueDataMutable.value?.let { issueData ->
            if (issueData.subcategories.isNotEmpty()) {
                Log.d(tag, "Restarting...  ongoing photo uploads on submit issue screen")
                restartReportedPhotosUploadMutable.postValue(SingleUseEvent(true))
            }
        }
        createDriverIssueMutable.value?.let { state ->
            if (state.status == PTRUiState.Status.LOADING) {
                setCreateDriverIssueState(null)
            }
        }
    }

    fun setLoadingMessage(stringId: StringResourceKey) {
        // The message changes only when a uiAdapter is present and returns a string; otherwise the
        // previous message stays.
        uiAdapter?.getString(stringId)?.let { message ->
            loadingMessageMutable.value = message
        }
    }

    fun setCurrentStationData(stationData: StationData?) {
        // The value is set first and then saved, so the handle always receives the same value that
        // observers see.
        currentStationDataMutable.value = stationData
        savedStateHandle?.set(SS_KEY_CURRENT_STATION_DATA, currentStationDataMutable.value)
    }

    /**
     * The lookup is bounded at 30 seconds, and a timeout returns null.
     */
    private suspend fun getOneTimeLocation(context: Context): Location? {
        return withTimeoutOrNull(30000L) {
            this@ReportAProblemWizardViewModel.oneTimeLocationRequest(context)
        }
    }

    /**
     * The list holds NO first and YES second. Without a uiAdapter it is left empty, and an empty
     * LocateStationOptions is still published.
     */
    private fun initLocateStationOptions() {
        val locateStationOptionList = mutableListOf<LocateStationOptionItem>()
        uiAdapter?.let {
            locateStationOptionList.add(
                LocateStationOptionItem(
                    LocateStationOptionId.NO,
                    it.getString(StringResourceKey.locate_station_option_no)
                )
            )
            locateStationOptionList.add(
                LocateStationOptionItem(
                    LocateStationOptionId.YES,
                    it.getString(StringResourceKey.locate_station_option_yes)
                )
            )
        }
        locateStationOptionsState.value = LocateStationOptions(
            options = locateStationOptionList
        )
    }

    fun postShowCameraAccessRequiredDialog() {
        showCameraAccessRequiredDialogMutable.postValue(SingleUseEvent(true))
    }

    fun postTakePhotoClickEvent() {
        // Any earlier upload result is cleared before the camera event goes out, so observers do
        // not show a stale upload for the new photo.
        setIdentifyStationUsingPhotoUploadPhotoState(null)
        takePhotoClickMutable.postValue(SingleUseEvent(true))
    }

    fun postOpenSettingsClickEvent() {
        openSettingsClickMutable.postValue(SingleUseEvent(true))
    }

    fun postLeaveTipClickEvent() {
        leaveTipClickMutable.postValue(SingleUseEvent(true))
    }

    fun postIdentifyStationUsingGeoLocation() {
        identifyStationUsingGeoLocationClickMutable.postValue(SingleUseEvent(true))
    }

    fun postShowLocationAccessRequiredDialog() {
        showLocationAccessRequiredDialogMutable.postValue(SingleUseEvent(true))
    }

    /**
     * The message is set before the flag, so a collector that reacts to showLoading turning true
     * already sees the new text.
     */
    fun showLoading(message: String) {
        loadingMessageMutable.value = message
        showLoadingMutable.value = true
    }

    fun showLoading(key: StringResourceKey) {
        // Unlike the String overload, this does nothing at all when there is no uiAdapter, and the
        // loading indicator is not shown.
        uiAdapter?.getString(key)?.let { message ->
            loadingMessageMutable.value = message
            showLoadingMutable.value = true
        }
    }

    fun hideLoading() {
        // The message is cleared together with the flag, so the next showLoading never shows old
        // text.
        showLoadingMutable.value = false
        loadingMessageMutable.value = ""
    }

    fun showError(error: PTRError?) {
        showErrorMutable.value = error
    }

    fun showInfoMessage(infoMessage: PTRUIInfoMessage?) {
        infoMessageMutable.value = infoMessage
    }

    fun showStationNotFound() {
        // Without a uiAdapter no message is set and the call does nothing.
        uiAdapter?.let { adapter ->
            showInfoMessage(
                PTRUIInfoMessage(
                    title = adapter.getString(StringResourceKey.alert_dialog_station_not_found_title),
                    message = adapter.getString(StringResourceKey.alert_dialog_station_not_found_message)
                )
            )
        }
    }

    fun showConfirmationMessage(infoMessage: PTRUIConfirmationMessage?) {
        confirmationMessageMutable.value = infoMessage
    }

    fun hideInfoMessage() {
        infoMessageMutable.value = null
    }

    fun hideConfirmationMessage() {
        confirmationMessageMutable.value = null
    }

    fun setSelectedCategory(category: Category) {
        // viewModelScope dispatches on the main dispatcher in immediate mode. A call from the main
        // thread therefore updates the value at once, while a call from another thread updates it
        // later. setSelectedIssue and setSelectedIssueData follow the same rule.
        viewModelScope.launch {
            selectedCategoryMutable.value = category
            savedStateHandle?.set(
                SS_KEY_SELECTED_CATEGORY,
                selectedCategoryMutable.value
            )
        }
    }

    fun setSelectedIssue(issue: Issue) {
        viewModelScope.launch {
            selectedIssueMutable.value = issue
            savedStateHandle?.set(
                SS_KEY_SELECTED_ISSUE,
                selectedIssueMutable.value
            )
        }
    }

    fun setSelectedIssueData(issueData: IssueData) {
        viewModelScope.launch {
            selectedIssueDataMutable.value = issueData
            savedStateHandle?.set(
                SS_KEY_SELECTED_ISSUE_DATA,
                selectedIssueDataMutable.value
            )
        }
    }

    fun postShowHelpGuideEvent() {
        showHelpGuideEventMutable.postValue(SingleUseEvent(true))
    }

    fun loadCategories(context: Context) {
        // Reading and parsing the JSON runs on the IO dispatcher. Writing the StateFlow value from
        // that thread is allowed because StateFlow updates are thread-safe.
        viewModelScope.launch(Dispatchers.IO) {
            val categoryList = getCategories(context)
            // The JSONObject is turned back into a string and decoded by Gson into CategoryList.
            // When no JSON is found, the list becomes empty instead of null.
            val categories =
                categoryList?.let { Gson().fromJson(it.toString(), CategoryList::class.java).items }
                    ?: emptyList()
            categoryListMutable.value = categories
        }
    }

    private fun getCategories(context: Context): JSONObject? {
        // A non-empty category string from PTRLib utility wins. Otherwise the bundled raw resource
        // mapped to CATEGORIES is read, and the result is null when no resource id is mapped.
        val jsonStringFromUtility = PTRLib.INSTANCE?.utility?.problemCategories
        return if (!jsonStringFromUtility.isNullOrEmpty()) {
            JsonUtil.fromStringToJSONObject(jsonStringFromUtility)
        } else {
            PTRResourceMapping.getRawResourceId(RawResourceKey.CATEGORIES)?.let { rawResKey ->
                JsonUtil.fromRawToJSONObject(context, rawResKey)
            }
        }
    }

    fun identifyStationUsingPhoto(
        context: Context,
        imageOrientation: Int,
        filePart: MultipartBody.Part,
        isMockLocationAllowed: Boolean
    ) {
        // The LongRef is a mutable holder passed into the suspend call, so that call can record
        // the start time it measures from.
        val identifyStationStartTime = Ref.LongRef()
        // The state is marked LOADING and saved before the work starts. This is what lets
        // restartOngoingOperations re-post the photo event if the process dies during the upload.
        setIdentifyStationUsingPhotoState(PTRUiState.loading())
        setLoadingMessage(StringResourceKey.loading_uploading_station_photo)
        viewModelScope.launch {
            uploadAndIdentifyStation(
                identifyStationStartTime,
                isMockLocationAllowed,
                context,
                filePart
            )
        }
    }

    fun identifyStationUsingGeoLocation(context: Context, isMockLocationAllowed: Boolean = false) {
        // The start time is written inside fetchStationLocation and is not read in this method.
        val identifyStationStartTime = Ref.LongRef()
        //skip the geolocation call when the YES option is selected
        if (locateStationOptionId.value == LocateStationOptionId.YES)
            return
        //mark the geolocation request as loading
        setIdentifyStationUsingGeoLocationState(PTRUiState.loading())
        // The isMockLocationAllowed flag reaches fetchStationLocation as hasConsent. With the
        // default of false no location is requested, and the identified station gets empty
        // latitude, longitude and country code.
        viewModelScope.launch {
            fetchStationLocation(
                identifyStationStartTime,
                isMockLocationAllowed,
                this@ReportAProblemWizardViewModel,
                context
            )
        }
    }

    fun createSession() {
        // Each call replaces the id, so calling it again during a wizard run splits later uploads
        // and the report across sessions.
        val sessionId = UUID.randomUUID().toString()
        sessionIdMutable.value = sessionId
        savedStateHandle?.set(
            SS_KEY_SESSION_ID,
            sessionIdMutable.value
        )
    }

    private fun currentTimeSeconds(): Long {
        // This is the report timestamp sent as issueReportedDateTime, in whole seconds since the
        // epoch.
        return TimeUtil.getSecondsFromMillis(System.currentTimeMillis())
    }

    internal fun setIdentifyStationUsingPhotoState(identifyStationResponse: PTRUiState<IdentifyStationResponse>?) {
        identifyStationUsingPhotoMutable.value = identifyStationResponse
        savedStateHandle?.set(
            SS_KEY_IDENTIFY_STATION_USING_PHOTO,
            identifyStationUsingPhotoMutable.value
        )
    }

    internal fun setIdentifyStationUsingPhotoUploadPhotoState(identifyStationUsingPhotoUploadPhotoResponse: PTRUiState<UploadFileResponse>?) {
        identifyStationUsingPhotoUploadPhotoMutable.value =
            identifyStationUsingPhotoUploadPhotoResponse
        savedStateHandle?.set(
            SS_KEY_IDENTIFY_STATION_USING_PHOTO_UPLOAD_PHOTO,
            identifyStationUsingPhotoUploadPhotoMutable.value
        )
    }

    private fun setIdentifyStationUsingGeoLocationState(identifyStationResponse: PTRUiState<IdentifyStationResponse>?) {
        identifyStationUsingGeoLocationMutable.value = identifyStationResponse
        savedStateHandle?.set(
            SS_KEY_IDENTIFY_STATION_USING_GEO_LOCATION,
            identifyStationUsingGeoLocationMutable.value
        )
    }

    fun setStationIdentificationCompleteState(complete: Boolean) {
        stationIdentificationCompleteMutable.value = complete
        savedStateHandle?.set(
            SS_KEY_STATION_IDENTIFICATION_COMPLETE,
            stationIdentificationCompleteMutable.value
        )
    }

    internal fun setIdentifiedStationState(identifiedStation: IdentifyStationStationDetails?) {
        identifiedStationMutable.value = identifiedStation
        savedStateHandle?.set(
            SS_KEY_IDENTIFIED_STATION,
            identifiedStationMutable.value
        )
    }

    private fun setSessionMetadataState(sessionMetadata: String?) {
        sessionMetadataMutable.value = sessionMetadata
        savedStateHandle?.set(
            SS_KEY_SESSION_METADATA,
            sessionMetadataMutable.value
        )
    }

    fun setLocateStationOptionIdState(optionId: LocateStationOptionId?) {
        locateStationOptionIdMutable.value = optionId
        savedStateHandle?.set(
            SS_KEY_LOCATE_STATION_OPTION_ID,
            locateStationOptionIdMutable.value
        )
    }

    /**
     * Only the station-identification state is reset here. currentStationData, the category and
     * issue selections, the issue data and the session id are kept, so station identification can
     * be redone without losing the issue step.
     */
    fun clearIdentifiedStationState() {
        setPhotoUri(null)
        setIdentifyStationUsingPhotoUploadPhotoState(null)
        setIdentifyStationUsingPhotoState(null)
        setIdentifyStationUsingGeoLocationState(null)
        setIdentifiedStationState(null)
        setSessionMetadataState(null)
        setLocateStationOptionIdState(null)
        setStationIdentificationCompleteState(false)
    }

    /**
     * Any non-null stationId counts as identified. The geolocation path always builds a non-null
     * string id, so after it runs this returns true.
     */
    fun isStationIdentified() = (identifiedStationMutable.value?.stationId != null)

    fun setPhotoUri(uri: Uri?) {
        photoUriMutable.value = uri
        // Null is saved as null, and any other Uri is saved as its string. The initializer for
        // photoUriMutable then parses it back.
        savedStateHandle?.set(
            SS_KEY_PHOTO_URI,
            photoUriMutable.value?.toString()
        )
    }

    /**
     * The issue is matched by both its id and its subcategory id. Inside it, the photo is matched
     * by the string form of its Uri. If that Uri is already in the list, the entry is replaced
     * with the photo carrying the new state. Otherwise the photo is appended with that state. For
     * example, photos [a, b] updated with b as SUCCESS give [a, b(SUCCESS)], while an update for c
     * gives [a, b, c(state)]. If no issue data is set, the value stays null.
     */
    fun updateIssuePhotos(
        currentSelectedIssue: Issue,
        issuePhoto: IssuePhoto,
        state: PTRUiState<UploadFileResponse>
    ) {
        selectedIssueDataMutable.update { currentIssueData ->
            currentIssueData?.copy(subcategories = currentIssueData.subcategories.map { currentIssueItem ->
                if (currentSelectedIssue.id == currentIssueItem.id && currentIssueItem.subcategory.id == currentSelectedIssue.subcategory.id) {
                    val photosList = currentIssueItem.photos.map { currentPhoto ->
                        if (currentPhoto.uri.toString() == issuePhoto.uri.toString()) {
                            issuePhoto.copy(state = state)
                        } else {
                            currentPhoto
                        }
                    }
                    // Mapping keeps every Uri, so a match here means the photo already existed and
                    // was replaced, not that it is new.
                    val isPhotoUpdated =
                        photosList.isNotEmpty() && photosList.any { p -> p.uri.toString() == issuePhoto.uri.toString() }
                    if (isPhotoUpdated)
                        currentIssueItem.copy(photos = photosList)
                    else
                        currentIssueItem.copy(photos = (photosList + issuePhoto.copy(state = state)))
                } else {
                    currentIssueItem
                }
            })
        }
        // The save runs after update has finished, so the handle gets the merged value even if
        // update had to retry its compare-and-set.
        savedStateHandle?.set(
            SS_KEY_SELECTED_ISSUE_DATA,
            selectedIssueDataMutable.value
        )
    }

    fun updateIssueDescription(currentSelectedIssue: Issue, description: String?) {
        // Only the matching issue's description changes, and passing null clears it. Photos and
        // the other issues are left as they are.
        selectedIssueDataMutable.update { currentIssueData ->
            currentIssueData?.copy(subcategories = currentIssueData.subcategories.map { currentIssueItem ->
                if (currentSelectedIssue.id == currentIssueItem.id && currentIssueItem.subcategory.id == currentSelectedIssue.subcategory.id) {
                    currentIssueItem.copy(description = description)
                } else {
                    currentIssueItem
                }
            })
        }
        savedStateHandle?.set(
            SS_KEY_SELECTED_ISSUE_DATA,
            selectedIssueDataMutable.value
        )
    }

    /**
     * Deleting the photo files of every subcategory runs in a coroutine, so the call returns
     * before the files are removed.
     */
    fun deleteIssueFiles(context: Context, issue: IssueData?) {
        if (issue == null) {
            Log.d("Can't delete files, issue is null")
            return
        }
        viewModelScope.launch {
            deleteSubcategoryPhotos(issue, context)
        }
    }

    fun deleteIssueItem(context: Context, currentSelectedIssue: Issue) {
        selectedIssueDataMutable.value?.let { issueData ->
            val list = issueData.subcategories.toMutableList()
            // indexOf compares elements with equals. When no element is equal, -1 comes back and
            // nothing is removed or deleted.
            val index = list.indexOf(currentSelectedIssue)
            if (index != -1) {
                list.removeAt(index)
                // The shortened list goes through setSelectedIssueData so it is also saved. That
                // setter launches its own coroutine, so the photo deletion below does not wait for
                // it.
                setSelectedIssueData(IssueData(categoryId = issueData.categoryId, subcategories = list))
                viewModelScope.launch {
                    deleteIssuePhotos(currentSelectedIssue, context)
                }
            }
        }
    }

    fun deletePhoto(currentSelectedIssue: Issue, issuePhoto: IssuePhoto) {
        // The photo is removed only from the matching issue, compared by Uri string. The file on
        // disk is left in place, and deleting a Uri that is not in the list changes nothing.
        selectedIssueDataMutable.update { currentIssueData ->
            currentIssueData?.copy(subcategories = currentIssueData.subcategories.map { currentIssueItem ->
                if (currentSelectedIssue.id == currentIssueItem.id && currentIssueItem.subcategory.id == currentSelectedIssue.subcategory.id) {
                    val photosList =
                        currentIssueItem.photos.filterNot { currentPhoto -> currentPhoto.uri.toString() == issuePhoto.uri.toString() }
                    currentIssueItem.copy(photos = photosList)
                } else {
                    currentIssueItem
                }
            })
        }
        savedStateHandle?.set(
            SS_KEY_SELECTED_ISSUE_DATA,
            selectedIssueDataMutable.value
        )
    }

    /**
     * restartOngoingOperations, which runs from init, posts to this field. It must therefore be
     * declared above the init block or it would still be null at that point.
     */
    private val restartReportedPhotosUploadMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val restartReportedPhotosUpload: LiveData<SingleUseEvent<Boolean>> get() = restartReportedPhotosUploadMutable

    /**
     * Asks the activity to send every photo still in LOADING again, as on a restart.
     */
    fun postRestartReportedPhotosUploadEvent() {
        restartReportedPhotosUploadMutable.postValue(SingleUseEvent(true))
    }

    /**
     * Only restartOngoingOperations and submitDriverIssue change this state, and each change is
     * saved so the restart check can see a LOADING submission.
     */
    private fun setCreateDriverIssueState(state: PTRUiState<CreateDriverIssueResponse>?) {
        createDriverIssueMutable.value = state
        savedStateHandle?.set(
            SS_KEY_CREATE_DRIVER_ISSUE,
            createDriverIssueMutable.value
        )
    }

    private val navigateToCaseListEventMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val navigateToCaseListEvent: LiveData<SingleUseEvent<Boolean>> = navigateToCaseListEventMutable

    // Runs after every property above has been initialized
    init {
        // The options are built before the restart check. Both steps only read fields declared
        // above this block.
        initLocateStationOptions()
        restartOngoingOperations()
    }

    fun postNavigateToCaseListEvent() {
        navigateToCaseListEventMutable.postValue(SingleUseEvent(true))
    }

    fun postAddPhotoClickEvent(currentIssue: Issue) {
        // The target issue is stored before the event is posted, so the photo screen that reacts
        // to the event can read which issue it belongs to.
        currentSelectedIssueMutable.value = currentIssue
        addReportedPhotoClickEventMutable.postValue(SingleUseEvent(true))
        savedStateHandle?.set(
            SS_KEY_CURRENT_SELECTED_ISSUE,
            currentIssue
        )
    }

    fun uploadIssuePhoto(
        issue: Issue,
        issuePhoto: IssuePhoto,
        filePart: MultipartBody.Part
    ) {
        // The photo is first recorded as LOADING, so the UI shows it and restartOngoingOperations
        // can find it. The result then overwrites that entry through updateIssuePhotos. Both
        // outcomes also set the shared uploadReportedPhoto flow, which only holds the latest
        // upload's result.
        viewModelScope.launch {
            updateIssuePhotos(issue, issuePhoto, PTRUiState.loading())
            val startTime = System.currentTimeMillis()
            // The category falls back to STATION_OTHER when no issue data is set, and the
            // subcategory id is sent both as partName and as subCategory.
            val uploadParams = UploadReportedPhotoParams(
                partName = issue.subcategory.id,
                partType = "damaged",
                fileName = issuePhoto.name,
                imageBody = filePart,
                category = selectedIssueDataMutable.value?.categoryId
                    ?: CategoryTypes.STATION_OTHER.type,
                subCategory = issue.subcategory.id,
                sessionId = sessionIdMutable.value
            )
            val uploadResponse =
                repository.uploadReportedPhoto(uploadParams)
            if (uploadResponse is Result.Success) {
                val response = uploadResponse.data
                // The analytics duration is measured from just before the upload request was built
                // until the response arrived, in milliseconds.
                AnalyticsWrapper.mMainInstance
                    .trackPTRApiStatus(
                        "PTR API - Upload Issue Photo",
                        System.currentTimeMillis() - startTime,
                        null
                    )
                uploadReportedPhotoMutable.value = PTRUiState.success(response)
                updateIssuePhotos(issue, issuePhoto, PTRUiState.success(response))
                Log.d("RESULT ATTACHMENT--->$response")
            } else if (uploadResponse is Result.Error) {
                uiAdapter?.let {
                    val uploadError =
                        PTRError.buildIdentifyStationError(uploadResponse.exception, it)
                    uploadReportedPhotoMutable.value = PTRUiState.error(uploadError)
                    AnalyticsWrapper.mMainInstance
                        .trackPTRApiStatus(
                            "PTR API - Upload Issue Photo",
                            System.currentTimeMillis() - startTime,
                            uploadResponse.exception
                        )
                    updateIssuePhotos(issue, issuePhoto, PTRUiState.error(uploadError))
                }
            }
        }
    }

    fun addAndUploadReportedPhoto(fileName: String, filePart: MultipartBody.Part) {
        // The shared upload state is marked LOADING right away, before the coroutine reads the
        // current issue.
        uploadReportedPhotoMutable.value = PTRUiState.loading()
        viewModelScope.launch {
            // The current photoUri identifies the new photo, and Uri.EMPTY is used when none is
            // set. uploadIssuePhoto starts its own coroutine, so the save below happens before the
            // upload finishes.
            currentSelectedIssueMutable.value?.let { currentSelectedIssueMutableNotNull ->
                uploadIssuePhoto(
                    issue = currentSelectedIssueMutableNotNull,
                    issuePhoto = IssuePhoto(
                        name = fileName,
                        uri = photoUriMutable.value ?: Uri.EMPTY,
                        state = PTRUiState.loading()
                    ),
                    filePart = filePart
                )
                savedStateHandle?.set(
                    SS_KEY_CURRENT_SELECTED_ISSUE,
                    currentSelectedIssueMutable.value
                )
            }
        }
    }

    fun postLoadCategoriesEvent() {
        loadCategoriesEventMutable.postValue(SingleUseEvent(true))
    }

    private fun trackDescribeIssueEvent() {
        // Every selected subcategory id is collected. hasPhotos becomes true as soon as any
        // subcategory has at least one photo.
        val selectedCategories: ArrayList<String> = arrayListOf()
        var hasPhotos = false
        selectedIssueData.value?.subcategories?.forEach { item ->
            selectedCategories.add(item.subcategory.id)
            hasPhotos = hasPhotos || item.photos.isNotEmpty()
        }
        // The device id is turned into text with toString, so a missing station data or device id
        // is sent as the text null.
        AnalyticsWrapper.mMainInstance
            .trackDescribeIssue(
                "PTR - Describe a problem", currentStationDataMutable.value?.deviceId.toString(),
                selectedIssueData.value?.categoryId, selectedCategories, hasPhotos
            )
    }

    fun trackStationIdentifiedEvent() {
        // The coordinates fall back to "0.0" only when there is no identified station or its
        // coordinate is null. An empty string from the geolocation path is sent as it is.
        AnalyticsWrapper.mMainInstance
            .trackIdentifiedStation(
                "Next - Station Located",
                currentStationDataMutable.value?.deviceId.toString(),
                locateStationOptionIdMutable.value?.name,
                identifiedStationMutable.value?.latitude ?: "0.0",
                identifiedStationMutable.value?.longitude ?: "0.0"
            )
    }

    fun submitDriverIssue(onSuccessAction: () -> Unit) {
        viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            // The method returns before any state changes when no station has been identified, so
            // nothing is sent.
            val identifiedStation = identifiedStation.value ?: return@launch
            setCreateDriverIssueState(PTRUiState.loading())
            showLoading(StringResourceKey.create_case_status_submitting)
            val issueFiles = (selectedIssueData.value ?: return@launch)
            // The description comes from singleOrNull, so it is used only when there is exactly
            // one subcategory; with zero or several it is empty. For evseId, "AB:12:3" becomes
            // "12:3", and an id without ':' is sent whole.
            val createDriverIssueParams = CreateDriverIssueParams(
                sessionId = sessionIdMutable.value,
                description = issueFiles.subcategories.singleOrNull()?.description.orEmpty(),
                station = CreateDriverIssueParams.Station(
                    // Keep only the part after the first ':' of the stationId
                    evseId = identifiedStation.stationId?.let { it.substringAfter(":", it) } ?: "",
                    name = identifiedStation.stationName,
                    latitude = identifiedStation.latitude,
                    longitude = identifiedStation.longitude,
                    countryCode = identifiedStation.countryCode,
                ),
                stationImages = mutableListOf<CreateDriverIssueParams.StationImage>().apply {
                    // A station image is added only when the identified station has a file id. The
                    // geolocation path sets it empty, so that path sends no image.
                    if (identifiedStation.fileId.isNotEmpty()) {
                        add(
                            CreateDriverIssueParams.StationImage(
                                attachmentId = identifiedStation.attachmentId,
                                fileName = identifiedStation.fileName,
                                fileId = identifiedStation.fileId,
                            )
                        )
                    }
                },
                category = issueFiles.categoryId,
                metadata = sessionMetadataState.value ?: "",
                subCategory = mutableListOf<CreateDriverIssueParams.IssueSubCategory>().apply {
                    (issueFiles.subcategories).forEach { item ->
                        if (item.photos.isNotEmpty()) {
                            // Each photo becomes its own entry, built from its upload result, with
                            // empty strings when no data is present. A subcategory without photos
                            // becomes one entry with empty fields. For example, subcategory A with
                            // two photos plus B with none gives three entries.
                            addAll(item.photos.map { p ->
                                CreateDriverIssueParams.IssueSubCategory(
                                    name = item.subcategory.id,
                                    attachmentId = (p.state.data)?.attachment?.url ?: "",
                                    fileName = (p.state.data)?.attachment?.name ?: "",
                                    fileId = (p.state.data)?.attachment?.documentId ?: ""
                                )
                            })
                        } else {
                            add(CreateDriverIssueParams.IssueSubCategory(name = item.subcategory.id, "", "", ""))
                        }
                    }
                },
                issueReportedDateTime = currentTimeSeconds().toString(),
            )
            // The request suspends here. Loading stays visible until one of the branches below
            // hides it.
            val createIssueResponse = repository.createDriverIssue(createDriverIssueParams)
            if (createIssueResponse is Result.Success) {
                createIssueResponse.data?.let { createDriverIssueResult ->
                    Log.d("Create Issue Response:Success--->$createDriverIssueResult")
                    // A response that arrived may still report failure through isSuccess. Only
                    // when it succeeds are analytics tracked, the success state saved and
                    // onSuccessAction called, after loading has been hidden.
                    if (createDriverIssueResult.isSuccess) {
                        AnalyticsWrapper.mMainInstance
                            .trackPTRApiStatus(
                                "PTR API - Submit Report",
                                System.currentTimeMillis() - startTime,
                                null
                            )
                        trackDescribeIssueEvent()
                        setCreateDriverIssueState(PTRUiState.success(createDriverIssueResult))
                        hideLoading()
                        onSuccessAction()
                    } else {
                        // The error is built only when a uiAdapter is present, otherwise it is
                        // null. Either way it is stored in the state and shown.
                        val createDriverIssueError =
                            uiAdapter?.let {
                                PTRError.buildCreateDriverIssueError(
                                    createDriverIssueResult.error,
                                    it
                                )
                            }
                        setCreateDriverIssueState(PTRUiState.error(createDriverIssueError))
                        showError(createDriverIssueError)
                        hideLoading()
                    }
                }
            } else if (createIssueResponse is Result.Error) {
                Log.d("Create Issue Response:Error--->${createIssueResponse.exception}")
                val createDriverIssueError =
                    uiAdapter?.let {
                        PTRError.buildCreateDriverIssueError(
                            createIssueResponse.exception,
                            it
                        )
                    }
                // The elapsed time is reported together with the exception, so failed submissions
                // are timed the same way as successful ones.
                AnalyticsWrapper.mMainInstance
                    .trackPTRApiStatus(
                        "PTR API - Submit Report",
                        System.currentTimeMillis() - startTime,
                        createIssueResponse.exception
                    )
                setCreateDriverIssueState(PTRUiState.error(createDriverIssueError))
                hideLoading()
                showError(createDriverIssueError)
            }
        }
    }

    /**
     * Each attempt waits up to 30 seconds for one callback. A null location or a timeout counts as
     * a failed attempt, and there is a pause between attempts. With the defaults, the worst case
     * is 3 × 30 s plus 2 × 1.5 s, about 93 seconds, before null is returned.
     */
    internal suspend fun getAsyncLocation(
        context: Context,
        maxAttempts: Int = 3,
        delayBetweenAttempts: Long = 1500
    ): Location? {
        var attempt = 0
        while (true) {
            attempt++
            val location = withTimeoutOrNull(30000L) {
                // Each attempt gets a fresh listener and a fresh AtomicBoolean, so a late callback
                // from an earlier attempt can only affect its own continuation.
                suspendCancellableCoroutine<Location?> { continuation ->
                    OneTimeLocation.getAsync(
                        context,
                        OneTimeLocationListener(AtomicBoolean(), this@ReportAProblemWizardViewModel, continuation)
                    )
                }
            }
            if (location != null) {
                return location
            }
            if (attempt >= maxAttempts) {
                Log.d(tag, "getAsyncLocation->Failed to get location after $maxAttempts attempts.")
                return null
            }
            Log.d(tag, "getAsyncLocation->Location attempt $attempt failed. Retrying...")
            delay(delayBetweenAttempts)
        }
    }

    /**
     * The cast assumes the location service is present and throws if getSystemService returns
     * null.
     */
    internal fun getLocationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

	/**
	 * Adapts the OneTimeLocation callback to a coroutine continuation. compareAndSet lets only the
	 * first callback resume, because resuming a continuation a second time throws. Later callbacks
	 * are ignored.
	 */
	class OneTimeLocationListener(
		private val received: AtomicBoolean,
		private val model: ReportAProblemWizardViewModel,
		private val continuation: Continuation<Location?>
	) : OneTimeLocation.Listener {
		override fun onOneTimeLocationReceived(location: Location?) {
			if (received.compareAndSet(false, true)) {
				Log.d(model.tag, "getAsyncLocation->Location Update Received --> $location")
				continuation.resume(location)
			}
		}
	}

	/**
	 * Reverse-geocodes a location to a list of [PTRGeoAddress].
	 *
	 * Executes on [Dispatchers.IO] using [withContext].
	 *
	 * @param location The [Location] describing the geographic point to reverse-geocode.
	 * @return Reverse-geocode results as [PTRGeoAddress], or an empty list if none are available.
	 */
	internal suspend fun reverseGeocodeLocation(location: Location): List<PTRGeoAddress> {
		return withContext(Dispatchers.IO) {
			// The result is empty when PTRLib.INSTANCE or its utility is null, and also when the
			// lookup returns null.
			PTRLib.INSTANCE?.utility
				?.getAddressFromLocation(null, location.latitude, location.longitude) ?: emptyList()
		}
	}

	/**
	 * Deletes photos uploaded for each subcategory of the provided [IssueData].
	 *
	 * This method enumerates all [IssueData.subcategories], extracts their [Issue.photos],
	 * and delegates the deletion of the corresponding files to [PTRFileUtils.deleteFiles]
	 * using the provided [Context].
	 *
	 * @param currentIssueData The [IssueData] whose subcategory photos should be deleted.
	 * @param context The [Context] used to resolve/delete file URIs.
	 */
	private suspend fun deleteSubcategoryPhotos(currentIssueData: IssueData, context: Context) {
		//Delete photo files uploaded for the current Issue Selections
		currentIssueData.subcategories.forEach { issue ->
			PTRFileUtils.deleteFiles(context, issue.photos.map { it.uri })
		}
	}

	/**
	 * Deletes the photos uploaded for the provided [Issue].
	 *
	 * @param currentIssue The [Issue] whose photos should be deleted.
	 * @param context The [Context] used to resolve/delete file URIs.
	 */
	private suspend fun deleteIssuePhotos(currentIssue: Issue, context: Context) {
		//Delete photo files uploaded for the current Issue Selected
		if (currentIssue.photos.isNotEmpty()) {
			// Files are removed by their Uri only. The issue's entries in selectedIssueData are
			// left as they are.
			PTRFileUtils.deleteFiles(context, currentIssue.photos.map { it.uri })
		}
	}

	/**
	 * Attempts to obtain the current geographic location and perform a reverse geocode lookup.
	 * This function optionally requests a one-time location (based on consent) and publishes
	 * the resulting station details.
	 */
	private suspend fun fetchStationLocation(
		startTime: Ref.LongRef,
		hasConsent: Boolean,
		model: ReportAProblemWizardViewModel,
        context: Context
	) {
		// The start time is written once before the location request and again after it. The
		// second write replaces the first, so any reader sees the time after the location was
		// obtained.
		startTime.element = System.currentTimeMillis()
		AnalyticsWrapper.mMainInstance.track("PTR - Fetch Location Request")
		val currentLocation = if (hasConsent) model.getAsyncLocation(context) else null
		startTime.element = System.currentTimeMillis()
		// Reverse geocoding runs only with a location. Otherwise the empty list leaves countryCode
		// empty.
		val ptrStationGeoAddress = if (hasConsent && currentLocation != null) reverseGeocodeLocation(currentLocation) else emptyList()
		// stationId comes from a string template, so a null device id becomes the text null, and
		// isStationIdentified still returns true.
		val identifyStationUsingGeoDetails = IdentifyStationStationDetails(
			stationId = "${model.currentStationDataMutable.value?.deviceId}",
			stationName = model.currentStationDataMutable.value?.stationName ?: "",
			latitude = if (currentLocation != null) {
				"${currentLocation.latitude}"
			} else {
				""
			},
			longitude = if (currentLocation != null) {
				"${currentLocation.longitude}"
			} else {
				""
			},
			countryCode = if (ptrStationGeoAddress.isNotEmpty()) ptrStationGeoAddress.first().countryCode else "",
			fileId = "",
			fileName = "",
			attachmentId = "",
		)
		// The station is stored before the state becomes success, so observers reacting to success
		// already find identifiedStation filled in.
		model.setIdentifiedStationState(identifyStationUsingGeoDetails)
		model.setIdentifyStationUsingGeoLocationState(PTRUiState.success(null))
	}
}
