/*
 * Runs a VIN-driven AutoCharge enrollment flow on top of EvRepository and AutoChargeRepository,
 * and exposes results through LiveData, one-shot events and nullable StateFlows that carry done
 * flags. initialiseVinLookVinState starts the flow by looking up the VIN.
 * handleConfirmVehicleClick then loads the user's EVs and keeps the unenrolled ones whose make,
 * model and year match the lookup. An existing EV goes to enrollExistingEV; a new one goes through
 * handleEnrollNewEVClick (supported-vehicle check, then add) and afterwards updateEVNickName,
 * which uses the vehicleId from the add response. Both paths end in updateMyEv, and callers read
 * failures back through the stored error codes and the boolean check methods.
 */
package com.cp.ui.activity.autocharge.enrollment

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.dradaza.network.account.autocharge.AutoChargeRepository
import com.dradaza.network.account.autocharge.SupportedVehiclePayload
import com.dradaza.network.account.autocharge.SupportedVehicleResponse
import com.dradaza.network.account.autocharge.VinLookupResponse
import com.dradaza.network.account.myev.EvRepository
import com.dradaza.network.base.Result
import com.dradaza.network.data.filters.EVInfo
import com.dradaza.network.util.AnalyticsUtil
import com.cp.ui.activity.autocharge.enrollment.screenComposables.ConfirmVehicleInfo
import com.cp.util.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class AutoChargeEnrollmentViewModel : BaseViewModel() {

    val TAG = AutoChargeEnrollmentViewModel::class.java.simpleName

    /**
     * Both repositories are built here by the view model, so every request in this class goes
     * through these two instances; nothing is passed in through the constructor.
     */
    private val evRepository = EvRepository()
    private val autoChargeRepository = AutoChargeRepository()

    /**
     * Holds the last accepted VIN lookup result. It is null when no lookup has run, the VIN was
     * empty, the call failed or the response had no make, and the later steps check it before
     * doing anything.
     */
    private val vinLookupResponseMutable = MutableLiveData<VinLookupResponse?>(null)
    val vinLookupStatusLiveData: LiveData<VinLookupResponse?> get() = vinLookupResponseMutable

    private val myEvListMutable = MutableLiveData<List<MyEv>>(listOf())
    val myEVListLiveData: LiveData<List<MyEv>> get() = myEvListMutable

    /**
     * Recomputed from the EV list and the lookup each time getMyEvList finishes, and emptied when
     * the EV list cannot be loaded.
     */
    private val matchedVinWithEvMutable = MutableLiveData<ArrayList<MyEv>>(arrayListOf())
    val matchedVinWithEvLiveData: LiveData<ArrayList<MyEv>> get() = matchedVinWithEvMutable

    /**
     * Result of the last add-EV call. Its vehicleId is what updateEVNickName writes into the new
     * EV, and onAddEvFailed resets it to null.
     */
    private val addEvInfoResponseMutable = MutableLiveData<EVInfo?>(null)
    val addEVInfoResponseLiveData: LiveData<EVInfo?> get() = addEvInfoResponseMutable

    /**
     * The EV sent in the last add attempt, or a blank MyEv after a failure. It is set with
     * postValue, so readers of value see it only after the main thread runs the posted update.
     */
    private val myEvToAddMutable = MutableLiveData<MyEv>()
    val myEVToAddLiveData: LiveData<MyEv> get() = myEvToAddMutable

    private val evNotSupportedMutable = MutableLiveData<Boolean>()
    val evNotSupportedLiveData: LiveData<Boolean> get() = evNotSupportedMutable
    private val myUpdateEvMutable = MutableLiveData<EVInfo?>(null)
    val myUpdateEVLiveData: LiveData<EVInfo?> get() = myUpdateEvMutable

    /**
     * Starts at 0, which matches neither error constant, so isAddEVFailedDueToVINRegistered stays
     * false until an add call fails.
     */
    private val myAddEvErrorCodeMutable = MutableLiveData<Int?>(0)
    val myaddEVErrorCodeLiveData: LiveData<Int?> get() = myAddEvErrorCodeMutable

    /**
     * Pairs the update error code with whether that update carried a new nickname; the three
     * isUpdateEVFailed checks read the two halves.
     */
    private val myUpdateEvErrorCodeMutable = MutableLiveData<Pair<Int, Boolean>?>(null)
    val myUpdateEVErrorCodeLiveData: LiveData<Pair<Int, Boolean>?> get() = myUpdateEvErrorCodeMutable

    private val customerSupportLinkClickMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val customerSupportLinkClickEvent: LiveData<SingleUseEvent<Boolean>> get() = customerSupportLinkClickMutable

    private val vinHelperClickMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val vinHelperClickEvent: LiveData<SingleUseEvent<Boolean>> get() = vinHelperClickMutable

    private val finishActivityMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val finishActivityEvent: LiveData<SingleUseEvent<Boolean>> get() = finishActivityMutable

    /**
     * The enrollment, confirm and update state flows start as null and change their done flags
     * only through update with ?.copy, which leaves a null state null. Each one must therefore be
     * seeded with a concrete state before its request runs: initialiseVinLookVinState,
     * handleConfirmVehicleClick, updateEVNickName and enrollExistingEV do the seeding.
     */
    private val autoChargeEnrollmentStateFlow =
        MutableStateFlow<AutoChargeEnrollmentState?>(null)
    val autoChargeEnrollmentState: StateFlow<AutoChargeEnrollmentState?> = autoChargeEnrollmentStateFlow

    private val autoChargeConfirmVehicleStateFlow =
        MutableStateFlow<AutoChargeConfirmVehicleState?>(null)
    val autoChargeConfirmVehicleState: StateFlow<AutoChargeConfirmVehicleState?> = autoChargeConfirmVehicleStateFlow

    private val autoChargeUpdateVehicleStateFlow =
        MutableStateFlow<AutoChargeUpdateVehicleState?>(null)
    val autoChargeUpdateEVState: StateFlow<AutoChargeUpdateVehicleState?> = autoChargeUpdateVehicleStateFlow

    var showNavigationUpButton = mutableStateOf(true)

    /**
     * Seeded with EnrolledState(false) in handleEnrollNewEVClick's valid-VIN branch; after that,
     * markEnrolled's update can set isAddEVDone.
     */
    private val enrolledStateFlow = MutableStateFlow<EnrolledState?>(null)
    val enrolledState: StateFlow<EnrolledState?> = enrolledStateFlow

    private val privacyPolicyLinkClickMutable = MutableLiveData<SingleUseEvent<Boolean>>()
    val privacyPolicyLinkClickEvent: LiveData<SingleUseEvent<Boolean>> get() = privacyPolicyLinkClickMutable

    // -1 means no existing EV is selected
    var selectedExistingEVIndex: MutableIntState = mutableIntStateOf(-1)

    // Whether an add or edit EV request is running
    var addEVInProgress = false
    var editEVInProgress = false

    // EV selected for AutoCharge enrollment
    var selectedEVForEnrollment: MyEv? = null

    var enableBtn: MutableState<Boolean> = mutableStateOf(false)

    private val evNickNameMutable = MutableLiveData<String?>(null)
    val eVNickNameLiveData: LiveData<String?> get() = evNickNameMutable

    /**
     * Server error codes, compared with the codes that addEv and updateMyEv store on failure.
     */
    val ERROR_CODE_VIN_ALREADY_REGISTERED = 385
    val ERROR_CODE_NO_EV_FOUND = 389

    // Screen view flags so each screen view is tracked only once
    private val confirmVehicleScreenViewedMutable = MutableLiveData(false)
    private val confirmVehicleScreenViewed: LiveData<Boolean> get() = confirmVehicleScreenViewedMutable

    /**
     * Only the confirm-vehicle flag is ever reset, by trackVinEntryNextButton; this flag and the
     * nickname flag stay true for the life of this view model once set.
     */
    private val matchedVinScreenViewedMutable = MutableLiveData(false)
    private val matchedVinScreenViewed: LiveData<Boolean> get() = matchedVinScreenViewedMutable

    private val nickNameScreenViewedMutable = MutableLiveData(false)
    private val nickNameScreenViewed: LiveData<Boolean> get() = nickNameScreenViewedMutable

    /**
     * Add Ev Functions and Variables
     * ============================================================================================
     */
    private fun getMyEvList() {
        // Every outcome (a list, null data or an error) ends in setConfirmVehicleMatchDone(true),
        // so the confirm step always leaves its waiting state. On null data or an error, both
        // lists are emptied.
        viewModelScope.launch {
            when (val result = evRepository.getMyEvs()) {
                is Result.Success -> {
                    result.data?.let { data ->
                        myEvListMutable.value = if (data.isEmpty()) listOf() else data
                        // Must follow the line above: getMatchedVehicles reads the EV list back
                        // from myEVListLiveData, and value assignments made in viewModelScope on
                        // the main thread are visible at once.
                        matchedVinWithEvMutable.value = getMatchedVehicles()
                        setConfirmVehicleMatchDone(true)
                    } ?: run {
                        myEvListMutable.value = listOf()
                        matchedVinWithEvMutable.value = arrayListOf()
                        setConfirmVehicleMatchDone(true)
                    }
                }

                else -> {
                    myEvListMutable.value = listOf()
                    matchedVinWithEvMutable.value = arrayListOf()
                    setConfirmVehicleMatchDone(true)
                }
            }
        }
    }

    fun updateEVNickName(nickname: String = "", macAddress: String) {
        // Resets to not done before any branch, because every exit below ends in
        // onUpdateEvFinished, whose update would do nothing on a null state.
        autoChargeUpdateVehicleStateFlow.value =
            AutoChargeUpdateVehicleState(false)

        // Continues only when the add call returned a response with a non-zero vehicleId;
        // otherwise the update is reported as finished with an empty EVInfo and no request is
        // sent.
        if (isEVEnrolledInAutoChargeValid()) {
            // Posts the raw, untrimmed nickname, while the EV itself receives the trimmed one
            // below, and only when that is not blank.
            evNickNameMutable.postValue(nickname)

            myEvToAddMutable.value?.let { evToAdd ->
                if (addEvInfoResponseMutable.value != null && addEvInfoResponseMutable.value?.vehicleId != null && addEvInfoResponseMutable.value?.vehicleId != 0.toLong()) {
                    evToAdd.id = addEvInfoResponseMutable.value?.vehicleId!!
                    if (nickname.trim().isNotEmpty()) {
                        evToAdd.nickname = nickname.trim()
                    }
                    evToAdd.isAutochargeEnrolled = true
                    evToAdd.isAutochargeEnabled = true
                    // The VIN comes from the lookup response when present, else from the VIN
                    // stored at initialisation. The MAC address prefers the one stored at
                    // initialisation over the argument.
                    evToAdd.vin =
                        vinLookupResponseMutable.value?.vin ?: autoChargeEnrollmentState.value?.vinNumber
                    evToAdd.mac = autoChargeEnrollmentState.value?.macAddress ?: macAddress

                    // Example: nickname "  Blue  " becomes "Blue" on the EV and passes true, so a
                    // failed update shows up in isUpdateEVFailedWhileUpdatingNickName. An
                    // all-space nickname keeps the EV's existing name and passes false.
                    updateMyEv(evToAdd, nickname.trim().isNotEmpty())
                } else {
                    onUpdateEvFinished(EVInfo())
                }
            } ?: run {
                onUpdateEvFinished(EVInfo())
            }
        } else {
            onUpdateEvFinished(EVInfo())
        }
    }

    /**
     * Turns one supported-vehicle record into a new, non-primary MyEv with make, model (including
     * trim), model year and colour, leaves both AutoCharge flags off and sends it straight to
     * addEv. VIN and MAC are not set here; updateEVNickName adds them after the add succeeds.
     */
    private fun createEvFromSupportedVehicle(
        supportedVehicleResponse: SupportedVehicleResponse,
        macAddress: String
    ) {
        val myEv = MyEv()
        val make: MyEv.Make = MyEv.Make().apply {
            id = supportedVehicleResponse.makeId
            name = supportedVehicleResponse.make
        }
        val model: MyEv.Model = MyEv.Model().apply {
            id = supportedVehicleResponse.modelId
            name = supportedVehicleResponse.model
            makeId = supportedVehicleResponse.makeId
            trim = supportedVehicleResponse.trim
        }
        val modelYear: MyEv.ModelYear = MyEv.ModelYear().apply {
            year = supportedVehicleResponse.year
        }
        val mediumColor: MyEv.ModelYearColor = MyEv.ModelYearColor().apply {
            colorId = supportedVehicleResponse.colorId
            colorName = supportedVehicleResponse.colorName
        }

        myEv.primaryVehicle = false
        myEv.make = make
        myEv.model = model
        myEv.modelYear = modelYear
        myEv.modelYearColor = mediumColor
        myEv.isAutochargeEnrolled = false
        myEv.isAutochargeEnabled = false

        addEv(myEv)
    }

    /**
     * Sends the add-EV request. On success it stores the returned EVInfo and the EV that was sent;
     * on error it stores the error code. Both paths end in markEnrolled, so isAddEVDone becomes
     * true and addEVInProgress false, and callers tell the outcomes apart with
     * isEVEnrolledInAutoChargeValid and isAddEVFailedDueToVINRegistered.
     */
    fun addEv(
        selectedEv: MyEv
    ) {
        Log.d(TAG, "addEv : Request")
        addEVInProgress = true

        viewModelScope.launch {
            when (val result = evRepository.addNewEv(selectedEv)) {
                is Result.Success -> {
                    AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                        "Autocharge Add EV API",
                        "SUCCESS",
                        selectedEv.make.name ?: "",
                        selectedEv.model.name ?: "",
                        selectedEv.modelYear.year,
                        selectedEv.vin ?: ""
                    )
                    // Set synchronously with value, so the vehicleId is already readable when
                    // markEnrolled flips isAddEVDone a few lines below.
                    addEvInfoResponseMutable.value = result.data
                    myEvToAddMutable.postValue(selectedEv)
                    markEnrolled()
                }

                is Result.Error -> {
                    AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                        "Autocharge Add EV API",
                        AnalyticsUtil.getEventStatusFromThrowable(result.exception),
                        selectedEv.make.name ?: "",
                        selectedEv.model.name ?: "",
                        selectedEv.modelYear.year,
                        selectedEv.vin ?: ""
                    )
                    // This stored code is what isAddEVFailedDueToVINRegistered compares with
                    // ERROR_CODE_VIN_ALREADY_REGISTERED.
                    myAddEvErrorCodeMutable.value = result.exception.errorCode
                    onAddEvFailed()
                }
            }
        }
    }

    /**
     * Asks which supported vehicle matches the lookup's make, trim, year and model. A null, empty
     * or failed answer sets evNotSupported and ends the add step through onAddEvFailed; a
     * non-empty list goes on to createEvFromSupportedVehicle and addEv. Either way,
     * addEVInProgress stays true until markEnrolled runs.
     */
    private fun requestSupportedVehicle(payload: SupportedVehiclePayload, macAddress: String) {
        addEVInProgress = true
        Log.d(TAG, "requestSupportedVehicle : Request")

        viewModelScope.launch {
            when (val result = autoChargeRepository.getSupportedVehicleDetails(payload)) {
                is Result.Success -> {
                    when (result.data) {
                        null -> {
                            evNotSupportedMutable.value = true
                            onAddEvFailed()
                        }

                        else -> {
                            /**
                             * supported vehicle API returns a list, but we only take the first from list
                             **/
                            if (result.data.isNullOrEmpty()) {
                                evNotSupportedMutable.value = true
                                onAddEvFailed()
                            } else {
                                AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                                    "Vin Supported API",
                                    "SUCCESS",
                                    result.data!![0].make,
                                    result.data!![0].model,
                                    result.data!![0].year,
                                    ""
                                )

                                createEvFromSupportedVehicle(
                                    supportedVehicleResponse = result.data!![0],
                                    macAddress = macAddress
                                )
                            }
                        }
                    }
                }

                is Result.Error -> {
                    // Failures are tracked with blank vehicle fields and year 0, because no
                    // vehicle data is available on this path.
                    AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                        "Vin Supported API",
                        AnalyticsUtil.getEventStatusFromThrowable(result.exception),
                        "",
                        "",
                        0,
                        ""
                    )
                    evNotSupportedMutable.value = true
                    onAddEvFailed()
                }
            }
        }
    }

    /**
     * Functions and Variables for Matching VIN number with EV list from VIN lookup API
     * ============================================================================================
     */
    fun getMatchedVehicles(): ArrayList<MyEv> {
        // Returns the user's EVs that are not yet enrolled and whose model, make and year equal
        // the lookup's, ignoring case under the default locale. An empty EV list or no stored
        // lookup gives an empty list.
        val listOfMatchedEvs: ArrayList<MyEv> = arrayListOf()
        val myEvListResponse = myEVListLiveData.value
        val vinResponse = vinLookupResponseMutable.value
        if (myEvListResponse.isNullOrEmpty() || vinResponse == null) {
            return arrayListOf()
        }

        for (myEv in myEvListResponse) {
            // Example: an EV with make "Tesla", model "Model 3" and year 2021 matches a lookup of
            // "TESLA", "MODEL 3", "2021". A missing modelYear becomes the text "null" and so never
            // equals a real year.
            if (!myEv.isAutochargeEnrolled
                &&
                myEv.model?.name?.lowercase(Locale.getDefault()) == vinResponse.model.lowercase(
                    Locale.getDefault()
                )
                &&
                myEv.make?.name?.lowercase(Locale.getDefault()) == vinResponse.make.lowercase(
                    Locale.getDefault()
                )
                &&
                myEv.modelYear?.year.toString()
                    .lowercase(Locale.getDefault()) == vinResponse.year.lowercase(
                    Locale.getDefault()
                )
            ) {
                listOfMatchedEvs.add(myEv)
            }
        }

        return listOfMatchedEvs
    }

    private fun setConfirmVehicleMatchDone(isConfirmVehicleMatchDone: Boolean) {
        autoChargeConfirmVehicleStateFlow.update { currentState ->
            currentState?.copy(isConfirmVehicleMatchDone = isConfirmVehicleMatchDone)
        }
    }

    /**
     * Marks the add step finished on both the success and failure paths; it is the only place
     * addEVInProgress goes back to false.
     */
    private fun markEnrolled() {
        enrolledStateFlow.update { currentState ->
            currentState?.copy(isAddEVDone = true)
        }
        addEVInProgress = false
    }

    /**
     * Enrolls an EV the user already owns. It needs a valid VIN lookup, sets both AutoCharge
     * flags, the VIN and the MAC as updateEVNickName does, and sends the EV with no nickname
     * change. Without a valid lookup it reports done with an empty EVInfo and sends no request.
     */
    fun enrollExistingEV(macAddress: String, myEv: MyEv) {
        autoChargeUpdateVehicleStateFlow.value =
            AutoChargeUpdateVehicleState(false)

        if (isVinLookupResponseValid()) {
            // Changes the caller's MyEv object in place before sending it.
            myEv.isAutochargeEnrolled = true
            myEv.isAutochargeEnabled = true
            myEv.vin =
                vinLookupResponseMutable.value?.vin ?: autoChargeEnrollmentState.value?.vinNumber
            myEv.mac = autoChargeEnrollmentState.value?.macAddress ?: macAddress

            updateMyEv(myEv, false)
        } else {
            myUpdateEvMutable.value = EVInfo()
            setUpdateVehicleDone(true)
        }
    }

    private fun updateVinNumberState() {
        // Marks the lookup done whatever its result, keeping the VIN stored at initialisation, or
        // "" if that was null.
        autoChargeEnrollmentStateFlow.update { currentState ->
            currentState?.copy(
                vinNumber = autoChargeEnrollmentStateFlow.value?.vinNumber ?: "", isVinLookupDone = true
            )
        }
    }

    fun finishActivity() {
        finishActivityMutable.postValue(SingleUseEvent(true))
    }

    private fun requestVinLookup(vinNumber: String) {
        Log.d(TAG, "requestVinLookup : Request")
        // An empty VIN skips the network call but still goes through clearVinLookupResponse, so
        // isVinLookupDone still becomes true.
        if (vinNumber.isNotEmpty()) {
            viewModelScope.launch {
                when (val result = autoChargeRepository.vinLookUp(vinNumber)) {
                    is Result.Success -> {
                        AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                            "Vin Lookup API",
                            "SUCCESS",
                            "",
                            "",
                            0,
                            vinNumber
                        )
                        result.data?.let {
                            // A response without a make is treated like no response, so later
                            // checks see null rather than a partial record.
                            if (it.make.isNullOrEmpty()) {
                                clearVinLookupResponse()
                            } else {
                                setVinLookupResponse(it)
                            }
                        } ?: run {
                            clearVinLookupResponse()
                        }

                    }

                    is Result.Error -> {
                        AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                            "Vin Lookup API",
                            AnalyticsUtil.getEventStatusFromThrowable(result.exception),
                            "",
                            "",
                            0,
                            vinNumber
                        )
                        clearVinLookupResponse()
                    }
                }
            }
        } else {
            clearVinLookupResponse()
        }
    }

    /**
     * vehicleInfoData.year is parsed with toInt, so it must hold digits only, or a
     * NumberFormatException is thrown before any state changes. The confirm state is reset before
     * getMyEvList because that call's completion sets isConfirmVehicleMatchDone through update.
     */
    fun handleConfirmVehicleClick(vehicleInfoData: ConfirmVehicleInfo) {
        Log.d(TAG, "handleConfirmVehicleClick")
        AnalyticsWrapper.mMainInstance.trackAllVinEnrollmentScreens(
            "Confirm vehicle Button Tapped", "",
            vehicleInfoData.make,
            vehicleInfoData.model, vehicleInfoData.year.toInt(),
            vehicleInfoData.vinNumber,
            0
        )
        autoChargeConfirmVehicleStateFlow.value =
            AutoChargeConfirmVehicleState(false)
        getMyEvList()
    }

    fun handleCustomerSupportLinkClick() {
        customerSupportLinkClickMutable.postValue(SingleUseEvent(true))
    }

    fun handleEnrollNewEVClick(macAddress: String) {
        if (isVinLookupResponseValid()) {
            // Seeded before requestSupportedVehicle so that markEnrolled, reached on every path of
            // that request, has a state to set isAddEVDone on.
            enrolledStateFlow.value = EnrolledState(false)

            vinLookupResponseMutable.value?.let { vinLookupResponse ->
                requestSupportedVehicle(
                    payload = SupportedVehiclePayload(
                        vinLookupResponse.make,
                        vinLookupResponse.trim,
                        vinLookupResponse.year,
                        vinLookupResponse.model
                    ),
                    macAddress = macAddress
                )
            } ?: run {
                evNotSupportedMutable.value = true
                onAddEvFailed()
            }
        } else {
            evNotSupportedMutable.value = true
            onAddEvFailed()
        }
    }

    fun handleEnrolledEVCloseButton() {
        finishActivity()
    }

    fun handlePrivacyLinkClick() {
        privacyPolicyLinkClickMutable.postValue(SingleUseEvent(true))
    }

    fun handleVinHelperClickedEvent(singleUseEvent: SingleUseEvent<Boolean>) {
        vinHelperClickMutable.postValue(singleUseEvent)
    }

    /**
     * Shared failure exit of the add step. It clears the add response, so
     * isEVEnrolledInAutoChargeValid turns false, posts a blank MyEv as the EV to add, and marks
     * the step done.
     */
    private fun onAddEvFailed() {
        addEvInfoResponseMutable.value = null
        myEvToAddMutable.postValue(MyEv())
        markEnrolled()
    }

    private fun setConfirmVehicleScreenViewed(state: Boolean) {
        confirmVehicleScreenViewedMutable.value = state
    }

    /**
     * Entry point of the flow: seeds the enrollment state with the typed VIN, the MAC and
     * not-done, then starts the lookup, which sets isVinLookupDone to true on every path.
     */
    fun initialiseVinLookVinState(vinNumber: String, macAddress: String) {
        autoChargeEnrollmentStateFlow.value = AutoChargeEnrollmentState(
            vinNumber = vinNumber, macAddress = macAddress, isVinLookupDone = false
        )
        requestVinLookup(vinNumber)
    }

    fun isAddEVFailedDueToVINRegistered(): Boolean {
        return (myAddEvErrorCodeMutable.value == ERROR_CODE_VIN_ALREADY_REGISTERED)
    }

    /**
     * True when an add response exists and its vehicleId is not 0; a null vehicleId also counts as
     * valid here.
     */
    fun isEVEnrolledInAutoChargeValid(): Boolean {
        return (addEvInfoResponseMutable.value != null && addEvInfoResponseMutable.value?.vehicleId != 0.toLong())
    }

    fun isUpdateEVFailedDueToEV(): Boolean {
        // Reads the code half of the stored pair; with no update error stored (null), this and the
        // next two checks return false.
        return (myUpdateEvErrorCodeMutable.value?.first == ERROR_CODE_NO_EV_FOUND)
    }

    fun isUpdateEVFailedDueToVINRegistered(): Boolean {
        return (myUpdateEvErrorCodeMutable.value?.first == ERROR_CODE_VIN_ALREADY_REGISTERED)
    }

    fun isUpdateEVFailedWhileUpdatingNickName(): Boolean {
        return (myUpdateEvErrorCodeMutable.value?.second == true)
    }

    /**
     * Requires all four fields to be non-empty. requestVinLookup filters stored responses on make
     * alone, so the other three fields are known only after this check.
     */
    fun isVinLookupResponseValid(): Boolean {
        val vinLookupResponse = vinLookupResponseMutable.value ?: return false
        return !vinLookupResponse.vin.isNullOrEmpty()
                && !vinLookupResponse.make.isNullOrEmpty()
                && !vinLookupResponse.model.isNullOrEmpty()
                && !vinLookupResponse.year.isNullOrEmpty()
    }

    private fun setUpdateVehicleDone(isEditVehicleDone: Boolean) {
        autoChargeUpdateVehicleStateFlow.update { currentState ->
            currentState?.copy(isEditVehicleDone = isEditVehicleDone)
        }
    }

    /**
     * Common end of every update path: publishes the result (an empty EVInfo on failure or skip),
     * sets the edit flag to done and clears editEVInProgress.
     */
    private fun onUpdateEvFinished(updateEvResponse: EVInfo?) {
        myUpdateEvMutable.value = updateEvResponse
        setUpdateVehicleDone(true)
        editEVInProgress = false
    }

    /**
     * Sends the update. On error, the code and isUpdatingNickName are stored before
     * onUpdateEvFinished, so the error checks are already readable when isEditVehicleDone turns
     * true.
     */
    private fun updateMyEv(myEvToUpdate: MyEv, isUpdatingNickName: Boolean) {
        Log.d(TAG, "updateMyEv : Request")
        editEVInProgress = true

        viewModelScope.launch {
            when (val result = evRepository.updateEv(myEvToUpdate)) {
                is Result.Success -> {
                    AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                        "Autocharge Enrollment Status",
                        "SUCCESS",
                        myEvToUpdate.make.name ?: "",
                        myEvToUpdate.model.name ?: "",
                        myEvToUpdate.modelYear.year,
                        myEvToUpdate.vin ?: ""
                    )
                    onUpdateEvFinished(result.data)
                }

                is Result.Error -> {
                    AnalyticsWrapper.mMainInstance.trackAutoChargeAPIResponse(
                        "Autocharge Enrollment Status",
                        AnalyticsUtil.getEventStatusFromThrowable(result.exception),
                        "",
                        "",
                        0,
                        ""
                    )
                    myUpdateEvErrorCodeMutable.value =
                        Pair(result.exception.errorCode, isUpdatingNickName)
                    onUpdateEvFinished(EVInfo())
                }
            }
        }
    }

    /**
     * Both storing and clearing end in updateVinNumberState, so isVinLookupDone is set only after
     * vinLookupStatusLiveData holds the final value.
     */
    private fun setVinLookupResponse(vinLookupResponse: VinLookupResponse?) {
        vinLookupResponseMutable.value = vinLookupResponse
        updateVinNumberState()
    }

    /**
     * Returns null when no lookup is stored. Otherwise make, model, year and VIN must each be
     * non-null, or the !! throws a NullPointerException.
     */
    fun makeVehicleInfoData(): ConfirmVehicleInfo? {
        val vinLookupResponse = vinLookupResponseMutable.value ?: return null
        val vehicleInfoData =
            ConfirmVehicleInfo(
                vinLookupResponse.make!!,
                vinLookupResponse.model!!,
                vinLookupResponse.year!!,
                vinLookupResponse.vin!!
            )
        return vehicleInfoData
    }

    private fun clearVinLookupResponse() {
        vinLookupResponseMutable.value = null
        updateVinNumberState()
    }

    fun trackAddAsNewEVButtonTapped(evToAdd: MyEv) {
        AnalyticsWrapper.mMainInstance.trackAllVinEnrollmentScreens(
            "Select Vehicle AddNew EV Button Tapped", "",
            evToAdd.make.name ?: "",
            evToAdd.model.name ?: "", evToAdd.modelYear.year, "", 0
        )
    }

    fun trackConfirmVehicleScreen(vehicleInfoData: ConfirmVehicleInfo) {
        // Comparing with == false also skips tracking when the flag's value is null. The flag
        // starts as false, so the first call tracks.
        if (confirmVehicleScreenViewed.value == false) {
            setConfirmVehicleScreenViewed(true)
            AnalyticsWrapper.mMainInstance.trackAllVinEnrollmentScreens(
                "Confirm Vehicle Screen View", "",
                vehicleInfoData.make,
                vehicleInfoData.model, vehicleInfoData.year.toInt(),
                vehicleInfoData.vinNumber,
                0
            )
        }
    }

    fun trackMatchedVehicleNextButtonTapped(selectedEv: MyEv?) {
        selectedEv?.let {
            AnalyticsWrapper.mMainInstance.trackAllVinEnrollmentScreens(
                "Select Vehicle Next Button Tapped",
                "",
                selectedEv.make.name ?: "",
                selectedEv.model.name ?: "",
                selectedEv.modelYear.year,
                "",
                0
            )
        }
    }

    fun trackMatchedVehicleSelection(size: Int) {
        // The size argument goes into the last parameter of the screen-view event; this event is
        // sent at most once, because the flag is never reset.
        if (matchedVinScreenViewed.value == false) {
            matchedVinScreenViewedMutable.value = true
            AnalyticsWrapper.mMainInstance.trackAllVinEnrollmentScreens(
                "Select Vehicle Screen View",
                "",
                "",
                "",
                0,
                "",
                size
            )
        }

    }

    fun trackNickNameScreenView() {
        if (nickNameScreenViewed.value == false) {
            nickNameScreenViewedMutable.value = true
            AnalyticsWrapper.mMainInstance.trackAllVinEnrollmentScreens(
                "Add Vehicle Nick Name View",
                "",
                "",
                "",
                0,
                "",
                0
            )
        }
    }

    fun trackNickNameUpdateNextButtonTapped(nickName: String) {
        AnalyticsWrapper.mMainInstance.trackNickName("Add Vehicle Nick Name Next Button Tapped", "", nickName, false, false)
    }

    /**
     * Resets the confirm-screen flag so that the Confirm Vehicle screen view is tracked again for
     * the newly entered VIN.
     */
    fun trackVinEntryNextButton(vinNumber: String) {
        setConfirmVehicleScreenViewed(false)
        AnalyticsWrapper.mMainInstance.trackEnterVinTapped("Vin Entry Next Button Tapped", vinNumber)
    }

    fun trackVinEntryReEnter() {
        AnalyticsWrapper.mMainInstance
            .trackEnterVinTapped("Re-Enter Vin Button Tapped", "")
    }

}
