/*
 * Holds the state of a station detail screen and turns one fetched StationDetails record into list
 * sections, Compose tab content and LiveData events. fetchStationDetail resets earlier state,
 * loads the record through StationDetailRepository, groups its connectors, stores it, and calls
 * updateAllSections, which writes the header, call-to-action, grid, photo and tab sections at
 * positions 0 to 4 through addUpdateItem; photos and driver tips come back from later requests and
 * overwrite or post their own parts. Pricing rows are built from EnumMaps keyed by TouDay, so rows
 * follow TouDay declaration order, not arrival order. Many LiveData properties are second names
 * for one object, so a value set through one name reaches observers of all of them. Clicks and
 * start-charge callbacks are posted as SingleUseEvent values, and the start-charge methods combine
 * the stored details, the selected connector values and the session state before calling
 * RemoteStartChargeSessionUtil.
 */
package com.lannevel.components.viewModel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.CPCore
import com.dradaza.core.analytics.AnalyticsEvents
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.globalconfig.UniNosResponse
import com.dradaza.core.data.map.Connector
import com.dradaza.core.data.map.EnergyFee
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.Fee
import com.dradaza.core.data.map.NotifyMeStatus
import com.dradaza.core.data.map.ParkingFee
import com.dradaza.core.data.map.ParkingFee.ChargingBasedFee
import com.dradaza.core.data.map.ParkingFee.DurationsBasedFee
import com.dradaza.core.data.map.Port
import com.dradaza.core.data.map.SlotOpenClose
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.data.map.Tax
import com.dradaza.core.data.map.TouFee
import com.dradaza.core.data.payment.PreAuthAmountResponse
import com.dradaza.core.data.stationdetail.GetStationPhotosResponse
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.Tip
import com.dradaza.core.data.stationdetail.TipsResponse
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.StationPrices.StationPriceItems
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.JsonUtil
import com.dradaza.core.util.TimeUtil
import com.dradaza.cpuiatomiccomponents.atomic.PaginatedArrowsListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.listitems.ComplexItemReplyViewData
import com.dradaza.network.CPNetwork
import com.dradaza.network.account.stationdetail.StationConvenienceFeeRequest
import com.dradaza.network.base.CPResult
import com.dradaza.network.base.NetworkUIAdapter
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener
import com.dradaza.network.base.error.ApiError
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.network.payment.PreAuthAmountRequest
import com.dradaza.network.payment.PreAuthAmountRequestParams
import com.dradaza.network.uninos.GlobalConfigRequestManager
import com.dradaza.network.util.AnalyticsUtil
import com.dradaza.network.util.StationDetailUtil
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.BoxItemType
import com.dradaza.stationdetailuicomponents.molecule.CPDaySlotItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPHoursOfOperationsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPWaysToChargeListItem
import com.dradaza.stationdetailuicomponents.molecule.CPWaysToChargeListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ChargedVehicleInfoItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ChargerTabItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ConnectorViewData
import com.dradaza.stationdetailuicomponents.molecule.LastChargedListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PopularTimesGraphItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PortConnectorViewItemData
import com.dradaza.stationdetailuicomponents.molecule.PriceItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.RestrictedAccessStationItemViewData
import com.dradaza.stationdetailuicomponents.molecule.STATION_DETAIL_CTA_TYPE
import com.dradaza.stationdetailuicomponents.molecule.StationAboutListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailGridCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.dradaza.stationdetailuicomponents.molecule.StationPortGridViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.TipsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.repository.StationDetailRepository
import com.lannevel.components.ui.screenComposables.AnonymousRemoteSessionDialog
import com.lannevel.components.ui.screenComposables.RemoteSessionDialog
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.IconsUtil
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.EnumMap
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Builds the port grid for a station and also listens for start-charging requests and their
 * completion.
 *
 * This holds the station detail screen state. Clicks are turned into single-use events, so each
 * one is handled once even after the observer re-subscribes.
 *
 * Bridges the station-detail screen and the start-charge flow: the listener callbacks below only
 * log or post single-use events, and observers act on them.
 */
class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
    StartChargingRequestListener {

    // region variable declarations

    val DEFAULT_COUNT = 3
    /**
     * Offset code of the final tips page; OFFSET_CODE_LAST_PAGE and lastPageOffset hold this same
     * string, and handleTipsResponse disables the next arrow when a response carries it.
     */
    val LAST_PAGE = "last_page"
    /**
     * Through secondPageOffset, a tips response whose offsetCode equals this value is treated as
     * the first page, so its previous arrow is disabled.
     */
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

    /**
     * Besides their names, these four values serve as list item ids: FIRST_REQUEST_CODE becomes
     * errorCodeServer, the map photo item's id; SECOND_REQUEST_CODE becomes addPhotoPosition;
     * THIRD_REQUEST_CODE becomes errorCodeTimeout, the photo footer's id; FOURTH_REQUEST_CODE
     * becomes errorCodeAuth, the base added to each photo's index.
     */
    val FIRST_REQUEST_CODE = 100
    val SECOND_REQUEST_CODE = 101
    val THIRD_REQUEST_CODE = 102
    val FOURTH_REQUEST_CODE = 120

    val EV_SKU_NACS = "nacs"
    val EV_SKU_CCS = "dc"

    val MIN_COUNT = 1

    /**
     * logTag is the short class name used by most log calls here; mLogTag is the same string,
     * while TAG above holds the fully qualified name.
     */
    val logTag: String = StationDetailViewModel::class.java.simpleName
    val mLogTag: String = logTag

    /**
     * Starts with the session state at construction and is refreshed only by updateLoginState; the
     * same object is returned by isUserLoggedIn and handed to the price section data built in
     * preparePricingSection.
     */
    val connectorDetailsLiveData = MutableLiveData<Boolean>(CPNetwork.instance.sessionDetails().hasActiveSession())

    /**
     * fetchStationDetail posts true before the request and false on every outcome, so observers of
     * showProgressBarLiveData, which returns this object through progressBarLiveData, see it as a
     * loading flag.
     */
    val chargingEnabledLiveData = MutableLiveData(true)

    /**
     * The one backing holder for the loaded station; the six properties that follow, including the
     * private stationDetailData and _stationDetailLiveData, are this same object, so a value set
     * through any name is read through all of them. It is reset to null at the start of each
     * fetch.
     */
    val stationDetailMutableLiveData = MutableLiveData<StationDetails?>()
    val stationDetailLiveData: MutableLiveData<StationDetails?> = stationDetailMutableLiveData
    val stationDetailsLiveData: MutableLiveData<StationDetails?> = stationDetailMutableLiveData
    val mutableStationDetailLiveData: MutableLiveData<StationDetails?> = stationDetailMutableLiveData
    private val stationDetailData = stationDetailMutableLiveData
    private val _stationDetailLiveData = stationDetailMutableLiveData
    val mStationDetailLiveData: MutableLiveData<StationDetails?> = stationDetailMutableLiveData

    /**
     * buildStationPhotos posts its full placeholder list here, while updateStationPhotos posts a
     * list with the footer item first and the photos after it, the reverse of the order in the
     * section it writes.
     */
    val stationPhotoListMutableLiveData: MutableLiveData<ArrayList<StationPhotosItemData>> = MutableLiveData()

    val feeLiveData = MutableLiveData<SingleUseEvent<EnumMap<TouDay, Fee>?>?>()

    /**
     * All coroutine requests in this class (details, photos, tips, tip delete and notify-me
     * opt-out) go through this one repository.
     */
    val stationDetailRepository = StationDetailRepository()

    /**
     * Posted by the popular times graph's link callback through its alias
     * popularTimesDayLinkClick; dayOfWeekLinkClickEvent exposes the same object read-only.
     */
    val dayOfWeekLinkClick = MutableLiveData<SingleUseEvent<Int>>()

    val dayOfWeekLinkClickEvent: LiveData<SingleUseEvent<Int>> = dayOfWeekLinkClick

    val popularTimesDayLinkClick: MutableLiveData<SingleUseEvent<Int>> = dayOfWeekLinkClick

    /**
     * Ordered content of the station tabs, cleared and refilled by buildStationTabs on every
     * build; as a SnapshotStateList its edits are seen by Compose readers. connectorCount stores
     * where the port grid sits in it, and getPortsViewData reads the grid back by that index.
     */
    private val flashingConnectors: SnapshotStateList<ChargerTabItemViewData> = mutableStateListOf()

    /**
     * Posted by postReportProblemClickEvent, which buildPortGridViewData passes as the grid's
     * report-problem listener.
     */
    val reportProblemEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    val reportProblemClickEvent: LiveData<SingleUseEvent<Boolean>> = reportProblemEvent

    /**
     * triggerTipsDialog posts here, and it is installed as the port grid's
     * seeAllPortsClickListener, so observers of seeAllPortsClickEvent receive those see-all
     * clicks.
     */
    val dialogEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    val seeAllPortsClickEvent: LiveData<SingleUseEvent<Boolean>> = dialogEvent

    /**
     * Each PortConnectorViewItemData built in buildPortGridViewData gets an onClick that calls
     * postConnectorsDetails, which posts the clicked item here.
     */
    val connectorsDetailLiveData: MutableLiveData<SingleUseEvent<PortConnectorViewItemData>> = MutableLiveData()

    val connectorClickEvent: LiveData<SingleUseEvent<PortConnectorViewItemData>> = connectorsDetailLiveData

    val favoriteData = MutableLiveData<Boolean?>()

    val favoriteDataReadOnly: LiveData<Boolean?> = favoriteData

    /**
     * Posted by the start-charge action of an available RFID station in getStationDetailsCtas,
     * after the RFID analytics event is tracked.
     */
    val rfidStartChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()

    val rfidChargeLiveData: LiveData<SingleUseEvent<Boolean>> = rfidStartChargeLiveData

    /**
     * The notify-me call-to-action posts here, through the alias notifyMeLoginMutableLiveData,
     * when a notify-me or stop-notification click happens without an active session.
     */
    val loginRequiredEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    val notifyMeLoginEvent: LiveData<SingleUseEvent<Boolean>> = loginRequiredEvent

    /**
     * optInForNotifyMe posts here; notifyMeOptInDataReadOnly and notifyMeClickedEvent both expose
     * this same object.
     */
    val notifyMeOptInData = MutableLiveData<SingleUseEvent<Boolean>>()
    val notifyMeOptInDataReadOnly: LiveData<SingleUseEvent<Boolean>> = notifyMeOptInData

    /**
     * Posted with the station's display name after each successful fetch; a new fetch does not
     * clear it.
     */
    var selectedStationName = MutableLiveData<String?>()
    /**
     * -1 means the tabs section has not been built for the current fetch; buildStationTabs sets it
     * to the tabs' list position and fetchStationDetail resets it.
     */
    var tabsItemIndex = -1
    /**
     * Null means tips have not been loaded, and the tab callback in buildStationTabs fetches only
     * while it is null. An empty list means the request returned no tips or failed; deleting or
     * adding a tip sets it back to null before the first page is fetched again.
     */
    val tipsListLiveData = MutableLiveData<List<ListItemViewData>?>()
    /**
     * Despite its name it caches pages of driver tip items keyed by offsetCode. mutableMapOf keeps
     * insertion order, and getPhotoListByIndex depends on that order to find the page stored
     * before the last one.
     */
    val photoCache: MutableMap<String, ArrayList<ListItemViewData>> = mutableMapOf()
    /**
     * onShowStartChargeConfirmationMessage posts the station here, while dismissDialogs posts a
     * bare null instead of an event; startChargeConfirmationLiveData returns the same object.
     */
    val dialogLiveData = MutableLiveData<SingleUseEvent<StationDetails?>>()
    /**
     * True while the start-charge request is contacting the station and false once dismissed or
     * cancelled; cancelStartChargeAckRequest reads its latest content to decide whether there is
     * anything to cancel.
     */
    val contactingStationEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    /**
     * Carries the message, positive action label and icon id from onShowMessageWithAction, in that
     * order; pluginNowLiveData exposes it.
     */
    val actionMessageEvent = MutableLiveData<SingleUseEvent<Triple<String, String, Int>>>()
    /**
     * initiateStartCharge posts here when the station has connector options but none is selected
     * yet, so the screen can ask for one; showConnectorsLiveData exposes it.
     */
    val parkingData = MutableLiveData<SingleUseEvent<Boolean>>()
    val selectedTabIndexData = MutableLiveData<Int>()
    /**
     * startCharge posts the convenience fee amount here outside the instant app;
     * showAnonymousSessionDlgLiveData exposes the same object.
     */
    val chargeStartEvent = MutableLiveData<SingleUseEvent<CurrencyAmount>>()
    val cancelAckRequestData = MutableLiveData<SingleUseEvent<Boolean>>()
    /**
     * Holds the connector value to start charging on; initiateStartCharge posts its stored
     * selection here, and startChargeForConnector posts when isSessionActiveForStation returns
     * false.
     */
    val startChargeForConnectorData = MutableLiveData<SingleUseEvent<Long>>()
    val mStartChargeForConnectorData: MutableLiveData<SingleUseEvent<Long>> = startChargeForConnectorData
    /**
     * startChargeForZeldaConnector posts the adaptor group id here after its instant app try-now
     * check.
     */
    val startChargeForZeldaEvent = MutableLiveData<SingleUseEvent<String>>()
    val mStartChargeForZeldaEvent: MutableLiveData<SingleUseEvent<String>> = startChargeForZeldaEvent
    val networkData = MutableLiveData<String?>()

    /**
     * Set only by checkForZeldaSupport; requestStartSessionFromZeldaBottomSheet checks
     * isInitialized and does nothing while it is unset.
     */
    lateinit var remoteStartChargeSessionUtilObj: RemoteStartChargeSessionUtil

    /**
     * resetListState replaces this object with a new state at item 0 instead of scrolling the
     * existing one; scrollToConnectorSection scrolls whichever instance is current.
     */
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

    /**
     * handleAddPhotoClick posts here through the alias addPhotoClickLiveData, and
     * addPhotoClickEvent exposes it.
     */
    val addPhotoLiveData = MutableLiveData<SingleUseEvent<StationPhotosItemData>>()
    val addPhotoClickEvent: LiveData<SingleUseEvent<StationPhotosItemData>> = addPhotoLiveData

    val chargerData = MutableLiveData<Any?>()
    val chargerDataReadOnly: LiveData<Any?> = chargerData

    val connectorData = MutableLiveData<Any?>()
    val connectorDataReadOnly: MutableLiveData<Any?> = connectorData

    /**
     * handleBlockingProgressBar posts here; deleteTipRequest shows it for the delete call and
     * hides it on both results. Two read-only names expose the same object.
     */
    val blockingProgressBarLiveData = MutableLiveData<Boolean>()

    val showBlockingProgressBarLiveData: LiveData<Boolean> = blockingProgressBarLiveData

    val showBlockingProgressBar: LiveData<Boolean> = blockingProgressBarLiveData

    /**
     * deleteTipRequest posts the literal "SUCCESS" or "FAILED" here; alertDataReadOnly and
     * deletedTipStatusLiveData both expose it, and resetStationDetails sets it back to null.
     */
    val alertData = MutableLiveData<String?>()

    val alertDataReadOnly: LiveData<String?> = alertData

    /**
     * Each tip item's edit callback posts the tip here. handleAddEditTipSuccessResponse reads its
     * deviceID to know which station's tips to reload, and resetStationDetails clears it.
     */
    val editTipLiveData = MutableLiveData<TipsListItemViewData?>()

    /**
     * editTipClickEvent is the same object as editTipLiveData, so a value posted through either
     * name reaches observers of both.
     */
    val editTipClickEvent: MutableLiveData<TipsListItemViewData?> = editTipLiveData

    /**
     * Posted by the add-tip callback that buildStationTabs passes to getStationTabsViewData.
     */
    val addTipClickData = MutableLiveData<SingleUseEvent<Boolean>>()

    /**
     * addTipButtonClickEvent exposes addTipClickData, so setting addTipClickData is what observers
     * of this event receive.
     */
    val addTipButtonClickEvent: LiveData<SingleUseEvent<Boolean>> = addTipClickData

    /**
     * showHceTutorial posts here and dialogDataReadOnly exposes it.
     */
    val dialogData = MutableLiveData<SingleUseEvent<Boolean>>()

    val dialogDataReadOnly: LiveData<SingleUseEvent<Boolean>> = dialogData

    /**
     * showSecondaryHceTutorial posts here and launchTTCWalkThroughLiveData exposes it.
     */
    val hceTutorialSecondaryLiveData = MutableLiveData<SingleUseEvent<Boolean>>()

    val launchTTCWalkThroughLiveData: LiveData<SingleUseEvent<Boolean>> = hceTutorialSecondaryLiveData

    /**
     * Posted by handleNACSLearnMore.
     */
    val nacsLearnMoreLiveData = MutableLiveData<SingleUseEvent<Boolean>>()

    val launchNACSLearnMoreLiveData: LiveData<SingleUseEvent<Boolean>> = nacsLearnMoreLiveData

    /**
     * handleMyEVCompatibilityClick posts the connector list, which may be null, and
     * handleMyEVCompatibityLiveData exposes it.
     */
    val myEvCompatibilityLiveData = MutableLiveData<SingleUseEvent<List<ZeldaConnectorData>?>>()

    val handleMyEVCompatibityLiveData: LiveData<SingleUseEvent<List<ZeldaConnectorData>?>> = myEvCompatibilityLiveData

    val confirmData = MutableLiveData<Any?>()

    val confirmDataReadOnly: LiveData<Any?> = confirmData

    val resultData = MutableLiveData<SingleUseEvent<Pair<CurrencyAmount?, PreAuthAmountResponse?>>>()

    val preAuthAndCurrencyLiveData: LiveData<SingleUseEvent<Pair<CurrencyAmount?, PreAuthAmountResponse?>>> = resultData

    /**
     * Maps a tips offsetCode to the content description of that page's item range;
     * updateTipsDescription fills each key once, the page's arrow item reads it, and
     * clearTipsState empties it.
     */
    val adapterLookup: MutableMap<String, String> = mutableMapOf()

    /**
     * EnumMap keeps keys in TouDay declaration order, whatever order they were inserted in.
     * An EnumMap iterates in TouDay declaration order, and that order fixes the order of day rows.
     */
    val estimatedFeeOptionsByDay: EnumMap<TouDay, EstimatedFeeOptions> = EnumMap<TouDay, EstimatedFeeOptions>(
        TouDay::class.java)
    val mEstimatedPrices = estimatedFeeOptionsByDay
    /**
     * Set by preparePricingSection with the station's price items; updateEstimatedCostString does
     * nothing while it is null, so the pricing section has to be prepared first.
     */
    var priceItemsLiveData = MutableLiveData<StationPrices.StationPriceItems?>()

    /**
     * updateFeeOptions posts an empty string and updateEstimatedCostString posts the formatted
     * estimate; the price section reads it as energyFeeDataReadOnly.
     */
    val estimatedCostLiveData = MutableLiveData<String>()
    val mEstimatedCostLiveData: MutableLiveData<String> = estimatedCostLiveData

    val energyFeeDataReadOnly: LiveData<String> = estimatedCostLiveData

    /**
     * These three are posted by the link lambdas that preparePricingSection passes into the price
     * section data.
     */
    val estimatedPriceLinkClickData = MutableLiveData<SingleUseEvent<Boolean>>()

    val serviceFeeHyperLinkData = MutableLiveData<SingleUseEvent<Boolean>>()

    val needHelpLinkClickData = MutableLiveData<SingleUseEvent<Boolean>>()

    /**
     * estimatedPriceLinkClick exposes estimatedPriceLinkClickData, so setting
     * estimatedPriceLinkClickData is what observers of this event receive.
     */
    val estimatedPriceLinkClick: LiveData<SingleUseEvent<Boolean>> = estimatedPriceLinkClickData

    var connectorOptionsByAdapterKey = HashMap<Any, List<Any>>()

    var connectorOptionsByUid: HashMap<Long, Any> = HashMap<Long, Any>()

    /**
     * The same object is exposed as evatarDataReadOnly, waysToChargeClick and the private
     * waysToChargeClickData.
     */
    val anonymousDialogLiveData = MutableLiveData<SingleUseEvent<Int?>>()

    val evatarDataReadOnly: LiveData<SingleUseEvent<Int?>> = anonymousDialogLiveData

    lateinit var touDay: TouDay
    /**
     * Copied into each grid item's shouldFlash when the grid is built, so a change shows only
     * after the tabs are rebuilt; scrollToConnectorSection and stopFlashingConnectors rebuild
     * after changing it, and fetchStationDetail resets it.
     */
    var shouldFlashConnectors: Boolean = false
    val portGridLiveData: MutableLiveData<StationPortGridViewData> = MutableLiveData()
    /**
     * Keyed by outletAdaptorKey, as "outletNumber:adaptorGroupId"; groupConectorsByAdapterGroup
     * fills it only for stations without connector options and empties it for stations with them,
     * so the connector rows in buildPortGridViewData then find no group.
     */
    var connectorsByAdaptorKey: HashMap<String, List<Connector>> = HashMap()
    /**
     * Keyed by adaptorGroupId and filled only for stations with connector options; options without
     * a group id are left out. buildPortGridViewData and getZeldaConnectorDataList read it.
     */
    var connectorOptionsByGroup: HashMap<String?, List<StationDetails.StartChargeOptionValue>> = HashMap()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Posted as the selected tab index by setTipsTabSelected.
     */
    val defaultTabIndex: Int = -1
    /**
     * Matched, after lower-casing, against connector names to pick out DC fast connectors when
     * combining names and when ordering getZeldaConnectorDataList.
     */
    val defaultLabel = "dc fast"
    /**
     * Passed to getStationPhotoListViewData by addStationPhotos; minSlotCount and mMinSlotCount
     * carry the same value for the build and update paths.
     */
    val minPhotoCount = 3
    val errorCodeAuth: Int = FOURTH_REQUEST_CODE
    val errorCodeServer: Int = FIRST_REQUEST_CODE
    val errorCodeTimeout: Int = THIRD_REQUEST_CODE
    val mErrorCodeTimeout: Int = errorCodeTimeout
    val minSlotCount: Int = minPhotoCount
    val mMinSlotCount: Int = minSlotCount
    val addPhotoPosition: Int = SECOND_REQUEST_CODE

    /**
     * scrollToConnectorSection posts this as the selected tab index after scrolling.
     */
    var pageIndex: Int = 0
    var selectedDay: TouDay? = null
    /**
     * The connector chosen for the next start; initiateStartCharge consumes it and sets it back to
     * null, and fetchStationDetail clears it for a new station.
     */
    var selectedConnectorValue: Long? = null
    /**
     * List position of the photo section, set by addStationPhotos; buildStationPhotos and
     * updateStationPhotos both write there, which lets the photo request's later result replace
     * the placeholder section.
     */
    var pendingIndex = 0

    // stations popular times graph
    var popularTimesGraph: PopularTimesGraphItemViewData? = null
    /**
     * Running count of tips already numbered across pages, used by updateTipsDescription to build
     * ranges; clearTipsState resets it to 0.
     */
    var lastSelectedIndex = 0
    var selectedIndex = 0
    /**
     * Three tips per request; handleTipsResponse adds paging arrows only when the total tip count
     * exceeds tipsPageSize.
     */
    val TIPS_PAGE_SIZE: Int = DEFAULT_COUNT
    var tipsPageSize: Int = TIPS_PAGE_SIZE
    val secondPageOffset: String = PAGE_TWO
    val lastPageOffset: String = LAST_PAGE
    /**
     * Delay before scheduleScrollToTop resets the list state.
     */
    val debounceMillis = 100L
    val gridCtaType = 0
    val errorLiveData2: MutableLiveData<Any> = MutableLiveData()
    val snapshotStateList: SnapshotStateList<Any> = mutableStateListOf()
    var cacheMap: HashMap<Any, Any>? = null

    var pendingRequestCount = 0
    val eventsLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()

   var mSelectedIndex: Int
       get() = selectedIndex
       set(value) {
           selectedIndex = value
       }
   var mSelectedDay: TouDay?
       get() = selectedDay
       set(value) {
           selectedDay = value
       }
    /**
     * Separate from selectedConnectorValue: fetchConvenienceFee and startChargeForConnector set
     * it, the fee callback reads it to choose between starting and scrolling to the connectors,
     * and startAnonymousStartCharge passes it as the connector id.
     */
    var mSelectedConnectorValue: Long? = -1L
   val OFFSET_CODE_LAST_PAGE: String = LAST_PAGE
   /**
    * The previous-page arrow does nothing when the page offset equals this value or is empty.
    */
   val FIRST_PAGE_OFFSET: String = "0"
   /**
    * List position of the station tabs section, set by buildStationTabs; scrollToConnectorSection
    * scrolls there and both rebuild paths pass it back in.
    */
   var connectorIndex = 0
   /**
    * Index of the port grid inside flashingConnectors: 1 when the restricted-access item comes
    * first, otherwise 0.
    */
   var connectorCount = 0
   private val ctaStyle = 0
   val mCtaStyle: Int = ctaStyle
   private val statusUnknown = 0
   private val _directionClickLiveData = MutableLiveData<SingleUseEvent<Station>>()
   private val _favClickLiveData = MutableLiveData<SingleUseEvent<MySpot>>()
   private val _shareClickLiveData = MutableLiveData<SingleUseEvent<StationDetails>>()
   val scanQrChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   /**
    * These private names point at objects declared above, so the public getters below read those
    * same objects; for example _pluginNowLiveData is actionMessageEvent and
    * _showAnonymousSessionDlgLiveData is chargeStartEvent.
    */
   private val notifyMeLoginMutableLiveData = loginRequiredEvent
   val notifyMeClickedEvent: LiveData<SingleUseEvent<Boolean>> = notifyMeOptInData
   private val _contactingStationLiveData = contactingStationEvent
   private val _pluginNowLiveData = actionMessageEvent
   private val _showAnonymousSessionDlgLiveData = chargeStartEvent
   private val _initStartChargeLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
   private val _cancelAckReqLiveData = cancelAckRequestData
    /**
     * handlePhotoClick posts the clicked item together with the whole photo list; photoClickEvent
     * exposes it.
     */
    private val photoClickLiveData =
        MutableLiveData<SingleUseEvent<Pair<StationPhotosItemData, ArrayList<StationPhoto>>>>()
   val photoClickEvent: LiveData<SingleUseEvent<Pair<StationPhotosItemData, ArrayList<StationPhoto>>>> =
       photoClickLiveData
   /**
    * handleDeleteTipDialog posts here through deleteTipDialogLiveData; each tip item's delete
    * callback calls it.
    */
   val deleteTipClickEvent = MutableLiveData<TipsListItemViewData?>()
   val deletedTipStatusLiveData: LiveData<String?> = alertData
   val launchManageCardsLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   val launchAvoidFeeDialogLiveData: LiveData<SingleUseEvent<Boolean>> = MutableLiveData()
   private val _serviceFeeHyperLinkLiveData = serviceFeeHyperLinkData
   private val _needHelpLinkClick = needHelpLinkClickData

   val cancelAckReqLiveData: LiveData<SingleUseEvent<Boolean>>
       get() = _cancelAckReqLiveData

   val contactingStationLiveData: LiveData<SingleUseEvent<Boolean>>
       get() = _contactingStationLiveData

   val currentSelectedTabIndexLiveData: LiveData<Int>
       get() = selectedTabIndexData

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

    /**
     * Label for price rows that continue the day of the row above; buildEnergyFeeItems and
     * buildDurationFeeRows write the same text as a literal.
     */
    private val PRICE_ITEM_BELONGS_TO_SAME_DAY = "PRICE_ITEM_BELONGS_TO_SAME_DAY"

    /**
     * Station wise charging fee flag
     */
    private var serviceFeeFlag = false

    /**
     * Private aliases of objects above, read through the getters below; for example
     * progressBarLiveData is chargingEnabledLiveData, and remoteStartChargeLiveData is
     * _initStartChargeLiveData, which initRemoteStartCharge posts to.
     */
    private val progressBarLiveData = chargingEnabledLiveData
    private val stationPhotoListData = stationPhotoListMutableLiveData
    private val favouriteClickLiveData = _favClickLiveData
    private val remoteStartChargeLiveData = _initStartChargeLiveData
    private val startChargeForZeldaData = startChargeForZeldaEvent
    /**
     * Its own object, posted by handleZeldaInfo with an adaptor group id.
     */
    private val zeldaInfoData = MutableLiveData<SingleUseEvent<String>>()
    private val addPhotoClickLiveData = addPhotoLiveData
    private val deleteTipDialogLiveData = deleteTipClickEvent
    private val waysToChargeClickData = anonymousDialogLiveData

    /**
     * Returns connectorDetailsLiveData, which holds the session state.
     */
    val isUserLoggedIn: MutableLiveData<Boolean>
        get() = connectorDetailsLiveData

    val showProgressBarLiveData: LiveData<Boolean>
        get() = progressBarLiveData

    val startChargeForConnectorLiveData: LiveData<SingleUseEvent<Long>>
        get() = startChargeForConnectorData

    val startChargeForZeldaLiveData: LiveData<SingleUseEvent<String>>
        get() = startChargeForZeldaData

    val stationPhotoListLiveData: LiveData<ArrayList<StationPhotosItemData>>
        get() = stationPhotoListData

    val zeldaInfoLiveData: LiveData<SingleUseEvent<String>>
        get() = zeldaInfoData

    lateinit var eventLiveData: MutableLiveData<Any>

    private var itemPosition: Int = 0

    // endregion

    fun getSelectedStation(): Station? {
        // Returns null until a station is loaded; otherwise wraps the stored details in a new
        // Station on each call.
        val result = stationDetailMutableLiveData.value
        if (result != null) {
            return getSelectedStation(result)
        }
        return null
    }

    fun getSelectedStation(stationDetailResponse: StationDetails): Station {
        // A new Station is made on each call, so callers needing several fields call this more
        // than once.
        return Station(stationDetailResponse)
    }

    /**
     * Groups time-of-use fees by the TouDay named in each fee's day, sorting with TouDay.sort
     * first so each day's list keeps that sorted order. For example, two fees for one day and one
     * for another give two keys, the first holding both of its fees. Every entry must be non-null,
     * since fee!! throws on a null.
     */
    private fun buildTouFeeMap(touFees: List<TouFee?>): EnumMap<TouDay?, ArrayList<TouFee?>?> {
        val touFeeByDay = EnumMap<TouDay?, ArrayList<TouFee?>?>(TouDay::class.java)
        // An empty list gives an empty map, which callers render as no rows.
        if (!CollectionUtil.isEmpty(touFees)) {
            TouDay.sort(touFees)
            for (fee in touFees) {
                val touDay: TouDay? = TouDay.valueOf(fee!!.day)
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
        // Calendar days run 1 to 7 and add rolls past the end of the week: on a Saturday (7),
        // tomorrowOfWeek becomes Sunday (1).
        val calendar: Calendar = Calendar.getInstance()
        val todayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DAY_OF_WEEK, 1)
        val tomorrowOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // Both lists are grouped by day first, then folded below onto TODAY and TOMORROW where
        // their weekday allows.
        val tomorrowFeeMap = buildTouFeeMap(tomorrowFees)
        val fees = buildTouFeeMap(todayFees)
        val ret = EnumMap<TouDay?, ArrayList<TouFee?>?>(TouDay::class.java)
        // Walking TouDay.values keeps declaration order, so when two source days land on the same
        // key, the later one in that order overwrites the earlier.
        for (day in TouDay.values()) {
            if (fees.containsKey(day) || tomorrowFeeMap.containsKey(day)) {
                when (day) {
                    // ALLDAYS and TODAY are both read from each map: today's list for the key goes
                    // under TODAY and tomorrow's under TOMORROW.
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


                    // A TOMORROW entry is taken only from today's map.
                    TouDay.TOMORROW -> {
                        fees[day]?.let { ret.put(TouDay.TOMORROW, it) }
                    }


                    else -> {
                        // Weekday entries are matched against the calendar: today's weekday is
                        // read from today's map into TODAY, tomorrow's weekday from tomorrow's map
                        // into TOMORROW, and any other weekday keeps its own key, preferring
                        // tomorrow's list when both maps have one.
                        val dayOfWeek: Int = TouDay.getCalendarDayOfWeek(day)
                        if (dayOfWeek == todayOfWeek) {
                            fees[day]?.let { ret.put(TouDay.TODAY, it) }
                        } else if (dayOfWeek == tomorrowOfWeek) {
                            tomorrowFeeMap[day]?.let { ret.put(TouDay.TOMORROW, it) }
                        } else {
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

    /**
     * Joins the loaded station's baseEvatarImagesUrl, the id and ".png": base u and id 42 give
     * "u/42.png".
     */
    private fun buildEvatarImageUrl(evatarId: Long): String {
        return "${stationDetailLiveData.value?.baseEvatarImagesUrl}/${evatarId}.png"
    }

    fun buildLastChargedItem(stationDetailResponse: StationDetails): LastChargedListItemViewData {
        val timeStamp: String?
        timeStamp = stationDetailResponse.lastChargedDate
        // A missing or empty date gives an item with empty text.
        if (timeStamp.isNullOrEmpty()) {
            return LastChargedListItemViewData(ChargedVehicleInfoItemViewData(""))
        }

        val lastChargedDateInMilli = TimeUtil.StringDateToMillis(timeStamp)
        // A non-positive result from StringDateToMillis is treated as an unreadable date, and a
        // null relative string also falls back to empty text.
        val finalTimeStamp = if (lastChargedDateInMilli > 0) TimeUtil.getRelativeDateString(lastChargedDateInMilli) ?: "" else ""

        return LastChargedListItemViewData(ChargedVehicleInfoItemViewData(finalTimeStamp))
    }

    /**
     * Builds the port grid from one of three sources, tried in order inside a do-while(false) so
     * that a break skips the later ones: per-port options and connectors, then connector options
     * matched to ports, then the site port info. The estimated-cost map here is local, so
     * estimatedFeeOptionsByDay is left untouched.
     */
    fun buildPortGridViewData(stationDetails: StationDetails): StationPortGridViewData {
        val connectorViewDataList = arrayListOf<PortConnectorViewItemData>()
        // Today's and tomorrow's estimated fee options, when present, drive each row's estimated
        // price and the footer pricing text.
        val estimatedCostOptionMap = EnumMap<TouDay, EstimatedFeeOptions>(
            TouDay::class.java)
        stationDetails.stationPrice?.let {todayPrice ->
            todayPrice.estimatedFeeOptions?.let {
                estimatedCostOptionMap[TouDay.TODAY] = it
            }
        }
        stationDetails.nextDayPrice?.let {tomorrowPrice ->
            tomorrowPrice.estimatedFeeOptions?.let {
                estimatedCostOptionMap[TouDay.TOMORROW] = it
            }
        }

        // The loop body runs once; the breaks below act as early exits past the remaining
        // fallbacks.
        do {
            // Build view data from the ports; fall back to the connector options, then to the site port info.
            if (stationDetails.portsInfo != null) {
                // Once this branch sees a non-empty ports list it breaks after the loop even if
                // nothing was added, so the second source can add rows only when portCount is zero
                // or less while the ports list still has entries.
                if (stationDetails.portsInfo.portCount > 0) {
                    val portsList = stationDetails.portsInfo.ports
                    if (portsList != null && portsList.size > 0) {
                        for (port in portsList) {
                            // one view data per connector option, only for available ports
                            if (port.statusV2.equals("available") && stationDetails.connectorOption != null) {

                                // connector options, unique by adaptor group
                                val connectorOptionValues = stationDetails.connectorOption.values.distinctBy { it.adaptorGroupId ?: it.value }.toSet()
                                // distinctBy keeps the first option of each adaptorGroupId, or of
                                // each value when the group id is null, so one option per group
                                // becomes a main row and the rest of the group appear as its side
                                // views.
                                for (connectorOptionValue in connectorOptionValues) {
                                    // An option belongs to this port when its port number equals
                                    // the port's outletNumber.
                                    if (connectorOptionValue.port == port.outletNumber) {
                                        // side views of this connector option
                                        val sideViewDataList = arrayListOf<ConnectorViewData>()
                                        //port data for connector
                                        val connectorStatusV2 = StatusV2(port.statusV2)
                                        // The title is the text before the first colon, and only
                                        // when the name has one: "A: CCS" gives title "A", so the
                                        // row reads "A: " plus the plug type; a name without a
                                        // colon gives no prefix.
                                        val title = connectorOptionValue.name.split(":")
                                            .let {strings ->
                                                if (strings.size > 1) strings.first() else ""
                                            }
                                        val prefix = if (title.isEmpty() == true) "" else "$title: "
                                        var portName: String = "$prefix${connectorOptionValue.plugType}"

                                        // The group comes from connectorOptionsByGroup, so
                                        // groupConectorsByAdapterGroup has to run before this; a
                                        // group of two or more yields a combined name, and a
                                        // missing or single-member group yields null.
                                        val connectorOptionsInGroup = connectorOptionsByGroup[connectorOptionValue.adaptorGroupId]
                                        val inUseByText =
                                            if (connectorOptionsInGroup != null && connectorOptionsInGroup.size > 1) {
                                                combinedStartChargeOptionNamesForZelda(connectorOptionsInGroup)
                                            } else {
                                                Log.d(logTag,
                                                    "Only one connector for ${connectorOptionValue.adaptorGroupId}")
                                                null
                                            }

                                        // Other options of the same adaptor group become side views.
                                        connectorOptionsInGroup?.forEach { connectorValue ->
                                            if (connectorValue.value != connectorOptionValue.value && connectorValue.plugType != null) {
                                                sideViewDataList.add(
                                                    ConnectorViewData(
                                                        connectorName = connectorValue.plugType,
                                                        connectorImageUrl = connectorValue.imageURL.orEmpty(),
                                                        adaptorGroupId = connectorValue.adaptorGroupId
                                                    )
                                                )
                                            }
                                        }

                                        // An option with side views shows the bare plugType
                                        // without the title prefix.
                                        portName = if (sideViewDataList.isNotEmpty()) connectorOptionValue.plugType else portName

                                        // One row per option; value!! means every option shown
                                        // here needs a non-null value.
                                        PortConnectorViewItemData(
                                            statusDisplayText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                                connectorStatusV2,
                                                stationDetails
                                            ),
                                            connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                                connectorStatusV2,
                                                stationDetails
                                            ),
                                            connectorName = portName,
                                            zeldaConnectorName = inUseByText,
                                            connectorValue = connectorOptionValue.value!!,
                                            estimatedPrice = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                                stationDetails,
                                                estimatedCostOptionMap
                                            ),
                                            powerRange = StationDetailUIAdapter.Companion.constructPowerAndExtraDataString(
                                                port
                                            ),
                                            distanceRange = StationDetailUIAdapter.Companion.getDistanceRange(
                                                port.distanceRange
                                            ),
                                            evseId = port.evseId.orEmpty(),
                                            connectorImageUrl = connectorOptionValue.imageURL.orEmpty(),
                                            noOfBolts = StationDetailUIAdapter.Companion.getNoOfOnBolts(port),
                                            isConnectorCompatible = false,
                                            shouldFlash = shouldFlashConnectors,
                                            showParkingAccessibleIcon = Station.isStationParkingAccessible(
                                                port.parkingAccessibility
                                            ),
                                            parkingAccessibleText1 = Station.getParkingAccessibleTextForConnectorDetail(
                                                port.parkingAccessibility,
                                                true
                                            ).first,
                                            parkingAccessibleText2 = Station.getParkingAccessibleTextForConnectorDetail(
                                                port.parkingAccessibility,
                                                true
                                            ).second,
                                            parkingAccessiblePortIconContentDescription = Station.getParkingAccessibleContentDescription(
                                                port.parkingAccessibility,
                                                false
                                            ),
                                            portStatus = connectorStatusV2,
                                            additionalConnectors = sideViewDataList,
                                            onClick = {postConnectorsDetails(it)}
                                        ).also { connectorViewDataList.add(it) }
                                    }
                                }
                            }
                            // connectors of the port
                            val connectorList = port.connectorList.distinctBy { it.adaptorGroupId ?: it.plugSequenceNum}.toSet()
                            // Runs for every port whatever its status, after any option rows for
                            // that port, so one port can contribute both kinds of rows. distinctBy
                            // keeps one connector per adaptorGroupId, or per plugSequenceNum when
                            // there is no group.
                            for (connector in connectorList) {
                                var siteName: String? = connector.displayPlugType
                                // With an outlet label the name is "label: plug", for example "B:
                                // CCS"; without one it borrows the title of the first connector
                                // option on this port, or stays the bare display plug type.
                                if (port.outletLabel.isNullOrEmpty().not()) {
                                    siteName = "${port.outletLabel}: ${connector.displayPlugType}"
                                } else {
                                    // Prefix with the part before ':' of the matching connector option's name.
                                    stationDetails.connectorOption?.values?.
                                        distinctBy { it.adaptorGroupId ?: it.value }?.toSet()?.firstOrNull { value ->
                                            value.port == port.outletNumber
                                        }?.let {
                                            val strings = it.name?.split(":") ?: emptyList()
                                            val title = if (strings.size > 1) strings.first() else ""
                                            val prefix =
                                                if (title.isEmpty() == true) "" else "$title: "
                                            siteName = "$prefix${it.plugType}"
                                        }
                                }
                                // Uses the same "outlet:group" key that
                                // groupConectorsByAdapterGroup built, so connectors group only
                                // within one outlet; a connector without a group id looks up the
                                // key ending in a bare colon.
                                val adaptorGroupId = connector.adaptorGroupId.orEmpty()
                                val adaptorConnectors = connectorsByAdaptorKey[outletAdaptorKey(port, adaptorGroupId)]

                                // Two or more connectors in the outlet's group give a combined
                                // name for the row; otherwise it is null.
                                val inUseByText =
                                    if (adaptorConnectors != null && adaptorConnectors.size > 1) {
                                        combinedDisplayPlugTypesForZelda(adaptorConnectors, port.outletLabel.orEmpty())
                                    } else {
                                        Log.d(logTag, "Only one connector for ${connector.adaptorGroupId.orEmpty()}")
                                        null
                                    }

                                val sideViewDataList = arrayListOf<ConnectorViewData>()

                                // The first connector of the group is the one this row stands for,
                                // because distinctBy and the grouping both keep the port's list
                                // order; the rest become side views.
                                adaptorConnectors
                                    ?.drop(1)
                                    ?.forEach { connectorFromList ->
                                        ConnectorViewData(
                                            connectorName = connectorFromList.displayPlugType,
                                            adaptorGroupId = connectorFromList.adaptorGroupId.orEmpty()
                                        ).also { sideViewDataList.add(it) }
                                    }
                                val connectorStatusV2 = StatusV2(port.statusV2)
                                // Display text comes from the port's status but connectorStatus
                                // from the connector's own status. connectorValue is 0 for these
                                // rows, and siteName and displayPlugType must be non-null.
                                val connectorViewItemData: PortConnectorViewItemData = PortConnectorViewItemData(
                                    statusDisplayText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                        connectorStatusV2,
                                        stationDetails
                                    ),
                                    connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                        StatusV2(connector.statusV2),
                                        stationDetails
                                    ),
                                    connectorName = siteName!!,
                                    displayPlugType = connector.displayPlugType!!,
                                    zeldaConnectorName = inUseByText,
                                    connectorValue = 0,
                                    estimatedPrice = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                        stationDetails,
                                        estimatedCostOptionMap
                                    ),
                                    powerRange = StationDetailUIAdapter.Companion.constructPowerAndExtraDataString(
                                        port
                                    ),
                                    distanceRange = StationDetailUIAdapter.Companion.getDistanceRange(
                                        port.distanceRange
                                    ),
                                    evseId = port.evseId.orEmpty(),
                                    connectorImageUrl = "",
                                    noOfBolts = StationDetailUIAdapter.Companion.getNoOfOnBolts(port),
                                    isConnectorCompatible = false,
                                    shouldFlash = shouldFlashConnectors,
                                    showParkingAccessibleIcon = Station.isStationParkingAccessible(
                                        port.parkingAccessibility
                                    ),
                                    parkingAccessibleText1 = Station.getParkingAccessibleTextForConnectorDetail(
                                        port.parkingAccessibility,
                                        true
                                    ).first,
                                    parkingAccessibleText2 = Station.getParkingAccessibleTextForConnectorDetail(
                                        port.parkingAccessibility,
                                        true
                                    ).second,
                                    parkingAccessiblePortIconContentDescription = Station.getParkingAccessibleContentDescription(
                                        port.parkingAccessibility,
                                        false
                                    ),
                                    portStatus = connectorStatusV2,
                                    adapterGroupId = outletAdaptorKey(port, connector.adaptorGroupId.orEmpty()),
                                    additionalConnectors = sideViewDataList,
                                    onClick = {postConnectorsDetails(it)}
                                )

                                connectorViewDataList.add(connectorViewItemData)
                            }
                        }
                        break
                    }
                }
            }

            // Second source: each connector option whose port matches a listed port gets one row,
            // named with the option's full name; options with no matching port are skipped.
            if (stationDetails.portsInfo?.ports != null && connectorViewDataList.isEmpty()
                && stationDetails.connectorOption != null
            ) {
                val connectorOptionValues = stationDetails.connectorOption.values
                val len = connectorOptionValues.size
                // name, value and imageURL are unwrapped with !!, so every matched option needs
                // all three.
                for (i in 0 until len) {
                    val connectorOptionValue = connectorOptionValues[i]
                    val port = stationDetails.portsInfo.ports.firstOrNull{ port->
                        connectorOptionValue.port == port.outletNumber
                    }
                    if (port != null) {
                        val connectorStatusV2 = StatusV2(port.statusV2)
                        connectorViewDataList.add(PortConnectorViewItemData(
                            statusDisplayText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                connectorStatusV2,
                                stationDetails
                            ),
                            connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                connectorStatusV2,
                                stationDetails
                            ),
                            connectorName = connectorOptionValue.name!!,
                            connectorValue = connectorOptionValue.value!!,
                            estimatedPrice = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                stationDetails,
                                estimatedCostOptionMap
                            ),
                            powerRange = StationDetailUIAdapter.Companion.constructPowerAndExtraDataString(
                                port
                            ),
                            distanceRange = StationDetailUIAdapter.Companion.getDistanceRange(port.distanceRange),
                            evseId = port.evseId.orEmpty(),
                            connectorImageUrl = connectorOptionValue.imageURL!!,
                            noOfBolts = StationDetailUIAdapter.Companion.getNoOfOnBolts(port),
                            isConnectorCompatible = false,
                            shouldFlash = shouldFlashConnectors,
                            showParkingAccessibleIcon = Station.isStationParkingAccessible(port.parkingAccessibility),
                            parkingAccessibleText1 = Station.getParkingAccessibleTextForConnectorDetail(
                                port.parkingAccessibility,
                                true
                            ).first,
                            parkingAccessibleText2 = Station.getParkingAccessibleTextForConnectorDetail(
                                port.parkingAccessibility,
                                true
                            ).second,
                            parkingAccessiblePortIconContentDescription = Station.getParkingAccessibleContentDescription(
                                port.parkingAccessibility,
                                false
                            ),
                            portStatus = connectorStatusV2,
                            adapterGroupId = connectorOptionValue.adaptorGroupId.orEmpty(),
                            onClick = {postConnectorsDetails(it)}
                        ))
                    }
                }
                break
            }

            // Third source, reached only when neither break ran: the ports list is null, or the
            // station has no connector options and the first branch did not apply. Each site port
            // info entry becomes a row.
            if (stationDetails.portsInfo != null && stationDetails.portsInfo.sitePortInfoList != null) {
                if (stationDetails.portsInfo.sitePortInfoList.size > 0) {
                    for (sitePortInfo in stationDetails.portsInfo.sitePortInfoList) {
                        // Every row here takes the station-level status, and null is passed
                        // instead of the details; displayPlugType and displayLevel must be
                        // non-null.
                        val siteInfoStatusV2 = StatusV2(stationDetails.stationStatusV2)
                        connectorViewDataList.add(element = PortConnectorViewItemData(
                            statusDisplayText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                siteInfoStatusV2,
                                null
                            ),
                            connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                siteInfoStatusV2,
                                null
                            ),
                            connectorName = sitePortInfo.displayPlugType!!,
                            connectorValue = 0,
                            estimatedPrice = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                stationDetails,
                                estimatedCostOptionMap
                            ),
                            powerRange = sitePortInfo.displayLevel!!,
                            distanceRange = "",
                            evseId = "",
                            connectorImageUrl = "",
                            noOfBolts = 0,
                            isConnectorCompatible = false,
                            shouldFlash = shouldFlashConnectors,
                            portStatus = siteInfoStatusV2,
                            onClick = {postConnectorsDetails(it)}))
                    }
                }
            }
        } while (false)

        // The hint, when there is one, gets a TapToChargeClickAction bound to this station and
        // view model.
        val startChargeConfigHintViewData = StationDetailUIAdapter.Companion.getStartChargeConfigHintViewData(
            stationDetails)?.apply {
            this.onClick = TapToChargeClickAction(stationDetails, this@StationDetailViewModel)
        }

        // seeAllPortsClickListener is triggerTipsDialog, so a see-all click posts through
        // seeAllPortsClickEvent. The select-connectors text shows only when the station status is
        // "available", ignoring case, and it starts by CP or by QR; report problem shows only when
        // the utility exists and is not an instant app.
        return StationPortGridViewData(
            connectors = connectorViewDataList,
            seeAllPortsClickListener = ::triggerTipsDialog,
            showSharedPower = stationDetails.sharedPower,
            showReducedPower = stationDetails.reducedPower,
            randomizedDelayedString = StationDetailUIAdapter.Companion.getRandomChargingDelayLimit(
                stationDetails),
            startChargeOptionDisplayName = stationDetails.connectorOption?.displayName ?: "",
            footerPricingText = StationDetailUIAdapter.Companion.getFooterPricingTextForConnectorsView(
                stationDetails,
                estimatedCostOptionMap),
            hintViewData = startChargeConfigHintViewData,
            showSelectConnectorsString = stationDetails.stationStatusV2.equals("available",
                true) && (stationDetails.isStartChargeCp || stationDetails.isStartChargeQr),
            shouldFlashConnectors = shouldFlashConnectors,
            reportProblemClickListener = ::postReportProblemClickEvent,
            showReportProblem = StationDetailLibNew.INSTANCE?.utility?.isInstantApp?.not() == true

            )
    }

	/**
	 * Turns one open/close slot into a row: no slot reads as closed, a slot missing either time is
	 * dropped by returning null, equal start and end read as open all day, and otherwise the two
	 * local times are joined with a hyphen. The day label is set only when withDayName is true.
	 */
	fun createDaySlotItem(hourSlots: SlotOpenClose?, isToday: Boolean, withDayName: Boolean, dayLabel: String): CPDaySlotItemViewData? {
		val slotLabel = if (withDayName) dayLabel else ""
		var slotRange: String? = ""

		if (hourSlots == null) {
			slotRange = StationDetailUIAdapter.getClosedCurrentStatusText()
		} else {
			val startTimeValue = hourSlots.startTime
			val endTimeValue = hourSlots.endTime

			if (startTimeValue == null || endTimeValue == null) return null

			slotRange = if (startTimeValue == endTimeValue) {
				StationDetailUIAdapter.getAllDayOpenCurrentStatusText()
			} else {
				val localStartTime = StationDetailUIAdapter.getOpenCloseSlotLocaleTime( startTimeValue)
				val localEndTime = StationDetailUIAdapter.getOpenCloseSlotLocaleTime( endTimeValue)
				"$localStartTime-$localEndTime"
			}
		}
		return if (slotRange == null) null else CPDaySlotItemViewData(slotLabel, slotRange, isToday)
	}
						/**
						 * Formats relative to the station's own clock: the time zone and current
						 * time come from the loaded details, and with nothing loaded the fallback
						 * zone "GMT-7:00" and the device clock are used.
						 */
						fun formatLastSubmittedTime(lastSubmittedTime: Long): String {
		var stationCurrentTime = System.currentTimeMillis()
		var timeZone = "GMT-7:00"
		if (stationDetailLiveData.value != null) {
			timeZone = if (stationDetailLiveData.value?.timeZone != null) {
				stationDetailLiveData.value?.timeZone.toString()
			} else {
				"GMT-7:00"
			}
			stationCurrentTime = stationDetailLiveData.value?.currentTime ?: System.currentTimeMillis()
		}
		return TimeUtil.getRelativeDateString(
			lastSubmittedTime,
			timeZone,
			stationCurrentTime!!
		)
	}


	/**
	 * Indexes the cache by insertion order: with three pages cached, index 1 returns the second
	 * page stored. An index outside the key array throws.
	 */
	fun getPhotoListByIndex(index: Int): java.util.ArrayList<ListItemViewData>? {
		return photoCache[photoCache.keys.toTypedArray()[index]]
	}
	/**
	 * One entry per item of the text map, each carrying a ChargeModeSelectAction built from that
	 * entry and this view model; an empty map gives an empty list.
	 */
	fun buildWaysToChargeItems(stationDetailResponse: StationDetails): CPWaysToChargeListItemViewData {
		val typeMap = StationDetailUIAdapter.getWaysToChargeTextMap(stationDetailResponse)
		val typeList = ArrayList<CPWaysToChargeListItem>()
		typeMap.let {
			if (it.isNotEmpty()) {
				it.entries.forEach { type ->
					val item = CPWaysToChargeListItem(type.key, type.value, ChargeModeSelectAction(type, this))
					typeList.add(item)
				}
			}
		}
		return CPWaysToChargeListItemViewData(typeList)
	}
	/**
	 * showHceTutorial and showSecondaryHceTutorial differ only in the event they post; both send
	 * the same analytics call.
	 */
	fun showHceTutorial() {
		dialogData.postValue(SingleUseEvent(true))
		AnalyticsWrapper.mMainInstance.trackHceTutorial("Station Details")
	}
	fun showSecondaryHceTutorial() {
		hceTutorialSecondaryLiveData.postValue(SingleUseEvent(true))
		AnalyticsWrapper.mMainInstance.trackHceTutorial("Station Details")
	}

	/**
	 * Returns false only when sessionDetails reports an active session, and callers go on to start
	 * charging only then. Otherwise it returns true after taking over the flow: a station allowing
	 * anonymous charging gets its convenience fee fetched, an instant app shows a confirmation
	 * dialog, other builds show the login or sign-up prompt, and with no station loaded nothing
	 * happens.
	 */
	fun isSessionActiveForStation(context: Context?, connectorValue:Long?): Boolean {
		val stationDetails = mutableStationDetailLiveData.value
		//Linked account and active session check
		return if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
			// All paths below need loaded details; with none, the method still returns true.
			stationDetails?.let {
				//Check for anonymous charging
				if (it.isAnonymousChargeAllowed) {
					val instance = it.instance
					//Not fetch config if Th same instance and station is loaded from discovery
					if (StationDetailUtil.doesInstanceMatchLastDiscoveryRequest(instance) && !GlobalConfigRequestManager.fetchGlobalConfigFromServer()) {
						// When the station's instance matches the last discovery request and no
						// server config fetch is needed, the fee is fetched at once.
						fetchConvenienceFee(it.deviceId.toLong(),connectorValue)
					} else if (context != null) {
						// Otherwise the discovery response is refreshed first and the fee is
						// fetched from onGetGlobalConfigResponse; with a null context neither
						// happens.
						StationDetailLibNew.INSTANCE?.utility?.updateDiscoveryResponse(
							context,
							instance,
							object : GetGlobalConfigResponseListener {
								override fun onGetGlobalConfigResponse(
									cpResult: CPResult?,
									uniNosResponse: UniNosResponse?
								) {
									Log.d(logTag, "onPreSaveGlobalConfigResponse")
									fetchConvenienceFee(it.deviceId.toLong(),connectorValue)
								}

								override fun onPreSaveGlobalConfigResponse(
									cpResult: CPResult?,
									uniNosResponse: UniNosResponse?
								) {
									Log.d(logTag, "onPreSaveGlobalConfigResponse")
								}
							})
					}
				} else {
					// The instant app returns here after the dialog. context must be an
					// AppCompatActivity here and in the login branch below; the casts fail
					// otherwise.
					if(StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true){
						StationDetailLibNew.INSTANCE?.utility?.let {
							it.showConfirmationDialog(context as AppCompatActivity)
						}
						return true
					}
					StationDetailLibNew.INSTANCE?.utility?.let {
						val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
						it.loginOrSignUpToStartCharge(supportFragmentManager)
					}
				}
			}

			true
		} else {
			//Active session found return to currently charging activity
			false
		}
	}


	fun postConnectorsDetails(connectorsDetails: PortConnectorViewItemData){
		connectorsDetailLiveData.postValue(SingleUseEvent(connectorsDetails))
	}

	/**
	 * Builds the placeholder photo section used before photos arrive: a map photo item, then an
	 * add-photo item. It writes the section at pendingIndex, posts the list and returns it.
	 */
	fun buildStationPhotos(deviceID: Long, evseName: String): java.util.ArrayList<StationPhotosItemData> {
		var stationlistResponse = java.util.ArrayList<StationPhotosItemData>()
		/*Create the map photo item*/
		val defaultItemPhotoList = StationPhotosItemData(
			baseEvatarImagesUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
			uniqueItemId = errorCodeServer,
			itemPosition = 0,
			deviceID = deviceID,
			title = evseName,
			stationPhotoSite = (mutableStationDetailLiveData.value?.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS),
			deviceModel = mutableStationDetailLiveData.value?.deviceModel?:"",
			stationPhoto = null,
			stationDetail = mutableStationDetailLiveData.value,
			boxItemType = BoxItemType.MAP_PHOTO.ordinal
		)
		/*Create and add Add_Photo_Footer view
		    * */
		val addPhotoItemPhotoList = StationPhotosItemData(
			baseEvatarImagesUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
			uniqueItemId = addPhotoPosition,
			itemPosition = 1,
			deviceID = deviceID,
			title = evseName,
			stationPhotoSite = (mutableStationDetailLiveData.value?.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS),
			deviceModel = mutableStationDetailLiveData.value?.deviceModel?:"",
			stationPhoto = null,
			stationDetail = mutableStationDetailLiveData.value,
			boxItemType = BoxItemType.ADD_PHOTO.ordinal
		)

		stationlistResponse.add(defaultItemPhotoList)
		// isInstantApp==false fails when the utility is missing, so the add-photo item is then
		// left out, unlike the footer check in updateStationPhotos.
		if(StationDetailLibNew.INSTANCE?.utility?.isInstantApp==false){
			stationlistResponse.add(addPhotoItemPhotoList)
		}
		val listModel = StationDetailUIAdapter.getStationPhotoListViewData(
			stationlistResponse,
			uniqueScreenHash = minSlotCount
		)
		// pendingIndex must already hold the photo section's position; addStationPhotos sets it
		// before calling this.
		addUpdateItem(pendingIndex, listModel)
		stationPhotoListMutableLiveData.postValue(stationlistResponse)
		return stationlistResponse
	}

	/**
	 * Replaces the photo section once photos have loaded. The footer becomes MORE_PHOTO with more
	 * than two photos, otherwise ADD_PHOTO, and each photo's id is its index plus errorCodeAuth:
	 * three photos get 120, 121 and 122, while the footer keeps errorCodeTimeout.
	 */
	fun updateStationPhotos(
		stationPhotoListResponse: ArrayList<StationPhoto>,
		deviceID: Long,
		deviceName: String
	) {
		var stationlistResponse = java.util.ArrayList<StationPhotosItemData>()
		var updatedListNotify = java.util.ArrayList<StationPhotosItemData>()
		/*Footer item: add photo, or more photos when there are more than two*/
		val defaultItemPhotoList = StationPhotosItemData(
			baseEvatarImagesUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
			uniqueItemId = errorCodeTimeout,
			itemPosition = stationlistResponse.size,
			deviceID = deviceID,
			title = deviceName,
			stationPhotoSite = (mutableStationDetailLiveData.value?.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS),
			deviceModel = mutableStationDetailLiveData.value?.deviceModel?:"",
			stationPhoto = null,
			stationDetail = mutableStationDetailLiveData.value,
			boxItemType = if (stationPhotoListResponse.size > 2) BoxItemType.MORE_PHOTO.ordinal else BoxItemType.ADD_PHOTO.ordinal
		)
		//Skip the footer item in the instant app
		if(StationDetailLibNew.INSTANCE?.utility?.isInstantApp != true){
			// When the utility is missing, isInstantApp != true still holds, so the footer is
			// added.
			updatedListNotify.add(defaultItemPhotoList)
		}

		// element.url!! means every returned photo needs a URL.
		stationPhotoListResponse.forEachIndexed { index, element ->
			val photoItem = StationPhotosItemData(
				baseEvatarImagesUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
				networkImageUrl = element.url!!,
				uniqueItemId = index +errorCodeAuth,
				itemPosition = index,
				deviceID = deviceID,
				title = deviceName,
				stationPhoto = element,
				stationDetail = mutableStationDetailLiveData.value,
				boxItemType = BoxItemType.STATION_PHOTOS.ordinal
			)
			Log.d(logTag,"Make Item Type=>STATION_PHOTOS")
			stationlistResponse.add(photoItem)
			updatedListNotify.add(photoItem)
		}

		//Show add_photo_footer, if instant app not
		if(!((defaultItemPhotoList.boxItemType == BoxItemType.ADD_PHOTO.ordinal) && StationDetailLibNew.INSTANCE?.utility?.isInstantApp==true)){
			// The section drops the footer only for an ADD_PHOTO footer in the instant app; a
			// MORE_PHOTO footer always stays.
			stationlistResponse.add(defaultItemPhotoList)
		}
		Log.d(logTag,"Make Item Type=> MORE_PHOTO")

		val listModel = StationDetailUIAdapter.getStationPhotoListViewData(
			stationlistResponse,
			uniqueScreenHash = minSlotCount
		)
		// Written at pendingIndex, the same position the placeholder from buildStationPhotos used.
		addUpdateItem(pendingIndex, listModel)
		stationPhotoListMutableLiveData.postValue(updatedListNotify)
	}

  /**
   * Builds one page of tip items with their replies, stores it in photoCache under the response's
   * offsetCode, appends paging arrows when the station has more tips than one page holds, and
   * posts the list. tip.text and tip.id must be non-null.
   */
  fun handleTipsResponse(tipsResponse: TipsResponse, deviceID: Long) {
    val tipList = ArrayList<ListItemViewData>()
    for ((index, tip) in tipsResponse.tips.withIndex()) {
      val tipsReply = ArrayList<ComplexItemReplyViewData>()
      if (tip.tipReplies.isNotEmpty()) {
        // This index shadows the outer one, so reply ids count from 0 within each tip.
        for ((index, reply) in tip.tipReplies.withIndex()) {
          val replyDrawable = StationDetailUIAdapter.getTipsReplyDrawable(reply.type)
          tipsReply.add(
            ComplexItemReplyViewData(
              index,
              replyDrawable,
              "",
              reply.entityName ?: "",
              formatLastSubmittedTime(reply.lastSubmittedTime),
              reply.text ?: "",
              reply.type?.name
            )
          )
        }
      }
      tipList.add(
        TipsListItemViewData(
          uniqueItemId = index,
          drawableLeftImageurl = buildEvatarImageUrl(tip.evatarId),
          drawableRight = R.drawable.ic_menu, // reportProblemMenu
          title1 = tip.evatarName ?: "",
          title2 = formatLastSubmittedTime(tip.lastSubmittedTime),
          description = tip.text!!,
          pageOffset = tipsResponse.offsetCode ?: "",
          showDrawableRight = tip.editableByUser,
          tipID = tip.id!!,
          deviceID = deviceID,
          stationCount = tip.stationCount,
          onDeleteTipClicked = { deleteTip -> handleDeleteTipDialog(deleteTip) },
          onEditTipClicked = { editTip -> editTipLiveData.postValue(editTip) },
          complexItemReplyViewData = tipsReply,
          itemType = ItemType.COMPLEX_LIST_ITEM
        )
      )
    }
    // The cache holds the list object itself, so the arrow item added below is also in the cached
    // page.
    photoCache[tipsResponse.offsetCode] = tipList
    // More tips than fit on one page: append the pagination arrows
    if (tipsPageSize < tipsResponse.tipCount.toInt()) {
      // A page whose offset is "2" counts as the first page, and one whose offset is the last-page
      // code counts as the last.
      val isFirstPage = tipsResponse.offsetCode == secondPageOffset
      val isLastPage = tipsResponse.offsetCode == OFFSET_CODE_LAST_PAGE
      // Runs before the arrow is appended, so the range counts tips only: a first page of 3 out of
      // 7 reads as 1-3.
      updateTipsDescription(
        tipsResponse.offsetCode,
        tipsResponse.tipCount.toInt()
      )
      // The arrow's id is one past the page's tip count: 4 for a page of three tips.
      tipList.add(
        PaginatedArrowsListItemViewData(
          uniqueItemId = tipList.size + 1,
          onNextArrowClicked = { tipSection ->
            val tipData = tipSection as PaginatedArrowsListItemViewData
            if (tipData.pageOffset != OFFSET_CODE_LAST_PAGE && stationDetailLiveData.value != null) {
              // It uses the currently selected station rather than the deviceID argument.
              val deviceId = getSelectedStation(stationDetailLiveData.value!!).deviceId
              // Fetches the next page for the loaded station, passing the arrow's page offset as
              // the third argument; on the last page nothing happens.
              fetchDriverTips(deviceId.toLong(), TIPS_PAGE_SIZE, tipData.pageOffset)
            }
          },
          onPreviousArrowClicked = { tipSection ->
            val tipData = tipSection as PaginatedArrowsListItemViewData
            val pageOffset = tipData.pageOffset
            if (pageOffset != "" && pageOffset != FIRST_PAGE_OFFSET && stationDetailLiveData.value != null) {
              // From the last page it shows the page stored second to last; otherwise it reads the
              // key one below the current offset, so offset "3" shows page "2". Offsets other than
              // the last-page code must be numeric, since toInt throws otherwise.
              if (pageOffset == OFFSET_CODE_LAST_PAGE) {
                tipsListLiveData.postValue(getPhotoListByIndex(photoCache.size - 2))
              } else {
                tipsListLiveData.postValue(
                  photoCache[(tipData.pageOffset.toInt() - 1).toString()]
                )

              }
              // Resets the list to the top after debounceMillis.
              scheduleScrollToTop()
            }
          },
          pageOffset = tipsResponse.offsetCode ?: "",
          disablePreviousArrow = isFirstPage,
          disableNextArrow = isLastPage,
          pageItemCountContentDescription = adapterLookup[tipsResponse.offsetCode] ?: ""
        )
      )
      photoCache[tipsResponse.offsetCode] = tipList
    }
    // Posted with the arrows included when there are more pages.
    tipsListLiveData.postValue(tipList)
  }

  fun triggerTipsDialog() {
    dialogEvent.postValue(SingleUseEvent(true))
  }

  /**
   * The instant app goes through fetchPreAuthAmountAndShowAnonymousDialog first; other builds post
   * the fee as chargeStartEvent.
   */
  fun startCharge(currencyAmount: CurrencyAmount, deviceId: Long) {
    if (CPCore.getInstance().isInstantApp) {
      fetchPreAuthAmountAndShowAnonymousDialog(currencyAmount, deviceId)
    } else {
      chargeStartEvent.postValue(SingleUseEvent(currencyAmount))
    }
  }

  /**
   * Rebuilds the estimated fee options for today and tomorrow from the station's prices.
   */
  fun updateFeeOptions(station: StationDetails) {
    // Clearing first keeps a station without next-day options from keeping a stale TOMORROW entry,
    // and the empty cost string blanks the estimate until updateEstimatedCostString posts a new
    // one.
    estimatedFeeOptionsByDay.clear()
    estimatedCostLiveData.postValue("")
    station.stationPrice
      ?.estimatedFeeOptions
      ?.let { estimatedFeeOptionsByDay[TouDay.TODAY] = it }
    station.nextDayPrice
      ?.estimatedFeeOptions
      ?.let { estimatedFeeOptionsByDay[TouDay.TOMORROW] = it }
  }

  /**
   * A new object rather than a scroll, so the list starts at item 0.
   */
  fun resetListState() {
    listState = LazyListState(0, 0)
  }

  /**
   * Called whenever the tips list is reset, so page numbering in updateTipsDescription restarts at
   * 1.
   */
  fun clearTipsState() {
    if (adapterLookup.isNotEmpty()) {
      adapterLookup.clear()
    }
    lastSelectedIndex = 0
  }

  /**
   * Posts the reset onto the main handler after debounceMillis; an exception while scheduling is
   * only logged.
   */
  fun scheduleScrollToTop() {
    try {
      Schedulers.MAIN.handler().postDelayed({ resetListState() }, debounceMillis)
    } catch (exp: Exception) {
      Log.e(logTag, " Unable to scroll:" + exp.message)
    }
  }

  /**
   * Selects the first day in TouDay declaration order with its defaultIndex, then posts that day's
   * estimate; with no options it clears the selection to null and -1. It returns an empty string
   * in both cases.
   */
  fun selectDefaultDay(): String {
    if (CollectionUtil.isEmpty(estimatedFeeOptionsByDay)) {
      selectedDay = null
      selectedIndex = -1
      return ""
    } else {
      val day = estimatedFeeOptionsByDay.keys.iterator().next()
      selectedDay = day
      estimatedFeeOptionsByDay[day]?.let {
        // A missing entry leaves selectedIndex and the posted estimate unchanged.
        selectedIndex = it.defaultIndex
        updateEstimatedCostString()
      }
      return ""
    }
  }

  /**
   * Adds a content description for a page the first time its offset is seen, counting on from tips
   * already numbered: after a first page of 3, a second page of 3 out of 7 reads "4-6", and a last
   * page of one reads "7". The page must already be in photoCache, or its size counts as 0.
   */
  fun updateTipsDescription(offsetCode: String, tipCount: Int) {
    if (!adapterLookup.containsKey(offsetCode)) {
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

  /**
   * Returns one ZeldaConnectorData per distinct icon among the connectors the given EV supports,
   * matching uniqueMyEVText without case. Vehicle info must be non-null, since !! throws
   * otherwise; an unknown EV gives an empty list.
   */
  fun allSuppportedConnectorsForEV(ev: String): List<ZeldaConnectorData> {
    val connectorDataList = mutableListOf<ZeldaConnectorData>()

    val evCoreInfo = FiltersSharedPrefs.getDriverVehicleInfo()!!.find { it.uniqueMyEVText.equals(ev, true) /* true - ignore case */ }
    val connectorMap = evCoreInfo?.vehicleConnectors?.let { vehicleConnector ->
      LinkedHashMap<String, Boolean>().apply {
        for ((key, value) in vehicleConnector) {
          // Only connectors marked true are kept, in the vehicle's order.
          if (value == true) put(key, value)
        }
      }
    }

    var powerLevelTypes = FiltersSharedPrefs.getFilters().getACPowerLevelTypes()
    // DC power level types replace the AC ones whenever the station's display level is not "AC".
    if (isDCFastStation()) {
      powerLevelTypes = FiltersSharedPrefs.getFilters().getDCPowerLevelTypes()
    }

    val filterPowerLevelTypes = mutableListOf<String>()
    // powerLevelTypes must be non-null here.
    for (powerLevelType in powerLevelTypes!!) {
      filterPowerLevelTypes.addAll(listOf(powerLevelType.name))
    }

    Log.d(logTag, "powerLevelTypes are : " + JsonUtil.toJson(powerLevelTypes))

    connectorMap?.let { vehicleConnector ->
      for ((connectorName) in vehicleConnector) {
        // A connector name contributes only when it is also one of the power level type names;
        // each plug code it maps to then gets an icon.
        StationDetailUIAdapter.getPlugToVehicleConnectorMap()[connectorName]?.forEach { connectorCode ->
          if (filterPowerLevelTypes.toSet().contains(connectorName)) {
            val isEUStation =
              stationDetailLiveData.value?.instance == "EU"
            // The EU instance picks its own icon set.
            val connectorImageId = IconsUtil.connectorImageId(connectorCode, isEUStation)
            // Codes resolving to an icon already in the list, or to no icon, add nothing.
            if (connectorDataList.find { it.icon == connectorImageId } == null) {
              connectorImageId?.let { icon ->
                val zeldaConnectorData = ZeldaConnectorData(
                  icon = icon,
                  displayPlugType = connectorCode,
                  connectorValue = null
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


  /**
   * Builds the graph starting on today's position and keeps it in popularTimesGraph, so
   * onNewDaySelectedForPopularTimesGraph can update its day name and selected index later.
   */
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
      dayOfWeek = MutableLiveData(daysOfWeek[currentDay]),
      popularTimesTitle = popularTimesTitle,
      selectedIndex = MutableLiveData(currentDay),
      popularTimesForWeek = details,
      onLinkClick = { selected ->
        popularTimesDayLinkClick.postValue(
          SingleUseEvent(selected)
        )
      },
      onPageChange = { selected -> onNewDaySelectedForPopularTimesGraph(selected) }
    )
    return popularTimesGraph!!
  }

  fun addCtasItem(
    stationDetails: StationDetails,
    index: Int
  ) {
    addUpdateItem(index, getStationDetailsCtas(stationDetails))
  }

  /**
   * Asks for cancellation only while the latest contacting event holds true, that is, while the
   * station is being contacted.
   */
  fun cancelStartChargeAckRequest() {
    if (contactingStationEvent.value?.peekContent() == true) {
      cancelAckRequestData.postValue(SingleUseEvent(true))
    }
  }

  /**
   * Stores the session util for the Zelda bottom sheet path and stops any connector flashing
   * before reporting support; with no station loaded it returns false and null.
   */
  fun checkForZeldaSupport(
    remoteStartChargeSessionUtil: RemoteStartChargeSessionUtil
  ): Pair<Boolean, StationDetails?> {
    remoteStartChargeSessionUtilObj = remoteStartChargeSessionUtil
    stationDetailLiveData.value?.let {
      stopFlashingConnectors()
      return Pair(isZeldaSupportedStation(it), it)
    }
    return Pair(false, null)
  }

    /**
     * Merges a group's plug names into one label. With a DC fast connector it pairs it with the
     * first non-DC one on two lines, for example "A: DC Fast \n& Level 2"; without one it joins
     * the first and last with " & ". Connectors between first and last are not named.
     */
    fun combinedDisplayPlugTypesForZelda(
        connectors: List<Connector>,
        portOutletLabel: String?,
    ): String {
        Log.d(logTag, "connectors size to combine is " + connectors.size)
        if (connectors.isEmpty()) return ""
        // A single connector returns its plug type without the outlet label.
        if (connectors.size == 1) return connectors[0].displayPlugType
        var combinedConnector = ""
        val dc_str = defaultLabel
        val firstDcFastConnector =
            connectors.firstOrNull { it.displayPlugType.lowercase(Locale.ROOT).contains(dc_str) }
        val outletLable = if (!portOutletLabel.isNullOrEmpty()) "$portOutletLabel: " else ""
        if (firstDcFastConnector != null) {
            val secondNonDcFastConnector =
                connectors.firstOrNull {
                    !it.displayPlugType.lowercase(Locale.ROOT).contains(dc_str, true)
                }
            combinedConnector =
                outletLable +
                    firstDcFastConnector.displayPlugType +
                    " \n& " +
                    (secondNonDcFastConnector?.displayPlugType ?: connectors.last().displayPlugType)
        } else {
            combinedConnector =
                outletLable +
                    connectors.first().displayPlugType +
                    " & " +
                    connectors.last().displayPlugType
        }
        return combinedConnector
    }

    /**
     * Same rules as combinedDisplayPlugTypesForZelda, but the DC fast test reads each option's
     * name while the text uses plugType, and the outlet label is taken from the first option's
     * name before its colon.
     */
    fun combinedStartChargeOptionNamesForZelda(
        startChargeOptionValues: List<StationDetails.StartChargeOptionValue>
    ): String {
        Log.d(logTag, "startChargeOptionValues size to combine is " + startChargeOptionValues.size)
        if (startChargeOptionValues.isEmpty()) return ""
        // A single option returns its full name, not its plug type.
        if (startChargeOptionValues.size == 1) return startChargeOptionValues.first().name
        var combinedConnector = ""
        val dc_str = defaultLabel
        val firstDcFastConnector =
            startChargeOptionValues.firstOrNull {
                it.name.lowercase(Locale.ROOT).contains(dc_str)
            }
        val portOutletLabel =
            startChargeOptionValues
                .first()
                .name
                .split(":")
                .let { if (it.count() > 1) it.first() else "" }
        val outletLable = if (!portOutletLabel.isNullOrEmpty()) "$portOutletLabel: " else ""
        if (firstDcFastConnector != null) {
            val secondNonDcFastConnector =
                startChargeOptionValues.firstOrNull {
                    !it.name.lowercase(Locale.ROOT).contains(dc_str, true)
                }
            combinedConnector =
                outletLable +
                    firstDcFastConnector.plugType +
                    " \n& " +
                    (secondNonDcFastConnector?.plugType ?: startChargeOptionValues.last().plugType)
        } else {
            combinedConnector =
                outletLable +
                    startChargeOptionValues.first().plugType +
                    " & " +
                    startChargeOptionValues.last().plugType
        }
        return combinedConnector
    }

    /**
     * Keeps the connectors whose trimmed plug name, upper-cased and mapped through
     * getConnectorPlugMap, is a key the given EV marks true. Vehicle info is read again for each
     * connector and must be non-null.
     */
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
            // An unknown EV leaves this null, so nothing is kept.
            val filtered_connectors =
                FiltersSharedPrefs.getDriverVehicleInfo()!!
                    .firstOrNull { it.getUniqueMyEVText().equals(ev, true) }
                    ?.vehicleConnectors
                    ?.filterValues { it == true }
            val Firebase_Connectors_to_analytics_connectors =
                StationDetailUIAdapter.getConnectorPlugMap()
            val plugKey =
                Firebase_Connectors_to_analytics_connectors[connector_display_trimmed.uppercase()]
            if (filtered_connectors != null && filtered_connectors.containsKey(plugKey)) {
                filteredZeldaConnectors.add(connectorData)
            }
        }
        return filteredZeldaConnectors
    }

    /**
     * The free-charge option shows only when the utility exists and reports not an instant app;
     * the click handler passed is empty.
     */
    fun addGridCtaItem(stationDetailResponse: StationDetails, index: Int) {
        val canShowFreecharge = StationDetailLibNew.INSTANCE?.utility?.isInstantApp == false
        addUpdateItem(
            index,
            StationDetailGridCTAsViewData(gridCtaType,
                stationDetailResponse, true, canShowFreecharge, {})
        )
    }

    /**
     * A deviceID of -1 skips the request. Success posts "SUCCESS", then clears the tips list and
     * numbering before fetching the first page again; failure posts "FAILED" and leaves the list
     * as is. The blocking progress bar is hidden on both results.
     */
    fun deleteTipRequest(deleteTipItem: TipsListItemViewData) {
        if (deleteTipItem.deviceID != -1L) {
            handleBlockingProgressBar(true)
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
                        // Null marks tips as not loaded and clears the old pages before the first
                        // page is fetched again.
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

    /**
     * Posts a bare null rather than an event, which observers of startChargeConfirmationLiveData
     * receive too.
     */
    fun dismissDialogs() {
        dialogLiveData.postValue(null)
    }

    /**
     * The header receives pendingRequestCount along with the details.
     */
    fun addStationHeader(stationDetailResponse: StationDetails, index: Int) {
        val adapterData =
            StationDetailUIAdapter.getStationDetailHeaderViewData(
                pendingRequestCount,
                stationDetailResponse,
            )
        addUpdateItem(index, adapterData)
    }

    /**
     * Sets pendingIndex before building, since buildStationPhotos and the later photo result both
     * write at that position. The placeholder is then written a second time here, with
     * minPhotoCount.
     */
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

    /**
     * Loads one station and rebuilds the screen. Earlier list items, errors, graph, tab index,
     * flashing, details, tip caches, connector maps and the selected connector are reset first. On
     * success the connectors are grouped, the details stored and every section built, then photos
     * are requested from offset 0 with a limit of 5.
     */
    fun fetchStationDetail(deviceId: Long, shouldLoadAsAnonymous: Boolean) {
        R()
        clearList()
        errorLiveData.postValue(null)
        popularTimesGraph = null
        tabsItemIndex = -1
        // A new fetch always starts without flashing connectors.
        shouldFlashConnectors = false
        chargingEnabledLiveData.postValue(true)
        resetStationDetails()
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
                    // Loading ends before the sections are built, and also when the response
                    // carries no data.
                    chargingEnabledLiveData.postValue(false)
                    response.data?.let {
                        // Grouping runs first, so both maps are filled before the details are
                        // set and the sections are built.
                        groupConectorsByAdapterGroup(it)
                        // Set synchronously rather than posted, so builders run by
                        // updateAllSections that read stationDetailLiveData.value, such as
                        // buildStationPhotos and isDCFastStation, already see this station.
                        stationDetailLiveData.value = it
                        updateAllSections(it)
                        selectedStationName.postValue(
                            getSelectedStation(it).stationNameDisplay
                        )
                        // The photo result later replaces the placeholder section that
                        // updateAllSections wrote.
                        fetchStationPhotos(
                            deviceId,
                            getSelectedStation(it).stationNameDisplay,
                            0,
                            5,
                        )
                    } ?: chargingEnabledLiveData.postValue(false)
                }
                is Result.Error -> {
                    // The error's type, code and message are passed on unchanged.
                    postError(
                        response.exception.errorType,
                        response.exception.errorCode,
                        response.exception.message,
                    )
                    chargingEnabledLiveData.postValue(false)
                }
                else -> {
                    // Any other result type is reported as an UNEXPECTED error with code 0.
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

   /**
    * A non-empty image list replaces the placeholder with real photos; an empty list, a null
    * response or a failed request all rebuild the placeholder section instead.
    */
   fun fetchStationPhotos(deviceID: Long, stationName: String, offSetCount: Int = 0, fetchLimitCount: Int = 5) {
       viewModelScope.launch {
           val result = stationDetailRepository.fetchStationPhotoList(deviceID, offSetCount, fetchLimitCount)
           when (result) {
               is Result.Success -> {
                   val apiResult: GetStationPhotosResponse? = result.data
                   Log.d(logTag, "Api Success" + apiResult?.images?.size);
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

   /**
    * Rebuilds the tabs content in this order: restricted-access notice, port grid, separator,
    * pricing, description, hours, ways to charge, last charged, popular times and about. Optional
    * parts add their item and a divider only when they have content, and the result is written at
    * index together with a tab callback and an add-tip callback.
    */
   fun buildStationTabs(station: StationDetails, index: Int) {
       connectorIndex = index
       flashingConnectors.clear()
       val divider = ChargerTabItemViewData(
           0,
           ItemType.THIN_SEPARATOR,
           "",
           "",
           false,
           {}
       )

       //seperate accessrestriction view item and port and connector view
       if (station.shouldShowStationAccessRestriction()) {
           flashingConnectors.add(RestrictedAccessStationItemViewData(station.accessRestrictionDescription))
       }
       flashingConnectors.add(buildPortGridViewData(station))
       // With the restricted-access item first the grid sits at 1, otherwise at 0.
       connectorCount = flashingConnectors.size - 1

       //Station separator
       flashingConnectors.add(
           ChargerTabItemViewData(
               0,
               ItemType.THIN_SEPARATOR,
               "",
               "",
               false,
               {}
           )
       )

       //Price section
       val priceSectionData = preparePricingSection(station,flashingConnectors.size.toLong(), true, true, false)
       // The pricing item's id is the list size before it is added; preparePricingSection also
       // refreshes the shared fee options and price items as it builds.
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
               "",
               false,
               {}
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
       // Ways to charge appear only with a non-empty list and when the utility reports not an
       // instant app.
       if (waysToChargeViewData != null && !waysToChargeViewData.waysToChargeList
               .isEmpty() && StationDetailLibNew.INSTANCE?.utility?.isInstantApp == false
       ) {
           flashingConnectors.add(waysToChargeViewData)
           flashingConnectors.add(divider)
       }
       //last charged on Item
       flashingConnectors.add(buildLastChargedItem(station))
       flashingConnectors.add(divider)

       //add popular time graph
       if (station.popularTimes != null && !station.popularTimes.isEmpty()) {
           // The graph has no divider after it; the about item puts its own divider before it.
           flashingConnectors.add(buildPopularTimesGraph(station))
       }
       //about station item.
       val stationAboutListItem = buildAboutListItem(station)
       if (!stationAboutListItem.aboutList.isEmpty()) {
           flashingConnectors.add(divider)
           flashingConnectors.add(stationAboutListItem)
       }
       tabsItemIndex = index
       // The tab callback posts the selected tab index; selecting tab 1 loads the first page of
       // tips only while tipsListLiveData is null.
       addUpdateItem(
           index,
           StationDetailUIAdapter.getStationTabsViewData(
               statusUnknown,
               flashingConnectors,
               getSelectedStation(station),
               { value ->
                   selectedTabIndexData.postValue(value)
                   // tips are loaded once, the first time tab 1 is selected
                   if (value == 1) {
                       if (tipsListLiveData.value == null) {
                           fetchDriverTips(
                               getSelectedStation(station).deviceId.toLong(),
                               TIPS_PAGE_SIZE, null
                           )
                       }
                   }
               },
               { addTipClickData.postValue(SingleUseEvent(true)) }
           )
       )
   }

   /**
    * Uses the day's currency code when present, otherwise TODAY's; null when neither exists.
    */
   fun getCurrency(
       priceItems: StationPrices.StationPriceItems,
       day: TouDay?
   ): String? {
       return if (day != null && priceItems.currencyCode.containsKey(day)) {
           priceItems.currencyCode[day]
       } else {
           priceItems.currencyCode[TouDay.TODAY]
       }
   }

   /**
    * Returns null in the instant app. Otherwise the status decides: available statuses get notify
    * me and opted-in gets stop notification, both asking for login without a session; not
    * available gets a NONE action with no click, and any other status gives null.
    */
   fun getNotifyMeActionViewData(stationDetails: StationDetails): StationDetailCTAsViewData? {
       return if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true)
           null
       else when (getNotifyMeStatus(stationDetails)) {
           NotifyMeStatus.AVAILABLE, NotifyMeStatus.UNAUTHORIZED_AVAILABLE -> StationDetailUIAdapter.getStationNetworkDescViewData(
               ctaStyle,
               stationDetails,
               STATION_DETAIL_CTA_TYPE.NOTIFY_ME,
               {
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
               null
           }
       }
   }

   /**
    * A missing station or notify-me block reads as NOT_AVAILABLE.
    */
   fun getNotifyMeStatus(stationDetails: StationDetails?): NotifyMeStatus {
       return stationDetails?.notifymeBy?.status ?: NotifyMeStatus.NOT_AVAILABLE
   }

   //getter setters

   fun getPortsViewData(): StationPortGridViewData? {
       // Null when the list is shorter than connectorCount or the item there is not the grid.
       return flashingConnectors.getOrNull(connectorCount) as? StationPortGridViewData?
   }


    /**
     * For a station whose status is "available", case ignored, the first of CP start, QR start and
     * RFID to match picks the start action, and none of them keeps NONE. Any other status uses the
     * notify-me action when there is one, else NONE.
     */
    fun getStationDetailsCtas(stationDetails: StationDetails): StationDetailCTAsViewData {
        var connectorsCTAsViewData: StationDetailCTAsViewData =
            StationDetailUIAdapter.getStationNetworkDescViewData(
                ctaStyle,
                stationDetails,
                STATION_DETAIL_CTA_TYPE.NONE
            ) { }
        val stationStatus = stationDetails.stationStatusV2
        if (stationStatus.equals("available", ignoreCase = true)) {
            when {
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
                            AnalyticsWrapper.mMainInstance.trackNavigatedFromRfidStation("RFID Station Start Charge", "Station Details")
                            rfidStartChargeLiveData.postValue(SingleUseEvent(true))
                        }
                }
            }
        } else {
            val stationDetailsCTAsViewData: StationDetailCTAsViewData? =
                getNotifyMeActionViewData(stationDetails)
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
        // Each option becomes an item with its display plug name, its value as power and its index
        // within the group.
        val connectorDataList = ArrayList<ZeldaConnectorData>()
        // Retrieve the connector options for the given adaptor group ID
        connectorOptionsByGroup[adaptorGroupId]?.forEachIndexed { index, connectorOption ->
            val isEU = stationDetailData.value?.instance == "EU"
            val maxChargeLevel = connectorOption.plugType
            val plugType = StationDetailUIAdapter.displayPlugNameFromStartChargeOptionValueName(maxChargeLevel)
            val power = connectorOption.value
            // The icon is looked up by the option's name, with 0 when none is found.
            val connectorIcon = IconsUtil.connectorImageId(connectorOption.name, isEU) ?: 0

            val connectorData = ZeldaConnectorData(connectorIcon, plugType, power, index)
            // Connectors whose name contains the default label go to the front of the list
            if (connectorOption.name.lowercase().contains(defaultLabel, true)) {
                // Inserting at 0 moves DC fast options ahead: a group of [Level 2, DC Fast] comes
                // out as DC Fast with index 1, then Level 2 with index 0. Several DC fast options
                // end up in reverse order.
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
            // Fresh maps are made only on this branch; the port branch below adds to whatever
            // connectorsByAdaptorKey already holds, so fetchStationDetail clears it first.
            connectorOptionsByGroup = HashMap()
            // Group the start charge options by adapter group
            for (startChargeOptionValue in startChargeOptionsList!!) {
                // Options with a null group id are skipped, so they never appear as side views.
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
                // Reached only when the station has no connector options and has at least one
                // port.
                val connectors = port.connectorList
                for (connector in connectors) {
                    Log.d(logTag, "connector is : " + JsonUtil.toJson(connector))

                    // A connector on outlet 3 with group "g1" goes under "3:g1"; one without a
                    // group goes under "3:".
                    val adaptorGroupId = connector.adaptorGroupId ?: ""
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

    /**
     * Writes the five sections at positions 0 to 4; addStationPhotos records 3 as pendingIndex and
     * buildStationTabs records 4 as connectorIndex for later updates.
     */
    fun updateAllSections(stationDetailResponse: StationDetails) {
        var itemUpdatedPosition = 0
        addStationHeader(stationDetailResponse, itemUpdatedPosition)
        addCtasItem(stationDetailResponse, ++itemUpdatedPosition)
        addGridCtaItem(stationDetailResponse, ++itemUpdatedPosition)
        addStationPhotos(stationDetailResponse, ++itemUpdatedPosition)
        buildStationTabs(stationDetailResponse, ++itemUpdatedPosition)
    }

    /**
     * Clears the tips and numbering, then reloads the first page for the edited tip's station, or
     * for the loaded station when no tip is being edited.
     */
    fun handleAddEditTipSuccessResponse() {
        tipsListLiveData.postValue(null)
        clearTipsState()
        val deviceId = editTipLiveData.value?.deviceID ?: stationDetailData.value?.deviceId?.toLong()
        // With neither id available this passes -1, which fetchDriverTips ignores.
        fetchDriverTips(deviceId ?: "-1".toLong(), TIPS_PAGE_SIZE, null)
    }

    fun handleAddPhotoClick(stationPhotosItemData: StationPhotosItemData) {
        addPhotoClickLiveData.postValue(SingleUseEvent(stationPhotosItemData))
    }

    fun handleDeleteTipDialog(deleteTipData: TipsListItemViewData?) {
        deleteTipDialogLiveData.postValue(deleteTipData)
    }

    fun handleDirectionCTAClick(stationDetail: StationDetails) {
        _directionClickLiveData.postValue(SingleUseEvent(getSelectedStation(stationDetail)))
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
        _shareClickLiveData.postValue(SingleUseEvent(stationDetail))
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
            // One row list per day, in TouDay order.
            for ((day, chargingFee) in data) {
                val dayItems = ArrayList<PriceItemViewData>()
                // Pass 0 reads whileCharging and pass 1 reads whileNotCharging; both must be
                // non-null, since fee!! runs before the amount is checked.
                for (feeIndex in 0 until 2) {
                    val currency = getCurrency(prices, day) ?: ""
                    val fee: Fee? = if (feeIndex == 0) chargingFee.whileCharging else chargingFee.whileNotCharging
                    val description =
                        StationDetailUIAdapter.chargingFeeDescription(chargingFee.gracePeriod.toLong(), feeIndex)
                    var dayLabel = ""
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
                    // A row is added only for an amount above zero; with a single day its label
                    // stays empty.
                    if (amount != null && amount.toFloat() > 0.0f) {
                        if (data.size > 1) {
                            dayLabel = PRICE_ITEM_BELONGS_TO_SAME_DAY
                        }
                        dayItems.add(PriceItemViewData(dayLabel, description, feeValue))
                    }
                }
                // A day whose amounts are all zero still adds an empty list.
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
        // Instant app users who came from try-now get an install prompt and nothing else.
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true &&
            StationDetailLibNew.INSTANCE?.utility?.isFromTryNow(context as AppCompatActivity) == true
        ) {
            StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(context as AppCompatActivity)
            return
        }
        // Starts only when isSessionActiveForStation returns false and a station is loaded.
        if (!isSessionActiveForStation(context, selectedConnectorValue) && stationDetailsValue != null) {
            // A station without connector options starts at once, passing the QR code and whether
            // it is a Zelda station; this view model receives both listener callbacks.
            if (stationDetailsValue.connectorOption == null) {
                Log.d(logTag, "initiateStartCharge")
                startChargeUtilInstance.requestStartSession(
                    false, stationDetailsValue.alertUserToPlugin, stationDetailsValue,
                    qrCode, null, null, isZeldaSupportedStation(stationDetailsValue), this, this
                )
            } else if (selectedConnectorValue == null) {
                // With options but no selection, the screen is asked to show the connectors.
                parkingData.postValue(SingleUseEvent(true))
            } else {
                startChargeForConnectorData.postValue(SingleUseEvent(selectedConnectorValue!!))
                // Cleared after posting, so the next start asks for a connector again.
                selectedConnectorValue = null
            }
        }
    }

    /**
     * Returns whether a service fee applies to this station.
     */
    fun isServiceFeeAvailable(): Boolean {
        // Reflects the last preparePricingSection run: true only for a paid station with service
        // fee items.
        return serviceFeeFlag
    }

    /**
     * Test whether charging fee is present or not
     */
    fun isServiceFeePresent(): Boolean = serviceFeeFlag

    /**
     * Null details or a null display level also count as DC fast, since equals on a null receiver
     * returns false here.
     */
    fun isDCFastStation(): Boolean =
        !stationDetailLiveData.value?.displayLevel.equals("AC", true)

    /**
     * False when no station is loaded.
     */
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
                // A port counts as Zelda when it has fewer distinct group ids than connectors
                // carrying one. That happens when an id repeats. For example, "g1",
                // "g1", "g2" gives 2 < 3, so the result is true. A port with no group ids gives 0
                // < 0, which is false.
                if (adapters.size < port.connectorList.count { it.adaptorGroupId != null }) {
                    Log.d(logTag, "Zelda Adapter present in this station")
                    return true
                }
            }
        }
        Log.d(logTag, "This is a regular station. No Zelda")
        return false
    }

    fun handleBlockingProgressBar(showProgressBar: Boolean) {
        // postValue lets this be called from a background thread.
        blockingProgressBarLiveData.postValue(showProgressBar)
    }


    //region Methods

    // sends the Notify Me opt-out request for the current station and reloads its details on success
    fun optOutFromNotifyMe() {
        // Does nothing without a loaded station. On success it reloads the station, which rebuilds
        // every section so the call to action shows the new status; failures are tracked and
        // logged only.
        viewModelScope.launch {
            val stationDeviceId: String = stationDetailLiveData.value?.deviceId ?: return@launch
            when (val result = stationDetailRepository.notifyMeOptOutRequest()) {
                is Result.Success -> {
                    Log.d(logTag, "Api Success Notify Me Opt Out")
                    AnalyticsWrapper.mMainInstance.trackStopNotifyWhenAvailable(AnalyticsWrapper.EventStatus.SUCCESS)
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
        // Posts an event only; no opt-in request is sent from this method.
        notifyMeOptInData.postValue(SingleUseEvent(true))
    }

    fun postReportProblemClickEvent() {
        reportProblemEvent.postValue(SingleUseEvent(true))
    }

    /**
     * Builds time-of-use rows, one list per day, with the first fee labelled by day and later fees
     * marked as the same day. Unless isEnergyFee is set, a day's fees are used only if every
     * amount is above zero, a missing amount counting as 0. For example, TODAY with three fees
     * gives labels day, marker, marker.
     */
    fun buildEnergyFeeItems(
        data: EnumMap<TouDay, List<TouFee>>,
        prices: StationPriceItems,
        isEnergyFee: Boolean = false
    ): ArrayList<ArrayList<PriceItemViewData>> {
        if (CollectionUtil.isEmpty(data)) {
            return ArrayList()
        }

        // time of use fees are only shown for energy fees or when every fee of the day has a positive amount
        var touFeeMap = EnumMap<TouDay?, ArrayList<TouFee?>?>(TouDay::class.java)
        // Without a TOMORROW key only today's fees are used.
        if (!data.containsKey(TouDay.TOMORROW)) {
            // when there is only today fees part of this fee
            val todayFees = data[TouDay.TODAY]
            if (todayFees != null && todayFees.all { isEnergyFee || (it.fee.amount?.toDouble() ?: 0.0) > 0.0 }) {
                touFeeMap = buildTouFeeMap(todayFees)
            }
        } else {
            val todayFees = data[TouDay.TODAY]
            val tomorrowFees = data[TouDay.TOMORROW]
            if (todayFees != null && todayFees.all { isEnergyFee || (it.fee.amount?.toDouble() ?: 0.0) > 0.0 }) {
                // If tomorrow fails the amount test only today's fees show; if today fails nothing
                // shows, whatever tomorrow holds.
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
            var i= -1
            val touFeeListPerDay = feeMapItr.next()
            // Null fees are skipped without advancing i, so the first non-null fee still carries
            // the day label.
            for (fee in touFeeListPerDay.value.orEmpty()) {
                if (fee == null)
                    continue
                ++i
                val label = StationDetailUIAdapter.formatTouFeeStartEndTime(fee)
                val kw: Fee = fee.fee
                val feeValue = StationDetailUIAdapter.getFormattedFeeValue(kw, getCurrency(prices, touFeeListPerDay.key) ?: "")
                when (i) {
                    0 -> {
                        val dayLabel: String = StationDetailUIAdapter.getTouDayString(touFeeListPerDay.key!!)
                        rowItemList.add(PriceItemViewData(dayLabel, label, feeValue))
                    }
                    else -> {
                        // The literal matches PRICE_ITEM_BELONGS_TO_SAME_DAY.
                        rowItemList.add(PriceItemViewData("PRICE_ITEM_BELONGS_TO_SAME_DAY", label, feeValue))
                    }
                }
            }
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

        // For each day, a fixed fee with an amount wins over that day's time-of-use list.
        for (touDayEnergyFeeEntry in fees.entries) {
            val day = touDayEnergyFeeEntry.key
            val energyFee = touDayEnergyFeeEntry.value
            if( energyFee.fixedFee != null && energyFee.fixedFee.amount != null)
                fixedFees[day] = energyFee.fixedFee
           else if(energyFee.touFeeList != null && energyFee.touFeeList.isNotEmpty())
                timeOfUseFees[day] = energyFee.touFeeList
        }

        // Any fixed fee makes the whole section fixed, dropping other days' time-of-use fees:
        // TODAY fixed with TOMORROW time-of-use shows only TODAY. Fixed rows are built as energy
        // fees, so a negative amount is still printed.
        return when {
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

    /**
     * Assembles the parking section from up to six kinds of fee per day, appended in the order the
     * block comment below lays out.
     */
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
        // Sorts each day's parking fee into the six maps; one day can land in several of them.
        for (touDayParkingFeeEntry in fees.entries) {
            val day = touDayParkingFeeEntry.key
            val parkingFee = touDayParkingFeeEntry.value
            when {
                // The fixed fee counts only with an amount above zero; otherwise the time-of-use
                // list is used when present.
                parkingFee.fixedFee != null && parkingFee.fixedFee.amount != null && parkingFee.fixedFee.amount!!.toFloat() > 0 ->
                    fixedFees[day] = parkingFee.fixedFee
                else -> if (parkingFee.touFeeList != null) {
                    timeOfUseFees[day] = parkingFee.touFeeList
                }
            }
            if (parkingFee.durationBasedFee != null)
                durationBasedFee[day] = parkingFee.durationBasedFee

            // Kept when either amount is above zero, a missing amount counting as 0.
            if (parkingFee.chargingBasedFee != null && ( parkingFee.chargingBasedFee.whileCharging?.amount ?: 0f > 0f || parkingFee.chargingBasedFee.whileNotCharging?.amount ?: 0f > 0f))
                chargingBasedFee[day] = parkingFee.chargingBasedFee

            if (parkingFee.durationBasedTouFee != null && parkingFee.durationBasedTouFee.touFeeList != null) {
                durationBasedTouFee[day] = parkingFee.durationBasedTouFee.touFeeList
                // Overwritten for each day, so the grace shown is that of the last day in TouDay
                // order with a duration-based time-of-use fee; chargingInitialGrace works the same
                // way.
                durationInitialGrace = parkingFee.durationBasedTouFee.duration.toLong()
            }
            if (parkingFee.chargingBasedTouFee != null && parkingFee.chargingBasedTouFee.touFeeList != null) {
                chargingBasedTouFee[day] = parkingFee.chargingBasedTouFee.touFeeList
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
         * charging based fee = buildChargingFeePriceItems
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

        // The duration and charging parts each put a description row with empty label and value
        // ahead of their time-of-use rows.
        if (!CollectionUtil.isEmpty(durationBasedFee) || !CollectionUtil.isEmpty(durationBasedTouFee)) {
            if (!CollectionUtil.isEmpty(durationBasedFee)) {
                val durationBasedFeeList = buildDurationFeeRows(durationBasedFee, feeTypeLabel, prices)
                parkingFeeList.addAll(durationBasedFeeList)
            }
            if (!CollectionUtil.isEmpty(durationBasedTouFee)) {
                val initialAndNextDurationBasedFeeList: ArrayList<PriceItemViewData> = ArrayList()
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
                val chargingBasedFeeList = buildChargingFeePriceItems(chargingBasedFee, prices)
                parkingFeeList.addAll(chargingBasedFeeList)
            }
            if (!CollectionUtil.isEmpty(chargingBasedTouFee)) {
                val initialAndNextDurationBasedFeeList: ArrayList<PriceItemViewData> = ArrayList()
                // Index 1 picks the while-not-charging wording for the grace description.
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

        // Null when none of the parts produced rows.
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
                // Row 0 prices initialFee and row 1 nextFee, both described with the initial fee's
                // duration, 0 when missing; nextFee must be non-null, since fee!! throws
                // otherwise.
                for (i in 0..1) {
                    val currency = getCurrency(prices, dataEntry.key) ?: ""
                    val fee = if (i == 0) durationFee.initialFee  else durationFee.nextFee
                    val label = StationDetailUIAdapter.durationFeeDescription(i, durationFee.initialFee.duration ?: 0L)
                    val feeValue = StationDetailUIAdapter.formattedFeeValue(currency, fee!!)

                    // With several days the first row carries the day name and the second the
                    // same-day marker; a single day leaves both labels empty.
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

    /**
     * Outlet 2 with group "g1" gives "2:g1", and an empty group gives "2:".
     */
    fun outletAdaptorKey(port: Port, adaptorGroupId: String): String {
        return port.outletNumber.toString() + ":" + adaptorGroupId
    }

    /**
     * Keeps only items carrying a StationPhoto, which leaves out the map, add-photo and more-photo
     * items.
     */
    fun makeStationPhotoList(stationPhotosList: List<StationPhotosItemData>): ArrayList<StationPhoto> {
        val stationPhotoList: ArrayList<StationPhoto> = ArrayList<StationPhoto>()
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
        // A null map gives no section; otherwise the section holds one row with TODAY's text,
        // empty when TODAY is missing.
        altTariff ?: return null
        val priceItems = ArrayList<PriceItemViewData>()
        val priceItemListSection = ArrayList<ArrayList<PriceItemViewData>>()
        priceItems.add(PriceItemViewData("", altTariff[TouDay.TODAY] ?: "", ""))
        priceItemListSection.add(priceItems)
        return PriceSectionViewData(feeTypeLabel, priceItemListSection)
    }

    /**
     * Does nothing until buildPopularTimesGraph has stored a graph; position indexes
     * getDaysOfWeekStrings.
     */
    fun onNewDaySelectedForPopularTimesGraph(position: Int) {
        popularTimesGraph?.dayOfWeek?.postValue(StationDetailUIAdapter.getDaysOfWeekStrings()[position])
        popularTimesGraph?.selectedIndex?.postValue(position)
    }

    /**
     * Start charge request CallBacks.
     *
     */
    override fun onShowContactingStationMessage() {
        Log.d(logTag, "onShowContactingStationMessage")
        // True here and false in the dismiss and cancel callbacks, which is what
        // cancelStartChargeAckRequest checks.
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
        // Nothing happens unless both the message and the positive action are present.
        if (message != null && positiveAction != null) {
            // Free-account and no-payment-method errors open the add-payment dialog instead of
            // posting the message.
            if ((errorId == ApiError.DRIVER_FREE_ACCOUNT) || (errorId == ApiError.DRIVER_NO_PAYMENT_METHOD)) {
                StationDetailLibNew.INSTANCE?.utility?.showAddPaymentSourceDialog()
            } else {
                actionMessageEvent.postValue(SingleUseEvent(Triple(message, positiveAction, iconDrawableId)))
            }
        }
    }

    override fun onCancelStartChargeRequest() {
        Log.d(logTag, "onShowConnectorsMessage")
        // Posts false, like onDismissContactingStationMessage.
        contactingStationEvent.postValue(SingleUseEvent(false))
    }

    override fun onShowConnectorsMessage() {
        Log.d(logTag, "onShowConnectorsMessage")

    }

    override fun onShowStartChargeConfirmationMessage(stationDetails: StationDetails) {
        Log.d(logTag, "onShowStartChargeConfirmationMessage")
        // The observer of startChargeConfirmationLiveData gets the station.
        dialogLiveData.postValue(SingleUseEvent(stationDetails))
    }

    override fun onStartChargingCompeted(success: Boolean) {
        Log.d(logTag, "onStartChargingCompeted")
    }

    //endregion

    fun preparePricingSection(
        stationDetailResponse: StationDetails,
        uniqueItemId: Long,
        isInitiallyExpanded: Boolean = false,
        showPricingIcon: Boolean = true,
        needInitialPaddingForCollapsedContent: Boolean = false,
    ): StationPriceSectionViewData? {
        // Returns null without a station price, or when the prices have neither items nor a free
        // flag. Otherwise it refreshes the fee options and priceItemsLiveData, picks a default
        // day, sets serviceFeeFlag and builds one section per price item type.
        val stationDailyPrices = StationPrices.StationDailyPrices(stationDetailResponse)

        return if (stationDetailResponse.stationPrice == null ||
            !(stationDailyPrices.hasPriceItems() || stationDailyPrices.isFree())) {
            null
        } else {
            updateFeeOptions(stationDetailResponse)

            val dailyPrices = StationPrices.StationDailyPrices(stationDetailResponse)
            val priceItems = dailyPrices.getStationPriceItems()
            // Set before selectDefaultDay, since updateEstimatedCostString reads it and does
            // nothing while it is null; setting value means this runs on the main thread.
            priceItemsLiveData.value = priceItems

            val showCPSessionFee = StationDetailLibNew.INSTANCE?.utility?.showCPSessionFee() ?: false
            val pricingSectionTitle = StationDetailUIAdapter.getPriceSectionTitleLabel()
            val priceHostDisplayName = StationDetailUIAdapter.getPriceHostString(stationDetailResponse)
            val shouldReimbursePublicCharging =
                StationDetailLibNew.INSTANCE?.utility?.shouldReimbursePublicCharging() ?: false
            val priceSurgeText: String
            val stationPriceFreeText: String
            if (!dailyPrices.isFree()) {
                // Paid stations get the surge text and a default day, whose estimate replaces the
                // empty string posted by updateFeeOptions.
                priceSurgeText = StationDetailUIAdapter.getPriceSurgeText(stationDetailResponse, estimatedFeeOptionsByDay)
                selectDefaultDay()
                // Only the paid branch can set this field; a free station clears it. The value
                // feeds the host name and the section data.
                serviceFeeFlag = !priceItems.serviceFee.isNullOrEmpty()
                stationPriceFreeText = ""
            } else {
                // A free station clears the flag and shows the free text instead of an estimate.
                serviceFeeFlag = false
                stationPriceFreeText = StationDetailUIAdapter.getStationPriceFreeString()
                priceSurgeText = ""
            }

            // The host name depends on serviceFeeFlag, so the flag is set before this.
            val serviceTypeDisplayName = StationDetailUIAdapter.getHostNameString(
                stationDetailResponse, showCPSessionFee, serviceFeeFlag)

            val stationPrices = arrayListOf<PriceSectionViewData>()
            // Sections follow itemTypesList order. Taxes, energy, parking and alternative tariff
            // are added only when they have rows; flat, service, minimum and maximum fee sections
            // are always added.
            priceItems.itemTypesList.forEach { type ->
                when (type) {
                    StationPrices.PriceItemType.TAXES -> {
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

                    StationPrices.PriceItemType.TARIFF_ALT_TEXT ->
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

            // Each lambda posts its own event, which the fields above expose.
            val onEstimatedPriceLinkClick = { estimatedPriceLinkClickData.postValue(SingleUseEvent(true)) }
            val onHyperLinkClick = { serviceFeeHyperLinkData.postValue(SingleUseEvent(true)) }
            val onNeedHelpLinkClick = { needHelpLinkClickData.postValue(SingleUseEvent(true)) }

            StationPriceSectionViewData(
                uniqueItemId,
                pricingSectionTitle,
                serviceTypeDisplayName,
                priceHostDisplayName,
                serviceFeeFlag,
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

    /**
     * Builds a single row list with one item per day. The day label is set only when the map has
     * more than one day; a missing amount prints nothing, and so does a negative one unless
     * isEnergyFee is set. For example, TODAY and TOMORROW give two items labelled by day.
     */
    private fun buildFeeItems(feeDate: EnumMap<TouDay, Fee>, feeTypeLabel: String?,
                      priceItems: StationPrices.StationPriceItems, isEnergyFee: Boolean = false)
            : ArrayList<ArrayList<PriceItemViewData>> {
        return ArrayList<ArrayList<PriceItemViewData>>().apply {
            val touDaysPrices = arrayListOf<PriceItemViewData>()
            feeDate.forEach { (key, _) ->
                val fee = feeDate[key]
                val touDay = if (key == null || feeDate.size == 1) null else StationDetailUIAdapter.getTouDayString(key)
                val priceValue = when {
                    fee?.amount == null -> ""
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


    /**
     * Reloads the loaded station with shouldLoadAsAnonymous false; does nothing with no station
     * loaded.
     */
    fun refreshStationDetail() {
        _stationDetailLiveData.value?.deviceId?.let {
            fetchStationDetail(it.toLong(), false)
        }
    }


    /**
     * Reloads photos for the loaded station; a device id of -1 stops here, and the return leaves
     * the whole method.
     */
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
        // With an active session, a set util, details and a connector value, the session starts on
        // that Zelda connector; with no active session the convenience fee is fetched instead,
        // using -1 as device id when there are no details. Any other combination does nothing.
        val isCharging = CPNetwork.instance.sessionDetails().hasActiveSession()
        if (this::remoteStartChargeSessionUtilObj.isInitialized && stationDetails != null && omniConnectorValue != null && isCharging) {
            remoteStartChargeSessionUtilObj.requestStartSession(
                shouldStartChargingAutomatically = false,
                shouldShowYouCanPlugIn = stationDetails.alertUserToPlugin,
                stationDetails = stationDetails, qrCode = null,
                paymentId = null,
                connectorId = omniConnectorValue, isZeldaConnector = true, startChargingCompletedListener = this,
                startChargingRequestListener = this
            )
        } else if (this::remoteStartChargeSessionUtilObj.isInitialized && !isCharging) {
            val deviceId = if (stationDetails == null || stationDetails.deviceId == null) {
                -1L
            } else {
                stationDetails.deviceId.toLong()
            }

            fetchConvenienceFee(deviceId, omniConnectorValue)
        }
    }


    /**
     * fetchStationDetail calls this first. The details are posted, while the tips, alert and edit
     * fields are set directly, which needs the main thread; photoCache and the tips numbering are
     * cleared too.
     */
    fun resetStationDetails() {
        _stationDetailLiveData.postValue(null)
        tipsListLiveData.value = null
        if (photoCache.isNotEmpty()) {
            photoCache.clear()
        }
        clearTipsState()
        alertData.value = null
        editTipLiveData.value = null
    }


    /**
     * One row list per day, each tax becoming an unlabelled row with its description and value.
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


    /**
     * Turns flashing on, rebuilds the tabs so the grid items pick it up, scrolls to the tabs
     * position and posts pageIndex as the selected tab; scrollToItem suspends, so this runs inside
     * viewModelScope.
     */
    fun scrollToConnectorSection() {
        shouldFlashConnectors = true

        viewModelScope.launch {
            stationDetailLiveData.value?.let { station ->
                flashingConnectors.clear()
                buildStationTabs(station, connectorIndex)
            }

            listState.scrollToItem(connectorIndex)
            selectedTabIndexData.postValue(pageIndex)
        }
    }

    fun setTipsTabSelected() {
        selectedTabIndexData.postValue(defaultTabIndex)
    }

    /**
     * Dismisses the anonymous dialog if shown, then starts a session with the payment id and the
     * connector held in mSelectedConnectorValue; nothing starts without a loaded station.
     */
    fun startAnonymousStartCharge(
        deviceId: Long, paymentId: String,
        startChargeUtilInstance: RemoteStartChargeSessionUtil,
        anonymousSessionDialog: AnonymousRemoteSessionDialog
    ) {
        Log.d(logTag, "startAnonymousStartCharge for $deviceId and paymentId $paymentId")
        if (anonymousSessionDialog.isVisible) {
            anonymousSessionDialog.dismissAllowingStateLoss()
        }
        _stationDetailLiveData.value?.let {
            startChargeUtilInstance.requestStartSession(
                shouldStartChargingAutomatically = false, shouldShowYouCanPlugIn = it.alertUserToPlugin,
                stationDetails = it, qrCode = null, paymentId = paymentId,
                connectorId = mSelectedConnectorValue, isZeldaConnector = isZeldaSupportedStation(it), startChargingCompletedListener = this, startChargingRequestListener = this
            )
        }
    }

    fun stopFlashingConnectors() {
        // Rebuilds only when flashing was on, so repeated calls do no extra work.
        if (shouldFlashConnectors) {
            shouldFlashConnectors = false
            val stationDetailsLive = stationDetailLiveData.getValue()
            if (stationDetailsLive != null) {
                flashingConnectors.clear()
                buildStationTabs(stationDetailsLive, connectorIndex)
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
        // The dialog is dismissed before the start flow, allowing state loss.
        if (remoteSessionDialog != null && remoteSessionDialog.isVisible) {
            remoteSessionDialog.dismissAllowingStateLoss()
        }
        val stationDetails: StationDetails? = mStationDetailLiveData.getValue()
        // Both entry points need a loaded station and then hand over to initiateStartCharge.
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
        // Unlike initiateStartCharge, this skips the session and instant app checks and starts
        // directly on the given connector after stopping the flashing.
        val stationDetails: StationDetails? = mStationDetailLiveData.getValue()
        if (stationDetails != null) {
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

    /**
     * Requests the convenience fee for b and remembers connectorValue. A null fee or amount is
     * routed to failure, which shows the error. A station with options and a selected connector,
     * or one without options, starts charging with b as device id; with options and no selection
     * it scrolls to the connectors instead.
     */
    fun fetchConvenienceFee(b: Long, connectorValue: Long?) {
        mSelectedConnectorValue = connectorValue
        val request = StationConvenienceFeeRequest(b)
        request.makeAsync(object : NetworkCallbackCP<CurrencyAmount?>() {
            override fun success(currencyAmount: CurrencyAmount?) {
                if (currencyAmount == null || currencyAmount.amount == null) {
                    failure(NetworkErrorCP.emptyResponse())
                    return
                }
                val stationDetails: StationDetails? = stationDetailLiveData.getValue()
                if (stationDetails?.connectorOption != null) {
                    if (mSelectedConnectorValue != null) {
                        startCharge(currencyAmount, b)
                    } else {
                        scrollToConnectorSection()
                    }
                } else {
                    startCharge(currencyAmount, b)
                }
            }

            override fun failure(error: NetworkErrorCP) {
                StationDetailUIAdapter.showError(error)
            }
        })
    }

    fun fetchPreAuthAmountAndShowAnonymousDialog(currencyAmount: CurrencyAmount, deviceId: Long) {
        // Requests the pre-authorization amount for this device with the fixed payment type
        // "AndroidPay"; PreAuthAmountCallback receives the fee and this view model.
        val params = PreAuthAmountRequestParams(deviceId, "AndroidPay")
        val request = PreAuthAmountRequest(params)
        request.makeAsync(PreAuthAmountCallback(currencyAmount, this))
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
        // Same try-now gate as initiateStartCharge.
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true && StationDetailLibNew.INSTANCE?.utility?.isFromTryNow(context as AppCompatActivity) == true
        ) {
            StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(context as AppCompatActivity)
            return
        }
        mStartChargeForZeldaEvent.postValue(SingleUseEvent<String>(adaptorGroupId))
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
        // Stored before the checks, so it is set even when the try-now gate returns early.
        mSelectedConnectorValue = connectorValue
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true && StationDetailLibNew.INSTANCE?.utility?.isFromTryNow(context as AppCompatActivity) == true
        ) {
            StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(context as AppCompatActivity)
            return
        }
        // The connector event is posted only when isSessionActiveForStation returns false.
        if (!isSessionActiveForStation(context, connectorValue)) mStartChargeForConnectorData.postValue(
            SingleUseEvent<Long>(connectorValue)
        )
    }

    /**
     * Posts the estimate for selectedDay at selectedIndex. It does nothing before
     * preparePricingSection sets the price items, or when the day has no options, including a null
     * day. The index is written back as the day's defaultIndex, and an index outside
     * estimatedFeeForDurationList throws.
     */
    fun updateEstimatedCostString() {
        val priceItems = priceItemsLiveData.value
        if (priceItems != null) {
            val currency = getCurrency(priceItems, selectedDay)
            val estimatedFeeOptions = estimatedFeeOptionsByDay[selectedDay] ?: return
            estimatedFeeOptions.defaultIndex = selectedIndex
            val estimatedFeeForDuration = estimatedFeeOptions.estimatedFeeForDurationList[selectedIndex]
            val estimatedCostString =
                StationDetailUIAdapter.getEstimatedCostStringWithDurationUnit(estimatedFeeForDuration, currency)
            mEstimatedCostLiveData.postValue(estimatedCostString)
        }
    }

    /**
     * setValue, so this runs on the main thread.
     */
    fun updateLoginState() {
        connectorDetailsLiveData.setValue(CPNetwork.instance.sessionDetails().hasActiveSession())
    }

    /**
     * A device id of -1 is ignored. Tips with entries are handled and the screen scrolled to them;
     * an empty or failed result posts an empty list, so the tab callback does not fetch again.
     * Response time is logged on success and on error.
     */
    fun fetchDriverTips(deviceId: Long, limit: Int, sortBy: String?) {
        if (deviceId != -1L) {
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
                            handleTipsResponse(
                                tipsResponse,
                                deviceId
                            )
                            stationDetailScrollToTipsAction(this@StationDetailViewModel)
                        } else {
                            Log.d(mLogTag, "Response Tips null")
                            tipsListLiveData.postValue(emptyList())
                        }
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

    /**
     * Builds the rows of one day. isToday compares the day name with TimeUtil.getToday ignoring
     * case, and the day label shows on alternate slots: with three slots the first and third carry
     * it. No slots give one closed row.
     */
    fun buildDaySlotItems(
        daySlots: ArrayList<SlotOpenClose>?,
        dayName: String
    ): ArrayList<CPDaySlotItemViewData> {
        val receivedDate: String = TimeUtil.getToday()
        val daySlotItemViewData = ArrayList<CPDaySlotItemViewData>()
        var addAlphaColor = true
        val isToday = dayName.equals(receivedDate, ignoreCase = true)
        if (!daySlots.isNullOrEmpty()) {
            for (daySlot in daySlots) {
                createDaySlotItem(daySlot, isToday, addAlphaColor, StationDetailUIAdapter.getDisplayDayName(dayName) ?: "")
                    ?.let { daySlotItemViewData.add(it) }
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

    /**
     * Returns null without hours of operation; otherwise one group of day rows per weekday plus
     * the current and next open/close status.
     */
    fun buildHoursOfOperation(
        stationDetailResponse: StationDetails
    ): CPHoursOfOperationsListItemViewData? {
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
        return CPHoursOfOperationsListItemViewData(
            daySlotList,
            StationDetailUIAdapter.getLongestDayOfWeek() ?: "",
            currentOpenCloseStatus,
            nextOpenCloseStatus,
            stationDetailResponse.nextOpenCloseStatus
        )
    }

}
