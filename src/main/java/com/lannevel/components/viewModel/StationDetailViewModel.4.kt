package com.lannevel.components.viewModel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.CPCore
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.TipsResponse
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.JsonUtil
import com.dradaza.cpuiatomiccomponents.atomic.PaginatedArrowsListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.listitems.ComplexItemReplyViewData
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.dradaza.stationdetailuicomponents.molecule.TipsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.components.R
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.IconsUtil
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import java.util.EnumMap
import java.util.HashMap

class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
  StartChargingRequestListener {

  var popularTimesGraph: PopularTimesGraphItemViewData? = null
  var lastSelectedIndex = 0
  var selectedIndex = 0
  var selectedDay: TouDay? = null
  val tipsPageSize: Int
  val deviceId: String
  val apiVersion: String
  val debounceMillis: Long
  var pendingIndex = 0
  val logTag: String
  val errorCodeAuth: Int
  val errorCodeServer: Int
  val gridCtaType: Int
  val stationDetailLiveData: MutableLiveData<StationDetails>
  val notifyMeStatusLiveData: MutableLiveData<Any>
  val directionClickLiveData: MutableLiveData<Any>
  val errorLiveData2: MutableLiveData<Any>
  val feeLiveData: MutableLiveData<Any>
  val errorData: MutableLiveData<SingleUseEvent<Int>>
  val dayOfWeekLinkClick: LiveData<Any>
  val snapshotStateList: SnapshotStateList<Any>
  val reportProblemEvent: MutableLiveData<Any>
  val dialogEvent: MutableLiveData<SingleUseEvent<Boolean>>
  val tipsListLiveData: MutableLiveData<ArrayList<ListItemViewData>>
  val photoCache: MutableMap<String, ArrayList<ListItemViewData>>
  val contactingStationEvent: MutableLiveData<SingleUseEvent<Boolean>>
  val chargeStartEvent: MutableLiveData<SingleUseEvent<CurrencyAmount>>
  val addressData: MutableLiveData<SingleUseEvent<Boolean>>
  lateinit var listState: LazyListState
  val connectorLiveData: MutableLiveData<TipsListItemViewData>
  val adapterLookup: MutableMap<String, String>
  val estimatedFeeOptionsByDay: EnumMap<TouDay, EstimatedFeeOptions>
  val connectorEventLiveData: MutableLiveData<String>
  val chargeResultLiveData: MutableLiveData<Any>
  var cacheMap: HashMap<Any, Any>? = null
  val anonymousDialogLiveData: MutableLiveData<Any>

  fun handleTipsResponse(tipsResponse: TipsResponse, deviceID: Long) {
    val tipList = ArrayList<ListItemViewData>()
    for ((index, tip) in tipsResponse.tips.withIndex()) {
      val tipsReply = ArrayList<ComplexItemReplyViewData>()
      if (tip.tipReplies.isNotEmpty()) {
        for ((index, reply) in tip.tipReplies.withIndex()) {
          val thumbyDrawable = StationDetailUIAdapter.getTipsReplyDrawable(reply.type)
          tipsReply.add(
            ComplexItemReplyViewData(
              index,
              thumbyDrawable,
              null,
              reply.entityName ?: "",
              formatLastSubmittedTime(reply.lastSubmittedTime),
              reply.text ?: "",
              reply.type?.name
            )
          )
        }
      }
      // tip.text and tip.id are asserted non-null, so a single tip missing either throws and no
      // list is posted.
      tipList.add(
        TipsListItemViewData(
          index = index,
          evatarUrl = buildEvatarImageUrl(tip.evatarId),
          reportProblemMenu = R.drawable.ic_menu, // reportProblemMenu
          driverName = tip.evatarName ?: "",
          driverSubmissionTime = formatLastSubmittedTime(tip.lastSubmittedTime),
          driverTipFeedback = tip.text!!,
          offsetCode = tipsResponse.offsetCode ?: "",
          isEditable = tip.editableByUser,
          tipId = tip.id!!,
          deviceId = deviceID,
          stationCount = tip.stationCount,
          onDeleteButtonClicked = { deleteTip -> handleDeleteTipDialog(deleteTip) },
          onTipEdited = { editTip -> connectorLiveData.postValue(editTip) },
          complexItemReplyViewData = tipsReply,
          itemType = ItemType.COMPLEX_LIST_ITEM
        )
      )
    }
    // Cached before the arrows item is added, so updateTipsDescription below counts only this
    // page's tips.
    photoCache[tipsResponse.offsetCode] = tipList
    // More tips than fit on one page: append the pagination arrows
    if (tipsPageSize < tipsResponse.tipCount.toInt()) {
      val areOffsetCodesEmpty = tipsResponse.offsetCode == deviceId
      val isLastPage = tipsResponse.offsetCode == apiVersion
      updateTipsDescription(
        tipsResponse.offsetCode,
        tipsResponse.tipCount.toInt()
      )
      // Placed after every tip so the arrows always render last.
      tipList.add(
        PaginatedArrowsListItemViewData(
          index = tipList.size + 1,
          onNextButtonClicked = { tipSection ->
            val tipData = tipSection as PaginatedArrowsListItemViewData
            if (tipData.pageOffset != OFFSET_CODE_LAST_PAGE && stationDetailLiveData.value != null) {
              // Shadows the deviceId field. It uses the currently selected station rather than the
              // deviceID argument.
              val deviceId = getSelectedStation(stationDetailLiveData.value!!).deviceId
              fetchDriverTips(deviceId.toLong(), TIPS_PAGE_SIZE, tipData.pageOffset)
            }
          },
          onPreviousButtonClicked = { tipSection ->
            val tipData = tipSection as PaginatedArrowsListItemViewData
            val pageOffset = tipData.pageOffset
            if (pageOffset != "" && pageOffset != FIRST_PAGE_OFFSET && stationDetailLiveData.value != null) {
              if (pageOffset == OFFSET_CODE_LAST_PAGE) {
                // The last-page offset is looked up by cache position rather than offset minus
                // one. Any other offset is parsed with toInt(), so a non-numeric one throws
                // NumberFormatException.
                tipsListLiveData.postValue(getPhotoListByIndex(photoCache.size - 2))
              } else {
                tipsListLiveData.postValue(
                  photoCache[(tipData.pageOffset.toInt() - 1).toString()]
                )

              }
              scheduleScrollToTop()
            }
          },
          nextPageOffset = tipsResponse.offsetCode ?: "",
          isFirstPage = areOffsetCodesEmpty,
          isLastPage = isLastPage,
          updatedTipsPageCount = adapterLookup[tipsResponse.offsetCode] ?: ""
        )
      )
      photoCache[tipsResponse.offsetCode] = tipList
    }
    tipsListLiveData.postValue(tipList)
  }

  fun triggerTipsDialog() {
    dialogEvent.postValue(SingleUseEvent(true))
  }

  fun startCharge(currencyAmount: CurrencyAmount, deviceId: Long) {
    // Instant apps fetch a pre-auth amount first. Otherwise the screen is told to start charging
    // directly.
    if (CPCore.getInstance().isInstantApp) {
      fetchPreAuthAmount(currencyAmount, deviceId)
    } else {
      chargeStartEvent.postValue(SingleUseEvent(currencyAmount))
    }
  }

  /**
   * Rebuilds the estimated fee options for today and tomorrow from the station's prices.
   */
  fun updateFeeOptions(station: StationDetails) {
    // Cleared first so a station without nextDayPrice does not keep a previous TOMORROW entry. A
    // day is added only when its estimatedFeeOptions is non-null.
    estimatedFeeOptionsByDay.clear()
    connectorEventLiveData.postValue("")
    station.stationPrice
      ?.estimatedFeeOptions
      ?.let { estimatedFeeOptionsByDay[TouDay.TODAY] = it }
    station.nextDayPrice
      ?.estimatedFeeOptions
      ?.let { estimatedFeeOptionsByDay[TouDay.TOMORROW] = it }
  }

  fun resetListState() {
    // A fresh state at item 0 with offset 0 puts the list back at the top.
    listState = LazyListState(0, 0)
  }

  fun clearTipsState() {
    if (adapterLookup.isNotEmpty()) {
      adapterLookup.clear()
    }
    // Reset together with adapterLookup so the range text starts again at 1.
    lastSelectedIndex = 0
  }

  fun scheduleScrollToTop() {
    try {
      // Runs on the main handler after debounceMillis because it replaces Compose state. A failure
      // is only logged.
      Schedulers.MAIN.handler().postDelayed({ resetListState() }, debounceMillis)
    } catch (exp: Exception) {
      Log.e(logTag, " Unable to scroll:" + exp.message)
    }
  }

  fun selectDefaultDay(): String {
    // With no fee options, no day is selected and selectedIndex becomes -1.
    if (CollectionUtil.isEmpty(estimatedFeeOptionsByDay)) {
      selectedDay = null
      selectedIndex = -1
      return ""
    } else {
      // EnumMap iterates in TouDay declaration order, so this picks the first declared day that
      // has options.
      val day = estimatedFeeOptionsByDay.keys.iterator().next()
      selectedDay = day
      estimatedFeeOptionsByDay[day]?.let {
        selectedIndex = it.defaultIndex
        updateEstimatedCostString()
      }
      return ""
    }
  }

  fun updateTipsDescription(offsetCode: String, tipCount: Int) {
    // Guarded by offset code, so revisiting a page reuses its text and does not advance
    // lastSelectedIndex a second time.
    if (!adapterLookup.containsKey(offsetCode)) {
      // Example: pages of 10 tips starting from lastSelectedIndex 0 give "1-10", then "11-20". A
      // page holding one tip gives a single number such as "21".
      val size = photoCache[offsetCode]?.size ?: 0
      val start = lastSelectedIndex + 1
      lastSelectedIndex += size
      adapterLookup[offsetCode] = if (size == 1) {
        Log.d(logTag, "Set Tips==>$offsetCode = $start of $tipCount tips")
        StationDetailUIAdapter.getTipsContentDescription(
          start.toString(),
          tipCount
        )
      } else {
        Log.d(logTag, "Set Tips==>$offsetCode = $start-$lastSelectedIndex of $tipCount tips")
        StationDetailUIAdapter.getTipsContentDescription(
          "$start-$lastSelectedIndex",
          tipCount
        )
      }
    }
  }

  fun allSuppportedConnectorsForEV(ev: String): List<ZeldaConnectorData> {
    val connectorDataList = mutableListOf<ZeldaConnectorData>()

    // Throws if no vehicle info is stored. The match ignores case, and an unmatched ev yields an
    // empty list.
    val evCoreInfo = FiltersSharedPrefs.getDriverVehicleInfo()!!.find { it.uniqueMyEVText.equals(ev, true) /* true - ignore case */ }
    val connectorMap = evCoreInfo?.vehicleConnectors?.let { vehicleConnector ->
      LinkedHashMap<String, Boolean>().apply {
        for ((key, value) in vehicleConnector) {
          // Keeps only connectors flagged true. LinkedHashMap preserves their order in the result.
          if (value == true) put(key, value)
        }
      }
    }

    var powerLevelTypes = FiltersSharedPrefs.getFilters().ACPowerLevelTypes
    // DC fast stations use the DC power levels instead of the AC ones.
    if (isDCFastStation()) {
      powerLevelTypes = FiltersSharedPrefs.getFilters().DCPowerLevelTypes
    }

    val filterPowerLevelTypes = mutableListOf<String>()
    for (powerLevelType in powerLevelTypes!!) {
      filterPowerLevelTypes.addAll(listOf(powerLevelType.name))
    }

    Log.d(logTag, "powerLevelTypes are : " + JsonUtil.toJson(powerLevelTypes))

    connectorMap?.let { vehicleConnector ->
      for ((connectorName) in vehicleConnector) {
        StationDetailUIAdapter.getPlugToVehicleConnectorMap()[connectorName]?.forEach { connectorCode ->
          if (filterPowerLevelTypes.toSet().contains(connectorName)) {
            val isEUStation =
              stationDetailLiveData.value?.instance == "EU"
            val connectorImageId = IconsUtil.connectorImageId(connectorCode, isEUStation)
            // Deduplicated by icon, so codes sharing an image appear once. Codes without an image
            // are dropped.
            if (connectorDataList.find { it.icon == connectorImageId } == null) {
              connectorImageId?.let { icon ->
                val zeldaConnectorData = ZeldaConnectorData(
                  icon = icon,
                  code = connectorCode,
                  text = null
                )
                connectorDataList.add(zeldaConnectorData)
              }
            }
          }
        }
      }
    }

    return connectorDataList
  }


  fun buildPopularTimesGraph(stationDetails: StationDetails): PopularTimesGraphItemViewData {
    val currentDay = StationDetailUIAdapter.getCurrentDayOfWeekPosition()
    val daysOfWeek = StationDetailUIAdapter.getDaysOfWeekStrings()
    val details =
      StationDetailUIAdapter.prepareDaysOfWeekData(
        stationDetails.popularTimes,
        stationDetails.hoursOfOperation
      )
    val popularTimesTitle = StationDetailUIAdapter.getPopularTimesTitle()

    popularTimesGraph = PopularTimesGraphItemViewData(
      popularTimesTitleID = MutableLiveData(daysOfWeek[currentDay]),
      popularTimesTitle = popularTimesTitle,
      selectedDayOfWeek = MutableLiveData(currentDay),
      listPopulateTimesState = details,
      onGraphClicked = { selected ->
        errorData.postValue(
          SingleUseEvent(selected)
        )
      },
      onDaySelected = { selected -> onNewDaySelectedForPopularTimesGraph(selected) }
    )
    // Kept in popularTimesGraph as well as returned.
    return popularTimesGraph!!
  }

  fun addCtasItem(
    stationDetails: StationDetails,
    index: Int
  ) {
    addUpdateItem(index, getStationDetailsCtas(stationDetails))
  }

  fun cancelStartChargeAckRequest() {
    // peekContent leaves the event unconsumed. Posting happens only while the contacting-station
    // event holds true.
    if (contactingStationEvent.value?.peekContent() == true) {
      addressData.postValue(SingleUseEvent(true))
    }
  }

  fun checkForZeldaSupport(
    remoteStartChargeSessionUtil: RemoteStartChargeSessionUtil
  ): Pair<Boolean, StationDetails?> {
    setRemoteStartChargeSessionUtilObj(remoteStartChargeSessionUtil)
    // Connector flashing stops only when a station is loaded. Otherwise the result is (false,
    // null).
    stationDetailLiveData.value?.let {
      stopFlashingConnectors()
      return Pair(isZeldaSupportedStation(it), it)
    }
    return Pair(false, null)
  }
}
