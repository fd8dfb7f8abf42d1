/*
 * Connects a StationDetailViewModel to Android UI actions by subscribing to its LiveData event
 * streams and turning each event into a dialog, a bottom sheet, an activity launch, a login prompt
 * or an analytics call. Registration happens once, from the constructor, against the supplied
 * lifecycle owner, so the observers follow that owner's lifecycle. Most handlers act only when the
 * event wrapper's contentIfNotHandled yields a value, then read the payload through peekContent or
 * the returned value. The class shares three pieces of state across handlers: remoteSessionDialog
 * and anonymousSessionDialog track the session dialogs shown here so later events can replace or
 * dismiss them, and startChargeUtilInstance is fetched again from the library context before each
 * start-charge path. Dialogs go through the given fragmentManager, while several login prompts use
 * the activity's supportFragmentManager instead.
 */
package com.lannevel.components.ui.screenComposables.composeadapters

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.analytics.MixpanelWrapper
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.filters.MyEVCoreInfo
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.payment.PreAuthAmountResponse
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.StationUtil
import com.dradaza.core.util.ToastUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.stationdetaillib.StationDetailLib
import com.dradaza.stationdetaillib.util.StationDetailsUtil
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.ui.AllPortsBottomSheetDialog
import com.lannevel.components.ui.ConnectorsDetailBottomSheetDialog
import com.lannevel.components.ui.ConnectorsDetailsData
import com.lannevel.components.ui.EVConnectorCompatibilityBottomSheetDialog
import com.lannevel.components.ui.OmniPortStartChargeConnectorData
import com.lannevel.components.ui.StationDetailsBottomSheetDialog
import com.lannevel.components.ui.ZeldaOmniPortBottomSheetDialog
import com.lannevel.components.ui.ZeldaSelectConnectorBottomSheetDialog
import com.lannevel.components.ui.screenComposables.AnonymousRemoteSessionDialog
import com.lannevel.components.ui.screenComposables.RemoteSessionDialog
import com.lannevel.components.util.RemoteStartChargeSessionUtil
import com.lannevel.components.viewModel.StationDetailViewModel
import com.lannevel.data.wrappers.DayOfWeekWrapper
import com.rallarix.dialog.ChooserDialogFragment

/**
 * Holds no view of its own; every UI effect is a dialog, sheet or activity launched from the
 * owner's fragment manager or activity. The optional bottomSheetStateAccess is used only by the
 * show-connectors handler, which skips the expand step when it is null.
 */
class StationDetailsViewModelObservers(
    owner: LifecycleOwner,
    private val stationDetailViewModel: StationDetailViewModel,
    val fragmentManager: FragmentManager,
    private val appCompatActivity: AppCompatActivity,
    private val bottomSheetStateAccess: BottomSheetStatesAccess? = null
) {
    /**
     * Last session dialog created or found here; showContactingStationDialog and
     * showRemoteSessionMessage overwrite it, and dismissRunningDialogs re-reads it from the
     * fragment manager by tag.
     */
    var remoteSessionDialog = null as RemoteSessionDialog?
    var anonymousSessionDialog = null as AnonymousRemoteSessionDialog?
    lateinit var startChargeUtilInstance: RemoteStartChargeSessionUtil
    /**
     * Tag under which the day-of-week chooser is added, so an existing chooser can be found again
     * and reused.
     */
    private val popularTimesDayOfWeekDialogTag = "POPULAR_TIMES_DAY_OF_WEEK_DIALOG_TAG"
    /**
     * Tag used by showDurationChooser for the estimated-duration chooser.
     */
    private val chooseTimeUnitDialogTag = "ChooseTimeUnitDialogFragment"

    /**
     * startChargeUtilInstance is only set here when the library exposes a context; the cancel and
     * start-confirmation handlers use it without assigning it, so they rely on this or an earlier
     * start-charge event having set it.
     */
    init {
        StationDetailLibNew.INSTANCE?.CONTEXT?.let {
            startChargeUtilInstance = RemoteStartChargeSessionUtil.getInstance(it)
        }
        // Each call to observeEvents adds a new set of observers, so running it only from init
        // keeps one observer per stream.
        observeEvents(owner)
    }

    /**
     * Looks the dialogs up by tag instead of trusting the fields, so a dialog the fragment manager
     * restored is also found. Only a visible dialog is dismissed and its field cleared; one that
     * is found but not visible stays referenced.
     */
    fun dismissRunningDialogs() {
        Log.d("Removing any dialogs that are showing up.")
        remoteSessionDialog =
            fragmentManager.findFragmentByTag(RemoteSessionDialog.START_SESSION_DIALOG_TAG) as RemoteSessionDialog?
        remoteSessionDialog?.let { currentDialog ->
            if (currentDialog.isVisible) {
                Log.d("remoteSessionDialog is getting removed ")
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state, where a plain dismiss would throw.
                remoteSessionDialog?.dismissAllowingStateLoss()
                remoteSessionDialog = null
            }
        }

        anonymousSessionDialog =
            fragmentManager.findFragmentByTag(AnonymousRemoteSessionDialog.START_SESSION_DIALOG_TAG) as AnonymousRemoteSessionDialog?
        anonymousSessionDialog?.let { currentDialog ->
            if (currentDialog.isVisible) {
                Log.d("anonymousSessionDialog is getting removed ")
                anonymousSessionDialog?.dismissAllowingStateLoss()
                anonymousSessionDialog = null
            }
        }
    }

    /**
     * Registers one observer per view-model stream. Because observe is tied to lifecycleOwner,
     * each handler only runs while that owner is at least started and is removed when it is
     * destroyed.
     */
    fun observeEvents(lifecycleOwner: LifecycleOwner) {
        stationDetailViewModel.dayOfWeekLinkClick.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                // The payload is the index of the currently shown day, used as the chooser's
                // preselected item.
                val currentDay: Int = it
                val daysOfWeekStrings = DayOfWeekWrapper.getDaysOfWeekStrings(appCompatActivity)
                // An existing chooser under the tag is reused, and a new one is built only when
                // none is found.
                var chooserDialogFragment =
                    fragmentManager.findFragmentByTag(popularTimesDayOfWeekDialogTag) as ChooserDialogFragment?
                if (chooserDialogFragment == null) {
                    chooserDialogFragment = ChooserDialogFragment.newInstance(
                        R.string.choose_day_of_week, currentDay, daysOfWeekStrings
                    )
                }
                // The listener is attached on both paths, so a reused chooser also reports back to
                // this view model with the picked position.
                chooserDialogFragment.setOnSelectItemListener { position ->
                    stationDetailViewModel.onNewDaySelectedForPopularTimesGraph(position)
                }
                chooserDialogFragment.show(fragmentManager, popularTimesDayOfWeekDialogTag)
            }
        }

        // The payload is one of the companion codes; any other value falls through every branch
        // and nothing happens.
        stationDetailViewModel.waysToChargeClick.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                val chargeMethod: Int = it
                if (chargeMethod == EVENT_FROM_AUTOCHARGE) {
                    // If no details are loaded, stationDetails?.deviceId.toString() yields the
                    // string "null", which is what gets tracked.
                    val stationDetails = stationDetailViewModel.stationDetailLiveData.value
                    AnalyticsWrapper.mMainInstance.trackAutoChargeTappedEvent(
                        "Autocharge Tapped",
                        "Station Detail",
                        stationDetails?.deviceId.toString()
                    )
                    StationDetailLibNew.INSTANCE?.utility
                        ?.handleAutoChargeClickEvent(fragmentManager)
                } else if (chargeMethod == EVENT_FROM_TTC) {
                    val stationDetails = stationDetailViewModel.stationDetailLiveData.value
                    AnalyticsWrapper.mMainInstance.trackAutoChargeTappedEvent(
                        "Tap To Charge Tapped",
                        "Station Detail",
                        stationDetails?.deviceId.toString()
                    )
                    StationDetailLibNew.INSTANCE?.utility
                        ?.handleTTCClickEvent(fragmentManager)
                } else if (chargeMethod == EVENT_FROM_RFID) {
                    val stationDetails = stationDetailViewModel.stationDetailLiveData.value
                    AnalyticsWrapper.mMainInstance.trackAutoChargeTappedEvent(
                        "RFID Tapped",
                        "Station Detail",
                        stationDetails?.deviceId.toString()
                    )
                    // This branch passes the activity, while the rfidChargeLiveData handler passes
                    // the fragment manager to handleRFIDClickEvent.
                    StationDetailLibNew.INSTANCE?.utility
                        ?.handleRFIDClickEvent(appCompatActivity)
                }
            }
        }

        // Without an active session the user is asked to log in and the current details, possibly
        // null, are passed along; with a session the report screen opens only if details are
        // loaded.
        stationDetailViewModel.reportProblemClickEvent.observe(lifecycleOwner) { event ->
            if (event?.contentIfNotHandled == true) {
                val stationDetails: StationDetails? =
                    stationDetailViewModel.stationDetailLiveData.value
                if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
                    StationDetailLibNew.INSTANCE
                        ?.utility
                        ?.loginOrSignUpToReportAProblem(
                            appCompatActivity.supportFragmentManager,
                            stationDetailViewModel.stationDetailLiveData.value
                        )
                } else {
                    if (stationDetails != null) {
                        StationDetailLibNew.INSTANCE
                            ?.utility
                            ?.launchReportProblem(appCompatActivity, stationDetails)
                    }
                }
            }
        }

        stationDetailViewModel.seeAllPortsClickEvent.observe(lifecycleOwner) { event ->
            if (event?.contentIfNotHandled == true) {
                AllPortsBottomSheetDialog().show(
                    fragmentManager,
                    AllPortsBottomSheetDialog.TAG
                )
            }
        }

        // Acts only when the content has not been handled, then passes the same payload, read
        // again with peekContent, to the directions launcher.
        stationDetailViewModel.directionClickLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled != null) {
                    StationDetailLibNew.INSTANCE
                        ?.utility
                        ?.launchDirectionsIntent(event.peekContent(), appCompatActivity)
                }
            }
        }

        // With a session the learn-more page opens and the click is tracked. Without one, only an
        // anonymous session gets a login prompt, yet the sign-up click is tracked in either case.
        // The anonymous flag comes from the StationDetailLib singleton, while the actions go
        // through StationDetailLibNew.INSTANCE, which skips them when it is null.
        stationDetailViewModel.serviceFeeHyperLinkLiveData.observe(lifecycleOwner) { event ->
            if (event?.contentIfNotHandled == true) {
                if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
                    StationDetailLibNew.INSTANCE?.utility?.let { utility ->
                        utility.launchLearnMore(appCompatActivity, utility.serviceFeeLearnMoreUrl)
                    }
                    AnalyticsWrapper.mMainInstance.trackSessionFeeLearnMoreClick()
                } else {
                    if (StationDetailLib.getInstance().utility.isAnonymousSession) {
                        StationDetailLibNew.INSTANCE?.utility?.loginOrSignUp(appCompatActivity)
                    }
                    AnalyticsWrapper.mMainInstance.trackSessionFeeSignUpClick()
                }
            }
        }

        // Opens the pricing FAQ link when the library utility is available; the tracking call runs
        // either way.
        stationDetailViewModel.needHelpLinkClick.observe(lifecycleOwner) { event ->
            if (event?.contentIfNotHandled == true) {
                StationDetailLibNew.INSTANCE?.utility?.let { utility ->
                    utility.launchLearnMore(appCompatActivity, utility.serviceFeePricingFAQs)
                }
                AnalyticsWrapper.mMainInstance.trackSessionFeeNeedHelpClick()
            }
        }

        // The anonymous check comes before the event is read, so an anonymous user gets a login
        // prompt on every delivery of this stream, including a null value; only signed-in users
        // consume the event.
        stationDetailViewModel.favClickLiveData.observe(lifecycleOwner) { favmySpot ->
            if (StationDetailLib.getInstance().utility.isAnonymousSession) {
                StationDetailLibNew.INSTANCE?.utility
                    ?.loginOrSignUp(appCompatActivity.supportFragmentManager, "Station Details")
            } else {
                favmySpot?.contentIfNotHandled?.let {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.launchFavourites(favmySpot.peekContent(), fragmentManager)
                }
            }
        }

        stationDetailViewModel.shareClickLiveData.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                StationDetailsUtil.onShareMenuItemSelected(
                    appCompatActivity,
                    event.peekContent()
                )
            }
        }

        // Builds the connector detail sheet from the clicked connector plus the loaded station.
        // Nothing is shown if the station details are null.
        stationDetailViewModel.connectorClickEvent.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                val portConnectorViewItemData =
                    event.peekContent()
                val stationDetailsItemData: StationDetails? =
                    stationDetailViewModel.stationDetailLiveData.value
                stationDetailsItemData?.let {
                    val stationDetailsLevel = it.displayLevel.toString()
                    // For example, distanceRange "0.5 mi", powerRange "7.2 kW" and a display level
                    // of 2 give the subtitle "0.5 mi • 7.2 kW • 2".
                    val subtitle =
                        portConnectorViewItemData.distanceRange + " • " + portConnectorViewItemData.powerRange + " • " + stationDetailsLevel
                    val connectorsDetailsData = ConnectorsDetailsData(
                        subtitle,
                        portConnectorViewItemData.noOfBolts,
                        portConnectorViewItemData.evseId,
                        portConnectorViewItemData.displayPlugType,
                        portConnectorViewItemData.connectorValue,
                        portConnectorViewItemData.connectorStatus,
                        portConnectorViewItemData.connectorImageUrl,
                        portConnectorViewItemData.additionalConnectors,
                        portConnectorViewItemData.parkingAccessibleText1,
                        portConnectorViewItemData.parkingAccessibleText2
                    )

                    // Here it refers to the StationDetails from the inner let, not the event
                    // content.
                    ConnectorsDetailBottomSheetDialog.newInstance(
                        connectorsDetailsData,
                        it
                    ).show(fragmentManager, ConnectorsDetailBottomSheetDialog.TAG)
                }
            }
        }

        // Anonymous users are sent to login; signed-in users have the add-photo event tracked and
        // the add-photo screen opened with the device and site data from the payload.
        stationDetailViewModel.addPhotoClickEvent.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                if (StationDetailLib.getInstance().utility.isAnonymousSession) {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.loginOrSignUp(appCompatActivity.supportFragmentManager, "Station Details")
                } else {
                    AnalyticsWrapper.mMainInstance
                        .trackAddPhoto(MixpanelWrapper.AddPhotoFrom.MINI)
                    StationDetailLib.getInstance().getLaunchIntentUtility()
                        .launchAddPhotoIntent(
                            appCompatActivity,
                            event.peekContent().deviceID,
                            event.peekContent().deviceModel,
                            event.peekContent().title,
                            event.peekContent().stationPhotoSite
                        )
                }
            }
        }

        stationDetailViewModel.photoClickEvent.observe(lifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                // The payload must be a Pair of StationPhotosItemData and an ArrayList of
                // StationPhoto; any other shape throws a ClassCastException, and the list cast is
                // unchecked.
                val photoData = (it as Pair<*, *>)
                val stationPhotosItemData = photoData.first as StationPhotosItemData
                val images = (photoData.second as ArrayList<StationPhoto>)

                // The viewer is skipped only when the session is anonymous, the utility exists and
                // the build is not the instant app. An anonymous user in the instant app, or one
                // whose StationDetailLibNew utility is null, reaches the viewer.
                if (StationDetailLib.getInstance().utility.isAnonymousSession) {
                    StationDetailLibNew.INSTANCE?.utility?.let { utility ->
                        // Anonymous users outside the instant app have to sign in before viewing photos
                        if (!utility.isInstantApp) {
                            StationDetailLibNew.INSTANCE?.utility
                                ?.loginOrSignUp(
                                    appCompatActivity.supportFragmentManager,
                                    "Station Details"
                                )
                            return@observe
                        }
                    }

                }
                // The item's position is passed so the viewer opens on the tapped photo.
                AnalyticsWrapper.mMainInstance.trackFullView()
                StationDetailLib.getInstance()
                    .getLaunchIntentUtility()
                    .launchPhotoViewerActivity(
                        appCompatActivity,
                        images,
                        stationPhotosItemData.baseEvatarImagesUrl,
                        stationPhotosItemData.deviceID,
                        stationPhotosItemData.title,
                        stationPhotosItemData.itemPosition
                    )

            }
        }

        // The sheet is expanded before the view model scrolls, so the scroll runs against the
        // expanded sheet. Without bottomSheetStateAccess only the scroll happens.
        stationDetailViewModel.showConnectorsLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    bottomSheetStateAccess?.setStationDetailsBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
                    stationDetailViewModel.scrollToConnectorSection()
                }
            }
        }

        // Content of true shows the contacting dialog; any other result, false or a null from
        // contentIfNotHandled, dismisses the running session dialogs.
        stationDetailViewModel.contactingStationLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    showContactingStationDialog(fragmentManager)
                } else {
                    dismissRunningDialogs()
                }
            }
        }

        stationDetailViewModel.pluginNowLiveData.observe(lifecycleOwner) { event ->
            // A null event clears any session dialog that is still showing
            if (event == null) {
                dismissRunningDialogs()
                return@observe
            }
            // The payload is cast unchecked to Triple of message, Int and drawable id. Only first
            // and third are used, so the middle value has no effect here.
            val sessionResponse =
                event.contentIfNotHandled as Triple<String, Int, Int>?
            sessionResponse?.let {
                showRemoteSessionMessage(
                    fragmentManager,
                    it.first,
                    it.third
                )
            }
        }

        // Shows the anonymous session dialog with an amount and no pre-authorization data; a null
        // or handled payload does nothing.
        stationDetailViewModel.showAnonymousSessionDlgLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                val currencyAmount = it.contentIfNotHandled as CurrencyAmount?
                if (currencyAmount != null) {
                    showAnonymousSessionDialog(
                        currencyAmount,
                        fragmentManager,
                        null
                    )
                }
            }
        }

        stationDetailViewModel.preAuthAndCurrencyLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                // The pair's first element is cast to a non-null CurrencyAmount and throws if it
                // is null, while the PreAuthAmountResponse may be null and is passed on as is.
                val preAuthAndCurrency = it.contentIfNotHandled as Pair<*, *>?
                if (preAuthAndCurrency != null) {
                    val first: CurrencyAmount =
                        preAuthAndCurrency.first as CurrencyAmount
                    val second =
                        preAuthAndCurrency.second as PreAuthAmountResponse?
                    showAnonymousSessionDialog(first, fragmentManager, second)
                }
            }
        }

        stationDetailViewModel.initStartChargeLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    // The util is fetched again from the library context each time. When the owner
                    // is StationDetailsBottomSheetDialog, which is not a Context, the library
                    // context is used; any other owner is cast to Context and must be one,
                    // otherwise the cast throws.
                    StationDetailLibNew.INSTANCE?.CONTEXT?.let {
                        startChargeUtilInstance = RemoteStartChargeSessionUtil.getInstance(it)
                        if (lifecycleOwner is StationDetailsBottomSheetDialog) {
                            stationDetailViewModel.initiateStartCharge(
                                it,
                                startChargeUtilInstance,
                                null
                            )
                        } else {
                            stationDetailViewModel.initiateStartCharge(
                                lifecycleOwner as Context,
                                startChargeUtilInstance,
                                null
                            )
                        }
                    }
                }
            }
        }

        // The payload is ignored and every emission is handled. The instant app only gets an
        // install prompt; elsewhere a missing library context means nothing happens, no session
        // leads to login, and an active session starts a QR scan.
        stationDetailViewModel.scanQrChargeLiveData.observe(lifecycleOwner) { event ->
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true) {
                StationDetailLibNew.INSTANCE?.utility
                    ?.showInstallPrompt(appCompatActivity)
                return@observe
            }
            context?.let {
                if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.loginOrSignUpToStartCharge(fragmentManager)
                } else {
                    StationDetailLibNew.INSTANCE?.utility?.startQrCodeScanSession()
                }
            }
        }

        // Follows the same order of checks as the QR handler but ends in the RFID flow, passing
        // the fragment manager.
        stationDetailViewModel.rfidChargeLiveData.observe(lifecycleOwner) { event ->
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true) {
                StationDetailLibNew.INSTANCE?.utility
                    ?.showInstallPrompt(appCompatActivity)
                return@observe
            }
            context?.let {
                if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.loginOrSignUpToStartCharge(fragmentManager)
                } else {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.handleRFIDClickEvent(fragmentManager)
                }
            }
        }

        // Runs on every emission without reading the payload, and only when the library context is
        // present.
        stationDetailViewModel.notifyMeLoginEvent.observe(lifecycleOwner) { event ->
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            context?.let {
                StationDetailLibNew.INSTANCE
                    ?.utility
                    ?.loginOrSignUp(fragmentManager, "Station Details")
            }
        }

        stationDetailViewModel.notifyMeClickedEvent.observe(lifecycleOwner) { event ->
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            context?.let {
                StationDetailLibNew.INSTANCE?.utility
                    ?.launchNotifyMe()
            }
        }

        // Cancels through the util held in startChargeUtilInstance, which must already have been
        // assigned.
        stationDetailViewModel.cancelAckReqLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    startChargeUtilInstance.cancel()
                }
            }
        }

        // The payload is the connector id; the util is fetched again from the library context
        // before the view model starts charging on that connector.
        stationDetailViewModel.startChargeForConnectorLiveData.observe(lifecycleOwner) {
            event ->
            event?.contentIfNotHandled?.let { connectorId ->
                StationDetailLibNew.INSTANCE?.CONTEXT?.let { ctx ->
                    startChargeUtilInstance = RemoteStartChargeSessionUtil.getInstance(ctx)
                    stationDetailViewModel.startChargingForConnector(
                        connectorId,
                        startChargeUtilInstance,
                    )
                }
            }
        }

        stationDetailViewModel.startChargeForZeldaLiveData.observe(lifecycleOwner) {
            event ->
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            // Reading contentIfNotHandled consumes the event even when the context is null and
            // nothing is shown.
            val adaptorGroupId = event?.contentIfNotHandled
            if (context != null && adaptorGroupId != null) {
                startChargeUtilInstance = RemoteStartChargeSessionUtil.getInstance(context)
                // checkForZeldaSupport returns a pair: whether the station qualifies, and the
                // details to show. A sheet is shown only when the flag is true and the details are
                // non-null.
                val startChargeInfo =
                    stationDetailViewModel.checkForZeldaSupport(startChargeUtilInstance)
                if (startChargeInfo.first) {
                    // When the stored visibility flag is set, the connector picker opens;
                    // otherwise the port sheet opens with its start-charge button and the
                    // navigation is tracked.
                    if (SharedPrefs.getZeldaOmniPortBottomSheetVisiblity()) {
                        startChargeInfo.second?.let { stationDetails ->
                            showZeldaSelectConnectorBottomSheet(stationDetails, adaptorGroupId)
                        }
                    } else {
                        startChargeInfo.second?.let { stationDetails ->
                            showZeldaOmniPortBottomSheet(stationDetails, adaptorGroupId, true)
                            AnalyticsWrapper.mMainInstance
                                .trackNavigatedFromEvent("Omni Port View", "Start Charge")
                        }
                    }
                }
            }
        }

        // Follows the same path as the start-charge stream, but always opens the port sheet
        // without the start-charge button.
        stationDetailViewModel.zeldaInfoLiveData.observe(lifecycleOwner) {
            event ->
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            val adaptorGroupId = event?.contentIfNotHandled
            if (context != null && adaptorGroupId != null) {
                startChargeUtilInstance = RemoteStartChargeSessionUtil.getInstance(context)
                val startChargeInfo =
                    stationDetailViewModel.checkForZeldaSupport(startChargeUtilInstance)
                if (startChargeInfo.first) {
                    startChargeInfo.second?.let({ stationDetails ->
                        showZeldaOmniPortBottomSheet(stationDetails, adaptorGroupId, false)
                    })
                }
            }
        }

        // A null or empty status is ignored. "SUCCESS" shows the deleted-tip message; any other
        // string, for example "FAILED", shows the unknown-error message. Without a library context
        // the message stays null when it is handed to ToastUtil.
        stationDetailViewModel.deletedTipStatusLiveData.observe(lifecycleOwner) {
            event ->
            if (event == null || event.isEmpty()) {
                return@observe
            }
            val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
            var message: String? = null
            if (null != event && null != context) {
                message = context.getString(R.string.error_unknown)
            }
            if ("SUCCESS" == event) {
                message = context?.getString(R.string.deleted_tip)
            }
            ToastUtil.showMessage(appCompatActivity, message)
        }

        // This payload is not a one-shot wrapper, so every non-null delivery with a device id
        // other than -1 opens the edit screen.
        stationDetailViewModel.editTipClickEvent.observe(lifecycleOwner) { event ->
            if (event != null && event.deviceID != -1L) {
                StationDetailLib.getInstance().getLaunchIntentUtility()
                    .launchEditTipActivityForResult(
                        appCompatActivity,
                        event.deviceID,
                        event.tipID,
                        event.description,
                        event.stationCount
                    )
            }
        }

        // The checks run in a fixed order: the instant app gets an install prompt first, then an
        // anonymous session gets login, and only then does the add-tip screen open, which also
        // needs loaded station details.
        stationDetailViewModel.addTipButtonClickEvent.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true) {
                        StationDetailLibNew.INSTANCE?.utility
                            ?.showInstallPrompt(appCompatActivity)
                    } else if (StationDetailLib.getInstance().utility.isAnonymousSession) {
                        StationDetailLibNew.INSTANCE?.utility?.loginOrSignUp(
                            appCompatActivity.supportFragmentManager,
                            "Station Details"
                        )
                    } else {
                        stationDetailViewModel.stationDetailLiveData.value?.let { stationDetails ->
                            val address: String =
                                StationUtil.getAddressShortDisplay(stationDetails)
                            StationDetailLib.getInstance().getLaunchIntentUtility()
                                .launchAddTipActivity(
                                    appCompatActivity,
                                    stationDetails.deviceId.toLong(),
                                    address,
                                    stationDetails.addTipOption
                                )
                        }
                    }
                }
            }
        }

        // A non-null wrapper with unhandled StationDetails shows the confirmation and starts
        // charging. Only a null event value reaches the run branch, which closes the confirmation
        // dialog and the session dialogs; handled content does nothing.
        stationDetailViewModel.startChargeConfirmationLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                val stationDetails = it.contentIfNotHandled as StationDetails?
                if (stationDetails != null) {
                    startChargeUtilInstance.showStartConfirmationAndStart(
                        appCompatActivity,
                        stationDetails
                    )
                }
            } ?: run {
                startChargeUtilInstance.dismissStartChargeConfirmationDialog()
                dismissRunningDialogs()
            }

        }

        // An active session opens card management; otherwise the user is asked to log in, passing
        // both the fragment manager and the activity.
        stationDetailViewModel.launchManageCardsLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
                        StationDetailLibNew.INSTANCE?.utility
                            ?.showManageCardsActivity(appCompatActivity)
                    } else {
                        StationDetailLibNew.INSTANCE?.utility
                            ?.loginOrSignUpToManageCards(
                                appCompatActivity.supportFragmentManager,
                                appCompatActivity
                            )
                    }
                }
            }
        }

        stationDetailViewModel.launchTTCWalkThroughLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.showTTCWalkThroughActivity(appCompatActivity)
                }
            }
        }

        stationDetailViewModel.launchNACSLearnMoreLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    StationDetailLibNew.INSTANCE?.utility
                        ?.showNACSCompatibilityWindow(appCompatActivity, fragmentManager)
                }
            }
        }

        // The payload is the connector list for the compatibility sheet; a null or handled payload
        // shows nothing.
        stationDetailViewModel.handleMyEVCompatibityLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                val zeldaConnectorDataList: List<ZeldaConnectorData>? = event.contentIfNotHandled
                zeldaConnectorDataList?.let { list ->
                    showMyEvCompatibilityBottomSheet(list)
                }
            }
        }

        stationDetailViewModel.launchAvoidFeeDialogLiveData.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    StationDetailLib.getInstance()?.launchIntentUtility?.launchAvoidFeeDialog(
                        appCompatActivity
                    )
                }
            }
        }

        // Reopens the duration chooser with the view model's current selection preselected.
        stationDetailViewModel.estimatedPriceLinkClick.observe(lifecycleOwner) { event ->
            event?.let {
                if (it.contentIfNotHandled == true) {
                    showDurationChooser(stationDetailViewModel.mSelectedIndex)
                }
            }
        }
    }

    /**
     * Overwrites anonymousSessionDialog with the new instance so later dismiss calls target it; an
     * earlier dialog is not dismissed here.
     */
    fun showAnonymousSessionDialog(
        currencyAmount: CurrencyAmount,
        fragmentManager: FragmentManager,
        preAuthAmountResponse: PreAuthAmountResponse?
    ) {
        anonymousSessionDialog = AnonymousRemoteSessionDialog.newInstance(
            currencyAmount,
            preAuthAmountResponse
        )
        anonymousSessionDialog?.show(
            fragmentManager,
            AnonymousRemoteSessionDialog.START_SESSION_DIALOG_TAG
        )
    }

    /**
     * Visible session dialogs are closed first so only the contacting dialog is left showing under
     * these tags.
     */
    fun showContactingStationDialog(supportFragmentManager: FragmentManager) {
        if (anonymousSessionDialog?.isVisible == true) {
            anonymousSessionDialog?.dismissAllowingStateLoss()
        }
        if (remoteSessionDialog?.isVisible == true) {
            remoteSessionDialog?.dismissAllowingStateLoss()
        }
        // The icon depends on login state: an active session shows the authorizing drawable,
        // otherwise the credit card one.
        val id = if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            R.drawable.authorizing
        } else {
            R.drawable.credit_card
        }
        // The dialog is only created while the library still holds a context
        remoteSessionDialog =
            StationDetailLibNew.INSTANCE?.CONTEXT?.let {
                // The contacting dialog starts with an empty message and the icon chosen above.
                RemoteSessionDialog.newInstance(
                    "",
                    id,
                    false
                )
            }
        remoteSessionDialog?.let {
            it.show(supportFragmentManager, RemoteSessionDialog.START_SESSION_DIALOG_TAG)
        }
    }

    /**
     * The day is read first and returns early when none is selected; the chooser lists that day's
     * estimated fees.
     */
    fun showDurationChooser(selectedIndex: Int) {
        val selectedDay: TouDay = stationDetailViewModel.mSelectedDay ?: return
        val selectedDayPrices: EstimatedFeeOptions? =
            stationDetailViewModel.mEstimatedPrices[selectedDay]
        val chooserTitle: Int
        // The title depends on the entries and the day. With one entry and TODAY selected it is
        // choose_duration; with two entries and TODAY it is choose_duration_for_today; any
        // selected day other than TODAY gives choose_duration_for_tomorrow.
        chooserTitle =
            if (stationDetailViewModel.mEstimatedPrices.size > 1
                || selectedDay !== TouDay.TODAY
            ) {
                if (selectedDay === TouDay.TODAY) {
                    R.string.choose_duration_for_today
                } else {
                    R.string.choose_duration_for_tomorrow
                }
            } else {
                R.string.choose_duration
            }
        // With no price entry for the selected day no chooser is shown, even though a title was
        // computed.
        if (selectedDayPrices == null) {
            return
        }
        val chooserDialogFragment = ChooserDialogFragment.newInstance(
            chooserTitle, selectedIndex, selectedDayPrices.estimatedFeeForDurationList
        )
        // The index is stored before updateEstimatedCostString runs, so the cost string is rebuilt
        // from the new choice.
        chooserDialogFragment.setOnSelectItemListener { position ->
            stationDetailViewModel.mSelectedIndex = position
            stationDetailViewModel.updateEstimatedCostString()
        }
        chooserDialogFragment.show(fragmentManager, chooseTimeUnitDialogTag)
    }

    /**
     * Replaces any tracked session dialog with a new one carrying the message and icon, so the
     * start-session tag holds a single dialog.
     */
    fun showRemoteSessionMessage(
        fragmentManager: FragmentManager,
        message: String,
        drawableId: Int
    ) {
        remoteSessionDialog?.dismissAllowingStateLoss()
        remoteSessionDialog = RemoteSessionDialog.newInstance(
            message,
            drawableId,
            false
        )
        remoteSessionDialog?.let {
            it.show(fragmentManager, RemoteSessionDialog.START_SESSION_DIALOG_TAG)
        }
    }

    /**
     * Builds a map from each saved EV's text to the connectors the view model finds compatible and
     * shows it in a bottom sheet. A null connector list leaves every entry out, so the map is
     * empty. For example, saved EVs "A" and "B" with a non-null list give two keys. EVs with the
     * same text share a key, and the later one wins.
     */
    fun showMyEvCompatibilityBottomSheet(zeldaConnectorDataList: List<ZeldaConnectorData>?) {
        Log.d("showMyEvCompatibilityBottomSheet.. zeldaConnectorDataList is " + zeldaConnectorDataList)
        val driverVehicleInfo = FiltersSharedPrefs.getDriverVehicleInfo()
        // A null vehicle list is treated as empty. An empty list gives an empty map.
        val evs =
            driverVehicleInfo.orEmpty().map { it.uniqueMyEVText }
        Log.d("EVs are " + driverVehicleInfo)
        val connectorsForEv: MutableMap<String, List<ZeldaConnectorData>> = HashMap()
        evs.forEach { ev ->
            val connectors =
                zeldaConnectorDataList?.let {
                    stationDetailViewModel.compatibleZeldaConnectorsForEV(
                        ev,
                        it
                    )
                }
            if (connectors != null) {
                connectorsForEv.put(ev, connectors)
            }
        }

        Log.d("Connector for EV map is " + connectorsForEv)
        val dialog: DialogFragment =
            EVConnectorCompatibilityBottomSheetDialog.newInstance(connectorsForEv)
        // Any sheet already under the tag is dismissed before the new one is shown, so repeated
        // events do not stack sheets.
        fragmentManager.run {
            findFragmentByTag("EVConnectorCompatibilityBottomSheetDialog")?.let { fragment ->
                (fragment as EVConnectorCompatibilityBottomSheetDialog?)?.dismissAllowingStateLoss()
            }
            dialog.show(
                fragmentManager,
                "EVConnectorCompatibilityBottomSheetDialog"
            )
        }
        AnalyticsWrapper.mMainInstance.trackMyEVCompatibilityView()
    }

    /**
     * Collects the saved EV texts, an empty list when none are stored, along with the connector
     * data for the adaptor group, and shows the port sheet. showStartChargeButton is true from the
     * start-charge stream and false from the info stream. A sheet already under the tag is
     * dismissed first.
     */
    fun showZeldaOmniPortBottomSheet(
        stationDetails: StationDetails,
        adaptorGroupId: String,
        showStartChargeButton: Boolean
    ) {
        val evs: List<String>
        val filterInfo: List<MyEVCoreInfo>? = FiltersSharedPrefs.getDriverVehicleInfo()
        if (filterInfo.isNullOrEmpty()) {
            evs = kotlin.collections.emptyList()
        } else {
            evs = filterInfo.map { it.uniqueMyEVText }
        }
        val zeldaConnectorDataList =
            stationDetailViewModel.getZeldaConnectorDataList(adaptorGroupId)

        val dialog: DialogFragment =
            ZeldaOmniPortBottomSheetDialog.newInstance(
                OmniPortStartChargeConnectorData(
                    stationDetails,
                    zeldaConnectorDataList,
                    evs
                ),
                showStartChargeButton
            )
        fragmentManager.run {
            findFragmentByTag("ZeldaOmniPortBottomSheetDialog")?.let { fragment ->
                (fragment as ZeldaOmniPortBottomSheetDialog?)?.dismissAllowingStateLoss()
            }
            dialog.show(fragmentManager, "ZeldaOmniPortBottomSheetDialog")
        }
    }

    /**
     * Same data gathering and replace-by-tag as the port sheet, but opens the connector picker and
     * tracks that view.
     */
    fun showZeldaSelectConnectorBottomSheet(
        stationDetails: StationDetails,
        adaptorGroupId: String
    ) {
        val evs: List<String>
        val filterInfo: List<MyEVCoreInfo>? = FiltersSharedPrefs.getDriverVehicleInfo()
        if (filterInfo.isNullOrEmpty()) {
            evs = kotlin.collections.emptyList()
        } else {
            evs = filterInfo.map { it.uniqueMyEVText }
        }
        val zeldaConnectorDataList =
            stationDetailViewModel.getZeldaConnectorDataList(adaptorGroupId)

        val dialog: DialogFragment =
            ZeldaSelectConnectorBottomSheetDialog.newInstance(
                OmniPortStartChargeConnectorData(
                    stationDetails,
                    zeldaConnectorDataList,
                    evs
                )
            )
        fragmentManager.run {
            findFragmentByTag("ZeldaSelectConnectorBottomSheetDialog")?.let { fragment ->
                (fragment as ZeldaSelectConnectorBottomSheetDialog?)?.dismissAllowingStateLoss()
            }
            dialog.show(fragmentManager, "ZeldaSelectConnectorBottomSheetDialog")
        }
        AnalyticsWrapper.mMainInstance.trackZeldaSelectConnectorView()
    }

    /**
     * Codes carried by waysToChargeClick and compared in its handler to choose the branch.
     */
    companion object {
        const val EVENT_FROM_AUTOCHARGE = 1
        const val EVENT_FROM_TTC = 2
        const val EVENT_FROM_RFID = 3
    }
}
