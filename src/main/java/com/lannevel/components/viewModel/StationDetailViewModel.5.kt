package com.lannevel.components.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.Connector
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.network.base.NetworkUIAdapter
import com.dradaza.network.base.Result
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailGridCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.TipsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.repository.StationDetailRepository
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.launch

class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
    StartChargingRequestListener {
    var popularTimesGraph: PopularTimesGraphItemViewData? = null
    var lastSelectedIndex = 0
    var selectedDay: TouDay? = null
    var shouldFlashConnectors = false
    var selectedConnectorValue: Long? = null
    lateinit var stationDetailRepository: StationDetailRepository
    var pendingRequestCount = 0
    var tabsItemIndex = 0
    val chargingEnabledLiveData: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val stationDetailLiveData: MutableLiveData<StationDetails?> = MutableLiveData<StationDetails?>()
    var pendingIndex = 0
    val logTag = StationDetailViewModel::class.java.simpleName
    val gridCtaType = 0
    val minPhotoCount = 3
    val defaultLabel = "dc fast"

    val tipsListLiveData: MutableLiveData<List<Any?>?> = MutableLiveData<List<Any?>?>()
    val dialogLiveData: MutableLiveData<Pair<ZDialogType?, Any?>?> =
        MutableLiveData<Pair<ZDialogType?, Any?>?>()
    val alertData: MutableLiveData<String?> = MutableLiveData<String?>()
    var connectorsByAdaptorKey = hashMapOf<String, List<Connector>>()
    var connectorOptionsByGroup = hashMapOf<String, List<StartChargeOptions>>()
    val eventsLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()

    fun combinedDisplayPlugTypesForZelda(
        connectors: List<Connector>,
        portOutletLabel: String?,
    ): String {
        Log.d(logTag, "connectors size to combine is " + connectors.size)
        if (connectors.isEmpty()) return ""
        // A single connector is returned bare, without the outlet label prefix.
        if (connectors.size == 1) return connectors[0].displayPlugType
        var combinedConnector = ""
        val dc_str = defaultLabel
        val firstDcFastConnector =
            connectors.firstOrNull { it.displayPlugType.lowercase(Locale.ROOT).contains(dc_str) }
        // A non-empty label gains a colon and a space, so "Port A" becomes "Port A: ". A null or
        // empty label adds nothing.
        val outletLable = if (!portOutletLabel.isNullOrEmpty()) "$portOutletLabel: " else ""
        if (firstDcFastConnector != null) {
            val secondNonDcFastConnector =
                connectors.firstOrNull {
                    !it.displayPlugType.lowercase(Locale.ROOT).contains(dc_str, true)
                }
            // The first DC fast connector always comes first, whatever the input order. For
            // example, label "A" with "J1772" and "DC Fast CCS" gives "A: DC Fast CCS \n& J1772".
            combinedConnector =
                outletLable +
                    firstDcFastConnector.displayPlugType +
                    " \n& " +
                    (secondNonDcFastConnector?.displayPlugType)
        } else {
            // Only the first and last connectors are named, so middle ones are left out. For
            // example, "J1772", "NEMA" and "Tesla" give "J1772 & Tesla".
            combinedConnector =
                outletLable +
                    connectors.first().displayPlugType +
                    " & " +
                    connectors.last().displayPlugType
        }
        return combinedConnector
    }

    fun combinedStartChargeOptionNamesForZelda(
        startChargeOptionValues: List<StationDetails.StartChargeOptionValue>
    ): String {
        Log.d(logTag, "startChargeOptionValues size to combine is " + startChargeOptionValues.size)
        if (startChargeOptionValues.isEmpty()) return ""
        // A single option returns its full name. With two or more, the result is built from
        // plugType values instead.
        if (startChargeOptionValues.size == 1) return startChargeOptionValues.first().name
        var combinedConnector = ""
        val dc_str = defaultLabel
        val firstDcFastConnector =
            startChargeOptionValues.firstOrNull {
                it.name.lowercase(Locale.ROOT).contains(dc_str)
            }
        // The outlet label is the text before the first colon of the first option's name, so "Port
        // 1: CCS" gives "Port 1". A name with no colon gives an empty label.
        val portOutletLabel =
            startChargeOptionValues
                .first()
                .name
                .split(":")
                .let { if (it.count() > 1) it.first() else "" }
        val outletLable = if (!portOutletLabel.isNullOrEmpty()) "$portOutletLabel: " else ""
        // The DC fast match is made on the option name, but the output uses plugType.
        if (firstDcFastConnector != null) {
            val secondNonDcFastConnector =
                startChargeOptionValues.firstOrNull {
                    !it.name.lowercase(Locale.ROOT).contains(dc_str, true)
                }
            combinedConnector =
                outletLable +
                    firstDcFastConnector.plugType +
                    " \n& " +
                    (secondNonDcFastConnector?.plugType)
        } else {
            combinedConnector =
                outletLable +
                    startChargeOptionValues.first().plugType +
                    " & " +
                    startChargeOptionValues.last().plugType
        }
        return combinedConnector
    }

    fun compatibleZeldaConnectorsForEV(
        ev: String,
        zeldaConnectors: List<ZeldaConnectorData>,
    ): List<ZeldaConnectorData>? {
        // Keeps the connectors whose plug type is enabled for the given EV
        val filteredZeldaConnectors = ArrayList<ZeldaConnectorData>()
        zeldaConnectors.forEach { connectorData ->
            val connector_display_trimmed =
                StationDetailUIAdapter.displayPlugNameFromStartChargeOptionValueName(
                    connectorData.displayPlugType
                )
            // Vehicle info must be present, or the non-null assertion throws. The EV is matched
            // case-insensitively, and only connectors mapped to true are kept.
            val filtered_connectors =
                FiltersSharedPrefs.getDriverVehicleInfo()!!
                    .firstOrNull { it.getUniqueMyEVText().equals(ev, true) }
                    ?.vehicleConnectors
                    ?.filterValues { it == true }
            val Firebase_Connectors_to_analytics_connectors =
                StationDetailUIAdapter.getConnectorPlugMap()
            // The trimmed display name is uppercased before lookup. A name missing from the plug
            // map gives a null key, so the connector is kept only if the enabled map holds that
            // key.
            val plugKey =
                Firebase_Connectors_to_analytics_connectors[connector_display_trimmed.uppercase()]
            if (filtered_connectors != null && filtered_connectors.containsKey(plugKey)) {
                filteredZeldaConnectors.add(connectorData)
            }
        }
        // The result is an empty list when nothing matches; this method never returns null.
        return filteredZeldaConnectors
    }

    fun addGridCtaItem(stationDetailResponse: StationDetails, index: Int) {
        // Free charge shows only when isInstantApp is exactly false. A missing instance or utility
        // also hides it.
        val canShowFreecharge = StationDetailLibNew.INSTANCE?.utility?.isInstantApp == false
        addUpdateItem(
            index,
            StationDetailGridCTAsViewData(gridCtaType,
                stationDetailResponse, true, canShowFreecharge, {})
        )
    }

    fun deleteTipRequest(deleteTipItem: TipsListItemViewData) {
        // A device id of -1 sends no request and shows no progress.
        if (deleteTipItem.deviceID != -1L) {
            handleBlockingProgressBar(true)
            // The start time is taken before launch, so the tracked duration covers the whole
            // delete call.
            val requestStartTime = System.currentTimeMillis()
            viewModelScope.launch {
                when (val result = stationDetailRepository.deleteTips(deleteTipItem.tipID)) {
                    is Result.Success -> {
                        handleBlockingProgressBar(false)
                        alertData.postValue("SUCCESS")
                        AnalyticsWrapper.mMainInstance
                            .trackDriverTipOperation(
                                "Delete Driver Tip",
                                deleteTipItem.deviceID,
                                200,
                                "SUCCESS",
                                System.currentTimeMillis() - requestStartTime,
                            )
                        // The list and tip state are cleared before refetching, so the reload
                        // starts from the first page with a null cursor.
                        tipsListLiveData.postValue(null)
                        clearTipsState()
                        fetchDriverTips(deleteTipItem.deviceID, TIPS_PAGE_SIZE, null)
                    }
                    is Result.Error -> {
                        handleBlockingProgressBar(false)
                        alertData.postValue("FAILED")
                        AnalyticsWrapper.mMainInstance
                            .trackDriverTipOperation(
                                "Delete Driver Tip",
                                deleteTipItem.deviceID,
                                result.exception,
                                System.currentTimeMillis() - requestStartTime,
                            )
                    }
                }
            }
        }
    }

    fun dismissDialogs() {
        dialogLiveData.postValue(null)
    }

    fun addStationHeader(stationDetailResponse: StationDetails, index: Int) {
        val adapterData =
            StationDetailUIAdapter.getStationDetailHeaderViewData(
                pendingRequestCount,
                stationDetailResponse,
            )
        addUpdateItem(index, adapterData)
    }

    fun addStationPhotos(stationDetailResponse: StationDetails, index: Int) {
        pendingIndex = index

        buildStationPhotos(
                stationDetailResponse.deviceId.toLong(),
                getSelectedStation(stationDetailResponse).stationNameDisplay ?: "",
            )
            .let {
                addUpdateItem(
                    index,
                    StationDetailUIAdapter.getStationPhotoListViewData(it, minPhotoCount),
                )
            }
    }

    fun fetchStationDetail(deviceId: Long, shouldLoadAsAnonymous: Boolean) {
        R()
        clearList()
        errorLiveData.postValue(null)
        popularTimesGraph = null
        tabsItemIndex = -1
        shouldFlashConnectors = false
        // The charging flag is true while loading, and every outcome sets it back to false.
        chargingEnabledLiveData.postValue(true)
        resetStationDetails()
        // Maps and the selection from the previous station are cleared before the request. This
        // stops stale connectors from mixing into the new results.
        connectorsByAdaptorKey.clear()
        connectorOptionsByGroup.clear()
        selectedConnectorValue = null
        viewModelScope.launch {
            when (
                val response =
                    stationDetailRepository.fetchStationDetail(
                        deviceId.toString(),
                        shouldLoadAsAnonymous,
                    )
            ) {
                is Result.Success -> {
                    chargingEnabledLiveData.postValue(false)
                    response.data?.let {
                        // Grouping runs first, so both maps are filled before the details are
                        // posted and the sections are built.
                        groupConectorsByAdapterGroup(it)
                        stationDetailLiveData.postValue(it)
                        updateAllSections(it)
                        selectedStationName.postValue(
                            getSelectedStation(it).stationNameDisplay
                        )
                        fetchStationPhotos(
                            deviceId,
                            getSelectedStation(it).stationNameDisplay,
                            0,
                            5,
                        )
                    } ?: chargingEnabledLiveData.postValue(false)
                }
                is Result.Error -> {
                    postError(
                        response.exception.errorType,
                        response.exception.errorCode,
                        response.exception.message,
                    )
                    chargingEnabledLiveData.postValue(false)
                }
                else -> {
                    chargingEnabledLiveData.postValue(false)
                    postError(
                        ErrorType.UNEXPECTED,
                        0,
                        NetworkUIAdapter.getErrorFromErrorType(ErrorType.UNEXPECTED),
                    )
                }
            }
        }
    }
}
