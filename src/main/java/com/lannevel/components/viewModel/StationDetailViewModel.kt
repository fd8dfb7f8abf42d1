package com.lannevel.components.viewModel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.TouFee
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.TimeUtil
import com.dradaza.network.CPNetwork
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.ChargedVehicleInfoItemViewData
import com.dradaza.stationdetailuicomponents.molecule.LastChargedListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.repository.StationDetailRepository
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.EnumMap
import java.util.HashMap

class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
    StartChargingRequestListener {

    val DEFAULT_COUNT = 3
    val LAST_PAGE = "last_page"
    val PAGE_TWO = "2"
    var CONNECTOR_DETAILS_PANEL_INDEX = 4
    var NUM_CONNECTORS_TO_SHOW_ORIGINALLY = 1
    val DEBOUNCE_MILLIS = 250L
    var PAGER_PENDING_REQUEST_COUNT = 3
    val TAG: String = StationDetailViewModel::class.java.name

    val FIRST_POSITION = 1
    val SECOND_POSITION = 2
    val THIRD_POSITION = 3
    val FOURTH_POSITION = 4

    val FIRST_REQUEST_CODE = 100
    val SECOND_REQUEST_CODE = 101
    val THIRD_REQUEST_CODE = 102
    val FOURTH_REQUEST_CODE = 120

    val EV_SKU_NACS = "nacs"
    val EV_SKU_CCS = "dc"

    val MIN_COUNT = 1

    /**
     * The starting value reflects whether a session was active when this view model was created.
     * It does not follow later session changes by itself.
     */
    val connectorDetailsLiveData = MutableLiveData<Boolean>(CPNetwork.instance.sessionDetails().hasActiveSession())

    val chargingEnabledLiveData = MutableLiveData(true)

    val stationDetailMutableLiveData = MutableLiveData<StationDetails?>()

    val notifyMeStatusLiveData = MutableLiveData<Boolean?>()

    val directionClickLiveData = MutableLiveData<Boolean?>()

    val errorLiveData = MutableLiveData<String?>()

    val feeLiveData = MutableLiveData<String?>()

    val stationDetailRepository = StationDetailRepository()

    val dayOfWeekLinkClick = MutableLiveData<TouDay>()

    val dayOfWeekLinkClickEvent: LiveData<TouDay> = dayOfWeekLinkClick

    // Connector IDs that should flash
    val flashingConnectors: SnapshotStateList<Long> = mutableStateListOf()

    val reportProblemEvent = MutableLiveData<Boolean?>()

    val reportProblemClickEvent: LiveData<Boolean?> = reportProblemEvent

    val dialogEvent = MutableLiveData<Boolean?>()

    /**
     * This is a read-only view of dialogEvent. Posting to dialogEvent is what observers of this
     * event receive.
     */
    val seeAllPortsClickEvent: LiveData<Boolean?> = dialogEvent

    val connectorsDetailLiveData = MutableLiveData<Boolean?>()

    val connectorClickEvent: LiveData<Boolean?> = connectorsDetailLiveData

    val favoriteData = MutableLiveData<Boolean?>()

    val favoriteDataReadOnly: LiveData<Boolean?> = favoriteData

    val rfidStartChargeLiveData = MutableLiveData<Boolean?>()

    val rfidChargeLiveData: LiveData<Boolean?> = rfidStartChargeLiveData

    val loginRequiredEvent = MutableLiveData<Boolean?>()

    val notifyMeLoginEvent: LiveData<Boolean?> = loginRequiredEvent

    val amenitiesData = MutableLiveData<String?>()
    val amenitiesDataReadOnly: LiveData<String?> = amenitiesData

    var selectedStationName = MutableLiveData<String?>()
    var tabsItemIndex = -1
    val tipsListLiveData = MutableLiveData<MutableList<Any?>>()
    val photoCache = mutableMapOf<Any, Any?>()
    val dialogLiveData = MutableLiveData<Any?>()
    val contactingStationEvent = MutableLiveData<Boolean?>()
    val actionMessageEvent = MutableLiveData<Int?>()
    val parkingData = MutableLiveData<Int?>()
    val accessData = MutableLiveData<Int?>()
    val chargeStartEvent = MutableLiveData<Boolean?>()
    val initStartChargeLiveData = MutableLiveData<String?>()
    val addressData = MutableLiveData<String?>()
    val connectorEventLiveData2 = MutableLiveData<Pair<Any, Any?>>()
    val hostData = MutableLiveData<String?>()
    val networkData = MutableLiveData<String?>()

    lateinit var remoteStartChargeSessionUtilObj: RemoteStartChargeSessionUtil

    var listState = LazyListState(0, 0)
    var currentSelectedComboIndex: Int = 0
    var isRefresh: Boolean = false

    var isResumed: Boolean = false

    var popularTimesGraphItemViewData: PopularTimesGraphItemViewData? = null
    var currentPage: Int = 0
    var pageCount: Int = 0
    var selectedTouDay: TouDay? = null
    var stationId: Long? = null
    var selectedConnectorPosition: Int = 0

    val addPhotoLiveData = MutableLiveData<Any?>()
    val addPhotoClickEvent: LiveData<Any?> = addPhotoLiveData

    val chargerData = MutableLiveData<Any?>()
    val chargerDataReadOnly: LiveData<Any?> = chargerData

    val connectorData = MutableLiveData<Any?>()
    val connectorDataReadOnly: MutableLiveData<Any?> = connectorData

    val blockingProgressBarLiveData = MutableLiveData<Boolean?>()

    val showBlockingProgressBarLiveData: LiveData<Boolean?> = blockingProgressBarLiveData

    val alertData = MutableLiveData<Void?>()

    val alertDataReadOnly: LiveData<Void?> = alertData

    val connectorLiveData = MutableLiveData<Any?>()

    /**
     * editTipClickEvent is the same object as connectorLiveData, so a value posted through either
     * name reaches observers of both.
     */
    val editTipClickEvent: MutableLiveData<Any?> = connectorLiveData

    val refreshData = MutableLiveData<Boolean?>()

    /**
     * addTipButtonClickEvent exposes refreshData, so setting refreshData is what observers of this
     * event receive.
     */
    val addTipButtonClickEvent: LiveData<Boolean?> = refreshData

    val dialogData = MutableLiveData<Any?>()

    val dialogDataReadOnly: LiveData<Any?> = dialogData

    val hceTutorialSecondaryLiveData = MutableLiveData<Boolean?>()

    val launchTTCWalkThroughLiveData: LiveData<Boolean?> = hceTutorialSecondaryLiveData

    val nacsLearnMoreLiveData = MutableLiveData<Boolean?>()

    val launchNACSLearnMoreLiveData: LiveData<Boolean?> = nacsLearnMoreLiveData

    val myEvCompatibilityLiveData = MutableLiveData<Boolean>()

    val handleMyEVCompatibityLiveData: LiveData<Boolean> = myEvCompatibilityLiveData

    val confirmData = MutableLiveData<Any?>()

    val confirmDataReadOnly: LiveData<Any?> = confirmData

    val resultData = MutableLiveData<Any?>()

    val preAuthAndCurrencyLiveData: LiveData<Any?> = resultData

    val adapterLookup = mutableMapOf<Any, Any?>()

    /**
     * EnumMap keeps keys in TouDay declaration order, whatever order they were inserted in.
     */
    val estimatedFeeOptionsByDay: EnumMap<TouDay?, ArrayList<TouFee?>> = EnumMap<TouDay?, ArrayList<TouFee?>>(
        TouDay::class.java)
    var priceItemsLiveData = MutableLiveData<MutableList<Any?>>()

    val connectorEventLiveData = MutableLiveData<Pair<Any, Any?>>()

    val energyFeeDataReadOnly: LiveData<Pair<Any, Any?>> = connectorEventLiveData

    val idleFeeData = MutableLiveData<Boolean?>()

    val parkingFeeData = MutableLiveData<Boolean?>()

    val chargeResultLiveData = MutableLiveData<Any?>()

    /**
     * estimatedPriceLinkClick exposes idleFeeData, so setting idleFeeData is what observers of
     * this event receive.
     */
    val estimatedPriceLinkClick: LiveData<Boolean?> = idleFeeData

    var connectorOptionsByAdapterKey = HashMap<Any, List<Any>>()

    var connectorOptionsByUid: HashMap<Long, Any> = HashMap<Long, Any>()

    val anonymousDialogLiveData = MutableLiveData<Any?>()

    val evatarDataReadOnly: LiveData<Any?> = anonymousDialogLiveData

    /**
     * Returns null until station details have been posted. Otherwise each call builds a new
     * Station from the current details.
     */
    fun getSelectedStation(): Station? {
        val result = stationDetailMutableLiveData.value
        if (result != null) {
            return getSelectedStation(result)
        }
        return null
    }

    fun getSelectedStation(stationDetailResponse: StationDetails): Station {
        return Station(stationDetailResponse)
    }

    /**
     * Groups fees by TouDay after sorting them, so each day's list keeps the sorted order. Empty
     * input gives an empty map. A null element fails at fee!!.
     */
    private fun buildTouFeeMap(touFees: List<TouFee?>): EnumMap<TouDay?, ArrayList<TouFee?>?> {
        val touFeeByDay = EnumMap<TouDay?, ArrayList<TouFee?>?>(TouDay::class.java)
        if (!CollectionUtil.isEmpty(touFees)) {
            TouDay.sort(touFees)
            for (fee in touFees) {
                val touDay: TouDay? = TouDay.valueOf(fee!!.day)
                // The first fee for a day creates that day's list. Later fees for the same day are
                // appended to it.
                var feesForDay = touFeeByDay[touDay]
                if (null == feesForDay) {
                    feesForDay = ArrayList<TouFee?>()
                    touFeeByDay[touDay] = feesForDay
                }
                feesForDay.add(fee)
            }
        }

        return touFeeByDay
    }

    private fun mergeTouFees(
        todayFees: List<TouFee?>,
        tomorrowFees: List<TouFee?>,
    ): EnumMap<TouDay?, ArrayList<TouFee?>?> {
        // Tomorrow is found by rolling the calendar one day, so the week wraps: Saturday (7) gives
        // Sunday (1). Both values are Calendar.DAY_OF_WEEK constants and are compared with
        // TouDay.getCalendarDayOfWeek below.
        val calendar: Calendar = Calendar.getInstance()
        val todayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DAY_OF_WEEK, 1)
        val tomorrowOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        val tomorrowFeeMap = buildTouFeeMap(tomorrowFees)
        val fees = buildTouFeeMap(todayFees)
        // Keys are re-labelled relative to now. Weekdays that fall today or tomorrow become TODAY
        // or TOMORROW. Other weekdays keep their own key. Lists are stored as they are, without
        // copying.
        val ret = EnumMap<TouDay?, ArrayList<TouFee?>?>(TouDay::class.java)
        // Days are visited in TouDay declaration order. When two days map to the same TODAY or
        // TOMORROW key, the later day's list replaces the earlier one.
        for (day in TouDay.values()) {
            if (fees.containsKey(day) || tomorrowFeeMap.containsKey(day)) {
                when (day) {
                    // For ALLDAYS or TODAY, today's list goes under TODAY and the same key's list
                    // from tomorrow's fees goes under TOMORROW.
                    TouDay.ALLDAYS, TouDay.TODAY -> {
                        val todayFeesList = fees[day]
                        val tomorrowFeesList = tomorrowFeeMap[day]
                        if (todayFeesList != null) {
                            ret[TouDay.TODAY] = todayFeesList
                        }
                        if (tomorrowFeesList != null) {
                            ret[TouDay.TOMORROW] = tomorrowFeesList
                        }
                    }


                    TouDay.TOMORROW -> {
                        // Only today's response is read for TOMORROW. A TOMORROW entry in
                        // tomorrowFees is used only through the branch above.
                        fees[day]?.let { ret.put(TouDay.TOMORROW, it) }
                    }


                    else -> {
                        val dayOfWeek: Int = TouDay.getCalendarDayOfWeek(day)
                        // Example: on a Wednesday, today's Wednesday fees go under TODAY,
                        // tomorrow's Thursday fees go under TOMORROW, and Friday stays Friday.
                        if (dayOfWeek == todayOfWeek) {
                            fees[day]?.let { ret.put(TouDay.TODAY, it) }
                        } else if (dayOfWeek == tomorrowOfWeek) {
                            tomorrowFeeMap[day]?.let { ret.put(TouDay.TOMORROW, it) }
                        } else {
                            // For any other weekday, tomorrow's fees win. Today's fees are used
                            // only when tomorrow has none for that day.
                            val tomorrowDayFees = tomorrowFeeMap[day]
                            if (tomorrowDayFees != null) {
                                ret[day] = tomorrowDayFees
                            } else {
                                fees[day]?.let { ret.put(day, it) }
                            }
                        }
                    }
                }
            }
        }

        return ret
    }

    private fun buildEvatarImageUrl(evatarId: Long): String {
        // Example: base URL "<base>" and id 42 give "<base>/42.png".
        return "${getStationDetailLiveData().value?.baseEvatarImagesUrl}/${evatarId}.png"
    }

    fun buildLastChargedItem(stationDetailResponse: StationDetails): LastChargedListItemViewData {
        val timeStamp: String?
        timeStamp = stationDetailResponse.lastChargedDate
        // A missing or empty date still yields an item, with empty text instead of a relative
        // date.
        if (timeStamp.isNullOrEmpty()) {
            return LastChargedListItemViewData(ChargedVehicleInfoItemViewData(""))
        }

        // A parsed value of zero or less is treated as no date, and the item shows empty text.
        val lastChargedDateInMilli = TimeUtil.StringDateToMillis(timeStamp)
        val finalTimeStamp = if (lastChargedDateInMilli > 0) TimeUtil.getRelativeDateString(lastChargedDateInMilli) ?: "" else ""

        return LastChargedListItemViewData(ChargedVehicleInfoItemViewData(finalTimeStamp))
    }
}
