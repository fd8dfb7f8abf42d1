package com.lannevel.components.viewModel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.map.Fee
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.Tax
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.network.CPNetwork
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.ui.screenComposables.AnonymousRemoteSessionDialog
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import kotlinx.coroutines.launch
import java.util.EnumMap

class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
    StartChargingRequestListener {

    val logTag: String = StationDetailViewModel::class.java.simpleName

    val photoCache = mutableMapOf<String, StationDetails.Photo>()
    val flashingConnectors = SnapshotStateList<String>()
    var listState = LazyListState()
    val debounceMillis = 100L
    private var pageIndex: Int = 0

    // stations popular times graph
    private var popularTimesGraph: PopularTimesGraphItemViewData? =  null

    val accessData = MutableLiveData<Int>()

    val defaultTabIndex: Int = -1

    val connectorLiveData = MutableLiveData<ConnectorViewData?>()


    private val _stationDetailLiveData = MutableLiveData<StationDetails?>()

    var isServiceFeePresent = false
    val alertData = MutableLiveData<SingleUseEvent<AlertData?>>()
    val tipsListLiveData = MutableLiveData<SingleUseEvent<List<StationDetails.Tip?>?>>()


    var mSelectedIndex = 0

    var mSelectedDay: TouDay? = null

    private var priceItemsLiveData = MutableLiveData<StationPrices.StationPriceItems?>()

    lateinit var remoteStartChargeSessionUtilObj: RemoteStartChargeSessionUtil


    val anonymousDialogLiveData = MutableLiveData<SingleUseEvent<Boolean?>?>()

    val feeLiveData = MutableLiveData<SingleUseEvent<EnumMap<TouDay, Fee>?>?>()

    /**
     * An EnumMap iterates in TouDay declaration order, and that order fixes the order of day rows.
     */
    val estimatedFeeOptionsByDay = EnumMap<TouDay, Fee>(TouDay::class.java)

    val chargeResultLiveData = MutableLiveData<SingleUseEvent<Boolean>?>()


    val idleFeeData = MutableLiveData<SingleUseEvent<Boolean>?>()

    val parkingFeeData = MutableLiveData<SingleUseEvent<Boolean>?>()

    val connectorEventLiveData = MutableLiveData<Event>()

    var shouldFlashConnectors = false
    lateinit var selectedStationName: MutableLiveData<String>

    /**
     * Exposed read-only and passed into the pricing section so the UI can observe it.
     */
    val energyFeeDataReadOnly: LiveData<EnergyFeeViewData?> = MutableLiveData()

    /**
     * The initial -1 is sent on as the connector value until a selection replaces it.
     */
    var mSelectedConnectorValue: Long? = -1L

    private var connectorIndex: Int = 0

    private var itemPosition: Int = 0

    val connectorDetailsLiveData = MutableLiveData<List<ConnectorViewData?>?>()

    private var connectorCount = 0

    var tabsItemIndex: Int = 0

    fun preparePricingSection(
        stationDetailResponse: StationDetails,
        uniqueItemId: Long,
        isInitiallyExpanded: Boolean = false,
        showPricingIcon: Boolean = true,
        needInitialPaddingForCollapsedContent: Boolean = false,
    ): StationPriceSectionViewData? {
        val stationDailyPrices = StationPrices.StationDailyPrices(stationDetailResponse)

        // Returns null when the station has no price object, or when it has neither price items
        // nor a free flag. Callers then show no pricing section.
        return if (stationDetailResponse.stationPrice == null ||
            !(stationDailyPrices.hasPriceItems() || stationDailyPrices.isFree())) {
            null
        } else {
            // Runs before getPriceSurgeText, which is handed estimatedFeeOptionsByDay.
            updateFeeOptions(stationDetailResponse)

            val dailyPrices = StationPrices.StationDailyPrices(stationDetailResponse)
            val priceItems = dailyPrices.getStationPriceItems()
            priceItemsLiveData.value = priceItems

            val showCPSessionFee = StationDetailLibNew.INSTANCE?.utility?.showCPSessionFee() ?: false
            val pricingSectionTitle = StationDetailUIAdapter.getPriceSectionTitleLabel()
            val priceHostDisplayName = StationDetailUIAdapter.getPriceHostString(stationDetailResponse)
            val shouldReimbursePublicCharging =
                StationDetailLibNew.INSTANCE?.utility?.shouldReimbursePublicCharging() ?: false
            val priceSurgeText: String
            val stationPriceFreeText: String
            if (!dailyPrices.isFree()) {
                priceSurgeText = StationDetailUIAdapter.getPriceSurgeText(stationDetailResponse, estimatedFeeOptionsByDay)
                selectDefaultDay()
                // Only the paid branch writes this field. On a free station it keeps whatever an
                // earlier call left in it, and that value feeds the host name and the section
                // data.
                isServiceFeePresent = !priceItems.serviceFee.isNullOrEmpty()
                stationPriceFreeText = ""
            } else {
                stationPriceFreeText = StationDetailUIAdapter.getStationPriceFreeString()
                priceSurgeText = ""
            }

            val serviceTypeDisplayName = StationDetailUIAdapter.getHostNameString(
                stationDetailResponse, showCPSessionFee, isServiceFeePresent)

            val stationPrices = arrayListOf<PriceSectionViewData>()
            // Sections follow the order of itemTypesList, and types not matched below are skipped.
            // Tax, energy, parking and tariff-text sections are added only when they have rows.
            // Flat, service, min and max sections are always added.
            priceItems.itemTypesList.forEach { type ->
                when (type) {
                    StationPrices.PriceItemType.TAX_FEE -> {
                        val data = buildTaxPriceSection(
                            priceItems.taxes, StationDetailUIAdapter.getPriceSectionLabel(type)
                        )
                        if (data.touDaysPrices.isNotEmpty()) {
                            stationPrices.add(data)
                        }
                    }

                    StationPrices.PriceItemType.ENERGY_FEE ->
                        buildEnergyFeeSection(
                            priceItems.energyFee,
                            StationDetailUIAdapter.getPriceSectionLabel(type),
                            priceItems
                        )?.also { data ->
                            if (data.touDaysPrices.isNotEmpty()) {
                                stationPrices.add(data)
                            }
                        }

                    StationPrices.PriceItemType.PARKING_FEE ->
                        buildParkingFeeSection(
                            priceItems.parkingFee,
                            StationDetailUIAdapter.getPriceSectionLabel(type),
                            priceItems
                        )?.also { data ->
                            if (data.touDaysPrices.isNotEmpty()) {
                                stationPrices.add(data)
                            }
                        }

                    StationPrices.PriceItemType.FLAT_FEE -> {
                        val priceSectionLabel = StationDetailUIAdapter.getPriceSectionLabel(type)
                        val feeItemData = buildFeeItems(priceItems.flatFee, priceSectionLabel, priceItems)
                        stationPrices.add(PriceSectionViewData(priceSectionLabel, feeItemData))
                    }

                    StationPrices.PriceItemType.SERVICE_FEE -> {
                        val priceSectionLabel = StationDetailUIAdapter.getPriceSectionLabel(type)
                        val feeItemData = buildFeeItems(priceItems.serviceFee, priceSectionLabel, priceItems)
                        stationPrices.add(PriceSectionViewData(priceSectionLabel, feeItemData))
                    }

                    StationPrices.PriceItemType.MIN_FEE -> {
                        val priceSectionLabel = StationDetailUIAdapter.getPriceSectionLabel(type)
                        val feeItemData = buildFeeItems(priceItems.minFee, priceSectionLabel, priceItems)
                        stationPrices.add(
                            PriceSectionViewData(
                                priceSectionLabel,
                                feeItemData
                            )
                        )
                    }

                    StationPrices.PriceItemType.MAX_FEE -> {
                        val priceSectionLabel = StationDetailUIAdapter.getPriceSectionLabel(type)
                        val feeItemData = buildFeeItems(priceItems.maxFee, priceSectionLabel, priceItems)
                        stationPrices.add(
                            PriceSectionViewData(
                                priceSectionLabel,
                                feeItemData
                            )
                        )
                    }

                    StationPrices.PriceItemType.ALTERNATIVE_TARIFF_TEXT ->
                        buildAltTariffSection(
                            priceItems.tariffAltText,
                            StationDetailUIAdapter.getPriceSectionLabel(type)
                        )?.also { data ->
                            if (data.touDaysPrices.isNotEmpty()) {
                                stationPrices.add(data)
                            }
                        }

                    else -> {}
                }
            }

            // These callbacks use postValue, so they may fire from any thread. Each one wraps a
            // fresh SingleUseEvent so that an observer handles a click only once.
            val onEstimatedPriceLinkClick = { idleFeeData.postValue(SingleUseEvent(true)) }
            val onHyperLinkClick = { parkingFeeData.postValue(SingleUseEvent(true)) }
            val onNeedHelpLinkClick = { chargeResultLiveData.postValue(SingleUseEvent(true)) }

            StationPriceSectionViewData(
                uniqueItemId,
                pricingSectionTitle,
                serviceTypeDisplayName,
                priceHostDisplayName,
                isServiceFeePresent,
                energyFeeDataReadOnly,
                stationPriceFreeText,
                priceSurgeText,
                shouldReimbursePublicCharging,
                stationPrices,
                isInitiallyExpanded,
                showPricingIcon,
                connectorDetailsLiveData,
                showCPSessionFee,
                needInitialPaddingForCollapsedContent,
                onEstimatedPriceLinkClick,
                onHyperLinkClick,
                onNeedHelpLinkClick
            )
        }

    }

    private fun buildFeeItems(feeDate: EnumMap<TouDay, Fee>, feeTypeLabel: String?,
                      priceItems: StationPrices.StationPriceItems, isEnergyFee: Boolean = false)
            : ArrayList<ArrayList<PriceItemViewData>> {
        // Always returns exactly one inner list, with one row per map entry in TouDay order. For
        // example, {MON: 0.25, TUE: 0.30} gives two rows labelled by day. A single entry such as
        // {MON: 0.25} gives one row with an empty day label.
        return ArrayList<ArrayList<PriceItemViewData>>().apply {
            val touDaysPrices = arrayListOf<PriceItemViewData>()
            feeDate.forEach { (key, _) ->
                val fee = feeDate[key]
                // EnumMap never holds null keys, so only the single-entry case blanks the day.
                val touDay = if (key == null || feeDate.size == 1) null else StationDetailUIAdapter.getTouDayString(key)
                val priceValue = when {
                    fee?.amount == null -> ""
                    // A missing amount leaves the price blank. Negative amounts are also blanked,
                    // except for energy fees, which show them as they are.
                    !isEnergyFee && fee.amount < 0F -> ""
                    else -> {
                        val currency = getCurrency(priceItems, key) ?: ""
                        StationDetailUIAdapter.getFormattedFeeValue(
                            fee, currency)
                    }
                }
                touDaysPrices.add(PriceItemViewData(touDay?: "", "", priceValue))
            }
            add(touDaysPrices)
        }
    }


    fun refreshStationDetail() {
        _stationDetailLiveData.value?.deviceId?.let {
            // Refetches for the station already shown. Nothing happens before a first load. A
            // non-numeric deviceId throws here.
            fetchStationDetail(it.toLong(), false)
        }
    }


    fun refreshStationPhotos() {
        _stationDetailLiveData.value?.deviceId?.let { deviceIdStr ->
            if (deviceIdStr.toLong() == -1L) {
                return
            }
            fetchStationPhotos(
                deviceIdStr.toLong(),
                Station(_stationDetailLiveData.value).getStationNameDisplay() ?: "",
            )
        }
    }

    // Zelda related code
    fun requestStartSessionFromZeldaBottomSheet(stationDetails: StationDetails?,
                                                omniConnectorValue: Long?) {
        val isCharging = CPNetwork.instance.sessionDetails().hasActiveSession()
        // This only acts if the util has been set. With an active session and both arguments
        // present, it asks for a remote start marked as a Zelda station. With no active session,
        // it fetches the convenience fee instead. While charging with a null argument, it does
        // nothing.
        if (this::remoteStartChargeSessionUtilObj.isInitialized && stationDetails != null && omniConnectorValue != null && isCharging) {
            remoteStartChargeSessionUtilObj.requestStartSession(
                resumeMode = false,
                alertUserToPlugin = stationDetails.alertUserToPlugin,
                station = stationDetails, remoteStartChargeSessionUtilParams = null,
                paymentId = null,
                connectorValue = omniConnectorValue, isZeldaStation = true, sessionListener = this,
                startChargingFromRemoteBottomSheet = this
            )
        } else if (this::remoteStartChargeSessionUtilObj.isInitialized && !isCharging) {
            // Missing details become -1, the same value that refreshStationPhotos treats as having
            // no device to fetch for.
            val deviceId = if (stationDetails == null || stationDetails.deviceId == null) {
                -1L
            } else {
                stationDetails.deviceId.toLong()
            }

            fetchConvenienceFee(deviceId, omniConnectorValue)
        }
    }


    fun resetStationDetails() {
        // The null is posted, so it lands on a later main-thread pass. A value set directly on
        // this LiveData right after this call is then replaced by that pending null. The fields
        // below are cleared at once.
        _stationDetailLiveData.postValue(null)
        tipsListLiveData.value = null
        if (photoCache.isNotEmpty()) {
            photoCache.clear()
        }
        clearTipsState()
        alertData.value = null
        connectorLiveData.value = null
    }


    /**
     * Builds one row list per TouDay entry, with the tax description as label and a blank day
     * column. An empty map gives no rows, and the caller then drops the section.
     */
    private fun buildTaxPriceSection(priceItems: EnumMap<TouDay, List<Tax>>, feeTypeLabel: String): PriceSectionViewData {
        val priceList = ArrayList<ArrayList<PriceItemViewData>>()
        priceItems.forEach { entry ->
            val taxPrices = arrayListOf<PriceItemViewData>()
            entry.value.forEach { tax ->
                val label = StationDetailUIAdapter.getTaxDescriptionOnly(tax)
                val price = StationDetailUIAdapter.getTaxPValueOnly(tax)
                taxPrices.add(PriceItemViewData("", label, price))
            }
            priceList.add(taxPrices)
        }
        return PriceSectionViewData(feeTypeLabel, priceList)
    }


    fun scrollToConnectorSection() {
        // Set before the coroutine starts, so the tab rebuild below already sees it.
        shouldFlashConnectors = true

        viewModelScope.launch {
            stationDetailLiveData.value?.let { station ->
                flashingConnectors.clear()
                buildStationTabs(station, connectorIndex)
            }

            // scrollToItem suspends, which is why this runs inside viewModelScope. The page index
            // is posted only once the scroll has finished.
            listState.scrollToItem(connectorIndex)
            accessData.postValue(pageIndex)
        }
    }

    fun setTipsTabSelected() {
        // Posts defaultTabIndex, which is -1.
        accessData.postValue(defaultTabIndex)
    }

    fun startAnonymousStartCharge(
        deviceId: Long, paymentId: String,
        startChargeUtilInstance: RemoteStartChargeSessionUtil,
        anonymousSessionDialog: AnonymousRemoteSessionDialog
    ) {
        Log.d(logTag, "startAnonymousStartCharge for $deviceId and paymentId $paymentId")
        // Dismissed with state loss allowed, so this still works after the host has saved its
        // state. The dismissal happens even when no station is loaded and no start is requested.
        if (anonymousSessionDialog.isVisible) {
            anonymousSessionDialog.dismissAllowingStateLoss()
        }
        // Without loaded station details, no start is requested.
        _stationDetailLiveData.value?.let {
            startChargeUtilInstance.requestStartSession(
                resumeMode = false, alertUserToPlugin = it.alertUserToPlugin,
                station = it, remoteStartChargeSessionUtilParams = null, paymentId = paymentId,
                connectorValue = mSelectedConnectorValue, isZeldaStation = isZeldaSupportedStation(it), sessionListener = this, startChargingFromRemoteBottomSheet = this
            )
        }
    }
}
