package com.lannevel.components.viewModel

import android.text.TextUtils
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.NotifyMeStatus
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.payment.PreAuthAmountResponse
import com.dradaza.core.data.stationdetail.GetStationPhotosResponse
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.Result
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.CPHoursOfOperationsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ChargerTabItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PortConnectorViewItemData
import com.dradaza.stationdetailuicomponents.molecule.RestrictedAccessStationItemViewData
import com.dradaza.stationdetailuicomponents.molecule.STATION_DETAIL_CTA_TYPE
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.dradaza.stationdetailuicomponents.molecule.StationPortGridViewData
import com.dradaza.stationdetailuicomponents.molecule.TipsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.repository.StationDetailRepository
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import java.util.ArrayList
import java.util.EnumMap
import kotlinx.coroutines.launch

class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
    StartChargingRequestListener {

   var mSelectedIndex = 0
   var mSelectedDay: TouDay? = null
   lateinit var remoteStartChargeSessionUtilObj: RemoteStartChargeSessionUtil
   var shouldFlashConnectors = false
   var mSelectedConnectorValue: Long? = null
   val OFFSET_CODE_LAST_PAGE: String = "-1"
   val FIRST_PAGE_OFFSET: String = "0"
   private var connectorIndex = 0
   private var connectorCount = 0
   private val logTag = "StationDetailViewModel"
   private val ctaStyle = 0
   private val statusUnknown = 0
   private val _directionClickLiveData = MutableLiveData<SingleUseEvent<Station>>()
   private val _favClickLiveData = MutableLiveData<SingleUseEvent<MySpot>>()
   private val _shareClickLiveData = MutableLiveData<SingleUseEvent<StationDetails>>()
   private val stationDetailRepository = StationDetailRepository()
   val dayOfWeekLinkClick: LiveData<SingleUseEvent<Int>> = MutableLiveData()
   private val flashingConnectors: SnapshotStateList<ChargerTabItemViewData> = mutableStateListOf()
   val reportProblemClickEvent: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val seeAllPortsClickEvent: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val connectorClickEvent: LiveData<SingleUseEvent<PortConnectorViewItemData>> = MutableLiveData()
   val scanQrChargeLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val rfidChargeLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   private val notifyMeLoginMutableLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   val notifyMeLoginEvent: LiveData<SingleUseEvent<Boolean>> = notifyMeLoginMutableLiveData
   val notifyMeClickedEvent: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   var selectedStationName = MutableLiveData<String>()
   private var tabsItemIndex = 0
   private val tipsListLiveData = MutableLiveData<List<TipsListItemViewData>>()
   private val _contactingStationLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   private val _pluginNowLiveData = MutableLiveData<SingleUseEvent<Triple<String, String, Int>>>()
   private val accessData = MutableLiveData<Int>()
   private val _showAnonymousSessionDlgLiveData = MutableLiveData<SingleUseEvent<CurrencyAmount>>()
   private val _initStartChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   private val _cancelAckReqLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   var listState = LazyListState()
   val addPhotoClickEvent: LiveData<SingleUseEvent<StationPhotosItemData>> = MutableLiveData()
   val photoClickEvent: LiveData<SingleUseEvent<Pair<StationPhotosItemData, ArrayList<StationPhoto>>>> =
       MutableLiveData()
   val deleteTipClickEvent = MutableLiveData<TipsListItemViewData>()
   val deletedTipStatusLiveData: LiveData<String> = MutableLiveData()
   val editTipClickEvent = MutableLiveData<TipsListItemViewData>()
   private val refreshData = MutableLiveData<SingleUseEvent<Boolean>>()
   val addTipButtonClickEvent: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val launchManageCardsLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val launchTTCWalkThroughLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val launchNACSLearnMoreLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val handleMyEVCompatibityLiveData: LiveData<SingleUseEvent<List<ZeldaConnectorData>>> = MutableLiveData()
   val launchAvoidFeeDialogLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val preAuthAndCurrencyLiveData: LiveData<SingleUseEvent<Pair<CurrencyAmount, PreAuthAmountResponse>>> =
       MutableLiveData()
   /**
    * EnumMap iterates in TouDay declaration order and does not accept null keys.
    */
   val mEstimatedPrices = EnumMap<TouDay, EstimatedFeeOptions>(TouDay::class.java)
   private val _serviceFeeHyperLinkLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   private val _needHelpLinkClick = MutableLiveData<SingleUseEvent<Boolean>>()
   val estimatedPriceLinkClick: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()

   val cancelAckReqLiveData: LiveData<SingleUseEvent<Boolean>>
       get() = _cancelAckReqLiveData

   val contactingStationLiveData: LiveData<SingleUseEvent<Boolean>>
       get() = _contactingStationLiveData

   val currentSelectedTabIndexLiveData: LiveData<Int>
       get() = accessData

   val directionClickLiveData: LiveData<SingleUseEvent<Station>>
       get() = _directionClickLiveData

   val favClickLiveData: LiveData<SingleUseEvent<MySpot>>
       get() = _favClickLiveData

   val initStartChargeLiveData: LiveData<SingleUseEvent<Boolean>>
       get() = _initStartChargeLiveData

   val needHelpLinkClick: LiveData<SingleUseEvent<Boolean>>
       get() = _needHelpLinkClick

   val pluginNowLiveData: LiveData<SingleUseEvent<Triple<String, String, Int>>>
       get() = _pluginNowLiveData

   val serviceFeeHyperLinkLiveData: LiveData<SingleUseEvent<Boolean>>
       get() = _serviceFeeHyperLinkLiveData

   val shareClickLiveData: LiveData<SingleUseEvent<StationDetails>>
       get() = _shareClickLiveData

   val showAnonymousSessionDlgLiveData: LiveData<SingleUseEvent<CurrencyAmount>>
       get() = _showAnonymousSessionDlgLiveData

   fun fetchStationPhotos(deviceID: Long, stationName: String, offSetCount: Int, fetchLimitCount: Int) {
       viewModelScope.launch {
           val result = stationDetailRepository.fetchStationPhotoList(deviceID, offSetCount, fetchLimitCount)
           when (result) {
               is Result.Success -> {
                   val apiResult: GetStationPhotosResponse? = result.data
                   Log.d(logTag, "Api Success" + apiResult?.images?.size);
                   // A failed call, a null response and an empty image list all take the same
                   // buildStationPhotos path. Only a non-empty list reaches updateStationPhotos.
                   if (apiResult != null) {
                       if (apiResult.images != null && !apiResult.images.isEmpty()) {
                           updateStationPhotos(apiResult.images, deviceID, stationName)
                       } else {
                           Log.d(logTag, "No photos, show loading")
                           buildStationPhotos(deviceID, stationName)
                       }
                   } else {
                       Log.d(logTag, "No photos, show loading")
                       buildStationPhotos(deviceID, stationName)
                   }
               }
               else -> {
                   Log.d(logTag, "Api failed, show loading")
                   buildStationPhotos(deviceID, stationName)
               }
           }

       }
   }

   fun buildStationTabs(station: StationDetails, index: Int) {
       connectorIndex = index
       // The same snapshot list is cleared and refilled on every rebuild, so earlier sections
       // never pile up.
       flashingConnectors.clear()
       // This one divider instance is added several times to the same list, while the station
       // separator below is a fresh instance.
       val divider = ChargerTabItemViewData(
           0,
           ItemType.THIN_SEPARATOR,
           null,
           null,
           false,
           null
       )

       //seperate accessrestriction view item and port and connector view
       if (station.shouldShowStationAccessRestriction()) {
           flashingConnectors.add(RestrictedAccessStationItemViewData(station.accessRestrictionDescription))
       }
       flashingConnectors.add(buildPortGridViewData(station))
       // Index of the port grid item just added: 0 when there is no access-restriction item, 1
       // when there is. getPortsViewData reads the grid back through this index, so nothing may be
       // inserted before the grid.
       connectorCount = flashingConnectors.size - 1

       //Station separator
       flashingConnectors.add(
           ChargerTabItemViewData(
               0,
               ItemType.THIN_SEPARATOR,
               null,
               null,
               false,
               null
           )
       )

       //Price section
       val priceSectionData = preparePricingSection(station,flashingConnectors.size.toLong(), true, true, false)
       // A null price section adds nothing, not even its divider. Its id is the list size at that
       // moment, so it changes with the sections added before it.
       if(priceSectionData != null){
           flashingConnectors.add(priceSectionData)
           flashingConnectors.add(divider)
       }


       //Station description info
       if (!TextUtils.isEmpty(station.description)) {
           val stationInfoViewItem = ChargerTabItemViewData(
              0,
               ItemType.STATION_INFO_ITEM_VIEW,
              station.description,
               null,
               false,
               null
           );

             flashingConnectors.add(stationInfoViewItem)
             flashingConnectors.add(divider)
       }
       //Hours of operation
       val hoursOfOperationViewData: CPHoursOfOperationsListItemViewData? = buildHoursOfOperation(station)
       if (hoursOfOperationViewData != null) {
           flashingConnectors.add(hoursOfOperationViewData)
           flashingConnectors.add(divider)
       }
       //ways to charge
       val waysToChargeViewData = buildWaysToChargeItems(station)
       // The "== false" check hides ways to charge when StationDetailLibNew.INSTANCE or its
       // utility is null, as well as in the instant app.
       if (waysToChargeViewData != null && !waysToChargeViewData.waysToChargeList
               .isEmpty() && StationDetailLibNew.INSTANCE?.utility?.isInstantApp() == false
       ) {
           flashingConnectors.add(waysToChargeViewData)
           flashingConnectors.add(divider)
       }
       //last charged on Item
       flashingConnectors.add(buildLastChargedItem(station))
       flashingConnectors.add(divider)

       //add popular time graph
       if (station.popularTimes != null && !station.popularTimes.isEmpty()) {
           flashingConnectors.add(buildPopularTimesGraph(station))
       }
       //about station item.
       val stationAboutListItem = buildAboutListItem(station)
       // The divider goes before the about item because the popular-times graph is added without a
       // trailing divider. Skipping the about item therefore leaves the graph, or the last-charged
       // divider, as the final entry.
       if (!stationAboutListItem.aboutList.isEmpty()) {
           flashingConnectors.add(divider)
           flashingConnectors.add(stationAboutListItem)
       }
       // Both this and connectorIndex hold the adapter position passed to this call.
       tabsItemIndex = index
       addUpdateItem(
           index,
           StationDetailUIAdapter.getStationTabsViewData(
               statusUnknown,
               flashingConnectors,
               getSelectedStation(station),
               { value ->
                   accessData.postValue(value)
                   // tips are loaded once, the first time tab 1 is selected
                   if (value == 1) {
                       // The test is on the cached value, not a flag, so tab 1 fetches again for
                       // as long as the value is still unset.
                       if (tipsListLiveData.value == null) {
                           fetchDriverTips(
                               getSelectedStation(station).deviceId.toLong(),
                               TIPS_PAGE_SIZE, null
                           )
                       }
                   }
               },
               { refreshData.postValue(SingleUseEvent(true)) }
           )
       )
   }

   fun getCurrency(
       priceItems: StationPrices.StationPriceItems,
       day: TouDay?
   ): String? {
       // This falls back to TODAY's currency when no day is given or the day has no entry. It
       // returns null when TODAY is missing as well.
       return if (day != null && priceItems.currencyCode.containsKey(day)) {
           priceItems.currencyCode[day]
       } else {
           priceItems.currencyCode[TouDay.TODAY]
       }
   }

   fun getNotifyMeActionViewData(stationDetails: StationDetails): StationDetailCTAsViewData? {
       // The "== true" check treats a null INSTANCE or utility as not the instant app, so the
       // notify-me CTA still shows. This is the opposite default to the ways-to-charge check.
       return if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp() == true)
           null
       else when (getNotifyMeStatus(stationDetails)) {
           NotifyMeStatus.AVAILABLE, NotifyMeStatus.UNAUTHORIZED_AVAILABLE -> StationDetailUIAdapter.getStationNetworkDescViewData(
               ctaStyle,
               stationDetails,
               STATION_DETAIL_CTA_TYPE.NOTIFY_ME,
               {
                   // The session is checked when the button is tapped, not when the CTA is built.
                   // Without an active session a login event is posted instead.
                   if (CPNetwork.instance.sessionDetails().hasActiveSession())
                       optInForNotifyMe()
                   else
                       notifyMeLoginMutableLiveData.postValue(SingleUseEvent(true))
               })
           NotifyMeStatus.OPTED_IN -> StationDetailUIAdapter.getStationNetworkDescViewData(
               ctaStyle,
               stationDetails,
               STATION_DETAIL_CTA_TYPE.STOP_NOTIFCATION,
               {
                   // Stopping notifications needs an active session too, and uses the same login
                   // event when there is none.
                   if (CPNetwork.instance.sessionDetails().hasActiveSession())
                       optOutFromNotifyMe()
                   else
                       notifyMeLoginMutableLiveData.postValue(SingleUseEvent(true))
               })
           NotifyMeStatus.NOT_AVAILABLE, NotifyMeStatus.UNAUTHORIZED_NOT_AVAILABLE -> StationDetailUIAdapter.getStationNetworkDescViewData(
               ctaStyle,
               stationDetails,
               STATION_DETAIL_CTA_TYPE.NONE, {}
           )
           else -> {
               // Any other status gets no CTA at all, unlike the not-available statuses, which get
               // a NONE CTA.
               null
           }
       }
   }

   fun getNotifyMeStatus(stationDetails: StationDetails?): NotifyMeStatus {
       // Null details or a missing notifymeBy count as NOT_AVAILABLE, which
       // getNotifyMeActionViewData turns into a NONE CTA rather than null.
       return stationDetails?.notifymeBy?.status ?: NotifyMeStatus.NOT_AVAILABLE
   }

   //getter setters

   fun getPortsViewData(): StationPortGridViewData? {
       // This returns null when the tabs have not been built yet, or when the item at
       // connectorCount is not a port grid.
       return flashingConnectors.getOrNull(connectorCount) as? StationPortGridViewData?
   }

}
