/*
 * Builds and refreshes the row list of a charging-session details screen, and turns user taps into
 * one-shot LiveData events for the screen to act on. fetchChargingSessionDetails loads the session
 * status, then fills fixed rows 0 to 14 through the add* methods. Those rows are header,
 * auto-charge banner, enrolled EV, stats, power graph, current power, CTAs, receipt, station,
 * pricing, payment and spacing, and each add* method writes its row with addUpdateItem. Rows that
 * should not appear are still written as placeholders with showItem false, so every later row
 * keeps its position. Station, pricing and auto-charge data that arrive from other calls update
 * their rows through the stored index fields, which stay -1 until the first successful fetch
 * assigns them.
 */
package com.cp.viewmodels.chargingsession

import android.text.TextUtils

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.Connection
import com.dradaza.core.data.account.Profile
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.charging.ChargingStatusUtil
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.myev.MyEv
import com.dradaza.core.util.TimeUtil
import com.dradaza.cpuiatomiccomponents.atomic.BUTTON_TYPE
import com.dradaza.cpuicomponents.molecule.chargingsession.CTAViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.CTA_TYPE
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingDetailsCTAViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingStatsViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.CurrentPowerViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.FooterLinkViewData
import com.dradaza.cpuicomponents.molecule.graphs.LineGraphViewData
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData
import com.dradaza.network.account.autocharge.AutoChargeEnrollmentStatusRequest
import com.dradaza.network.account.myev.EvRepository
import com.dradaza.network.account.profile.ProfileRepository
import com.dradaza.network.base.NetworkUIAdapter
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.account.AutoCharge
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRepository
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams
import com.dradaza.network.util.ChargingUtil
import com.dradaza.stationdetaillib.StationDetailLib
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData
import com.cp.session.Session
import com.cp.session.config.Config
import com.cp.session.prefs.SharedPrefs
import com.cp.ui.activity.autocharge.AutoChargeUtil
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil.LaunchChoosePriceActivityEvent
import com.cp.ui.molecularComposables.ChargingSessionStationListItemData
import com.cp.ui.screenComposables.states.PowerGraphState
import com.cp.ui.screenComposables.uiadapters.ChargingDetailsUiAdapter
import com.cp.util.AnalyticsUtil
import com.cp.util.log.Log
import com.cp.viewmodels.data.chargingsession.ChargingDetailHeaderData
import com.cp.viewmodels.data.chargingsession.ChargingStatItemData
import com.cp.viewmodels.data.chargingsession.ChargingStatsData
import com.cp.viewmodels.data.chargingsession.STAT_ITEM_TYPE
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Row indices are shared state. The add* methods and the later updaters (updateStationItem,
 * addPricingSection, removeStopSessionCTA, updateAutoChargeStatusChanged) all address rows through
 * the index fields below, so any change to the row layout in fetchChargingSessionDetails must keep
 * those fields in step.
 */
class ChargingDetailsViewModel : ListViewModel() {
    private val chargingStatusRepository = ChargingStatusRepository()
    private val profileRepository = ProfileRepository()
    private val evRepository = EvRepository()

    private val myEvListData = MutableLiveData<List<MyEv>>()
    val myEVListLiveData: LiveData<List<MyEv>> = myEvListData

    /**
     * Holds the EV whose MAC matched the auto-charge enrollment. A blank MyEv() is posted when
     * nothing matched or the EV list could not be loaded, so observers get a non-null value after
     * either outcome.
     */
    private val matchedMacWithEvData = MutableLiveData<MyEv>(null)
    val matchedMacWithEvLiveData: LiveData<MyEv> = matchedMacWithEvData

    /**
     * Filled only in Leaseco mode, by fetchProfile. addPaymentItem reads its paymentDetails for
     * the paid-by text and gets null if the profile has not arrived yet.
     */
    val profileData = MutableLiveData<Profile>()
    /**
     * Starts true so a spinner shows before the first fetch; every outcome of
     * fetchChargingSessionDetails posts false.
     */
    private val showProgressBarData = MutableLiveData(true)
    val showProgressBarLiveData: LiveData<Boolean>
        get() = showProgressBarData

    /**
     * Carries only the currentCharging status of the latest session, while sessionDetails carries
     * the whole session.
     */
    private val chargingStatusData = MutableLiveData<ChargingStatus>()
    val chargingStatus: LiveData<ChargingStatus> = chargingStatusData

    /**
     * The stop, report-bug, EV-link and cost-link handlers read this value at tap time. They
     * therefore act on the latest posted session rather than the one their row was built from.
     */
    private val sessionDetailsData = MutableLiveData<ChargingSession>()
    val sessionDetails: LiveData<ChargingSession> = sessionDetailsData

    private val evLinkClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val evLinkClicked: LiveData<SingleUseEvent<Boolean>> = evLinkClickedData

    private val costLinkClickedData = MutableLiveData<SingleUseEvent<LaunchChoosePriceActivityEvent>>()
    val costLinkClicked: LiveData<SingleUseEvent<LaunchChoosePriceActivityEvent>> = costLinkClickedData

    /**
     * Pair of isHome and deviceId, forwarded unchanged from onStationItemClicked.
     */
    private val stationItemClickedData = MutableLiveData<SingleUseEvent<Pair<Boolean, String>>>()
    val stationItemClicked: LiveData<SingleUseEvent<Pair<Boolean, String>>> = stationItemClickedData

    private val stopSessionClickedData = MutableLiveData<SingleUseEvent<ChargingSession>>()
    val stopSessionClicked: LiveData<SingleUseEvent<ChargingSession>> = stopSessionClickedData

    private val reportBugClickedData = MutableLiveData<SingleUseEvent<ChargingSession>>()
    val reportBugClicked: LiveData<SingleUseEvent<ChargingSession>> = reportBugClickedData

    private val receiptClickedData = MutableLiveData<SingleUseEvent<String>>()
    val receiptClicked: LiveData<SingleUseEvent<String>> = receiptClickedData

    private val paymentTypeClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val paymentTypeClicked: LiveData<SingleUseEvent<Boolean>> = paymentTypeClickedData

    private val stationAddressClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val stationAddressClicked: LiveData<SingleUseEvent<Boolean>> = stationAddressClickedData

    private val learnMoreClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val autoChargeLearnMoreClicked: LiveData<SingleUseEvent<Boolean>> = learnMoreClickedData

    /**
     * Posted by updateAutoChargeStatusChanged with the caller's enroll flag.
     */
    private val autoChargeEnrollmentStatusChangedData = MutableLiveData(false)
    val autoChargeEnrollmentStatusChangedLiveData: LiveData<Boolean>
        get() = autoChargeEnrollmentStatusChangedData

    /**
     * Set to the enrolled vehicle MAC after a successful status call that returned one. It is null
     * after a failure, a null response or an empty MAC.
     */
    private val macAddressForAutoChargeData = MutableLiveData<String>(null)
    val macAddressForAutoChargeEnrollment: LiveData<String>
        get() = macAddressForAutoChargeData

    private val evEnrollmentStatusData = MutableLiveData<AutoCharge>(null)
    val evEnrollmentStatusLiveData: LiveData<AutoCharge>
        get() = evEnrollmentStatusData

    /**
     * Guard so the enrollment-status analytics event is sent at most once per ViewModel, whether
     * the call succeeds or fails.
     */
    private val autoChargeApiEventTrackedData = MutableLiveData(false)
    val isAutoChargeAPIEventTrackedLiveData: LiveData<Boolean>
        get() = autoChargeApiEventTrackedData

    /**
     * Pair of a one-shot trigger and the MAC to enroll with. The MAC may be an empty string when
     * neither the status response nor prefs hold one.
     */
    private val setupAutoChargeEnrollmentData = MutableLiveData<Pair<SingleUseEvent<Boolean>, String>>()
    val setupAutoChargeEnrollmentLiveData: LiveData<Pair<SingleUseEvent<Boolean>, String>>
        get() = setupAutoChargeEnrollmentData

    private val handleEvCardClickData = MutableLiveData<SingleUseEvent<Boolean>>()
    val handleEvCardClickLiveData: LiveData<SingleUseEvent<Boolean>>
        get() = handleEvCardClickData

    /**
     * Compose state handed to the header view data. The header's refresh lambda rewrites it with
     * either the delayed-update text or the regular update-interval text.
     */
    private val chargingUpdatesDelayedText = mutableStateOf("")

    /**
     * Row of the CTA block, recorded by addCtaItems so removeStopSessionCTA can rewrite the same
     * row; -1 until then.
     */
    private var ctaIndex = -1

    /**
     * Row 1 after a fetch. Both the new banner and the older hint item use this row, so whichever
     * is added last occupies it.
     */
    private var autoChargeHintIndex = -1

    /**
     * Row 2 after a fetch, used by updateEnrolledEvItem.
     */
    private var enrolledEvIndex = -1

    /**
     * Row 11 after a fetch. The pricing section also claims the next row (12) for its separator.
     */
    var stationPricingIndex = -1

    /**
     * Row 9 after a fetch. The station item or address row sits here, with its separator in the
     * next row.
     */
    private var stationInfoIndex = -1

    /**
     * A negative value means no manual price; only values above 0 are copied onto the loaded
     * session.
     */
    var manualEnergyPricePerKwh = -1.0

    private val sessionIdData = MutableLiveData<Long>()
    val sessionId: LiveData<Long> = sessionIdData

    /**
     * Last CTA block written to the list, or null when no CTA is showing. removeStopSessionCTA
     * starts from its ctas.
     */
    var chargingDetailsCtaViewData: ChargingDetailsCTAViewData? = null
    /**
     * Created by createReportBugCta when a qualifying connection is found. Nothing in this class
     * resets it, so later refreshes keep offering it.
     */
    private var reportBugCta: CTAViewData? = null
    /**
     * Last pricing section given to addPricingSection. It is re-applied on each fetch so the row
     * survives a refresh.
     */
    private val stationPriceSectionData = MutableLiveData<StationPriceSectionViewData?>()
    /**
     * Station row built by updateStationItem. When it is set, addStationAddressItem shows it
     * instead of the plain address row.
     */
    private val stationItemData = MutableLiveData<ChargingSessionStationListItemData?>()

    /**
     * Creates the report-bug CTA when at least one stored connection passes
     * isConnectionEnabledForReportBug and has ACTIVE status. The loop does not stop at the first
     * match, so every connection is logged. With no connections, or none that qualify,
     * reportBugCta keeps whatever value it already had.
     */
    private fun showReportBugCtaIfActive() {
        val user = SharedPrefs.getActiveUserConnections()
        if (!user.isNullOrEmpty()) {
            var shouldShowCta = false
            for (each in user!!) {
                val isActive: String = each.status.name
                Log.d("User's connection is ${each.companyId}.. isActive: $isActive")
                if (ChargingDetailsUtil.isConnectionEnabledForReportBug(each) && each.status == Connection.ConnectionStatus.ACTIVE) {
                    shouldShowCta = true
                }
            }
            if (shouldShowCta) {
                createReportBugCta()
            }
        }
    }

    /**
     * Builds the enrolled-EV card at enrolledEvIndex, with its visibility taken from
     * checkAutoChargeVisibility. The enrollment status request starts only when the card is
     * visible and finishes later. The card is therefore written before any MAC or matched EV is
     * known; those arrive through the LiveData fields instead. Tapping the card posts a one-shot
     * event for the screen.
     */
    fun updateEnrolledEvItem() {
        val showItem = AutoChargeUtil.checkAutoChargeVisibility()
        if (showItem) fetchAutoChargeEnrollmentStatus()
        val enrolledEvViewData =
            ChargingDetailsUiAdapter.getEnrolledEvViewData(
                enrolledEvIndex.toLong()
            ) { handleEvCardClickData.postValue(SingleUseEvent(true)) }
        enrolledEvViewData?.showItem = showItem
        addUpdateItem(enrolledEvIndex, enrolledEvViewData)
    }

    /**
     * Shows the pricing section at stationPricingIndex only when it is non-null and the current
     * session is active and has no receipt. Every other case writes hidden placeholders to the
     * pricing row and the separator row after it, so rows 11 and 12 stay occupied. Example: an
     * ended session with has_charging_receipt true hides both rows even when a price section is
     * passed.
     */
    fun addPricingSection(priceSection: StationPriceSectionViewData?) {
        // Both checks compare against literal booleans, so a null session makes the condition
        // false and hides the section.
        val showEnergyPricePerKwh =
            (sessionDetails.value?.has_charging_receipt == false) && (sessionDetails.value?.isActive == true)
        if (priceSection != null && showEnergyPricePerKwh) {
            // Stored so the next fetch can re-add the same section.
            stationPriceSectionData.value = priceSection
            priceSection.showItem = true
            addUpdateItem(stationPricingIndex, priceSection)
            addThinSeparatorItem(stationPricingIndex + 1)
        } else {
            val dummyStationPriceSectionViewData = ChargingDetailListItemViewData(
                stationPricingIndex.toLong(),
                ItemType.SIMPLE_LIST_ITEM
            )
            dummyStationPriceSectionViewData.showItem = false
            addUpdateItem(stationPricingIndex, dummyStationPriceSectionViewData)
            val dummyThinSeparatorForStationPricingSection = ChargingDetailListItemViewData(
                stationPricingIndex + 1L,
                ItemType.THIN_SEPARATOR
            )
            dummyThinSeparatorForStationPricingSection.showItem = false
            addUpdateItem(stationPricingIndex + 1, dummyThinSeparatorForStationPricingSection)
        }
    }

    /**
     * Writes the older auto-charge hint item to autoChargeHintIndex; in this class only
     * updateAutoChargeStatusChanged calls it. It replaces whatever hint item is already in that
     * row. Tapping Learn More posts a one-shot event.
     */
    fun addAutoChargeHintItem() {
        Log.d("User is going to add addAutoChargeHintViewData")
        val autoChargeHintViewData =
            ChargingDetailsUiAdapter.getAutoChargeHintViewData(autoChargeHintIndex.toLong()) {
                Log.d("The Learn More is clicked on Auto Charge Hint View")
                learnMoreClickedData.postValue(
                    SingleUseEvent(
                        true
                    )
                )
            }

        // check is user has active connection with ENABLE_FOR_AUTO_CHARGE flag enabled
        val user = SharedPrefs.getActiveUserConnections()
        var shouldShowAutoChargeCta = false
        if (!user.isNullOrEmpty()) {
            for (each in user!!) {
                // check is user has active connection with ENABLE_FOR_AUTO_CHARGE flag enabled
                if (ChargingDetailsUtil.isConnectionEnabledForAutoCharge(each) && each.status == Connection.ConnectionStatus.ACTIVE) {
                    shouldShowAutoChargeCta = true
                    break
                }
            }
        }
        // The hint is hidden when the user is neither enrolled nor has a stored MAC, or when no
        // ACTIVE connection is enabled for auto charge. Example: enrolled is false, a MAC is
        // stored and one enabled ACTIVE connection exists, so the first clause is false and the
        // hint shows.
        autoChargeHintViewData?.showItem =
            if((!com.dradaza.core.prefs.SharedPrefs.isAutoChargeEnrolled() && (com.dradaza.core.prefs.SharedPrefs.getVehicleMacForAutoCharge() == null)) || !shouldShowAutoChargeCta) false else true
        addUpdateItem(autoChargeHintIndex, autoChargeHintViewData)
    }

    /**
     * Writes the current auto-charge setup banner to autoChargeHintIndex, shown according to
     * checkAutoChargeVisibility. A tap tracks an analytics event and posts the setup trigger with
     * the best known MAC. That MAC comes from the enrollment status response, else from prefs,
     * else it is an empty string.
     */
    fun addAutoChargeHintNewItem() {
        val autoChargeHintViewDataNew =
            ChargingDetailsUiAdapter.getAutoChargeHintViewDataNew(autoChargeHintIndex.toLong()) {
                AnalyticsWrapper.mMainInstance.trackAutoChargeTappedEvent("Autocharge Setup Tapped", "Autocharge Banner", "")
                setupAutoChargeEnrollmentData.postValue(
                    SingleUseEvent(
                        true
                    ) to (evEnrollmentStatusData.value?.vehicleMacAddress ?: com.dradaza.core.prefs.SharedPrefs.getVehicleMacForAutoCharge() ?: "")
                )
            }

        // Check for auto charge visibility
        val showOrHide = AutoChargeUtil.checkAutoChargeVisibility()
        autoChargeHintViewDataNew?.showItem = showOrHide
        addUpdateItem(autoChargeHintIndex, autoChargeHintViewDataNew)
    }

    /**
     * Extra-large spacing row; the fetch places it after the payment row at the bottom of the
     * list.
     */
    fun addSpaceItem(index: Int) {
        val spaceViewData = ChargingDetailListItemViewData(index.toLong(), ItemType.LIST_TOP_OR_BOTTOM_SPACE_EXTRA_LARGE)
        addUpdateItem(index, spaceViewData)
    }

    /**
     * Posts false on the same event stream where postEvLinkClicked posts true, so the screen can
     * close the EV pop-up.
     */
    fun dismissEvPopUp() {
        evLinkClickedData.postValue(SingleUseEvent(false))
    }

    /**
     * Builds the CTA block at ctaIndex from a stop-session button and the report-bug button. The
     * stop button appears only when the session is both active and supports stopping. The
     * report-bug button appears once showReportBugCtaIfActive has created it. Stop is added first,
     * so it sits above report-bug.
     */
    fun addCtaItems(session: ChargingSession, ctaIndex: Int) {
        // setup ctas
        val ctas = ArrayList<CTAViewData>()

        // Recorded so removeStopSessionCTA can later rewrite this row.
        this.ctaIndex = ctaIndex

        if (session.isStopChargeSupported && session.isActive) {
            ctas.add(
                CTAViewData(
                    ChargingDetailsUiAdapter.getStopSessionCTALabel(),
                    BUTTON_TYPE.FILLED_FULL_WIDTH,
                    CTA_TYPE.STOP_SESSION
                ) {
                    // Reads the live session at tap time; nothing is posted if no session has been
                    // posted yet.
                    val liveData = sessionDetails
                    liveData.value?.let {
                        stopSessionClickedData.postValue(
                            SingleUseEvent(
                                it
                            )
                        )
                    }
                })
        }

        showReportBugCtaIfActive()
        reportBugCta?.let { ctas.add(it) }

        if (ctas.size > 0) {
            chargingDetailsCtaViewData =
                ChargingDetailsCTAViewData(this.ctaIndex.toLong(), ctas)
            addUpdateItem(ctaIndex, chargingDetailsCtaViewData)
        } else {
            // Getting here means reportBugCta has never been set, so any previous block held at
            // most a stop CTA. Removing that CTA leaves nothing, and a hidden empty block is
            // written to the row.
            removeStopSessionCTA()
            chargingDetailsCtaViewData = null
        }
    }

    /**
     * Sets showFooterLink on every link whose footerType equals the given type and returns all
     * links in their original order. The links are changed in place, so statsData itself also
     * reflects the new visibility.
     */
    fun ensureCorrectFooterVisibility(
        statsData: ChargingStatsViewData, footerType: String, showFooter: Boolean
    ): MutableList<FooterLinkViewData> {
        val list = mutableListOf<FooterLinkViewData>()
        for (flv in statsData.footerLinks) {
            if (footerType == flv.footerType) {
                flv.showFooterLink = showFooter
            }
            list.add(flv)
        }
        return list
    }

    /**
     * Writes the header row from the session's charge state, energy and timing values.
     */
    fun addHeaderItem(session: ChargingSession, headerIndex: Int) {
        val headerData =
            ChargingDetailHeaderData(
                session.currentCharging,
                session.soc,
                session.milesAdded,
                session.energyKwhDisplay,
                session.minutesToCompleteCharging,
                session.lastUpdateDataTimestamp,
                session.hasVehicle(),
                session.sessionTime,
                session.startTime,
                session.endTime,
                session.isActive,
                session.randomizedDelay
            )
        val headerViewData = ChargingDetailsUiAdapter.getChargingDetailsHeaderViewData(
            headerData,
            headerIndex.toLong(),
            chargingUpdatesDelayedText
        ) {
            // Compares the minutes since the last data update with the configured timer. Example:
            // with the last update 12 minutes ago and a timer of 10, the delayed text is shown.
            // With no session or no timestamp, now minus now is 0 minutes, so the regular interval
            // text is used.
            if (TimeUtil.getMinutesFromMillis(
                    System.currentTimeMillis()
                            - (sessionDetails.value?.lastUpdateDataTimestamp ?: System.currentTimeMillis())
                ) > Session.getChargingUpdatesDelayedTimerValue()
            ) {
                chargingUpdatesDelayedText.value =
                    ChargingDetailsUiAdapter.getChargingUpdatesDelayedText(
                        sessionDetails.value?.lastUpdateDataTimestamp ?: 0L
                    )
            } else {
                chargingUpdatesDelayedText.value =
                    ChargingDetailsUiAdapter.getChargingDetailsUpdateEveryXMinutesOrSeconds()
            }
        }
        addUpdateItem(headerIndex, headerViewData)
    }

    /**
     * Loads one session and rebuilds the whole list from it inside viewModelScope. A Success whose
     * status is missing, has a non-zero error_code or has any error_message is treated as an
     * error, and no rows are built. The progress bar is hidden on every outcome.
     */
    fun fetchChargingSessionDetails(sessionId: Long) {
        // Stored first so the analytics in fetchAutoChargeEnrollmentStatus can report which
        // session the call was for.
        sessionIdData.value = sessionId
        val requestParams =
            ChargingStatusRequestParams(sessionId)
        viewModelScope.launch {
            val result = chargingStatusRepository.getChargingStatus(sessionId, requestParams)
            if (result is Result.Success) {
                showProgressBarData.postValue(false)
                val data = result.data
                val chargingStatus = data?.chargingStatus
                if (chargingStatus == null || chargingStatus.error_code != 0 || !TextUtils.isEmpty(
                        chargingStatus.error_message
                    )
                ) {
                    if (chargingStatus != null) {
                        // Code 0 here means only error_message was set, and the server text is
                        // replaced by the global network message. Any other code is mapped through
                        // serverError and shown with the server's own message.
                        when (val code = chargingStatus.error_code) {
                            0 -> postError(
                                ErrorType.HTTP_ERROR,
                                0,
                                NetworkUIAdapter.getGlobalNetworkErrorMessage()
                            )
                            else -> {
                                val error = NetworkErrorCP.serverError(code)
                                postError(
                                    error.errorType,
                                    error.errorCode,
                                    chargingStatus.error_message
                                )
                            }
                        }
                    } else {
                        postError(ErrorType.HTTP_ERROR, 0, NetworkUIAdapter.getGlobalNetworkErrorMessage())
                    }
                } else {
                    if (chargingStatus != null) {
                        sessionDetailsData.postValue(chargingStatus)
                        chargingStatusData.postValue(chargingStatus.currentCharging)

                        // Carries a manual price set on this ViewModel onto each fresh session;
                        // the default -1 leaves the session's own value.
                        if (manualEnergyPricePerKwh > 0) chargingStatus.manualEnergyPricePerKwh = manualEnergyPricePerKwh

                        // Fixed row layout: 0 header, 1 auto-charge banner, 2 enrolled EV, 3
                        // stats, 4 power graph, 5 current power, 6 CTAs, 7 separator, 8 receipt, 9
                        // station, 10 its separator, 11 pricing, 12 its separator, 13 payment, 14
                        // space.
                        var rowId = 0
                        addHeaderItem(chargingStatus, rowId)
                        rowId = 1
                        autoChargeHintIndex = rowId
                        addAutoChargeHintNewItem()
                        rowId = 2
                        enrolledEvIndex = rowId
                        updateEnrolledEvItem()
                        addStatsItem(chargingStatus, ++rowId)
                        addPowerGraphItem(chargingStatus, ++rowId)
                        addCurrentPowerItem(chargingStatus, ++rowId)
                        addCtaItems(chargingStatus, ++rowId)
                        addThinSeparatorItem(++rowId)
                        addReceiptItem(chargingStatus, ++rowId)
                        // Advances from 8 to 9 for the station row; the station builders also
                        // write row 10 as its separator.
                        rowId++
                        stationInfoIndex = rowId
                        addStationAddressItem(chargingStatus, rowId)
                        // Jumps past row 10, which the station builders have already filled.
                        rowId = 11
                        stationPricingIndex = rowId
                        addPricingSection(stationPriceSectionData.value)
                        // the pricing section takes this row and the separator after it
                        rowId = 13
                        addPaymentItem(chargingStatus, rowId)
                        addSpaceItem(++rowId)
                        // In Leaseco mode, the profile is requested only while the purpose is open
                        // and payment is unfinished. It fills profileData, which addPaymentItem
                        // reads when the list is rebuilt.
                        if (Session.isLeasecoMode()) {
                            if (!chargingStatus.isPurposeFinalized && !chargingStatus.isPaymentCompleted) {
                                fetchProfile()
                            }
                        }
                    }
                }
            } else if (result is Result.Error) {
                // Network failures carry their own error type, code and message.
                val error = result.exception
                postError(error.errorType, error.errorCode, error.message)
                showProgressBarData.postValue(false)
            } else {
                showProgressBarData.postValue(false)
            }
        }
    }

    /**
     * Shows a tappable receipt row only when the session has a receipt and receipts are allowed
     * for the driver; otherwise a hidden placeholder keeps the row position. A tap posts the
     * receipt URL and does nothing if getChargingReceiptUrl returns null.
     */
    fun addReceiptItem(session: ChargingSession, index: Int) {
        if (session.has_charging_receipt && Session.isDriverReceiptAllowed()) {
            val listItemViewData = ChargingDetailListItemViewData(
                index.toLong(),
                ItemType.SIMPLE_LIST_ITEM,
                ChargingDetailsUiAdapter.getReceiptItemTitle(), "",
                {
                    val receiptUrl = ChargingUtil.getChargingReceiptUrl(session.sessionId)
                    receiptUrl?.let { receiptClickedData.postValue(SingleUseEvent(receiptUrl)) }
                }
            )
            addUpdateItem(index, listItemViewData)
        } else {
            val receiptItem = ChargingDetailListItemViewData(
                index.toLong(),
                ItemType.SIMPLE_LIST_ITEM
            )
            receiptItem.showItem = false
            addUpdateItem(index, receiptItem)
        }
    }

    /**
     * Loads the user's EVs, starts the match against the auto-charge enrollment, then publishes
     * the list. On any non-success result, a blank MyEv and an empty list are published. A success
     * with null data publishes nothing.
     */
    fun getMyEvList() {
        viewModelScope.launch {
            val result = evRepository.getMyEvs()
            if (result is Result.Success) {
                val myEvsResponse: List<MyEv>? = result.data
                myEvsResponse?.let {

                    // ifEmpty returns the list itself when it has items and an empty list
                    // otherwise, so both calls receive the same contents.
                    matchMyEvWithAutoCharge(myEvsResponse.ifEmpty {
                        emptyList()
                    })

                    myEvListData.value = myEvsResponse.ifEmpty {
                        emptyList()
                    }
                }
            } else {
                matchedMacWithEvData.postValue(MyEv())
                myEvListData.value = emptyList()
            }
        }
    }

    /**
     * Builds the stats row, ordered as time elapsed (active sessions only), cost, energy and
     * estimated range. With neither a state of charge nor a vehicle, only time and cost appear.
     * Energy and vehicle text need either one, and estimated range needs a state of charge plus a
     * non-null range. Example: an ended session with a vehicle but no soc shows cost and energy.
     */
    fun addStatsItem(session: ChargingSession, index: Int) {
        val statList: MutableList<ChargingStatItemData> =  mutableListOf()
        val timeElapsedStat =
            ChargingStatItemData(STAT_ITEM_TYPE.TIME_ELAPSED, session.sessionTime)
        var estRangeStat: ChargingStatItemData? = null
        var energyStat: ChargingStatItemData? = null
        var vehicleStr: String? = null
        if (session.soc == null && !session.hasVehicle()) {
            if (session.isActive) statList.add(timeElapsedStat)
        } else {
            if (session.soc != null) {
                estRangeStat = session.estimatedMilesRange?.let { ChargingStatItemData(STAT_ITEM_TYPE.EST_RANGE, it.toDouble()) }
                if (session.isActive) statList.add(timeElapsedStat)
            } else {
                if (session.isActive) statList.add(timeElapsedStat)
            }
            vehicleStr = session.vehicleInfo?.toString()
            energyStat =
                ChargingStatItemData(STAT_ITEM_TYPE.ENERGY, session.energyKwhDisplay ?: "")
        }
        // Cost falls back to the dash string whenever isChargingInfoValid rejects the session.
        // Otherwise, pricing counts as known when a utility or manual price exists.
        val costStrToUse =
            if (ChargingDetailsUtil.isChargingInfoValid(session)) ChargingStatusUtil.getCostString(
                session.isHomeCharger, session.paymentType,
                session.currencyIsoCode, session.totalAmount,
                session.utility != null || session.hasManualPricing(),
                true,
                Config.Dynamic.SHOW_FREE_SESSION_AS_ZERO()
            ) else ChargingStatusUtil.getDashString()
        val costStat =
            ChargingStatItemData(STAT_ITEM_TYPE.COST, costStrToUse)
        statList.add(costStat)
        energyStat?.let { statList.add(it) }
        estRangeStat?.let { statList.add(it) }
        // The EV update pop-up link is offered only for home chargers with utility or manual
        // pricing and no mfhs value.
        val showEvUpdatePopUp =
            session.isHomeCharger && (session.hasUtilityInfo || session.hasManualPricing()) &&
                    (session.mfhs == null)
        addUpdateItem(
            index,
            ChargingDetailsUiAdapter.getChargingDetailsStatsViewData(
                session, ChargingStatsData(statList, vehicleStr ?: ""), showEvUpdatePopUp,
                { postEvLinkClicked() }, { postCostLinkClicked() }, index.toLong()
            )
        )
    }

    /**
     * Current power shows only while the status is CHARGING and the charging info is valid;
     * otherwise an empty hidden item holds the row.
     */
    fun addCurrentPowerItem(session: ChargingSession, index: Int) {
        if (session.currentCharging == ChargingStatus.CHARGING && ChargingDetailsUtil.isChargingInfoValid(
                session
            )
        ) {
            val currentPowerData =
                ChargingDetailsUiAdapter.getCurrentPowerViewData(session.powerKwDisplay, index.toLong())
            addUpdateItem(index, currentPowerData)
        } else {
            val data = CurrentPowerViewData(index.toLong(), "", "")
            data.showItem = false
            addUpdateItem(index, data)
        }
    }

    /**
     * The graph row is always visible. It plots updateData when present and is otherwise empty,
     * with a content description built from the session.
     */
    fun addPowerGraphItem(session: ChargingSession, index: Int) {
        val powerGraphState = PowerGraphState(chargingStatus = session.currentCharging)
        val data = session.updateData
        if (data != null) {
            powerGraphState.putChargingDataPoints(data)
        }
        val graphViewData =
            LineGraphViewData(index.toLong(), powerGraphState)
        // Whether session is active or inactive, we want to show graph
        graphViewData.contentDescription = ChargingDetailsUiAdapter.getPowerGraphContentDescription(session)
        addUpdateItem(index, graphViewData)
    }

    /**
     * The payment row appears only when StationDetailLib has a utility in Leaseco mode, because
     * the first clause already rules out null. A completed payment gets a non-clickable paid-by
     * row. Otherwise, a purpose row shows Business or Personal and stays clickable until the
     * purpose is finalized.
     */
    fun addPaymentItem(session: ChargingSession, index: Int) {
        if (StationDetailLib.getInstance().getUtility() != null && (StationDetailLib.getInstance().getUtility() == null || StationDetailLib.getInstance().getUtility().isLeasecoMode())) {
            if (session.isPaymentCompleted) {
                val paymentItem = ChargingDetailListItemViewData(
                    index.toLong(),
                    ItemType.SIMPLE_LIST_ITEM, "",
                    ChargingDetailsUiAdapter.getPaidByText(session, session.purpose, profileData.getValue()?.paymentDetails)
                )
                paymentItem.isClickable = false
                addUpdateItem(index, paymentItem)
            } else {
                val paymentItem = ChargingDetailListItemViewData(
                    index.toLong(),
                    ItemType.SIMPLE_LIST_ITEM,
                    ChargingDetailsUiAdapter.getPurposeTypeTitle(),
                    if (session.purpose === ChargingSession.Purpose.BUSINESS) ChargingDetailsUiAdapter.getPaymentTypeBusinessLabel() else ChargingDetailsUiAdapter.getPaymentTypePersonalLabel(),
                    {
                        // Checked again at tap time, matching isClickable below.
                        if (!session.isPurposeFinalized) {
                            paymentTypeClickedData.postValue(
                                SingleUseEvent(true)
                            )
                        }
                    }
                )
                paymentItem.showItem = true
                paymentItem.isClickable = !session.isPurposeFinalized
                addUpdateItem(index, paymentItem)
            }
        } else {
            val paymentItem = ChargingDetailListItemViewData(
                index.toLong(),
                ItemType.SIMPLE_LIST_ITEM
            )
            paymentItem.showItem = false
            addUpdateItem(index, paymentItem)
        }
    }

    /**
     * Outlined, full-width report-problem button; a tap posts the latest session if one is loaded.
     */
    fun createReportBugCta() {
        reportBugCta = CTAViewData(
            ChargingDetailsUiAdapter.getReportProblemCTALabel(),
            BUTTON_TYPE.OUTLINED_FULL_WIDTH,
            CTA_TYPE.REPORT_BUG
        ) {
            val liveData = sessionDetails
            liveData.value?.let { reportBugClickedData.postValue(SingleUseEvent(it)) }
        }
    }

    /**
     * Visible separator row at the given index; separators that must stay hidden are built inline
     * by their callers.
     */
    fun addThinSeparatorItem(index: Int) {
        addUpdateItem(
            index,
            ChargingDetailListItemViewData(index.toLong(),
                ItemType.THIN_SEPARATOR
            )
        )
    }

    /**
     * When updateStationItem has already supplied station data, that item is re-added at
     * stationInfoIndex with a visible separator. Otherwise the row shows the short address text,
     * or an empty string when there is none, with a hidden separator at the next row. The first
     * branch uses stationInfoIndex and ignores index; during a fetch both are 9.
     */
    fun addStationAddressItem(session: ChargingSession, index: Int) {
        if(stationItemData.value != null) {
            addUpdateItem(stationInfoIndex, stationItemData.value)
            addThinSeparatorItem(stationInfoIndex + 1)
        } else {
            val addressItem = ChargingDetailListItemViewData(
                index.toLong(),
                ItemType.SIMPLE_LIST_ITEM,
                ChargingDetailsUiAdapter.getStationAddressItemTitle(),
                session.getShortAddressDisplayText(false) ?: "",
                { stationAddressClickedData.postValue(SingleUseEvent(true)) },
                "ChargingDetailsStationAddress"
            )
            addUpdateItem(index, addressItem)
            val addressItemSeparator = ChargingDetailListItemViewData(
                index + 1L,
                ItemType.THIN_SEPARATOR
            )
            addressItemSeparator.showItem = false
            addUpdateItem(index + 1, addressItemSeparator)
        }
    }

    /**
     * Forwards isHome and deviceId as a one-shot event for the screen.
     */
    fun onStationItemClicked(isHome: Boolean, deviceId: String) {
        stationItemClickedData.postValue(SingleUseEvent(Pair(isHome, deviceId)))
    }

    /**
     * Loads the profile for the payment row; errors and null data leave profileData unchanged.
     */
    private fun fetchProfile() {
        viewModelScope.launch {
            val result = profileRepository.getProfile()
            if (result is Result.Success) {
                val data = result.data
                data?.let {
                    profileData.postValue(it)
                }
            }
        }
    }

    /**
     * Requests the auto-charge enrollment status through a callback. On either outcome, the
     * analytics event is recorded only the first time, with sessionId or 0. Success always
     * publishes the response, and a null response or empty MAC clears the MAC and stops there.
     * With a MAC, it loads the EV list for matching, publishes the MAC and saves it to prefs,
     * where the banner reads it as a fallback.
     */
    private fun fetchAutoChargeEnrollmentStatus() {
        val autoChargeStatusRequest = AutoChargeEnrollmentStatusRequest()
        autoChargeStatusRequest.makeAsync(object : NetworkCallbackCP<AutoCharge?>() {
            override fun success(autoCharge: AutoCharge?) {

                if(autoChargeApiEventTrackedData.value == false){
                    // LiveData setValue is used here, so this callback has to run on the main
                    // thread.
                    autoChargeApiEventTrackedData.value = true
                    AnalyticsWrapper.mMainInstance.trackAutoChargeEnrollmentStatusAPI("SUCCESS", sessionId.value ?: 0L , autoCharge?.vehicleMacAddress ?: "")
                }

                evEnrollmentStatusData.postValue(autoCharge)

                if(autoCharge == null) {
                    macAddressForAutoChargeData.postValue(null)
                    return
                }

                if(autoCharge.vehicleMacAddress.isNullOrEmpty()) {
                    macAddressForAutoChargeData.postValue(null)
                    return
                }

                getMyEvList()
                macAddressForAutoChargeData.value = autoCharge.vehicleMacAddress
                com.dradaza.core.prefs.SharedPrefs.putVehicleMacForAutoCharge(autoCharge.vehicleMacAddress!!)
            }

            override fun failure(error: NetworkErrorCP) {

                if(autoChargeApiEventTrackedData.value == false) {
                    autoChargeApiEventTrackedData.value = true
                    AnalyticsWrapper.mMainInstance.trackAutoChargeEnrollmentStatusAPI(AnalyticsUtil.getEventStatusFromThrowable(error), sessionId.value ?: 0L , "")
                }

                macAddressForAutoChargeData.postValue(null)
                evEnrollmentStatusData.postValue(null)
            }
        })
    }

    /**
     * On the IO dispatcher, finds the first EV that is marked as enrolled and whose MAC equals the
     * enrollment MAC. A blank MyEv is posted when nothing matches, when there is no enrollment
     * status or MAC, or when the list is empty, so a result is always posted. The enrollment
     * status is read from evEnrollmentStatusData when the coroutine runs.
     */
    private fun matchMyEvWithAutoCharge(myEvList: List<MyEv>?) {
        viewModelScope.launch(Dispatchers.IO) {
            var matchedEv = MyEv()
            val autoCharge = evEnrollmentStatusData.value

            if (!myEvList.isNullOrEmpty()) {
                for (ev in myEvList) {
                    if (!ev.mac.isNullOrEmpty() && autoCharge != null) {
                        if (!autoCharge.vehicleMacAddress.isNullOrEmpty() && autoCharge.vehicleMacAddress!!.length > 0) {
                            if (ev.mac == autoCharge.vehicleMacAddress && ev.isAutochargeEnrolled) {
                                matchedEv = ev
                                break
                            }
                        }
                    }
                }
                matchedMacWithEvData.postValue(matchedEv)
            } else {
                matchedMacWithEvData.postValue(MyEv())
            }
        }
    }

    /**
     * Rewrites the CTA row without the stop-session button, keeping any other CTAs in their order.
     * If none remain, a hidden empty block holds the row and the field becomes null. Example: a
     * block of stop and report-bug becomes report-bug only.
     */
    fun removeStopSessionCTA() {
        val ctas: MutableList<CTAViewData> = mutableListOf()
        chargingDetailsCtaViewData?.ctas?.let { ctas.addAll(it) }
        val stopCTA = ctas.find { cta -> cta.ctaType === CTA_TYPE.STOP_SESSION }
        stopCTA?.let { ctas.remove(it) }
        if (ctas.size > 0) {
            addUpdateItem(ctaIndex, ChargingDetailsCTAViewData(ctaIndex.toLong(), ctas))
            // Re-read from the list so the field points at the item now stored in row ctaIndex;
            // the cast expects that row to hold a CTA block.
            chargingDetailsCtaViewData = getItemViewsList()[ctaIndex] as ChargingDetailsCTAViewData
        } else {
            val dummyCta = ChargingDetailsCTAViewData(ctaIndex.toLong(), ArrayList())
            dummyCta.showItem = false
            addUpdateItem(ctaIndex, dummyCta)
            chargingDetailsCtaViewData = null
        }
    }

    /**
     * Posts only once a session has been loaded; dismissEvPopUp posts the false counterpart.
     */
    fun postEvLinkClicked() {
        sessionDetails.value?.let {
            evLinkClickedData.postValue(SingleUseEvent(true))
        }
    }

    /**
     * Builds the choose-price launch event from the latest session's device, utility flag and
     * manual pricing; nothing is posted before a session is loaded.
     */
    fun postCostLinkClicked() {
        sessionDetails.value?.let {
            val launchChoosePriceActivityEvent =
                LaunchChoosePriceActivityEvent(
                    it.deviceId,
                    it.hasUtilityInfo,
                    it.getManualPricing()
                )
            costLinkClickedData.postValue(
                SingleUseEvent(
                    launchChoosePriceActivityEvent
                )
            )
        }
    }

    /**
     * Stores the station row and writes it with a visible separator. Because the data is stored,
     * each later fetch re-adds it through addStationAddressItem instead of the address text.
     */
    fun updateStationItem(station: Station, powerRange: String) {
        stationItemData.value = ChargingSessionStationListItemData(stationInfoIndex.toLong(), powerRange, station)
        addUpdateItem(stationInfoIndex, stationItemData.value)
        addThinSeparatorItem(stationInfoIndex + 1)
    }

    /**
     * Publishes the new enrollment flag and re-evaluates the hint row. This puts the older hint
     * item into autoChargeHintIndex, replacing the banner added by the fetch.
     */
    fun updateAutoChargeStatusChanged(isEnroll: Boolean) {
        autoChargeEnrollmentStatusChangedData.postValue(isEnroll)
        addAutoChargeHintItem()
    }

    /**
     * Converts station details into a Station for the station row. The payment type becomes FREE
     * when the price is free, or PAID with its currency when a currency code exists; otherwise it
     * is left as Station set it. The power range text is the first value of the global min/max
     * range over all ports, or empty when no ports are known.
     */
    fun updateStationAddressItemBasedOnStationDetails(stationDetails: StationDetails) {
        val station = Station(stationDetails)
        station.networkLogoUrl = stationDetails.network?.logoUrl
        // Build dummy Station Cost Data because we are missing part of it, such as the payment Type (which is just assumed here)
        Config.Dynamic.SHOW_FREE_SESSION_AS_ZERO()
        if (stationDetails.stationPrice != null && stationDetails.stationPrice.isFree) {
            station.paymentType = Station.PaymentType.FREE
        } else if (stationDetails.stationPrice != null && stationDetails.stationPrice.currencyCode != null) {
            station.paymentType = Station.PaymentType.PAID
            station.currencyIsoCode = stationDetails.stationPrice.currencyCode
        }
        station.accessRestriction = stationDetails.accessRestriction
        station.parkingAccessibility = stationDetails.parkingAccessibility
        var powerRangeString = ""
        if (stationDetails.portsInfo != null && stationDetails.portsInfo.ports != null) {
            powerRangeString =
                StationDetailUIAdapter.calculateGlobalMinMaxPowerRange(stationDetails.portsInfo.ports).first
        }
        updateStationItem(station, powerRangeString)
    }
}
