/*
 * Shows one charging session's details in a bottom sheet whose body is a Compose screen driven by
 * ChargingDetailsViewModel. showChargingDetailsDialog builds an instance with argument keys;
 * onCreateView then runs observeViewModels, which reads those arguments, starts the session fetch
 * and routes one-shot click events to activities, other dialogs and the main event bus. When
 * Session.ctepChargingDetailChangesEnabled() is true, each sessionDetails update restarts a
 * polling Timer and may load station details, which add a pricing section and refine the address
 * item. The timer runs between onStart and onStop, and it is also cancelled when bus updates
 * arrive for the same session.
 */
package com.cp.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent
import com.dradaza.core.threading.Schedulers
import com.coulombtech.R
import com.cp.session.Session
import com.cp.ui.activity.account.ev.AddEditEvDetailsActivity
import com.cp.ui.activity.account.ev.MyEvActivity
import com.cp.ui.activity.autocharge.enrollment.SetupAutoChargeBottomSheetDialog
import com.cp.ui.activity.charging.StopSessionDialogFragment
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil
import com.cp.ui.activity.chargingDetails.ChargingReceiptWebViewActivity
import com.cp.ui.activity.homecharger.status.HomeChargerActivity
import com.cp.ui.activity.webview.WebViewActivity
import com.cp.util.log.Log
import com.cp.viewmodels.chargingsession.ChargingDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.squareup.otto.Subscribe
import com.lannevel.components.ui.StationDetailsBottomSheetDialog
import com.lannevel.components.ui.screenComposables.composeadapters.StationDetailsViewModelObservers
import com.lannevel.components.viewModel.StationDetailViewModel
import com.cp.ui.screenComposables.bottomsheet.CPChargingDetailsBottomSheet
import java.util.Timer
import java.util.TimerTask
import unnamed.CPTheme

class ChargingDetailsBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "ChargingDetailsBottomSheetDialog"
        private const val CHARGING_SESSION_ID_KEY = "CHARGING_SESSION_ID"
        private const val MANUAL_ENERGY_PRICE_KEY = "MANUAL_ENERGY_PRICE_KEY"
        private const val OPEN_IN_HALF_EXPANDED_STATE_KEY = "OPEN_IN_HALF_EXPANDED_STATE"

        /**
         * Packs the three values under the companion keys that observeViewModels reads back. A
         * manual price of -1.0 (the default in showChargingDetailsDialog) is the negative value
         * that onDialogResult also treats as no manual price.
         */
        fun createInstance(
            sessionId: Long,
            manualEnergyPricePerKwh: Double,
            shouldLaunchInHalfExpandedState: Boolean,
        ): ChargingDetailsBottomSheetDialog {
            return ChargingDetailsBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putLong(getChargingSessionIdKey(), sessionId)
                    putDouble(getManualEnergyPricePerKwhKey(), manualEnergyPricePerKwh)
                    putBoolean(getOpenInHalfExpandedState(), shouldLaunchInHalfExpandedState)
                }
            }
        }

        fun getChargingSessionIdKey() = CHARGING_SESSION_ID_KEY

        fun getManualEnergyPricePerKwhKey() = MANUAL_ENERGY_PRICE_KEY

        fun getOpenInHalfExpandedState() = OPEN_IN_HALF_EXPANDED_STATE_KEY

        fun getTAG() = TAG

        /**
         * Creates and displays the Charging details bottom sheet (Charging details screen wrapper).
         * If the existing instance of the dialog previously existed, it cleans it.
         */
        fun showChargingDetailsDialog(
            sessionId: Long,
            manualEnergyPricePerKwh: Double = -1.0,
            fragmentManager: FragmentManager,
            shouldLaunchInHalfExpandedState: Boolean = false
        ) {
            // The class simple name is the fragment tag, so at most one instance stays attached to
            // this manager. An existing one is dismissed with state loss allowed before the new
            // one is shown.
            fragmentManager.findFragmentByTag(ChargingDetailsBottomSheetDialog::class.java.simpleName)
                ?.let {
                    (it as ChargingDetailsBottomSheetDialog).dismissAllowingStateLoss()
                }
            createInstance(
                sessionId,
                manualEnergyPricePerKwh,
                shouldLaunchInHalfExpandedState
            ).show(fragmentManager, ChargingDetailsBottomSheetDialog::class.java.simpleName)
        }
    }

    /**
     * Set from the arguments in observeViewModels. It picks the path in shouldSetDialogHeight and
     * setPropertiesOnBottomSheetBehavior.
     */
    private var openInHalfExpanded = false
    /**
     * Created only when the charging-detail-changes flag is on, so every use goes through a safe
     * call and does nothing when the flag is off.
     */
    var stationDetailViewModel: StationDetailViewModel? = null
    private val defaultDialogHeight = 100
    lateinit var chargingDetailsViewModel: ChargingDetailsViewModel
    private lateinit var dragHandleView: BottomSheetDragHandleView
    /**
     * Delay before the report-bug event is posted, after the analytics call has run.
     */
    private val reportBugDelayMillis = 500L
    /**
     * java.util.Timer cannot be rescheduled after cancel(), so startChargingUpdates assigns a
     * fresh Timer each time. This initial instance is only there so that cancelChargingUpdates
     * always has one to cancel.
     */
    private var chargingUpdatesTimer: Timer = Timer()

    /**
     * Must run after dragHandleView is assigned, because the chargingStatus observer calls
     * applyStatusHeaderColor. It must also finish before setContent, which reads
     * chargingDetailsViewModel. Most click observers act only when getContentIfNotHandled yields
     * content, so each event is handled once.
     */
    private fun observeViewModels() {
        chargingDetailsViewModel = ViewModelProvider(this).get(ChargingDetailsViewModel::class.java)
        chargingDetailsViewModel.chargingStatus.observe(this, Observer {
            applyStatusHeaderColor(it)
        })

        // Station details are loaded and observed only behind this flag. With the flag off,
        // onSessionChanged and startChargingUpdates also return early.
        if (Session.ctepChargingDetailChangesEnabled()) {
            stationDetailViewModel = ViewModelProvider(this).get(StationDetailViewModel::class.java)

            stationDetailViewModel?.stationDetailLiveData?.observe(this) {
                handleStationDetails(it)
            }
            // this provides observers to stationDetailViewModel
            activity?.also { activity ->

                stationDetailViewModel?.also { stationDetailViewModel ->
                    StationDetailsViewModelObservers(
                        owner = this,
                        stationDetailViewModel = stationDetailViewModel,
                        fragmentManager = activity.supportFragmentManager,
                        appCompatActivity = activity as AppCompatActivity
                    )
                }
            }
        }

        // The session fetch starts only when arguments exist. The manual price is stored on the
        // view model before the fetch.
        arguments?.apply {
            val sessionId = getLong(CHARGING_SESSION_ID_KEY)
            chargingDetailsViewModel.manualEnergyPricePerKwh = getDouble(MANUAL_ENERGY_PRICE_KEY)
            openInHalfExpanded = getBoolean(OPEN_IN_HALF_EXPANDED_STATE_KEY)
            chargingDetailsViewModel.fetchChargingSessionDetails(sessionId)
        }

        chargingDetailsViewModel.costLinkClicked.observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                Schedulers.MAIN.eventbus().post(it)
            }
        })
        chargingDetailsViewModel.stopSessionClicked.observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                ChargingDetailsUtil.onStopSessionMenuItemSelected(
                        activity as AppCompatActivity,
                    event.peekContent() as ChargingSession
                )
            }

        })
        // The analytics event is tracked at once. The bus post waits reportBugDelayMillis (500 ms)
        // on the main handler, and peekContent still returns the session after
        // getContentIfNotHandled has consumed it.
        chargingDetailsViewModel.reportBugClicked.observe(this, { event ->

            event.getContentIfNotHandled()?.let {
                AnalyticsWrapper.mMainInstance.trackChargingActivityReportBugEvent((event.peekContent() as ChargingSession).sessionId)
                // Post this with a delay
                Schedulers.MAIN.handler().postDelayed(
                        { postReportBugEvent(event, this) },
                    reportBugDelayMillis
                )
            }

        })

        chargingDetailsViewModel.receiptClicked.observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                // The clicked content is cast to String and passed as the URL argument for the
                // receipt web view.
                WebViewActivity.startActivity(
                        ChargingReceiptWebViewActivity::class.java,
                    activity,
                    it as String,
                    "",
                    0
                )
            }
        })

        chargingDetailsViewModel.paymentTypeClicked.observe(this, { event ->
            if (event.getContentIfNotHandled() == true) {
                // The purpose dialog opens only when both the profile and the session have already
                // loaded; otherwise the click is dropped.
                val userProfile = chargingDetailsViewModel.profileData.value
                val chargingSession = chargingDetailsViewModel.sessionDetails.value
                if (userProfile != null && chargingSession != null) {
                    PurposeSelectionDialog
                            .newInstance(userProfile, chargingSession)
                            .show(childFragmentManager, PurposeSelectionDialog::class.java.name)
                }
            }
        })

        chargingDetailsViewModel.stationAddressClicked.observe(this, { event ->
            if (event.getContentIfNotHandled() == true) {
                val session = chargingDetailsViewModel.sessionDetails.value
                session?.let {
                    activity?.apply {
                        // Home-charger sessions open HomeChargerActivity. Public sessions open
                        // station details, which needs deviceId to parse as an Int, or toInt()
                        // throws.
                        if (session.isHomeCharger) {
                            HomeChargerActivity.startActivity(this, session.deviceId)
                        } else {
                            // For public sessions, show station details
                            val deviceId = session.deviceId.toInt()
                            StationDetailsBottomSheetDialog
                                    .newInstance(deviceId)
                                    .show(
                                            supportFragmentManager,
                                            StationDetailsBottomSheetDialog.TAG
                                    )
                        }
                    }
                }
            }
        })

        chargingDetailsViewModel.autoChargeLearnMoreClicked.observe(this, {
            if (it.getContentIfNotHandled() == true) {
                Schedulers.MAIN.eventbus().post(ChargingDetailsUtil.AutoChargeLearnMoreEvent())
            }
        })

        chargingDetailsViewModel.setupAutoChargeEnrollmentLiveData.observe(this) {
            showAutoChargeSetupDialog(it)
        }

        // Logs the card tap, with defaults of 0 and false when no EV matches, then opens the EV
        // editor for a result.
        chargingDetailsViewModel.handleEvCardClickLiveData.observe(this) {
            if (it.getContentIfNotHandled() == true) {
                val selectedEV = chargingDetailsViewModel.matchedMacWithEvLiveData.value
                AnalyticsWrapper.mMainInstance.trackEVCardTappedEvent(
                    "EV Card Tapped",
                    "Charging Detail Bottomsheet",
                    selectedEV?.make?.name,
                    selectedEV?.model?.name,
                    selectedEV?.modelYear?.year ?: 0,
                    selectedEV?.isAutochargeEnabled ?: false,
                    selectedEV?.isAutochargeEnrolled ?: false
                )
                // True only when the EV list has loaded with exactly one entry; a null list gives
                // false.
                val hasOnlyOneCar = chargingDetailsViewModel.myEVListLiveData.value?.size == 1
                activity?.startActivityForResult(
                    AddEditEvDetailsActivity.createIntent(
                        selectedEV,
                        hasOnlyOneCar,
                        false,
                        false,
                        requireContext()
                    ),
                    MyEvActivity.REQUEST_CODE_EV_DETAIL_ACTIVITY
                )
            }
        }

        chargingDetailsViewModel.sessionDetails.observe(this, { session: ChargingSession? ->
            onSessionChanged(session)
        })

        // The pair's first value selects home charger (true) or public station (false); the second
        // value is the id passed to either screen.
        chargingDetailsViewModel.stationItemClicked.observe(this, {
            it.getContentIfNotHandled()?.let { stationModal ->
                val simulatedStationId = stationModal.second
                activity?.apply {
                    if (stationModal.first) {
                        HomeChargerActivity.startActivity(
                            this,
                            simulatedStationId
                        )
                    } else {
                        StationDetailsBottomSheetDialog
                            .newInstance(simulatedStationId.toInt())
                            .show(
                                supportFragmentManager,
                                StationDetailsBottomSheetDialog.TAG
                            )
                    }
                }
            }
        })
    }

    private fun applyStatusHeaderColor(chargingStatus: ChargingStatus?) {
        // A null status falls back to DONE, which maps to the in-use header color.
        dragHandleView.setBackgroundResource(getStatusHeaderColor(chargingStatus ?: ChargingStatus.DONE))
    }

    /**
     * Runs only when both station details and the session are present. The pricing section is
     * added only for an active session that has no charging receipt yet; the address item is
     * updated in every case where both are present.
     */
    private fun handleStationDetails(stationDetails: StationDetails?) {
        stationDetails?.let { stationDetailsResponse ->
            chargingDetailsViewModel.sessionDetails.value?.let { chargingSession ->
                if (!chargingSession.has_charging_receipt && chargingSession.isActive) {
                    val pricingSection = stationDetailViewModel?.preparePricingSection(
                        stationDetailResponse = stationDetailsResponse,
                        uniqueItemId = chargingDetailsViewModel.stationPricingIndex.toLong(),
                        isInitiallyExpanded = false == Session.isPriceSectionCollapsedOnChargingDetails(),
                        showPricingIcon = true,
                        needInitialPaddingForCollapsedContent = false
                    )
                    chargingDetailsViewModel.addPricingSection(pricingSection)
                }
                chargingDetailsViewModel.updateStationAddressItemBasedOnStationDetails(
                    stationDetails = stationDetailsResponse
                )
            }
        }
    }

    /**
     * Cancelling before starting keeps at most one timer running, even when onStart and this
     * observer both schedule one. If the new session is inactive, startChargingUpdates schedules
     * nothing, so polling stops once the session ends.
     */
    private fun onSessionChanged(chargingSession: ChargingSession?) {
        if (chargingSession == null || !Session.ctepChargingDetailChangesEnabled()) {
            return
        }

        /*if something is change then timer will re start again */
        cancelChargingUpdates()

        startChargingUpdates()

        if (chargingSession.isHomeCharger) {
            return
        }

        // equals with ignoreCase false is an exact match. Station details already loaded for this
        // deviceId are not fetched again, so repeated polling results for the same session cause
        // no extra station requests.
        stationDetailViewModel?.stationDetailLiveData?.value?.deviceId?.let {
            if (it.equals(chargingSession.deviceId, false)) {
                /*number of station and charging session will be same so it will return */
                return
            }
        }
        // deviceId must parse as a Long here.
        stationDetailViewModel?.fetchStationDetail(
            deviceId = chargingSession.deviceId.toLong(),
            shouldLoadAsAnonymous = false
        )
    }

    /**
     * Takes the dialog explicitly so the event carries the sheet instance along with the session
     * from the already-consumed event.
     */
    private fun postReportBugEvent(event: SingleUseEvent<*>, dialog: ChargingDetailsBottomSheetDialog) {
        Schedulers.MAIN.eventbus().post(
                ChargingDetailsUtil.LaunchReportBugActivityEvent(
                        event.peekContent() as ChargingSession,
                    dialog
                )
        )
    }

    private fun showAutoChargeSetupDialog(eventData: Pair<SingleUseEvent<*>, String?>) {
        val singleUseEvent = eventData.first
        val sessionId = eventData.second

        // Opens the auto-charge setup only once per event and only with a non-empty session id.
        if (singleUseEvent.getContentIfNotHandled() == true && !sessionId.isNullOrEmpty()) {
            activity?.also {
                SetupAutoChargeBottomSheetDialog.showDialog(sessionId, it.supportFragmentManager)
            }
        }
    }

    /**
     * Refetches the session currently shown. If nothing has loaded yet, there is no id to use and
     * nothing is fetched.
     */
    private fun fetchLatestChargingUpdates(chargingDetailsBottomSheetDialog: ChargingDetailsBottomSheetDialog) {
        Log.d(TAG, "Fetching Latest Charging Updates")
        chargingDetailsBottomSheetDialog.chargingDetailsViewModel.sessionDetails.value?.also { session ->
            chargingDetailsBottomSheetDialog.chargingDetailsViewModel.fetchChargingSessionDetails(session.sessionId)
        }
    }

    /**
     * Always applies defaultDialogHeight, ignoring the requested height.
     */
    override fun setDialogHeight(height: Int) {
        super.setDialogHeight(defaultDialogHeight)
    }

    /**
     * Adds through a transaction committed with state loss allowed, so showing after the host
     * state is saved does not throw; the add may then be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    fun expandChargingDetailsBottomSheet() {
        // Does nothing when the dialog is missing or is not a BottomSheetDialog.
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.charging_detail_bottomsheet, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        dragHandleView = view.findViewById(R.id.drag_handle)

        observeViewModels()

        // The close callback goes to closeIconViewModel and does nothing when that is null.
        composeView.setContent {
            CPTheme {
                CPChargingDetailsBottomSheet(chargingDetailViewModel = chargingDetailsViewModel) {
                    closeIconViewModel?.postCloseIconClicked()
                }
            }
        }

        return view
    }

    fun fetchMyEvs() {
        chargingDetailsViewModel.getMyEvList()
    }

    /**
     * Handles only an OK result from the manual pricing sheet. A missing or negative price extra
     * keeps the current price. The refetch always follows, using id 0 if no session has loaded.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogResult(requestCode, resultCode, data)
        if (requestCode == CPManualUtilityPricingBottomSheetDialog.REQUEST_CODE_MANUAL_PRICING_UPDATION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val manualEnergyPricePerKwh = data.getDoubleExtra(MANUAL_ENERGY_PRICE_KEY, -1.0)

                //If value is non-negative, update the current session's price
                if (manualEnergyPricePerKwh >= 0.0) {
                    chargingDetailsViewModel.manualEnergyPricePerKwh = manualEnergyPricePerKwh
                }
            }

            // always refresh screen with current session detail.
            val session = chargingDetailsViewModel.sessionDetails.value

            chargingDetailsViewModel.fetchChargingSessionDetails(session?.sessionId ?: 0)
        }
    }

    /**
     * Otto delivers this; only updates for the session on screen are handled. The timer is
     * cancelled here, and onSessionChanged starts it again if the fetch posts a new sessionDetails
     * value.
     */
    @Subscribe
    fun onHomeChargerChargingUpdate(chargingUpdateEvent: HomeChargerChargingUpdateEvent) {
        val currentChargingSession = chargingDetailsViewModel.sessionDetails.value
        if (currentChargingSession != null
            && chargingUpdateEvent.sessionId == currentChargingSession.sessionId
        ) {
            cancelChargingUpdates()
            chargingDetailsViewModel.fetchChargingSessionDetails(chargingUpdateEvent.sessionId)
        }
    }

    /**
     * Same rule as the home-charger handler: other session ids are ignored, and polling is paused
     * until the refetched session arrives.
     */
    @Subscribe
    fun onPublicChargerChargingUpdate(chargingUpdateEvent: PublicChargerChargingUpdateEvent) {
        val currentChargingSession = chargingDetailsViewModel.sessionDetails.value
        if (currentChargingSession != null
            && chargingUpdateEvent.sessionId == currentChargingSession.sessionId
        ) {
            cancelChargingUpdates()
            chargingDetailsViewModel.fetchChargingSessionDetails(chargingUpdateEvent.sessionId)
        }
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onPurposeChangeSuccess(event: ChargingDetailsUtil.PurposeChangeSuccessEvent?) {
        // on return from purpose bottomSheet always refresh screen with current session detail.
        val currentChargingSession = chargingDetailsViewModel.sessionDetails.value
        chargingDetailsViewModel.fetchChargingSessionDetails(currentChargingSession?.sessionId ?: 0)
    }

    /**
     * Resumes polling when the sheet becomes visible again. Before the session has loaded this
     * does nothing, and the first sessionDetails update starts the timer instead.
     */
    override fun onStart() {
        super.onStart()
        startChargingUpdates()
    }

    /**
     * Stops polling while the sheet is not visible, so no fetches are posted in the background.
     */
    override fun onStop() {
        super.onStop()
        cancelChargingUpdates()
    }

    @Subscribe
    fun onStopSessionSuccessEvent(stopSuccessEvent: StopSessionDialogFragment.StopSessionSuccessEvent) {
        // Remove the "Stop session" CTA.
        chargingDetailsViewModel.removeStopSessionCTA()
    }

    /**
     * Schedules only for an active session with the flag on. Delay and period are both the setting
     * in seconds times 1000; for example, a value of 30 gives a first fetch after 30000 ms and
     * another every 30000 ms.
     */
    private fun startChargingUpdates() {
        chargingDetailsViewModel.sessionDetails.value?.also {
            if (Session.ctepChargingDetailChangesEnabled() && it.isActive()) {
                Log.d(TAG, "Scheduling Charging updates timer")
                chargingUpdatesTimer = Timer().apply {
                    schedule(
                            object : TimerTask() {
                                override fun run() {
                                    // TimerTask.run executes on the Timer's own thread. Posting to
                                    // the main handler keeps the view-model access on the main
                                    // thread.
                                    Schedulers.MAIN.handler().post {
                                        fetchLatestChargingUpdates(this@ChargingDetailsBottomSheetDialog)
                                    }
                                }
                            },
                            Session.getChargingDetailsUpdateTimerValue() * 1000L,
                            Session.getChargingDetailsUpdateTimerValue() * 1000L,
                    )
                }
            }
        }
    }

    private fun cancelChargingUpdates() {
        Log.d(TAG, "Cancelling Charging updates timer")
        chargingUpdatesTimer.cancel()
    }

    /**
     * The when is exhaustive over ChargingStatus, so a new enum value requires a new branch.
     * CHARGING, FULLY_CHARGED and DONE share the in-use color, and NOT_CHARGING and WAITING share
     * the unavailable color.
     */
    fun getStatusHeaderColor(chargingStatus: ChargingStatus): Int {
        return when (chargingStatus) {
            ChargingStatus.CHARGING, ChargingStatus.FULLY_CHARGED, ChargingStatus.DONE -> R.color.charging_Status_in_use_header_background
            ChargingStatus.NOT_CHARGING, ChargingStatus.WAITING -> R.color.charging_Status_unavailable_header_background
            ChargingStatus.FAULT -> R.color.charging_Status_fault_header_background
        }
    }

    /**
     * The fixed height from setDialogHeight is skipped when opening half expanded, so the
     * behavior's half-expanded state decides the height.
     */
    override fun shouldSetDialogHeight(): Boolean {
        return !openInHalfExpanded
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        if (openInHalfExpanded) {
            // The Material bottom sheet allows STATE_HALF_EXPANDED only when isFitToContents is
            // false, so this must be set before the state.
            bottomSheetBehavior.isFitToContents = false
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        } else {
            // In full mode, dragging down hides the sheet without stopping at a collapsed height.
            bottomSheetBehavior.skipCollapsed = true
        }
    }
}
