package com.lannevel.components.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.EnergyFee
import com.dradaza.core.data.map.Fee
import com.dradaza.core.data.map.ParkingFee
import com.dradaza.core.data.map.ParkingFee.ChargingBasedFee
import com.dradaza.core.data.map.ParkingFee.DurationsBasedFee
import com.dradaza.core.data.map.Port
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.TouFee
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.wrappers.StationPrices.StationPriceItems
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.util.CollectionUtil
import com.dradaza.network.base.Result
import com.dradaza.network.util.AnalyticsUtil
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.repository.StationDetailRepository
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import kotlinx.coroutines.launch
import java.util.EnumMap

/**
 * Bridges the station-detail screen and the start-charge flow: the listener callbacks below only
 * log or post single-use events, and observers act on them.
 */
class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener, StartChargingRequestListener {

    // region variable declarations

    lateinit var stationDetailRepository: StationDetailRepository
    /**
     * Every lateinit property here must be assigned by the owner before any method that reads it
     * runs; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var logTag: String

    lateinit var reportProblemEvent: MutableLiveData<SingleUseEvent<Any>>
    lateinit var reportProblemClickEvent: LiveData<SingleUseEvent<Any>>

    lateinit var dialogLiveData: MutableLiveData<SingleUseEvent<Any>>
    lateinit var amenitiesData: MutableLiveData<SingleUseEvent<Any>>
    lateinit var anonymousDialogLiveData: MutableLiveData<SingleUseEvent<Any>>
    lateinit var eventLiveData: MutableLiveData<Any>

    lateinit var contactingStationEvent: MutableLiveData<SingleUseEvent<Any>>
    lateinit var actionMessageEvent: MutableLiveData<SingleUseEvent<Any>>

    lateinit var deviceId: String
    lateinit var apiVersion: String

    var connectorIndex: Int = 0
    var connectorCount: Int = 1

    var debounceMillis: Long = 0


    lateinit var adapterLookup: Map<*, *>

    var popularTimesGraph: PopularTimesGraphItemViewData? = null
    lateinit var energyFeeDataReadOnly: LiveData<Any>
    var selectedDay: TouDay? = null
    var lastSelectedIndex = 0

    var tipsPageSize: Int = 0

    // endregion

    //region Methods

    // sends the Notify Me opt-out request for the current station and reloads its details on success
    fun optOutFromNotifyMe() {
        viewModelScope.launch {
            // The device id is read before the request so the reload afterwards targets the same
            // station; if no details are loaded yet, nothing is sent.
            val stationDeviceId: String = stationDetailLiveData.value?.deviceId ?: return@launch
            when (val result = stationDetailRepository.notifyMeOptOutRequest()) {
                is Result.Success -> {
                    Log.d(logTag, "Api Success Notify Me Opt Out")
                    AnalyticsWrapper.mMainInstance.trackStopNotifyWhenAvailable(AnalyticsWrapper.EventStatus.SUCCESS)
                    // deviceId must hold a decimal number, because toLong throws
                    // NumberFormatException otherwise.
                    fetchStationDetail(stationDeviceId.toLong(), false)
                }
                is Result.Error -> {
                    Log.d(logTag, "API failed for Notify Me Opt Out")
                    AnalyticsWrapper.mMainInstance.trackStopNotifyWhenAvailable(AnalyticsUtil.toEventStatus(result.exception))
                }
                else -> {
                    Log.d(logTag, "API failed for Notify Me Opt Out")
                }
            }
        }
    }

    fun optInForNotifyMe() {
        amenitiesData.postValue(SingleUseEvent(true))
    }

    fun postReportProblemClickEvent() {
        reportProblemEvent.postValue(SingleUseEvent(true))
    }

    fun buildEnergyFeeItems(
        data: EnumMap<TouDay, List<TouFee>>,
        prices: StationPriceItems,
        isEnergyFee: Boolean = false
    ): ArrayList<ArrayList<PriceItemViewData>> {
        if (CollectionUtil.isEmpty(data)) {
            return ArrayList()
        }

        // time of use fees are only shown for energy fees or when every fee of the day has a positive amount
        var touFeeMap = EnumMap<TouDay, List<TouFee>>(TouDay::class.java)
        // Without a TOMORROW entry only TODAY is looked at; other keys in the map are ignored in
        // both branches.
        if (!data.containsKey(TouDay.TOMORROW)) {
            // when there is only today fees part of this fee
            val todayFees = data[TouDay.TODAY]
            // A null amount counts as 0.0 and fails the positive check, so one such fee hides the
            // whole day unless isEnergyFee is set; the result is then an empty list.
            if (todayFees != null && todayFees.all { isEnergyFee || (it.fee.amount?.toDouble() ?: 0.0) > 0.0 }) {
                touFeeMap = buildTouFeeMap(todayFees)
            }
        } else {
            val todayFees = data[TouDay.TODAY]
            val tomorrowFees = data[TouDay.TOMORROW]
            // Tomorrow's fees are only considered when today's pass, so a valid tomorrow alone
            // still gives an empty result.
            if (todayFees != null && todayFees.all { isEnergyFee || (it.fee.amount?.toDouble() ?: 0.0) > 0.0 }) {
                touFeeMap = if (tomorrowFees != null && tomorrowFees.all { isEnergyFee || (it.fee.amount?.toDouble() ?: 0.0) > 0.0 }) {
                    mergeTouFees(todayFees, tomorrowFees)
                } else {
                    buildTouFeeMap(todayFees)
                }
            }
        }

        val rowItems = ArrayList<ArrayList<PriceItemViewData>>()
        val feeMapItr = touFeeMap.entries.iterator()
        while (feeMapItr.hasNext()) {
            val rowItemList = ArrayList<PriceItemViewData>()
            // Starts at -1 and only advances for non-null fees, so the first non-null fee of each
            // day gets the day label even when earlier entries are null.
            var i= -1
            val touFeeListPerDay = feeMapItr.next()
            for (fee in touFeeListPerDay.value) {
                if (fee == null)
                    continue
                ++i
                val label = StationDetailUIAdapter.formatTouFeeStartEndTime(fee)
                val kw: Fee = fee.fee
                // A day without a currency is formatted with an empty currency string.
                val feeValue = StationDetailUIAdapter.getFormattedFeeValue(kw, getCurrency(prices, touFeeListPerDay.key) ?: "")
                when (i) {
                    0 -> {
                        val dayLabel: String = StationDetailUIAdapter.getTouDayString(touFeeListPerDay.key)
                        rowItemList.add(PriceItemViewData(dayLabel, label, feeValue))
                    }
                    else -> {
                        // Marker label for the later rows of the same day, in place of repeating
                        // the day name.
                        rowItemList.add(PriceItemViewData("PRICE_ITEM_BELONGS_TO_SAME_DAY", label, feeValue))
                    }
                }
            }
            // One row list is added per day, even when every fee of that day was null and the list
            // is empty.
            rowItems.add(rowItemList)
        }
        return rowItems
    }

    fun buildEnergyFeeSection(
        fees: EnumMap<TouDay, EnergyFee>, feeTypeLabel: String,
        prices: StationPriceItems
    ): PriceSectionViewData? {
        val fixedFees = EnumMap<TouDay, Fee>(TouDay::class.java)
        val timeOfUseFees = EnumMap<TouDay, List<TouFee>>(TouDay::class.java)

        for (touDayEnergyFeeEntry in fees.entries) {
            val day = touDayEnergyFeeEntry.key
            val energyFee = touDayEnergyFeeEntry.value
            // Per day, a fixed fee with a non-null amount wins over the time-of-use list; a fixed
            // fee with a null amount falls through to it.
            if( energyFee.fixedFee != null && energyFee.fixedFee.amount != null)
                fixedFees[day] = energyFee.fixedFee
           else if(energyFee.touFeeList != null && energyFee.touFeeList.isNotEmpty())
                timeOfUseFees[day] = energyFee.touFeeList
        }

        return when {
            // If any day has a fixed fee, time-of-use fees from the other days are dropped from
            // the section.
            !CollectionUtil.isEmpty(fixedFees) -> {
                val priceSection = buildFeeItems(fixedFees, feeTypeLabel, prices, true)
                PriceSectionViewData(feeTypeLabel, priceSection)
            }
            !CollectionUtil.isEmpty(timeOfUseFees) -> {
                val priceSection = buildEnergyFeeItems(timeOfUseFees, prices, true)
                PriceSectionViewData(feeTypeLabel, priceSection)
            }
            else -> {
                null
            }
        }
    }

    fun buildParkingFeeSection(
        fees: EnumMap<TouDay, ParkingFee>, feeTypeLabel: String,
        prices: StationPriceItems
    ): PriceSectionViewData? {
        val fixedFees = EnumMap<TouDay, Fee>(TouDay::class.java)
        val timeOfUseFees = EnumMap<TouDay, List<TouFee>>(TouDay::class.java)
        val durationBasedFee = EnumMap<TouDay, DurationsBasedFee>(TouDay::class.java)
        val chargingBasedFee = EnumMap<TouDay, ChargingBasedFee>(TouDay::class.java)
        val durationBasedTouFee = EnumMap<TouDay, List<TouFee>>(TouDay::class.java)
        val chargingBasedTouFee = EnumMap<TouDay, List<TouFee>>(TouDay::class.java)

        // initial grace period for Duration based fees
        var durationInitialGrace = 0L
        var chargingInitialGrace = 0L
        for (touDayParkingFeeEntry in fees.entries) {
            val day = touDayParkingFeeEntry.key
            val parkingFee = touDayParkingFeeEntry.value
            when {
                // Unlike energy fees, a parking fixed fee needs an amount above zero; a zero fixed
                // fee falls back to the time-of-use list.
                parkingFee.fixedFee != null && parkingFee.fixedFee.amount != null && parkingFee.fixedFee.amount!!.toFloat() > 0 ->
                    fixedFees[day] = parkingFee.fixedFee
                else -> if (parkingFee.touFeeList != null) {
                    // Stored even when empty; buildEnergyFeeItems then drops days whose fees are
                    // not all positive.
                    timeOfUseFees[day] = parkingFee.touFeeList
                }
            }
            if (parkingFee.durationBasedFee != null)
                durationBasedFee[day] = parkingFee.durationBasedFee

            // Kept only when the while-charging or while-not-charging amount is positive; a null
            // amount counts as zero.
            if (parkingFee.chargingBasedFee != null && ( parkingFee.chargingBasedFee.whileCharging?.amount ?: 0f > 0f || parkingFee.chargingBasedFee.whileNotCharging?.amount ?: 0f > 0f))
                chargingBasedFee[day] = parkingFee.chargingBasedFee

            if (parkingFee.durationBasedTouFee != null && parkingFee.durationBasedTouFee.touFeeList != null) {
                durationBasedTouFee[day] = parkingFee.durationBasedTouFee.touFeeList
                // Overwritten for each day, so the duration of the last day in TouDay order wins.
                durationInitialGrace = parkingFee.durationBasedTouFee.duration.toLong()
            }
            if (parkingFee.chargingBasedTouFee != null && parkingFee.chargingBasedTouFee.touFeeList != null) {
                chargingBasedTouFee[day] = parkingFee.chargingBasedTouFee.touFeeList
                // A null grace period keeps the value taken from an earlier day.
                parkingFee.chargingBasedTouFee.gracePeriod?.let {
                    chargingInitialGrace = it.toLong()
                }
            }
        }

        val parkingFeeList: ArrayList<ArrayList<PriceItemViewData>> = ArrayList()

        /****
         * parkingFees = fixedFeeList + timeOfUseList + (duration based fee (initial & next) + time of use duration fee) + (charging based fee (while charging & while not charging) + time of use charging fee)
         * every part that has data is added to the list in this order
         *
         * fixedFeeList = buildFeeItems
         * timeOfUseList =  buildEnergyFeeItems
         * duration based fee = buildDurationFeeRows
         * time of use duration based fee = buildEnergyFeeItems
         * charging based fee = buildPriceItems
         * time of use charging based fee = buildEnergyFeeItems
         * */
        if (!CollectionUtil.isEmpty(fixedFees)) {
            val fixedFeeList = buildFeeItems(fixedFees, feeTypeLabel, prices)
            parkingFeeList.addAll(fixedFeeList)
        }

        if (!CollectionUtil.isEmpty(timeOfUseFees)) {
            val timeOfUseFeeList = buildEnergyFeeItems(timeOfUseFees, prices)
            parkingFeeList.addAll(timeOfUseFeeList)
        }

        if (!CollectionUtil.isEmpty(durationBasedFee) || !CollectionUtil.isEmpty(durationBasedTouFee)) {
            if (!CollectionUtil.isEmpty(durationBasedFee)) {
                val durationBasedFeeList = buildDurationFeeRows(durationBasedFee, feeTypeLabel, prices)
                parkingFeeList.addAll(durationBasedFeeList)
            }
            if (!CollectionUtil.isEmpty(durationBasedTouFee)) {
                val initialAndNextDurationBasedFeeList: ArrayList<PriceItemViewData> = ArrayList()
                // A single header row with the grace description comes before the time-of-use rows
                // of every day.
                val initialDuration  = StationDetailUIAdapter.durationBasedTouFeeDescription(durationInitialGrace)
                initialAndNextDurationBasedFeeList.add(
                    PriceItemViewData("",
                        initialDuration, "")
                )

                parkingFeeList.add(initialAndNextDurationBasedFeeList)
                val timeOfUseDurationFeeList = buildEnergyFeeItems(durationBasedTouFee, prices)
                parkingFeeList.addAll(timeOfUseDurationFeeList)
            }
        }
        if (!CollectionUtil.isEmpty(chargingBasedFee) || !CollectionUtil.isEmpty(chargingBasedTouFee)) {
            if (!CollectionUtil.isEmpty(chargingBasedFee)) {
                val chargingBasedFeeList = buildPriceItems(chargingBasedFee, prices)
                parkingFeeList.addAll(chargingBasedFeeList)
            }
            if (!CollectionUtil.isEmpty(chargingBasedTouFee)) {
                val initialAndNextDurationBasedFeeList: ArrayList<PriceItemViewData> = ArrayList()
                val initialDuration = StationDetailUIAdapter.chargingFeeDescription(chargingInitialGrace, 1)
                initialAndNextDurationBasedFeeList.add(
                    PriceItemViewData("",
                        initialDuration, "")
                )

                parkingFeeList.add(initialAndNextDurationBasedFeeList)
                val timeOfUseDurationFeeList = buildEnergyFeeItems(chargingBasedTouFee, prices)
                parkingFeeList.addAll(timeOfUseDurationFeeList)
            }
        }

        // Callers get null instead of a section with no rows.
        return if (!parkingFeeList.isEmpty()) {
            PriceSectionViewData(feeTypeLabel, parkingFeeList)
        } else {
            null
        }
    }

    /**
     * Builds two rows per day: the initial fee and the next fee, both described
     * with the duration of the initial fee.
     * */
    fun buildDurationFeeRows(
        data: EnumMap<TouDay, DurationsBasedFee>, feeTypeLabel: String,
        prices: StationPriceItems
    ): java.util.ArrayList<java.util.ArrayList<PriceItemViewData>> {

        val rowItems = java.util.ArrayList<java.util.ArrayList<PriceItemViewData>>()
        if (!CollectionUtil.isEmpty(data)) {
            for (dataEntry in data.entries) {
                val rowItemList = java.util.ArrayList<PriceItemViewData>()
                val durationFee = dataEntry.value
                // Two rows per day: i = 0 for the initial fee, i = 1 for the next fee.
                for (i in 0..1) {
                    val currency = getCurrency(prices, dataEntry.key) ?: ""
                    val fee = if (i == 0) durationFee.initialFee  else durationFee.nextFee
                    // Both rows use the initial fee's duration; a null duration is treated as 0.
                    val label = StationDetailUIAdapter.durationFeeDescription(i, durationFee.initialFee.duration ?: 0L)
                    // Both initialFee and nextFee must be non-null, otherwise the !! throws a
                    // NullPointerException.
                    val feeValue = StationDetailUIAdapter.formattedFeeValue(currency, fee!!)

                    // Day labels only appear when more than one day is present; a single day gets
                    // empty labels on both rows.
                    if (i == 0 && data.size > 1) {
                        val dayLabel = StationDetailUIAdapter.getTouDayString(dataEntry.key)
                        rowItemList.add(PriceItemViewData(dayLabel, label, feeValue))
                    } else {
                        rowItemList.add(PriceItemViewData(if (data.size > 1) "PRICE_ITEM_BELONGS_TO_SAME_DAY" else "", label, feeValue))
                    }
                }
                rowItems.add(rowItemList)
            }
        }
        return rowItems
    }

    fun outletAdaptorKey(port: Port, adaptorGroupId: String): String {
        // For example, outlet 2 with adaptor group "A" gives the key "2:A".
        return port.outletNumber.toString() + ":" + adaptorGroupId
    }

    fun makeStationPhotoList(stationPhotosList: List<StationPhotosItemData>): ArrayList<StationPhoto> {
        val stationPhotoList: ArrayList<StationPhoto> = ArrayList<StationPhoto>()
        // Items without a photo are skipped, and the order of the rest is kept.
        if (!stationPhotosList.isEmpty()) {
            for (photoItem in stationPhotosList) {
                if (photoItem.stationPhoto != null) {
                    stationPhotoList.add(photoItem.stationPhoto!!)
                }
            }
        }
        return stationPhotoList
    }

    /**
     * This method prepares the alternate tariff section and returns the [PriceSectionViewData]
     *
     * @param [altTariff] [EnumMap<TouDay, String>?]
     * @param [feeTypeLabel] [String]
     */
    fun buildAltTariffSection(altTariff: EnumMap<TouDay, String>?, feeTypeLabel: String): PriceSectionViewData? {
        altTariff ?: return null
        val priceItems = ArrayList<PriceItemViewData>()
        val priceItemListSection = ArrayList<ArrayList<PriceItemViewData>>()
        // Only TODAY's entry is used; other days in the map are ignored.
        priceItems.add(PriceItemViewData("", altTariff[TouDay.TODAY] ?: "", ""))
        priceItemListSection.add(priceItems)
        return PriceSectionViewData(feeTypeLabel, priceItemListSection)
    }

    fun onNewDaySelectedForPopularTimesGraph(position: Int) {
        // position indexes daysOfWeekStrings and is also posted as selectedIndex, so the label and
        // the selection stay in step; nothing is posted while popularTimesGraph is null.
        popularTimesGraph?.dayOfWeek?.postValue(StationDetailUIAdapter.daysOfWeekStrings[position])
        popularTimesGraph?.selectedIndex?.postValue(position)
    }

    /**
     * Start charge request CallBacks.
     *
     */
    override fun onShowContactingStationMessage() {
        Log.d(logTag, "onShowContactingStationMessage")
        // true shows and false dismisses on the same LiveData; with postValue, a show and a
        // dismiss posted before the main thread runs may reach observers as only the last value.
        contactingStationEvent.postValue(SingleUseEvent(true))
    }

    override fun onDismissContactingStationMessage() {
        Log.d(logTag, "onDismissContactingStationMessage")
        contactingStationEvent.postValue(SingleUseEvent(false))
    }

    override fun onShowMessageWithAction(
        message: String?,
        iconDrawableId: Int,
        positiveAction: String?,
        negativeAction: String?,
        errorId: Int
    ) {
        Log.d(logTag, "onShowMessageWithAction with message$message")
        // Messages without text or a positive action are dropped, even for the error ids checked
        // below.
        if (message != null && positiveAction != null) {
            if ((errorId == 26) || (errorId == 65)) {
                StationDetailLibNew.INSTANCE?.utility?.showAddPaymentSourceDialog()
            } else {
                // Observers must unpack the Triple in the order message, positive action, icon id;
                // negativeAction is not forwarded.
                actionMessageEvent.postValue(SingleUseEvent(Triple(message, positiveAction, iconDrawableId)))
            }
        }
    }

    override fun onCancelStartChargeRequest() {
        Log.d(logTag, "onShowConnectorsMessage")
        // A cancelled request dismisses the contacting message in the same way as
        // onDismissContactingStationMessage.
        contactingStationEvent.postValue(SingleUseEvent(false))
    }

    override fun onShowConnectorsMessage() {
        Log.d(logTag, "onShowConnectorsMessage")

    }

    override fun onShowStartChargeConfirmationMessage(stationDetails: StationDetails) {
        Log.d(logTag, "onShowStartChargeConfirmationMessage")
        dialogLiveData.postValue(SingleUseEvent(stationDetails))
    }

    override fun onStartChargingCompeted(success: Boolean) {
        Log.d(logTag, "onStartChargingCompeted")
    }

    //endregion
}
