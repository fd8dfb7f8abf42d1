/*
 * Shows a car-app pane for one charging station and drives remote start-charge, navigation and
 * notify-me from it. fetchData observes station details from the view model and invalidates, and
 * onGetTemplate then builds rows and actions from the view model's fields. Start-charge requests
 * go through AndroidAutoStartChargingSessionUtil, with this screen passed as both listener, so the
 * util's callbacks (the onShow… methods and onStartChargingCompeted) come back here. Message
 * screens are pushed after popTo(logTag) and a short delay, and their results feed back into
 * startChargeIfConnected or scheduleChargingSessionCheck. selectedConnectorId and
 * startChargeSucceeded carry state between the connector-selection, plug-in and completion steps.
 */
package com.brivafen.auto.view

import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.HostException
import androidx.car.app.OnScreenResultListener
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.map.NotifyMeStatus
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.Stations
import com.dradaza.core.framework.events.EventBus
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.CPMessageHelper.AndroidAutoConnectorSelectedEvent
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.error.ApiError
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetaillib.listeners.StartChargingRequestListener
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.chargingsession.AndroidAutoStartChargingSessionUtil
import com.brivafen.auto.util.Constants
import com.brivafen.auto.utils.CPAutoHelper
import com.brivafen.auto.utils.CPAutoNotificationsUtil
import com.brivafen.auto.utils.ChargingUpdateBroadCaster
import com.brivafen.auto.utils.Session
import com.brivafen.auto.viewmodel.BaseViewModel
import com.brivafen.auto.viewmodel.CPAutoStationDetailViewModel
import com.brivafen.auto.viewmodel.PortConnectorViewItemData

/**
 * The constructor arguments are copied into nullable private fields in init. The default
 * popToRootForConnectorsList of false is what the screen re-pushed by fetchData receives.
 */
class CPAutoStationDetailScreen(carContext: CarContext,
                                station: Station,
                                distanceTextWithoutUnits: Double = 0.0,
                                stationDetailViewModel: CPAutoStationDetailViewModel = CPAutoStationDetailViewModel(
                                    carContext
                                ),
                                popToRootForConnectorsList: Boolean = false
) : BaseScreen(
    PaneTemplate::class.java, carContext,
    stationDetailViewModel
), StartChargingRequestListener, OnStartChargingCompletedListener,
    ChargingUpdateBroadCaster.ChargingUpdateListener {
    /**
     * Besides logging, this string is the screen marker set in onCreate, so every popTo(logTag)
     * returns the stack to this screen.
     */
    @JvmField
    val logTag: String = CPAutoStationDetailScreen::class.java.simpleName
    /**
     * Evaluated once at construction. It is false when no CPAndroidAuto instance exists.
     */
    private val isAAOS = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false
    /**
     * Holds the util from the latest request so that onShowContactingStationMessage can cancel it.
     */
    var startChargingSessionUtil: AndroidAutoStartChargingSessionUtil? = null
    /**
     * Set when a single compatible connector is picked automatically, or when the user picks one
     * while no plug-in alert is needed. startChargeIfConnected sends it once the port is
     * connected.
     */
    var selectedConnectorId: Long? = null
    /**
     * Written only by onStartChargingCompeted. startChargeIfConnected reads it to decide whether
     * to look for a running session.
     */
    var startChargeSucceeded = false

    private var station: Station? = null
    private var distanceText = 0.0
    private var viewModel: CPAutoStationDetailViewModel? = null
    private var popToRootForConnectors = false

    init {
        this.station = station
        distanceText = distanceTextWithoutUnits
        viewModel = stationDetailViewModel
        this.popToRootForConnectors = popToRootForConnectorsList
        // Registers the screen as its own lifecycle observer, so the onCreate, onStart and onStop
        // overrides below are called.
        lifecycle.addObserver(this)
    }

    override fun fetchData() {
        // The observer is bound to this screen's lifecycle, and null emissions are ignored, so the
        // pane keeps showing its loading state. station must be non-null here.
        viewModel?.getStationDetail(station!!.deviceId)?.observe(this) { stationDetails: StationDetails? ->
            if (stationDetails != null) {
                // When connectors can be chosen and the flag is set, the stack is reset and a
                // fresh instance is pushed. That instance has the default flag false, so it only
                // invalidates and does not loop.
                if (stationDetails.isConnectorOptionAvailable && popToRootForConnectors) {
                    screenManager.popToRoot()
                    // The push is posted after SCREEN_PUSH_DELAY instead of running right after
                    // popToRoot.
                    Schedulers.MAIN.handler().postDelayed({
                        screenManager.push(
                            CPAutoStationDetailScreen(
                                carContext, station!!,
                                distanceText
                            )
                        )
                    }, Constants.SCREEN_PUSH_DELAY.toLong())
                } else {
                    // Re-renders: onGetTemplate now finds stationDetailLiveData filled and
                    // replaces the loading pane with rows.
                    invalidate()
                }
            }
        }
    }

    /**
     * Runs after a plug-in message screen returns a non-false result on AAOS. It sends the
     * remembered connector when the port is connected and checks for a running session after a
     * successful start.
     */
    fun startChargeIfConnected() {
        // A null observable or null value counts as not connected, because the check below
        // compares with true.
        val isChargePortConnected =
            CPAndroidAuto.getInstance()?.utility?.getChargingConnectorObservable(carContext)?.value
        if (isChargePortConnected == true && selectedConnectorId != null) {
            startChargingSessionUtil =
                AndroidAutoStartChargingSessionUtil.getInstanceForAuto(carContext)
            val stationDetails = viewModel!!.stationDetailLiveData.value
            // This uses the same argument pattern as the single-connector path in
            // startChargeWithConnectorOption, with the plug-in alert flag taken from
            // shouldAlertUserToPlugin.
            startChargingSessionUtil?.requestStartSession(
                true,
                shouldAlertUserToPlugin(),
                stationDetails,
                null,
                null,
                this,
                this
            )
            // After 1000 ms the remembered connector id is posted on the EventBus as the selected
            // connector. Unlike the single-connector path, selectedConnectorId is not cleared
            // here.
            Schedulers.MAIN.handler().postDelayed({
                Log.d(
                    logTag,
                    "Starting charging automatically with the automatically chosen connector"
                )
                var event: AndroidAutoConnectorSelectedEvent? = null
                selectedConnectorId?.let {
                    event = AndroidAutoConnectorSelectedEvent(selectedConnectorId!!, false)
                }
                EventBus.post(event)
            }, 1000)
        }
        // This runs independently of the block above, so a connected port after an earlier
        // successful start leads to a session check.
        if (isChargePortConnected == true && startChargeSucceeded) {
            Log.d(logTag, "When port is connected and start charge is success")
            scheduleChargingSessionCheck()
        }
    }

    /**
     * The primary variant is yellow and the secondary one is blue. onGetTemplate uses primary when
     * navigate is the only action.
     */
    fun createNavigateAction(isPrimary: Boolean): Action {
        val backgroundColor = if (isPrimary) CarColor.YELLOW else CarColor.BLUE
        return Action.Builder().setTitle(carContext.getString(R.string.navigate)).setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    R.drawable.navigate_arrow
                )
            ).build()
        ).setBackgroundColor(backgroundColor).setOnClickListener {
            try {
                // The geo URI is built from raw coordinates, for example lat 37.5 and lon -122.1
                // give "geo:37.5,-122.1".
                val uri = Uri.parse("geo:" + station!!.lat + "," + station!!.lon)
                val intent = Intent(CarContext.ACTION_NAVIGATE, uri)
                carContext.startCarApp(intent)
                AnalyticsWrapper.mAndroidAutoInstance.trackGetDirections(
                    carContext, Stations.Convert.toStationInfo(station)
                )
            } catch (e: HostException) {
                // HostException from startCarApp is turned into a toast, so a failed navigation
                // launch does not reach the host as an error.
                CarToast.makeText(carContext, R.string.no_host_found, CarToast.LENGTH_LONG).show()
            }
        }.build()
    }

    /**
     * Returns null for home stations and for the NOT_AVAILABLE statuses. onGetTemplate then shows
     * navigate as the primary action.
     */
    fun createNotifyMeAction(): Action? {
        if (station!!.isHome) {
            return null
        }
        // The status is read once, when the template is built. A tap then changes it through the
        // view model, and the screen is finished.
        val status = viewModel!!.notifyMeStatus
        var action: Action? = null
        val resources = carContext.resources
        val builder = Action.Builder().setBackgroundColor(CarColor.YELLOW)
        when (status) {
            NotifyMeStatus.OPTED_IN -> {
                builder.setTitle(resources.getString(R.string.stop_notification_button_text))
                builder.setOnClickListener {
                    viewModel!!.optOutForNotifyMe()
                    finish()
                }
                action = builder.build()
            }

            // Both available statuses share one button. A signed-in session opts in right away;
            // otherwise AAOS opens sign-in and other hosts show the login message.
            NotifyMeStatus.AVAILABLE, NotifyMeStatus.UNAUTHORIZED_AVAILABLE -> {
                builder.setTitle(resources.getString(R.string.notification_title_notifyme))
                builder.setOnClickListener {
                    if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
                        viewModel!!.optInForNotifyMe()
                        finish()
                    } else {
                        if (isAAOS) {
                            // On AAOS, when station details are not loaded, the tap does nothing.
                            viewModel!!.stationDetailLiveData.value?.let {
                                // startCharge is false, so after a successful sign-in the result
                                // handler opts in for notify-me instead of starting a charge.
                                launchSignInScreen(it, false)
                                return@setOnClickListener

                            }
                        } else showLoginMessage()
                    }
                }
                action = builder.build()
            }

            NotifyMeStatus.UNAUTHORIZED_NOT_AVAILABLE, NotifyMeStatus.NOT_AVAILABLE -> {
                action = null
            }

            else -> {
                // Any other status gets an action with only the yellow background set here, with
                // no title or click listener.
                action = builder.build()
            }
        }
        return action
    }

    fun isChargePortConnected(): Boolean {
        // Falls back to false when the CPAndroidAuto instance or its utility is absent.
        return CPAndroidAuto.getInstance()?.utility?.isEVChargePortConnected(carContext) ?: false
    }

    /**
     * Records analytics, queues the status screen push after SCREEN_PUSH_DELAY, and finishes this
     * screen at once, so the status screen takes its place.
     */
    fun showChargingStatus(sessionId: Long, chargingStatus: ChargingStatus) {
        AnalyticsWrapper.mAndroidAutoInstance
            .trackChargingDetailsEvent("List View", chargingStatus)
        Schedulers.MAIN.handler().postDelayed({
            screenManager.push(
                CPAutoChargingStatusScreen(
                    carContext, sessionId,
                    station!!.getDisplayLevel()
                )
            )
        }, Constants.SCREEN_PUSH_DELAY.toLong())
        finish()
    }

    /**
     * Pushes the sign-in screen for a result. Only a non-empty String counts as success; null, an
     * empty string or another type leaves the screen as it is.
     */
    fun launchSignInScreen(stationDetails: StationDetails, startCharge: Boolean) {
        Log.d(logTag, "Launching Sign In screen from Station details screen")
        val signInScreen = CPAndroidAuto.getInstance()?.utility?.getSignInScreen(carContext, false)
        signInScreen?.let {
            screenManager.pushForResult(signInScreen, OnScreenResultListener { result: Any? ->
                if (result is String) {
                    Log.d(logTag, "Passing result from signed in screen")
                    if (result.isEmpty()) return@OnScreenResultListener
                    CarToast.makeText(
                        carContext,
                        carContext.getString(R.string.account_pairing_successful),
                        CarToast.LENGTH_LONG
                    ).show()
                    // Once signed in, the flow goes in one of three directions. A charge on AAOS
                    // goes through connector handling. A non-charge request opts in for notify-me
                    // and finishes. Otherwise it confirms or starts the session directly, as
                    // startCharge does for signed-in users.
                    if (startCharge && isAAOSApp()) {
                        startChargeWithConnectorOption(stationDetails)
                    } else if (!startCharge) {
                        viewModel!!.optInForNotifyMe()
                        finish()
                    } else {
                        if (stationDetails.isStartChargeCp) {
                            showStartChargeConfirmationMessage()
                        } else {
                            startChargeSession(stationDetails)
                        }
                    }

                }
            })
        }
    }

    /**
     * Entry point of the parked-only Start Charge button. It returns silently while station
     * details are not yet loaded.
     */
    fun startCharge() {
        val stationDetails = viewModel!!.stationDetailLiveData.value ?: return
        if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            if (isAAOSApp()) {
                startChargeWithConnectorOption(stationDetails)
            } else {
                // On non-AAOS hosts, a confirmation prompt is shown only when the station has a
                // non-empty full name and isStartChargeCp is set; otherwise the session request is
                // sent directly.
                if (stationDetails.fullStationName.length > 0 && stationDetails.isStartChargeCp) {
                    showStartChargeConfirmationMessage()
                } else {
                    startChargeSession(stationDetails)
                }
            }
        } else {
            // Without an active session, AAOS can sign in on the car, with startCharge true so
            // charging continues afterwards. Other hosts only get a login message.
            if (isAAOSApp()) {
                launchSignInScreen(stationDetails, true)
            } else {
                Log.d(
                    logTag,
                    "Please login to continue message needs to be shown in android auto"
                )
                showLoginMessage()
            }
        }
    }

    /**
     * Chooses how to start on AAOS, based on the connector options in the station details.
     */
    fun startChargeWithConnectorOption(stationDetails: StationDetails) {
        startChargingSessionUtil =
            AndroidAutoStartChargingSessionUtil.getInstanceForAuto(carContext)
        // With no connector options there is nothing to select, so the request is sent immediately
        // with the station's own plug-in alert flag.
        if (stationDetails.connectorOption == null) {
            startChargingSessionUtil?.requestStartSession(
                false,
                stationDetails.alertUserToPlugin,
                stationDetails,
                null,
                null,
                this,
                this
            )
            return
        }
        Log.d(
            logTag,
            "Original StartChargeOption are " + JsonUtil.toJson(stationDetails.connectorOption)
        )
        // The utility narrows the raw options to those the car can use. The result may be null
        // when CPAndroidAuto or its utility is missing.
        val carCompatibleStartChargeOptions =
            CPAndroidAuto.getInstance()?.utility
                ?.getCarCompatibleStartChargeOptions(
                    carContext,
                    stationDetails.connectorOption
                )
        // Overrides the option group's label with the "select connector" string before any picker
        // shows it.
        carCompatibleStartChargeOptions?.let {
            carCompatibleStartChargeOptions.displayName =
                carContext.getString(com.dradaza.stationdetaillib.R.string.select_connector)
        }
        carCompatibleStartChargeOptions?.values?.let {
            // Exactly one compatible connector is chosen without asking. For example, a station
            // with one usable connector skips the picker. Zero or several options fall through to
            // the generic request below.
            if (it.size == 1) {
                selectedConnectorId = it.first().value
                // When a plug-in alert is expected, the request is sent and the connector id is
                // posted one second later. Otherwise the user is asked to plug in first, and the
                // message screen's result leads to startChargeIfConnected.
                if (shouldAlertUserToPlugin()) {
                    startChargingSessionUtil?.requestStartSession(
                        true,
                        stationDetails.alertUserToPlugin,
                        stationDetails,
                        null,
                        null,
                        this,
                        this
                    )
                    Schedulers.MAIN.handler().postDelayed({
                        Log.d(
                            logTag,
                            "Starting charging automatically with the automatically chosen connector"
                        )
                        var event: AndroidAutoConnectorSelectedEvent? = null
                        selectedConnectorId?.let {
                            event =
                                AndroidAutoConnectorSelectedEvent(selectedConnectorId!!, false)
                            // Cleared once consumed, so a later startChargeIfConnected finds null
                            // and skips its own request.
                            selectedConnectorId = null
                        }
                        if (event != null) {
                            EventBus.post(event)
                        }
                    }, 1000)
                } else {
                    showPlugInMessage()
                }

                return
            }
        }
        // The plug-in alert flag here is the inverse of the live port state: for example, an
        // unplugged car yields true.
        startChargingSessionUtil?.requestStartSession(
            false,
            !isChargePortConnected(),
            stationDetails,
            null,
            null,
            this,
            this
        )
    }

    /**
     * Sends a plain start request with the station's plug-in alert flag and no connector
     * selection.
     */
    fun startChargeSession(stationDetails: StationDetails) {
        startChargingSessionUtil =
            AndroidAutoStartChargingSessionUtil.getInstanceForAuto(carContext)
        startChargingSessionUtil?.requestStartSession(
            false, stationDetails.alertUserToPlugin, stationDetails,
            null, null,
            this,
            this
        )
    }

    fun shouldAlertUserToPlugin(): Boolean {
        // Returns true while station details are not loaded.
        val stationDetails = viewModel!!.stationDetailLiveData.value ?: return true
        return stationDetails.alertUserToPlugin
    }

    /**
     * Posted to the main handler so the screen-stack check runs after the current callback. It
     * opens the status screen only when this screen is on top, the current session is for this
     * station's device, and its status is not DONE. For example, an update for another station's
     * session is ignored.
     */
    fun scheduleChargingSessionCheck() {
        Schedulers.MAIN.handler().post {
            val currentSession = Session.getInstance()?.currentChargingSession
            if (currentSession != null) {
                if (screenManager.top is CPAutoStationDetailScreen &&
                    currentSession.deviceId == station?.deviceId
                ) {
                    if (currentSession.currentCharging != ChargingStatus.DONE) {
                        val sessionId = currentSession.sessionId.toLong()
                        val chargingStatus = currentSession.currentCharging
                        showChargingStatus(sessionId, chargingStatus)
                    }
                }
            }
        }
    }

    /**
     * Builds the map a message screen reads, keyed by the view model's key strings. The LOGIN
     * error type marks it as a login prompt with Login and Cancel actions.
     */
    fun showLoginMessage() {
        Log.d(logTag, "showLoginMessage")
        val stationName = station!!.stationNameDisplay
        val map = HashMap<String, Any>()
        map[viewModel!!.msgTitle] = stationName!!
        map[viewModel!!.msgDesc] = carContext.getString(R.string.please_log_in_or_sign_up_to_continue)
        map[viewModel!!.errorIconDrawableId] = R.drawable.ic_puzzled_car
        map[viewModel!!.positiveAction] = carContext.getString(R.string.login)
        map[viewModel!!.negativeAction] = carContext.getString(R.string.cancel)
        map[viewModel!!.errorType] = BaseViewModel.ErrorType.LOGIN
        showStartChargeMessage(map, false)
    }

    /**
     * A plug-in prompt with only a Cancel action. It passes true so the message screen watches the
     * charging port.
     */
    fun showPlugInMessage() {
        val stationName = station!!.stationNameDisplay
        val map = HashMap<String, Any>()
        map[viewModel!!.msgTitle] = stationName!!
        map[viewModel!!.msgDesc] = carContext.getString(R.string.plugin_start_charging)
        map[viewModel!!.errorIconDrawableId] = R.drawable.ic_plug_in
        map[viewModel!!.positiveAction] = carContext.getString(R.string.cancel)
        showStartChargeMessage(map, true)
    }

    /**
     * Does nothing while the app is in the background. Otherwise it pops back to this screen,
     * removing any earlier message, and pushes the new one after SCREEN_PUSH_DELAY.
     */
    fun showStartChargeMessage(
        messageMap: HashMap<String, Any>,
        shouldObserverChargingPort: Boolean
    ) {
        if (!CPAutoHelper.isAutoAppInForeground()) {
            Log.d(logTag, "The app is in background. Do not perform screen changes now.")
            return
        }
        screenManager.popTo(logTag)
        val confirmationMessageScreen = CPAutoStartChargeMessageScreen(
            carContext,
            messageMap, shouldObserverChargingPort
        )
        Schedulers.MAIN.handler().postDelayed({
            screenManager.pushForResult(
                confirmationMessageScreen
            ) { result: Any? ->
                if (result != null) {
                    Log.d(logTag, "Message back from CPAutoStartChargeMessageScreen is $result")
                    // A false result leads to a session check. Any other non-null result on AAOS
                    // retries startChargeIfConnected, and a null result is ignored.
                    if (result == false) {
                        scheduleChargingSessionCheck()
                    } else if (isAAOSApp()) {
                        startChargeIfConnected()
                    }
                }
            }
        }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    fun isAAOSApp() = isAAOS
    /**
     * Asks the user to confirm the station by name with Yes and No. No icon or error type is set.
     */
    fun showStartChargeConfirmationMessage() {
        Log.d(logTag, "showStartChargeConfirmationMessage")
        val stationName = station!!.stationNameDisplay
        val map = HashMap<String, Any>()
        map[viewModel!!.msgTitle] = stationName!!
        map[viewModel!!.msgDesc] = carContext.getString(
            R.string.start_charge_confirmation_alert,
            station!!.stationNameDisplay
        )
        map[viewModel!!.positiveAction] = carContext.getString(R.string.yes)
        map[viewModel!!.negativeAction] = carContext.getString(R.string.no)
        pushStartChargeConfirmation(map, false)
    }

    /**
     * Like showStartChargeMessage, but uses the confirmation screen. Yes starts the session, and
     * any other non-null answer shows how to start charging at the station instead. Analytics
     * records which answer was given.
     */
    fun pushStartChargeConfirmation(messageMap: HashMap<String, Any>, shouldObserverChargingPort: Boolean) {
        if (!CPAutoHelper.isAutoAppInForeground()) {
            Log.d(logTag, "The app is in background. Do not perform screen changes now.")
            return
        }
        screenManager.popTo(logTag)
        val confirmationMessageScreen = CPAutoStartConfirmationMessageScreen(
            carContext,
            messageMap, shouldObserverChargingPort
        )
        Schedulers.MAIN.handler().postDelayed({
            screenManager.pushForResult(
                confirmationMessageScreen
            ) { result: Any? ->
                if (result != null) {
                    Log.d(
                        logTag,
                        "Message back from CPAutoStartConfirmationMessageScreen is $result"
                    )
                    if (result == true) {
                        val stationDetails = viewModel!!.stationDetailLiveData.value
                        if (stationDetails != null) {
                            startChargeSession(stationDetails)
                            AnalyticsWrapper.mAndroidAutoInstance
                                .trackRemoteStartChargeStationNamePrompt(true)
                        }
                    } else {
                        showTapToChargeInfoMessage()
                        AnalyticsWrapper.mAndroidAutoInstance
                            .trackRemoteStartChargeStationNamePrompt(false)
                    }
                }
            }
        }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    /**
     * Same background check and pop as the other message methods, but the screen is pushed without
     * a result listener.
     */
    fun pushConfirmationMessage(messageMap: HashMap<String, Any>, shouldObserverChargingPort: Boolean) {
        if (!CPAutoHelper.isAutoAppInForeground()) {
            Log.d(logTag, "The app is in background. Do not perform screen changes now.")
            return
        }
        screenManager.popTo(logTag)
        val confirmationMessageScreen = CPAutoStartConfirmationMessageScreen(
            carContext,
            messageMap, shouldObserverChargingPort
        )
        Schedulers.MAIN.handler().postDelayed({
            screenManager.push(confirmationMessageScreen)
        }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    /**
     * Dismisses any message screen stacked above this one.
     */
    override fun onCancelStartChargeRequest() {
        Log.d(logTag, "onCancelAnyShowingMessage")
        screenManager.popTo(logTag)
    }

    /**
     * Only arrives between onStart and onStop, while subscribed to the broadcaster.
     */
    override fun onChargingUpdateReceived(update: Any?) {
        Log.d("onChargingUpdateReceived in station detail screen")
        scheduleChargingSessionCheck()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Sets the marker that all the popTo(logTag) calls rely on.
        setMarker(logTag)
    }

    override fun onDismissContactingStationMessage() {
        Log.d(logTag, "onDismissContactingStationMessage")
        // Returns to this screen from the contacting-station message.
        screenManager.popTo(logTag)
    }

    /**
     * Builds the pane. A loading pane is shown until details arrive, and after that rows and
     * actions come from the view model. title must be non-null, because it is unwrapped when the
     * template is built.
     */
    override fun onGetTemplate(): Template {
        val headerRow = Pane.Builder()
        val title: CharSequence? = viewModel!!.getScreenTitle(station!!, distanceText)
        if (viewModel!!.stationDetailLiveData.value == null) {
            headerRow.setLoading(true)
        } else {
            val row1Heading = viewModel!!.getFirstRowTitle(station!!)
            val row1Text = viewModel!!.getRowText1(station!!)
            val row2HeadingText = viewModel!!.rowText2
            val row2Heading = viewModel!!.row2Text1
            var rowBuilder = Row.Builder().setTitle(
                row1Heading
            ).addText(row1Text)
            val bitmap = viewModel!!.stationNetworkLogo
            if (bitmap != null) {
                rowBuilder.setImage(bitmap)
            }
            // The second text line is added to the first row only when it is non-null and
            // non-empty.
            if (row2HeadingText != null && row2HeadingText.isNotEmpty()) {
                rowBuilder.addText(row2HeadingText)
            }
            headerRow.addRow(rowBuilder.build())
            // Price, about and photo content is added only at car app API level 4 or above, and
            // each text row only when both its heading and text are non-empty.
            if (carContext.carAppApiLevel >= 4) {
                val priceRowHeading = viewModel?.priceRowTitle ?: ""
                val priceRowText = viewModel?.getPriceRowText(station!!)
                if (priceRowHeading.isNotEmpty() && priceRowText!!.isNotEmpty()) {
                    // A transparent icon is set as the image of the added rows.
                    val image = CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            R.drawable.bg_transparent
                        )
                    )
                        .build()

                    rowBuilder =
                        Row.Builder().setTitle(priceRowHeading).addText(priceRowText).setImage(image)
                    headerRow.addRow(rowBuilder.build())
                }
            }
            // The connectors row appears only when the view model's connector summary is
            // non-empty.
            if (row2Heading.isNotEmpty()) {
                val image = CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.bg_transparent
                    )
                )
                    .build()

                rowBuilder =
                    Row.Builder().setTitle(carContext.getString(R.string.connectors)).addText(row2Heading).setImage(image)
                headerRow.addRow(rowBuilder.build())
            }

            if (carContext.carAppApiLevel >= 4) {
                val aboutHeading = viewModel?.aboutRowTitle ?: ""
                val aboutText = viewModel?.aboutRowText ?: ""
                if (aboutHeading.isNotEmpty() && aboutText.isNotEmpty()) {
                    val image = CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            R.drawable.bg_transparent
                        )
                    )
                        .build()
                    rowBuilder =
                        Row.Builder().setTitle(aboutHeading).addText(aboutText).setImage(image)
                    headerRow.addRow(rowBuilder.build())
                }
            }
            // ParkedOnlyOnClickListener lets the host run startCharge only while the car is
            // parked.
            val listener = ParkedOnlyOnClickListener.create { startCharge() }
            val startChargeAction = Action.Builder()
                .setTitle(carContext.getString(R.string.start_charge))
                .setBackgroundColor(CarColor.YELLOW)
                .setOnClickListener(listener)
                .build()

            // An available start-charge station that is not a home station gets Start Charge plus
            // a secondary Navigate. Other available stations get only a primary Navigate.
            if (viewModel!!.isStationAvailable) {
                if (viewModel!!.isStartChargeCp && !station!!.isHome) {
                    headerRow.addAction(startChargeAction)
                    headerRow.addAction(createNavigateAction(false))
                } else {
                    headerRow.addAction(createNavigateAction(true))
                }
            } else {
                // Notify-me is never offered on AAOS. Where it is absent, navigate becomes
                // primary.
                val notifyMeAction = if (!isAAOS) createNotifyMeAction() else null
                if (notifyMeAction != null) {
                    headerRow.addAction(notifyMeAction)
                    headerRow.addAction(createNavigateAction(false))
                } else {
                    headerRow.addAction(createNavigateAction(true))
                }
            }

            // The station photo, when present, is set as the pane's image.
            if ((carContext.carAppApiLevel >= 4) && viewModel?.stationPhotoBitmap != null) {
                Log.d(CPAutoNotificationsUtil.tag, "Set the image here")
                val icon =
                    IconCompat.createWithBitmap(viewModel!!.stationPhotoBitmap!!)
                val carIcon = CarIcon.Builder(icon).build()
                headerRow.setImage(carIcon)
            }
        }
        return PaneTemplate.Builder(
            headerRow.build()
        ).setHeaderAction(Action.BACK).setTitle(title!!).build()
    }

    /**
     * Opens the connector picker. It returns without action when details are not loaded.
     * disableChangingFav is true when the station's instance equals "EU", ignoring case.
     */
    override fun onShowConnectorsMessage() {
        Log.d(logTag, "onShowConnectorsMessage")
        val stationDetails = viewModel!!.stationDetailLiveData.value ?: return
        val startChargeOptions = stationDetails.connectorOption
        val disableChangingFav = stationDetails.instance.equals("EU", ignoreCase = true)
        if (isAAOS){
            // On AAOS the picker gets the car-compatible options, falling back to the raw options
            // when the utility returns null.
            val connectorsOption =  CPAndroidAuto.getInstance()?.utility?.getCarCompatibleStartChargeOptions(carContext, stationDetails.connectorOption)
            ?: stationDetails.connectorOption
            val connectorsData: List<PortConnectorViewItemData> = viewModel!!.portConnectorsData(stationDetails)
            screenManager.pushForResult(CPAutoConnectorSelectorScreen(carContext, connectorsOption!!, connectorsData, disableChangingFav), OnScreenResultListener {result ->
                if(result==null) return@OnScreenResultListener
                val connectorId : Long = result as Long
                // With a plug-in alert expected, the choice is posted at once. Otherwise it is
                // kept and posted only if the port is already connected; if not, the plug-in
                // prompt appears, and startChargeIfConnected sends it later.
                if(shouldAlertUserToPlugin()) {
                    EventBus.post(AndroidAutoConnectorSelectedEvent(connectorId, false))
                }else {
                    selectedConnectorId = result
                    if(isChargePortConnected()) {
                        EventBus.post(AndroidAutoConnectorSelectedEvent(connectorId, false))
                    } else {
                        showPlugInMessage()
                    }
                }
            })
        } else {
            val connectorsData: List<PortConnectorViewItemData> = viewModel!!.portConnectorsData(stationDetails)
            // Outside AAOS the picker is pushed without a result listener, using the raw connector
            // options.
            screenManager.push(
                CPAutoConnectorSelectorScreen(
                    carContext,
                    startChargeOptions!!,
                    connectorsData,
                    disableChangingFav
                )
            )
        }
    }

    /**
     * Shows a "contacting station" message with a Cancel action. Only a true result cancels the
     * pending request on startChargingSessionUtil.
     */
    override fun onShowContactingStationMessage() {
        Log.d(logTag, "onShowContactingStationMessage")
        val stationName = station!!.stationNameDisplay
        val msg = carContext.getString(R.string.contacting_station)
        val map = HashMap<String, Any>()
        map[viewModel!!.msgTitle] = stationName!!
        map[viewModel!!.msgDesc] = msg
        map[viewModel!!.positiveAction] = carContext.getString(R.string.cancel)
        // Unlike showStartChargeMessage, there is no foreground check before the pop and the
        // delayed push.
        screenManager.popTo(logTag)
        val resultListener = OnScreenResultListener { result ->
            if (result != null) {
                if (result as Boolean) {
                    Log.d(
                        logTag,
                        "Message back from CPAutoStartChargeMessageScreen is $result"
                    )
                    if (result) {
                        startChargingSessionUtil?.cancel()
                    }
                }
            }
        }
        val confirmationMessageScreen = CPAutoStartChargeMessageScreen(carContext, map, false)
        Schedulers.MAIN.handler().postDelayed({
            screenManager.pushForResult(
                confirmationMessageScreen,
                resultListener
            )
        }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    /**
     * Turns a message from the charging util into a message screen. Actions are added only when
     * given, and the two payment-related error ids mark it as ADD_PAYMENT.
     */
    override fun onShowMessageWithAction(
        message: String, iconDrawableId: Int, positiveAction: String?,
        negativeAction: String?, errorId: Int
    ) {
        Log.d(logTag, "onShowMessage: $message")
        val stationName = station!!.stationNameDisplay
        val map = HashMap<String, Any>()
        map[viewModel!!.msgTitle] = stationName!!
        map[viewModel!!.msgDesc] = message
        map[viewModel!!.errorIconDrawableId] = iconDrawableId
        if (positiveAction != null) {
            map[viewModel!!.positiveAction] = positiveAction
        }
        if (negativeAction != null) {
            map[viewModel!!.negativeAction] = negativeAction
        }
        // these error codes ask the user to add a payment method
        if (errorId == ApiError.DRIVER_FREE_ACCOUNT
            || errorId == ApiError.DRIVER_NO_PAYMENT_METHOD
        ) {
            map[viewModel!!.errorType] = BaseViewModel.ErrorType.ADD_PAYMENT
        }
        showStartChargeMessage(map, false)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Paired with the unsubscribe in onStop, so updates reach this screen only while it is
        // started.
        ChargingUpdateBroadCaster.getInstance().subscribe(this)
    }

    override fun onStartChargingCompeted(success: Boolean) {
        Log.d(logTag, "onStartChargingCompeted $success")
        // Only records the outcome; the flag is acted on in startChargeIfConnected.
        startChargeSucceeded = success

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Without this the broadcaster would still call this screen after it stops.
        ChargingUpdateBroadCaster.getInstance().unsubscribe(this)
    }

    /**
     * Explains how to start charging at the station after the user declines the confirmation. The
     * tap-to-charge text is checked first, then RFID, then the generic text; for example, a
     * station flagged both tap-to-charge and RFID gets the tap text.
     */
    fun showTapToChargeInfoMessage() {
        Log.d(logTag, "showTapToChargeInfoMessage")
        val stationName = station!!.stationNameDisplay
        val map = HashMap<String, Any>()
        map[viewModel!!.msgTitle] = stationName!!
        val stationDetails = viewModel!!.stationDetailLiveData.value
        if (stationDetails != null) {
            if (stationDetails.isTapToChargeStation) {
                map[viewModel!!.msgDesc] = carContext.getString(R.string.hold_phone_on_charger)
            } else if (stationDetails.isRFIDStation) {
                map[viewModel!!.msgDesc] = carContext.getString(R.string.start_session_rfid)
            } else {
                map[viewModel!!.msgDesc] = carContext.getString(R.string.select_matching_station)
            }
        } else {
            // Missing details fall back to the generic "select matching station" text.
            map[viewModel!!.msgDesc] = carContext.getString(R.string.select_matching_station)
        }
        map[viewModel!!.positiveAction] = carContext.getString(R.string.status_done)
        map[viewModel!!.errorType] = BaseViewModel.ErrorType.NONE
        // Pushed without a result listener, so dismissing it has no follow-up here.
        pushConfirmationMessage(map, false)
    }
}
