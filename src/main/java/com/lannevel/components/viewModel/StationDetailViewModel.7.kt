package com.lannevel.components.viewModel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.Connector
import com.dradaza.core.data.map.Fee
import com.dradaza.core.data.map.ParkingFee
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceItemViewData
import com.dradaza.stationdetailuicomponents.molecule.STATION_DETAIL_CTA_TYPE
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.dradaza.stationdetailuicomponents.molecule.TipsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.IconsUtil
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import java.util.EnumMap

/**
 * This holds the station detail screen state. Clicks are turned into single-use events, so each
 * one is handled once even after the observer re-subscribes.
 */
class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener, StartChargingRequestListener {

    /**
     * This is the day label for a price row that continues the day above it. It is used only when
     * more than one day is listed; with a single day the label is empty.
     */
    private val PRICE_ITEM_BELONGS_TO_SAME_DAY = "PRICE_ITEM_BELONGS_TO_SAME_DAY"

    /**
     * Station wise charging fee flag
     */
    private var serviceFeeFlag = false
    private var popularTimesGraph: PopularTimesGraphItemViewData? = null
    private var selectedConnectorValue: Long? = null

    val TIPS_PAGE_SIZE: Int
    private val logTag: String
    private val ctaStyle: Int
    private val defaultLabel: String

    private val connectorDetailsLiveData = MutableLiveData<Boolean>()
    private val progressBarLiveData = MutableLiveData<Boolean>()
    private val stationDetailData = MutableLiveData<StationDetails>()
    private val stationPhotoListData = MutableLiveData<ArrayList<StationPhotosItemData>>()
    private val directionClickLiveData = MutableLiveData<SingleUseEvent<Station?>>()
    private val favouriteClickLiveData = MutableLiveData<SingleUseEvent<MySpot>>()
    private val shareClickLiveData = MutableLiveData<SingleUseEvent<StationDetails>>()
    private val scanQrChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    private val rfidStartChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    var tabsItemIndex = 0
    val tipsListLiveData = MutableLiveData<List<ListItemViewData>?>()
    private val dialogLiveData = MutableLiveData<SingleUseEvent<StationDetails?>>()
    private val parkingData = MutableLiveData<SingleUseEvent<Boolean>>()
    private val remoteStartChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    private val connectorEventLiveData2 = MutableLiveData<SingleUseEvent<Long>>()
    private val startChargeForZeldaData = MutableLiveData<SingleUseEvent<String>>()
    private val zeldaInfoData = MutableLiveData<SingleUseEvent<String>>()
    private val addPhotoClickLiveData = MutableLiveData<SingleUseEvent<StationPhotosItemData>>()
    private val photoClickLiveData =
        MutableLiveData<SingleUseEvent<Pair<StationPhotosItemData, ArrayList<StationPhoto>>>>()
    private val deleteTipDialogLiveData = MutableLiveData<TipsListItemViewData?>()
    private val blockingProgressBarLiveData = MutableLiveData<Boolean>()
    val showBlockingProgressBar: LiveData<Boolean> = blockingProgressBarLiveData
    private val connectorLiveData = MutableLiveData<TipsListItemViewData>()
    private val nacsLearnMoreLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    private val myEvCompatibilityLiveData = MutableLiveData<SingleUseEvent<List<ZeldaConnectorData>?>>()
    private var connectorsByAdaptorKey: HashMap<String, List<Connector>> = HashMap()
    private var connectorOptionsByGroup: HashMap<String, List<StationDetails.StartChargeOptionValue>> = HashMap()
    private val waysToChargeClickData = MutableLiveData<SingleUseEvent<Int?>>()
    private val evatarDataReadOnly: LiveData<SingleUseEvent<Int?>> = waysToChargeClickData

    val isUserLoggedIn: MutableLiveData<Boolean>
        get() = connectorDetailsLiveData

    val showProgressBarLiveData: LiveData<Boolean>
        get() = progressBarLiveData

    val startChargeForConnectorLiveData: LiveData<SingleUseEvent<Long>>
        get() = connectorEventLiveData2

    val startChargeForZeldaLiveData: LiveData<SingleUseEvent<String>>
        get() = startChargeForZeldaData

    val stationDetailLiveData: LiveData<StationDetails>
        get() = stationDetailData

    val stationPhotoListLiveData: LiveData<ArrayList<StationPhotosItemData>>
        get() = stationPhotoListData

    val zeldaInfoLiveData: LiveData<SingleUseEvent<String>>
        get() = zeldaInfoData

    fun getStationDetailsCtas(stationDetails: StationDetails): StationDetailCTAsViewData {
        // This CTA has type NONE and does nothing when tapped. It is the fallback when no start
        // mode or notify-me applies.
        var connectorsCTAsViewData: StationDetailCTAsViewData =
            StationDetailUIAdapter.getStationNetworkDescViewData(
                ctaStyle,
                stationDetails,
                STATION_DETAIL_CTA_TYPE.NONE
            ) { }
        val stationStatus = stationDetails.stationStatusV2
        // A null status fails this comparison, so it takes the notify-me branch.
        if (stationStatus.equals("available", ignoreCase = true)) {
            when {
                // The first matching start mode wins: plain start charge, then QR, then RFID. If
                // none matches, the NONE CTA built above is returned.
                stationDetails.isStartChargeCp() -> {
                    connectorsCTAsViewData =
                        StationDetailUIAdapter.getStationNetworkDescViewData(
                            ctaStyle,
                            stationDetails,
                            STATION_DETAIL_CTA_TYPE.START_CHARGE
                        ) { initRemoteStartCharge() }
                }
                stationDetails.isStartChargeQr() -> {
                    connectorsCTAsViewData =
                        StationDetailUIAdapter.getStationNetworkDescViewData(
                            ctaStyle,
                            stationDetails,
                            STATION_DETAIL_CTA_TYPE.START_CHARGE_QR
                        ) { initScanQrCharge() }
                }
                stationDetails.isRFIDStation() -> {
                    connectorsCTAsViewData =
                        StationDetailUIAdapter.getStationNetworkDescViewData(
                            ctaStyle,
                            stationDetails,
                            STATION_DETAIL_CTA_TYPE.START_CHARGE
                        ) {
                            // The analytics event is recorded before the RFID screen is requested.
                            AnalyticsWrapper.mMainInstance.trackNavigatedFromRfidStation("RFID Station Start Charge", "Station Details")
                            rfidStartChargeLiveData.postValue(SingleUseEvent(true))
                        }
                }
            }
        } else {
            val stationDetailsCTAsViewData: StationDetailCTAsViewData? =
                getNotifyMeActionViewData(stationDetails)
            // Notify-me data, when present, replaces the default CTA for stations that are not
            // available.
            if (stationDetailsCTAsViewData != null) return stationDetailsCTAsViewData
        }
        return connectorsCTAsViewData
    }

    /**
     * Returns a list of connector data objects for a given adaptor group ID.
     * Each connector data object represents a connector option for the adaptor group.
     * If the adaptor group ID is empty, an empty list is returned.
     * @param adaptorGroupId the adaptor group ID
     * @return a list of connector data objects, or an empty list if the adaptor group ID is empty
     */
    fun getZeldaConnectorDataList(adaptorGroupId: String): List<ZeldaConnectorData> {
        // If the adaptor group ID is empty, return an empty list
        if (adaptorGroupId.isEmpty()) {
            return emptyList()
        }
        val connectorDataList = ArrayList<ZeldaConnectorData>()
        // Retrieve the connector options for the given adaptor group ID
        connectorOptionsByGroup[adaptorGroupId]?.forEachIndexed { index, connectorOption ->
            val isEU = stationDetailData.value?.instance == "EU"
            val maxChargeLevel = connectorOption.plugType
            val plugType = StationDetailUIAdapter.displayPlugNameFromStartChargeOptionValueName(maxChargeLevel)
            val power = connectorOption.value
            // 0 stands for "no icon" when none matches the option name.
            val connectorIcon = IconsUtil.connectorImageId(connectorOption.name, isEU) ?: 0

            // The index is the option's position in the group's original order, not in the
            // returned list. With options [A, B] where only B matches the default label, the list
            // is [B with index 1, A with index 0].
            val connectorData = ZeldaConnectorData(connectorIcon, plugType, power, index)
            // Connectors whose name contains the default label go to the front of the list
            if (connectorOption.name.lowercase().contains(defaultLabel, true)) {
                connectorDataList.add(0, connectorData)
            } else {
                connectorDataList.add(connectorData)
            }
        }
        return connectorDataList
    }

    /**
     * Groups the connectors of a given station by their adapter group.
     *
     * @param stationDetails the station details object
     */
    fun groupConectorsByAdapterGroup(stationDetails: StationDetails) {
        // Check if the station has start charge options defined
        if (stationDetails.connectorOption != null) {
            // Retrieve the start charge options
            val startChargeOptionsList = stationDetails.getConnectorOption().values
            // Initialize the maps for storing the connector and start charge options
            connectorsByAdaptorKey = HashMap()
            // The maps are replaced rather than cleared, so groups from an earlier station are
            // dropped.
            connectorOptionsByGroup = HashMap()
            // Group the start charge options by adapter group
            for (startChargeOptionValue in startChargeOptionsList!!) {
                // Null options and options without an adaptorGroupId are left out of every group.
                startChargeOptionValue?.adaptorGroupId?.let { adaptorGroupId ->
                    val connectorOptions = connectorOptionsByGroup[adaptorGroupId] ?: emptyList()
                    val updatedConnectorOptions = connectorOptions + startChargeOptionValue
                    connectorOptionsByGroup.put(adaptorGroupId, updatedConnectorOptions)
                    Log.d(logTag, "mStartChargeOptionsAdapterGroupMap size is : ${updatedConnectorOptions.size}")
                }

            }

        } else if (stationDetails.portsInfo != null && stationDetails.portsInfo.ports != null
            && stationDetails.portsInfo.ports.size > 0
        ) {
            // Group the connectors by adapter group
            for (port in stationDetails.portsInfo.ports) {
                val connectors = port.connectorList
                for (connector in connectors) {
                    Log.d(logTag, "connector is : " + JsonUtil.toJson(connector))

                    // Connectors without a group id share the empty-string group within their
                    // port.
                    val adaptorGroupId = connector.adaptorGroupId ?: ""
                    // The key combines port and group, so equal group ids on different ports stay
                    // apart.
                    val connectorsForAdapter = connectorsByAdaptorKey[outletAdaptorKey(port, adaptorGroupId)] ?: emptyList()
                    val updatedConnectorsForAdapter = connectorsForAdapter + connector
                    connectorsByAdaptorKey.put(outletAdaptorKey(port, connector.adaptorGroupId ?: ""), updatedConnectorsForAdapter)

                    Log.d(logTag, "connectorsForAdapter size is : ${updatedConnectorsForAdapter.size}")
                }
            }

        }
    }

    val showConnectorsLiveData: LiveData<SingleUseEvent<Boolean>>
        get() = parkingData

    val startChargeConfirmationLiveData: MutableLiveData<SingleUseEvent<StationDetails?>>
        get() = dialogLiveData

    val waysToChargeClick: LiveData<SingleUseEvent<Int?>>
        get() = evatarDataReadOnly

    fun updateAllSections(stationDetailResponse: StationDetails) {
        // Sections take positions 0 to 4 in this fixed order: header, CTAs, grid CTA, photos,
        // tabs.
        var itemUpdatedPosition = 0
        addStationHeader(stationDetailResponse, itemUpdatedPosition)
        addCtasItem(stationDetailResponse, ++itemUpdatedPosition)
        addGridCtaItem(stationDetailResponse, ++itemUpdatedPosition)
        addStationPhotos(stationDetailResponse, ++itemUpdatedPosition)
        buildStationTabs(stationDetailResponse, ++itemUpdatedPosition)
    }

    fun handleAddEditTipSuccessResponse() {
        // Posting null first empties the visible list before the refetch fills it.
        tipsListLiveData.postValue(null)
        clearTipsState()
        // The tapped connector's device id wins over the station's. The station id is parsed with
        // toLong, which throws NumberFormatException when it is not numeric.
        val deviceId = connectorLiveData.value?.deviceID ?: stationDetailData.value?.deviceId?.toLong()
        // -1 is sent when neither device id is known.
        fetchDriverTips(deviceId ?: "-1".toLong(), TIPS_PAGE_SIZE, null)
    }

    fun handleAddPhotoClick(stationPhotosItemData: StationPhotosItemData) {
        addPhotoClickLiveData.postValue(SingleUseEvent(stationPhotosItemData))
    }

    fun handleDeleteTipDialog(deleteTipData: TipsListItemViewData?) {
        deleteTipDialogLiveData.postValue(deleteTipData)
    }

    fun handleDirectionCTAClick(stationDetail: StationDetails) {
        directionClickLiveData.postValue(SingleUseEvent(getSelectedStation(stationDetail)))
    }

    fun handleFavouriteCTAClick(mySpot: MySpot) {
        favouriteClickLiveData.postValue(SingleUseEvent(mySpot))
    }

    fun handleMyEVCompatibilityClick(connectorList: List<ZeldaConnectorData>?) {
        myEvCompatibilityLiveData.postValue(SingleUseEvent(connectorList))
    }

    fun handleNACSLearnMore() {
        nacsLearnMoreLiveData.postValue(SingleUseEvent(true))
    }

    fun handlePhotoClick(stationPhotosItemData: StationPhotosItemData, stationPhotos: ArrayList<StationPhoto>) {
        photoClickLiveData.postValue(SingleUseEvent(Pair(stationPhotosItemData, stationPhotos)))
    }

    fun handleShareCTAClick(stationDetail: StationDetails) {
        shareClickLiveData.postValue(SingleUseEvent(stationDetail))
    }

    fun handleZeldaInfo(adaptorGroupId: String) {
        zeldaInfoData.postValue(SingleUseEvent(adaptorGroupId))
    }

    /**
     * Builds the price rows of each time-of-use day: one for the fee while charging
     * and one for the fee while not charging, each only when its amount is above zero.
     */
    fun buildChargingFeePriceItems(
        data: EnumMap<TouDay, ParkingFee.ChargingBasedFee>,
        prices: StationPrices.StationPriceItems
    ): ArrayList<ArrayList<PriceItemViewData>> {
        val priceItemsByDay = ArrayList<ArrayList<PriceItemViewData>>()
        if (!CollectionUtil.isEmpty(data)) {
            // EnumMap iterates in the enum's declaration order, so days come out in that order. A
            // day with no positive fee still adds an empty list.
            for ((day, chargingFee) in data) {
                val dayItems = ArrayList<PriceItemViewData>()
                // Index 0 is the while-charging fee and 1 the while-not-charging fee. The same
                // index also selects the description text.
                for (feeIndex in 0 until 2) {
                    // A missing currency formats with an empty prefix.
                    val currency = getCurrency(prices, day) ?: ""
                    val fee: Fee? = if (feeIndex == 0) chargingFee.whileCharging else chargingFee.whileNotCharging
                    val description =
                        StationDetailUIAdapter.chargingFeeDescription(chargingFee.gracePeriod.toLong(), feeIndex)
                    var dayLabel = ""
                    // Both fees must be present, or this throws. The value is formatted before its
                    // amount is checked.
                    val feeValue = StationDetailUIAdapter.formattedFeeValue(currency, fee!!)
                    // The first row of a day carries the day name when several days are listed
                    if (feeIndex == 0 && data.size > 1) {
                        val amount = fee.amount
                        if (amount != null && amount.toFloat() > 0.0f) {
                            val touDayString = StationDetailUIAdapter.getTouDayString(day)
                            dayItems.add(PriceItemViewData(touDayString, description, feeValue))
                            continue
                        }
                    }
                    val amount = fee.amount
                    if (amount != null && amount.toFloat() > 0.0f) {
                        if (data.size > 1) {
                            dayLabel = PRICE_ITEM_BELONGS_TO_SAME_DAY
                        }
                        dayItems.add(PriceItemViewData(dayLabel, description, feeValue))
                    }
                }
                priceItemsByDay.add(dayItems)
            }
        }
        return priceItemsByDay
    }

    fun initRemoteStartCharge() {
        remoteStartChargeLiveData.postValue(SingleUseEvent(true))
    }

    fun initScanQrCharge() {
        scanQrChargeLiveData.postValue(SingleUseEvent(true))
    }

    /**
     * Starts a charging session for the current station, or asks for a connector first
     * when the station offers connector options.
     */
    fun initiateStartCharge(context: Context, startChargeUtilInstance: RemoteStartChargeSessionUtil, qrCode: String?) {
        val stationDetailsValue = stationDetailData.value
        // An instant app reached from try-now shows the install prompt and never starts charging.
        // The cast throws ClassCastException if context is not an AppCompatActivity.
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true &&
            StationDetailLibNew.INSTANCE?.utility?.isFromTryNow(context as AppCompatActivity) == true
        ) {
            StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(context as AppCompatActivity)
            return
        }
        // Nothing happens when charging is blocked or no station details are loaded.
        if (!isStartChargeBlocked(context) && stationDetailsValue != null) {
            if (stationDetailsValue.connectorOption == null) {
                Log.d(logTag, "initiateStartCharge")
                // This view model is passed as both listeners, since it implements both
                // interfaces.
                startChargeUtilInstance.requestStartSession(
                    false, stationDetailsValue.alertUserToPlugin, stationDetailsValue,
                    qrCode, null, null, isZeldaSupportedStation(stationDetailsValue), this, this
                )
            } else if (selectedConnectorValue == null) {
                // With connector options but none chosen, the UI is asked to show the connector
                // list first.
                parkingData.postValue(SingleUseEvent(true))
            } else {
                // The chosen connector is used once. It is reset afterwards, so the next start
                // asks again.
                connectorEventLiveData2.postValue(SingleUseEvent(selectedConnectorValue!!))
                selectedConnectorValue = null
            }
        }
    }

    /**
     * Returns whether a service fee applies to this station.
     */
    fun isServiceFeeAvailable(): Boolean {
        return serviceFeeFlag
    }

    /**
     * Test whether charging fee is present or not
     */
    val isServiceFeePresent: Boolean
        get() = serviceFeeFlag

    val isDCFastStation: Boolean
        get() = !stationDetailLiveData.value?.displayLevel.equals("AC", true)

    val isStartChargeQr: Boolean
        get() = stationDetailData.value?.isStartChargeQr() == true


    /**
     * Checks if the given station details contain a Zelda adapter group.
     *
     * @param stationDetails The station details object to check.
     * @return True if the station contains a Zelda adapter group, false otherwise.
     */
    fun isZeldaSupportedStation(stationDetails: StationDetails): Boolean {
        // Logic to determine if the given station has a Zelda adapter group
        stationDetails.portsInfo?.let { portsInfo ->
            portsInfo.ports?.forEach { port ->
                val adapters = mutableSetOf<String>()
                port.connectorList.forEach { connector ->
                    connector.adaptorGroupId?.let { adapters.add(it) }
                }
                // A port counts as Zelda when it has fewer distinct group ids than connectors.
                // That happens when an id repeats or a connector has no id. For example, "g1",
                // "g1", "g2" gives 2 < 3, so the result is true. A port with no connectors gives 0
                // < 0, which is false.
                if (adapters.size < port.connectorList.size) {
                    Log.d(logTag, "Zelda Adapter present in this station")
                    return true
                }
            }
        }
        Log.d(logTag, "This is a regular station. No Zelda")
        return false
    }

    fun handleBlockingProgressBar(showProgressBar: Boolean) {
        // postValue may be called from any thread. If several values are posted before the main
        // thread runs, only the last one is delivered.
        blockingProgressBarLiveData.postValue(showProgressBar)
    }

}
