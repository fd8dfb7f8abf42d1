package com.lannevel.components.viewModel

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsEvents
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.NotifyMeStatus
import com.dradaza.core.data.map.SlotOpenClose
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.Tip
import com.dradaza.core.data.stationdetail.TipsResponse
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.util.TimeUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.account.stationdetail.StationConvenienceFeeRequest
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.payment.PreAuthAmountRequest
import com.dradaza.network.payment.PreAuthAmountRequestParams
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.CPDaySlotItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPHoursOfOperationsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.StationAboutListItemViewData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.repository.StationDetailRepository
import com.lannevel.components.ui.screenComposables.RemoteSessionDialog
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import java.util.EnumMap
import kotlinx.coroutines.launch

class StationDetailViewModel(application: Application?) : ListViewModel(application),
    OnStartChargingCompletedListener, StartChargingRequestListener {
    val errorData: MutableLiveData<Any> = MutableLiveData()
    val mStationDetailLiveData: MutableLiveData<StationDetails> = MutableLiveData()
    val chargeResultLiveData: MutableLiveData<Any> = MutableLiveData()
    val mLogTag: String
    val errorLiveData2: MutableLiveData<Any>
    val anonymousDialogLiveData: MutableLiveData<Any> = MutableLiveData()
    val connectorDetailsLiveData: MutableLiveData<Boolean>
    var priceItemsLiveData: MutableLiveData<StationPrices.StationPriceItems>
    val tipsListLiveData: MutableLiveData<List<Tip>>
    val estimatedFeeOptionsByDay: EnumMap<TouDay, EstimatedFeeOptions>
    var selectedIndex: Int
    var selectedDay: TouDay? = null
    val notifyMeStatusLiveData: MutableLiveData<NotifyMeStatus> = MutableLiveData()
    val mConnectorEventLiveData: MutableLiveData<String>
    val mConnectorEventLiveData2: MutableLiveData<SingleUseEvent<Long>>
    val mHostData: MutableLiveData<SingleUseEvent<String>>
    private var mSelectedConnectorValue: Long?
    var pendingIndex = -1
    var lastSelectedIndex = -1
    var shouldFlashConnectors = false
    val mCtaStyle: Int
    val stationDetailRepository: StationDetailRepository
    val flashingConnectors: SnapshotStateList<Any>
    var connectorIndex = 0
    val mErrorCodeTimeout: Int
    val mMinSlotCount: Int
    val defaultTabIndex: Int

    /**
     * Acts only while flashing is on. The flag is cleared before the connector list is rebuilt so
     * the rebuild sees it off. Without loaded details, the flag still resets but the list is
     * neither cleared nor rebuilt.
     */
    fun stopFlashingConnectors() {
        if (shouldFlashConnectors) {
            shouldFlashConnectors = false
            val stationDetailsLive = stationDetailLiveData.getValue()
            if (stationDetailsLive != null) {
                flashingConnectors.clear()
                updateConnectorDetails(stationDetailsLive, connectorIndex)
            }
        }
    }

    /**
     * Starting Charge from MapActivity
     */
    fun startCharging(
        context: Context,
        remoteSessionDialog: RemoteSessionDialog?,
        startChargeUtilInstance: RemoteStartChargeSessionUtil,
        qrCode: String?
    ) {
        Log.d(mLogTag, "StartCharging from MapActivity")
        // The dialog is closed only if it is showing. The allowing-state-loss variant avoids an
        // exception when the activity state is already saved.
        if (remoteSessionDialog != null && remoteSessionDialog.isVisible) {
            remoteSessionDialog.dismissAllowingStateLoss()
        }
        // Without loaded station details nothing starts. The details are only checked, not passed
        // on.
        val stationDetails: StationDetails? = mStationDetailLiveData.getValue()
        if (stationDetails != null) {
            initiateStartCharge(context, startChargeUtilInstance, qrCode)
        }
    }

    /**
     * Starting Charge from QRCode
     */
    fun startChargingWithQrCode(
        qrCode: String,
        context: Context,
        startChargeUtilInstance: RemoteStartChargeSessionUtil
    ) {
        Log.d(mLogTag, "StartCharging from QRCode")
        val stationDetails: StationDetails? = mStationDetailLiveData.getValue()
        if (stationDetails != null) {
            initiateStartCharge(context, startChargeUtilInstance, qrCode)
        }
    }

    /**
     * Start Charging for a connector.
     */
    fun startChargingForConnector(
        connectorValue: Long,
        startChargeUtilInstance: RemoteStartChargeSessionUtil
    ) {
        val stationDetails: StationDetails? = mStationDetailLiveData.getValue()
        if (stationDetails != null) {
            // Flashing is stopped before the session request, so the list returns to its normal
            // state.
            stopFlashingConnectors()
            startChargeUtilInstance.requestStartSession(
                false,
                stationDetails.alertUserToPlugin,
                stationDetails,
                null,
                null,
                connectorValue,
                isZeldaSupportedStation(stationDetails),
                this,
                this
            )
        }
    }

    fun fetchConvenienceFee(b: Long, connectorValue: Long?) {
        // Stored before the request so the callback reads it on arrival. A later call here or in
        // startChargeForConnector overwrites it first.
        mSelectedConnectorValue = connectorValue
        val request = StationConvenienceFeeRequest(b)
        request.makeAsync(object : NetworkCallbackCP<CurrencyAmount?>() {
            override fun success(currencyAmount: CurrencyAmount?) {
                // A null response or a missing amount is sent through failure(), so the user sees
                // the same error as for a network failure.
                if (currencyAmount == null || currencyAmount.amount == null) {
                    failure(NetworkErrorCP.emptyResponse())
                    return
                }
                val stationDetails: StationDetails? = stationDetailLiveData.getValue()
                // Stations that offer connector choices need a selected connector before
                // continuing. Without one the screen scrolls to the connector section instead.
                // Stations without connector choices always continue.
                if (stationDetails?.connectorOption != null) {
                    if (getMSelectedConnectorValue() != null) {
                        execETOC(currencyAmount, b)
                    } else {
                        scrollToConnectorSection()
                    }
                } else {
                    execETOC(currencyAmount, b)
                }
            }

            override fun failure(error: NetworkErrorCP) {
                StationDetailUIAdapter.showError(error)
            }
        })
    }

    fun fetchPreAuthAmountAndShowAnonymousDialog(currencyAmount: CurrencyAmount, deviceId: Long) {
        val params = PreAuthAmountRequestParams(deviceId, "AndroidPay")
        val request = PreAuthAmountRequest(params)
        request.makeAsync(FetchPreAuthAmountAndShowAnonymousDialog(currencyAmount, this))
    }

    /**
     * This method starts a session for the connector which is a part of zelda adapter group.
     *
     * @param adaptorGroupId representing the ID of the Adaptor group on whose connector, a session would be started
     */
    fun startChargeForZeldaConnector(
        adaptorGroupId: String,
        context: Activity
    ) {
        // From an instant app launched via try-now, only the install prompt is shown and no event
        // is posted. The casts run only in that case, so the activity must be an AppCompatActivity
        // there.
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp() == true && StationDetailLibNew.INSTANCE?.utility?.isFromTryNow(context as AppCompatActivity) == true
        ) {
            StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(context as AppCompatActivity)
            return
        }
        mHostData.postValue(SingleUseEvent<String>(adaptorGroupId))
    }

    /**
     * This method starts a session for the connector which is not zelda supported
     *
     * @param connectorValue representing the connector id
     */
    fun startChargeForConnector(
        connectorValue: Long,
        context: Activity
    ) {
        // Recorded before the instant-app check, so the selection is kept even when the install
        // prompt returns early.
        mSelectedConnectorValue = connectorValue
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp() == true && StationDetailLibNew.INSTANCE?.utility?.isFromTryNow(context as AppCompatActivity) == true
        ) {
            StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(context as AppCompatActivity)
            return
        }
        // The connector event is posted only when isSessionActiveForStation returns false for this
        // connector.
        if (!isSessionActiveForStation(context, connectorValue)) mConnectorEventLiveData2.postValue(
            SingleUseEvent<Long>(connectorValue)
        )
    }

    fun updateEstimatedCostString() {
        val priceItems = priceItemsLiveData.value
        if (priceItems != null) {
            val currency = getCurrency(priceItems, selectedDay)
            // Nothing is posted when there are no options for the selected day. A null selectedDay
            // also stops here, because EnumMap.get(null) returns null.
            val estimatedFeeOptions = estimatedFeeOptionsByDay[selectedDay] ?: return
            // Writes the current choice back into the day's options as their default index.
            estimatedFeeOptions.defaultIndex = selectedIndex
            // selectedIndex must lie within the day's duration list, or this throws
            // IndexOutOfBoundsException.
            val estimatedFeeForDuration = estimatedFeeOptions.estimatedFeeForDurationList[selectedIndex]
            val estimatedCostString =
                StationDetailUIAdapter.getEstimatedCostStringWithDurationUnit(estimatedFeeForDuration, currency)
            mConnectorEventLiveData.postValue(estimatedCostString)
        }
    }

    fun updateLoginState() {
        connectorDetailsLiveData.setValue(CPNetwork.instance.sessionDetails().hasActiveSession())
    }

    fun fetchDriverTips(deviceId: Long, limit: Int, sortBy: String?) {
        // -1 means no device. Nothing is fetched and the tips list is left as it was.
        if (deviceId != -1L) {
            // Captured before launch, so the logged time covers coroutine dispatch as well as the
            // request.
            val startTime = System.currentTimeMillis()
            viewModelScope.launch {
                when (val response: Result<TipsResponse?>? = stationDetailRepository.fetchTipsList(
                    deviceId,
                    limit,
                    sortBy
                )) {
                    is Result.Success<*> -> {
                        val tipsResponse: TipsResponse? = response.data as TipsResponse?
                        if (tipsResponse?.tips != null && !tipsResponse.tips.isEmpty()) {
                            onDriverTipsFetchedSuccess(
                                tipsResponse,
                                deviceId
                            )
                            updateTipsSection()
                        } else {
                            Log.d(mLogTag, "Response Tips null")
                            tipsListLiveData.postValue(emptyList())
                        }
                        // Response time is logged for every Success, including empty ones, and for
                        // Error, but not for the null result below.
                        AnalyticsWrapper.mMainInstance.logApiResponseTime(
                            AnalyticsEvents.EVENT_GET_DRIVER_TIPS_API,
                            System.currentTimeMillis() - startTime
                        )
                    }
                    is Result.Error -> {
                        Log.d(mLogTag, "Response Tips Error")
                        AnalyticsWrapper.mMainInstance.logApiResponseTime(
                            AnalyticsEvents.EVENT_GET_DRIVER_TIPS_API,
                            System.currentTimeMillis() - startTime,
                            response.exception
                        )
                        tipsListLiveData.postValue(emptyList())
                    }
                    else -> {
                        Log.d(mLogTag, "Response Tips Error")
                        tipsListLiveData.postValue(emptyList())
                    }
                }
            }
        }
    }

    fun buildAboutListItem(stationDetailResponse: StationDetails): StationAboutListItemViewData {
        return StationAboutListItemViewData(StationDetailUIAdapter.getStationAboutListItems(stationDetailResponse))
    }

    fun buildDaySlotItems(
        daySlots: ArrayList<SlotOpenClose>?,
        dayName: String
    ): ArrayList<CPDaySlotItemViewData> {
        val receivedDate: String = TimeUtil.getToday()
        val daySlotItemViewData = ArrayList<CPDaySlotItemViewData>()
        // Slots alternate the alpha colour starting with the first. With four slots, the 1st and
        // 3rd get it and the 2nd and 4th do not.
        var addAlphaColor = true
        // dayName must match TimeUtil.getToday() apart from letter case, or no day is marked as
        // today.
        val isToday = dayName.equals(receivedDate, ignoreCase = true)
        if (!daySlots.isNullOrEmpty()) {
            for (daySlot in daySlots) {
                createDaySlotItem(daySlot, isToday, addAlphaColor, StationDetailUIAdapter.getDisplayDayName(dayName) ?: "")
                    ?.let { daySlotItemViewData.add(it) }
                // Toggled even when no item was created, so the colour follows slot position
                // rather than added items.
                addAlphaColor = !addAlphaColor
            }
        } else {
            createDaySlotItem(
                null,
                isToday, true, StationDetailUIAdapter.getDisplayDayName(dayName) ?: ""
            )?.let { daySlotItemViewData.add(it) }
        }
        return daySlotItemViewData
    }

    fun buildHoursOfOperation(
        stationDetailResponse: StationDetails
    ): CPHoursOfOperationsListItemViewData? {
        // Stations without hours of operation produce no hours section at all.
        stationDetailResponse.hoursOfOperation ?: return null
        val currentOpenCloseStatus = StationDetailUIAdapter.getCurrentStationOpenCloseStatus(stationDetailResponse)
        val nextOpenCloseStatus = StationDetailUIAdapter.getNextStationOpenCloseStatus(stationDetailResponse)
        val daySlotList = ArrayList<CPDaySlotItemViewData>()

        // Add day slot list items to main list, Monday (1) through Sunday (7)
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.mon,
                StationDetailUIAdapter.getDayOfTheWeek(1) ?: ""
            )
        )
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.tue,
                StationDetailUIAdapter.getDayOfTheWeek(2) ?: ""
            )
        )
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.wed,
                StationDetailUIAdapter.getDayOfTheWeek(3) ?: ""
            )
        )
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.thu,
                StationDetailUIAdapter.getDayOfTheWeek(4) ?: ""
            )
        )
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.fri,
                StationDetailUIAdapter.getDayOfTheWeek(5) ?: ""
            )
        )
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.sat,
                StationDetailUIAdapter.getDayOfTheWeek(6) ?: ""
            )
        )
        daySlotList.addAll(
            buildDaySlotItems(
                stationDetailResponse.hoursOfOperation.sun,
                StationDetailUIAdapter.getDayOfTheWeek(7) ?: ""
            )
        )
        // The weekday sequence above fixes the row order. The status values are computed once,
        // before the rows are built.
        return CPHoursOfOperationsListItemViewData(
            daySlotList,
            StationDetailUIAdapter.getLongestDayOfWeek() ?: "",
            currentOpenCloseStatus,
            nextOpenCloseStatus,
            stationDetailResponse.nextOpenCloseStatus
        )
    }

}
