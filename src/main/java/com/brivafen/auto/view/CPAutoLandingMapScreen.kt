/*
 * Shows the landing menu as a map with a place list: rows for nearby stations, my spots, recently
 * visited and charging status, plus an account row when running on AAOS. Every row click goes
 * through wrapWithDiscoveryCheck, which runs the click at once when network endpoints exist, or
 * fetches discovery first and replays the click only if that fetch succeeds. Rows that need a
 * login check the network session. With no session, AAOS pushes a sign-in screen for a result and
 * reopens the target after a delay, while other hosts get a login message screen. On its first
 * resume the screen pushes the nearby list once.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.OnClickListener
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.globalconfig.UniNosResponse
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.threading.Schedulers
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.util.Constants
import com.brivafen.auto.utils.CPAutoHelper
import com.brivafen.auto.utils.Session
import com.brivafen.auto.view.common.StationListType
import com.brivafen.auto.view.common.ViewUtils
import com.brivafen.auto.viewmodel.BaseViewModel
import com.brivafen.auto.viewmodel.CPAutoLandingMenuViewModel

/**
 * shouldPushToNearBy defaults to true, so a new instance opens the nearby list on its first
 * resume; passing false leaves the user on the menu.
 */
class CPAutoLandingMapScreen(
    carContext: CarContext,
    private var landingScreenViewModel: CPAutoLandingMenuViewModel = CPAutoLandingMenuViewModel(carContext),
    private var shouldPushToNearBy : Boolean = true
) : BaseScreen(PlaceListMapTemplate::class.java, carContext, landingScreenViewModel) {
    /**
     * Public so UploadDebugLogsCallback can log under this screen's tag.
     */
    val logTag: String = CPAutoLandingMapScreen::class.java.simpleName

    //Android auto running on AAOS device
    private val aaosDevice:Boolean= CPAndroidAuto.getInstance()?.isAAOSApp() ?: false

    /**
     * Added only on AAOS; if the instance, its utility or the returned accounts screen is null,
     * the click pushes nothing.
     */
    private fun addAccountItem(listBuilder: ItemList.Builder) {
    val icon = IconCompat.createWithResource(carContext, R.drawable.ic_account_car)
    val accountRow = Row.Builder()
      .setImage(CarIcon.Builder(icon).build(), Row.IMAGE_TYPE_SMALL)
      .setTitle(
        carContext.getString(R.string.account_settings)
      )
      .setMetadata(Metadata.EMPTY_METADATA)
      .setBrowsable(true)
      .setOnClickListener(
        wrapWithDiscoveryCheck(OnClickListener {
          Log.d(logTag, "User clicked Accounts icon")
          carContext.let { context ->
            CPAndroidAuto.getInstance()?.utility?.getAccountsScreen(context)
              ?.let { screenManager.push(it) }
          }
        })
      ).build()
    listBuilder.addItem(accountRow)
  }
    /**
     * The strip holds only the search action and is set on the builder, replacing any strip set
     * earlier.
     */
    private fun addSearchAction(listMapTemplateBuilder:PlaceListMapTemplate.Builder){
        val icon = CarIcon.Builder(
            IconCompat.createWithResource(
                carContext, R.drawable.ic_search
            )
        ).build()
        val action = Action.Builder()
            .setIcon(icon)
            .setOnClickListener(
                wrapWithDiscoveryCheck(OnClickListener {
                    openSearchLocationScreen()
                }, )
            )
            .build()
        val actionStrip = ActionStrip.Builder()
            .addAction(action)
            .build()
        listMapTemplateBuilder.setActionStrip(actionStrip)
    }

  /**
   * With an active network session this opens the charging status directly. Otherwise AAOS pushes
   * the sign-in screen and other hosts show the login prompt titled with this row's label.
   */
  private fun addChargingStatusItem(listBuilder: ItemList.Builder) {
    val icon = IconCompat.createWithResource(carContext, R.drawable.ic_nav_charging)
    val chargingStatusRow = Row.Builder()
      .setImage(CarIcon.Builder(icon).build(), Row.IMAGE_TYPE_SMALL)
      .setTitle(
        carContext.getString(R.string.charging_status)
      )
      .setMetadata(Metadata.EMPTY_METADATA)
      .setBrowsable(true)
      .setOnClickListener(
        wrapWithDiscoveryCheck(OnClickListener {
          Log.d(logTag, "User clicked Charging status screen")
          AnalyticsWrapper.mAndroidAutoInstance
            .trackNavigatedFromEvent("Charging Status",  "Android Auto Menu Screen")
          // This is the network login session; whether a charging session is running is checked
          // later, in openChargingStatus.
          if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            openChargingStatus()
          } else {
            if(aaosDevice){
              requireSignInForChargingStatus()
            } else {
              showLoginPrompt(carContext.getString(R.string.charging_status))
            }
          }

        })
      ).build()
    listBuilder.addItem(chargingStatusRow)
  }

  /**
   * Uses the same login gating as charging status, but a signed-in user gets the my spots screen
   * pushed at once, without a delay.
   */
  private fun addMySpotsItem(listBuilder: ItemList.Builder) {
    val icon = IconCompat.createWithResource(carContext, R.drawable.ic_favorites)
    val mySpotsRow = Row.Builder()
      .setImage(CarIcon.Builder(icon).build(), Row.IMAGE_TYPE_SMALL)
      .setTitle(
        carContext.getString(R.string.my_spots)
      )
      .setMetadata(Metadata.EMPTY_METADATA)
      .setBrowsable(true)
      .setOnClickListener(
        wrapWithDiscoveryCheck(OnClickListener {
          Log.d(logTag, "User clicked MySpots icon")
          AnalyticsWrapper.mAndroidAutoInstance
            .trackNavigatedFromEvent("My Spots", "Android Auto Menu Screen")
          if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            openMySpotsScreen()
          } else {
            if(aaosDevice){
              requireSignInForMySpots()
            } else {
              showLoginPrompt(carContext.getString(R.string.my_spots))
            }
          }
        })
      ).build()
    listBuilder.addItem(mySpotsRow)
  }

  /**
   * Unlike the other rows this has no login check and no analytics event, and it pushes the list
   * without the trailing true flag that openNearbyStationsDelayed passes.
   */
  private fun addNearbyItem(listBuilder: ItemList.Builder) {
    val icon = IconCompat.createWithResource(carContext, R.drawable.ic_nearby_station)
    val nearbyRow = Row.Builder()
      .setImage(CarIcon.Builder(icon).build(), Row.IMAGE_TYPE_SMALL)
      .setTitle(
        carContext.getString(
          R.string.nearby
        )
      )
      .setMetadata(Metadata.EMPTY_METADATA)
      .setBrowsable(true)
      .setOnClickListener(
        wrapWithDiscoveryCheck(OnClickListener {
          Log.d(logTag, "User clicked Nearby stations icon")
          screenManager.push(
            CPAutoStationListScreen(
              carContext, StationListType.NEARBY_ALL, emptyList(),
              carContext.getString(R.string.nearby_stations)
            )
          )
        })
      ).build()
    listBuilder.addItem(nearbyRow)
  }

  /**
   * Even when signed in, the list is pushed only after Constants.SCREEN_PUSH_DELAY, through
   * openRecentlyVisitedDelayed.
   */
  private fun addRecentlyVisitedItem(listBuilder: ItemList.Builder) {
    val icon = IconCompat.createWithResource(carContext, R.drawable.ic_recent)
    val recentlyVisitedRow = Row.Builder()
      .setImage(CarIcon.Builder(icon).build(), Row.IMAGE_TYPE_SMALL)
      .setTitle(carContext.getString(R.string.title_recently_visited))
      .setMetadata(Metadata.EMPTY_METADATA)
      .setBrowsable(true)
      .setOnClickListener(
        wrapWithDiscoveryCheck(OnClickListener {
          Log.d(logTag, "User clicked Recently Visited icon")
          AnalyticsWrapper.mAndroidAutoInstance
            .trackNavigatedFromEvent("Recently Visited", "Android Auto Menu Screen")
          if (CPNetwork.instance.sessionDetails().hasActiveSession()) {
            openRecentlyVisitedDelayed()
          } else {
            if(aaosDevice){
              requireSignInForRecentlyVisited()
            } else {
              showLoginPrompt(carContext.getString(R.string.title_recently_visited))
            }
          }
        })
      ).build()
    listBuilder.addItem(recentlyVisitedRow)
  }

    private fun addEmptyItem(listBuilder: ItemList.Builder) {
    }

    // Fetches the discovery response first when endpoints are missing and replays the click once it arrives
    private fun checkDiscoveryResponseAvailability(onClickListener: OnClickListener): Boolean {
        // Returning false tells the wrapper not to run the click now; the click is replayed only
        // from the success callback, so a failed discovery fetch drops it and the user must tap
        // again.
        if (!doesAppHaveNetworkEndPoints()) {
            fetchDiscoveryWithCallback(object : NetworkCallbackCP<UniNosResponse?>() {
                override fun success(uniNosResponse: UniNosResponse?) {
                    onClickListener.onClick()
                }

                override fun failure(error: NetworkErrorCP) {
                }
            })
            return false
        }
        return true
    }

    /**
     * Because the wrapped click may run later from a network callback, the row handlers cannot
     * assume they run in the same frame as the tap.
     */
    private fun wrapWithDiscoveryCheck(onClickListener: OnClickListener): OnClickListener {
        return OnClickListener {
            if (checkDiscoveryResponseAvailability(onClickListener)) {
                onClickListener.onClick()
            }
        }
    }

    override fun fetchData() {
        // Don't do any network call for landing screen view model
    }

    /**
     * Keys come from the view model so CPAutoStartChargeMessageScreen can read them;
     * ErrorType.LOGIN together with the login and cancel labels marks this as a sign-in prompt.
     */
    private fun showLoginPrompt(screenTitle:String) {
        Log.d(logTag, "showLoginMessage")
        val map: HashMap<String, Any> = HashMap<String, Any>()
        map[landingScreenViewModel.msgTitle] = screenTitle
        map[landingScreenViewModel.msgDesc] = carContext.getString(R.string.please_log_in_or_sign_up_to_continue)
        map[landingScreenViewModel.errorIconDrawableId] = R.drawable.ic_puzzled_car
        map[landingScreenViewModel.positiveAction] = carContext.getString(R.string.login)
        map[landingScreenViewModel.negativeAction] = carContext.getString(R.string.cancel)
        map[landingScreenViewModel.errorType] =  BaseViewModel.ErrorType.LOGIN
        // The check comes after the map is built, and a prompt raised in the background is
        // dropped, not queued for later.
        if(!CPAutoHelper.isAutoAppInForeground()){
            Log.d(logTag, "The app is in background. Do not perform screen changes now.")
            return
        }
        screenManager.push(CPAutoStartChargeMessageScreen(carContext, map, false))
    }

    /**
     * Posted on the main handler so the push happens SCREEN_PUSH_DELAY after onResume rather than
     * during it.
     */
    private fun openNearbyStationsDelayed() {
        Schedulers.MAIN.handler().postDelayed({
            screenManager.push(
                CPAutoStationListScreen(
                    carContext, StationListType.NEARBY_ALL, emptyList(),
                    carContext.getString(R.string.nearby_stations), true
                )
            )
        }, Constants.SCREEN_PUSH_DELAY)
    }

    /**
     * Passes an empty title, unlike the nearby list, which gets the nearby_stations string.
     */
    private fun openRecentlyVisitedDelayed() {
        Schedulers.MAIN.handler().postDelayed({
            screenManager.push(
                CPAutoStationListScreen(
                    carContext, StationListType.RECENTLY_VISTED, emptyList(), ""
                )
            )
        }, Constants.SCREEN_PUSH_DELAY)
    }

    private fun openMySpotsScreen() {
        screenManager.push(CPAutoMySpotsScreen(carContext))
    }

    /**
     * Only a non-null, active charging session goes on to the station fetch; a null or inactive
     * one shows a message screen with just an OK action and ErrorType.NONE.
     */
    private fun openChargingStatus() {
        val currentChargingSession = Session.getInstance()?.currentChargingSession

        if (currentChargingSession != null && currentChargingSession.isActive)  {
            val sessionId = currentChargingSession.sessionId
            val deviceId = currentChargingSession.deviceId
            fetchStationDetailAndPushChargingStatus(sessionId, deviceId)
        } else {
            Log.d(logTag, "show no charging status message")
            val map: HashMap<String, Any> = HashMap<String, Any>()
            map[landingScreenViewModel.msgTitle] = carContext.getString(R.string.charging_status)
            map[landingScreenViewModel.msgDesc] = carContext.getString(R.string.no_active_charging)
            map[landingScreenViewModel.errorIconDrawableId] = R.drawable.ic_puzzled_car
            map[landingScreenViewModel.positiveAction] = carContext.getString(R.string.cp_global_message_ok)
            map[landingScreenViewModel.errorType] = BaseViewModel.ErrorType.NONE
            // As in showLoginPrompt, nothing is pushed while the app is in the background.
            if(!CPAutoHelper.isAutoAppInForeground()){
                Log.d(logTag, "The app is in background. Do not perform screen changes now.")
                return
            }
            screenManager.push(CPAutoStartChargeMessageScreen(carContext, map, false))
        }
    }

    /**
     * The station is looked up by the session's deviceId, and its displayLevel is passed to the
     * status screen. A null result or a failure is only logged, so the tap shows no screen.
     */
    fun fetchStationDetailAndPushChargingStatus(sessionId: Long, deviceId: String) {
        val request = StationDetailApiRequest(deviceId, false)
        request.makeAsync(object : NetworkCallbackCP<StationDetails?>() {
            override fun success(stationDetails: StationDetails?) {
                if (stationDetails == null) {
                    Log.d(logTag, "stationDetails is NULL")
                    return
                }
                val displayLevel = stationDetails.displayLevel
                pushChargingStatusScreen(sessionId, displayLevel)
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(logTag, "Station detail request failed: $error")
            }
        })
    }

    /**
     * Pushed from the network callback, so this screen may no longer be on top when it runs.
     */
    private fun pushChargingStatusScreen(sessionId: Long, displayLevel: String) {
        screenManager.push(
            CPAutoChargingStatusScreen(
                carContext,
                sessionId, displayLevel
            )
        )
    }

    /**
     * Only a String result counts as a completed sign-in; any other result, such as null when the
     * screen is popped, does nothing. On success a toast appears and openChargingStatus runs after
     * SCREEN_PUSH_DELAY, checking the charging session again.
     */
    private fun requireSignInForChargingStatus() {
        CPAndroidAuto.getInstance()?.utility?.getSignInScreen(carContext, false)?.let { screen ->

            screenManager.pushForResult(screen) { result ->
                if (result is String) {
                    Log.d(
                        logTag, "Passing result from signed in screen"
                    )
                    val res = result as String?
                    CarToast.makeText(carContext, carContext.getString(R.string.account_pairing_successful), CarToast.LENGTH_LONG).show()
                    Schedulers.MAIN.handler().postDelayed({
                        openChargingStatus()
                    }, Constants.SCREEN_PUSH_DELAY)
                }
            }
        }
    }

    /**
     * Same flow as requireSignInForChargingStatus, ending in the my spots screen after one
     * SCREEN_PUSH_DELAY.
     */
    private fun requireSignInForMySpots() {
        CPAndroidAuto.getInstance()?.utility?.getSignInScreen(carContext, false)?.let { screen ->

            screenManager.pushForResult(screen) { result ->
                if (result is String) {
                    Log.d(
                        logTag, "Passing result from signed in screen"
                    )
                    val res = result as String?
                    CarToast.makeText(carContext, carContext.getString(R.string.account_pairing_successful), CarToast.LENGTH_LONG).show()
                    Schedulers.MAIN.handler().postDelayed({
                        openMySpotsScreen()
                    }, Constants.SCREEN_PUSH_DELAY)
                }
            }
        }
    }

    /**
     * The success path posts openRecentlyVisitedDelayed after one delay, and that method waits
     * again, so the list appears about twice SCREEN_PUSH_DELAY after sign-in.
     */
    private fun requireSignInForRecentlyVisited() {
        CPAndroidAuto.getInstance()?.utility?.getSignInScreen(carContext, false)?.let { screen ->

            screenManager.pushForResult(screen) { result ->
                if (result is String) {
                    Log.d(
                        logTag, "Passing result from signed in screen"
                    )
                    val res = result as String?
                    CarToast.makeText(carContext, carContext.getString(R.string.account_pairing_successful), CarToast.LENGTH_LONG).show()
                    Schedulers.MAIN.handler().postDelayed({
                        openRecentlyVisitedDelayed()
                    }, Constants.SCREEN_PUSH_DELAY)
                }
            }
        }
    }

    /**
     * Reuses the station list screen in SEARCH_LOCATION mode, opening the address search instead
     * of the filters screen.
     */
    private fun openSearchLocationScreen(){
        screenManager.push(CPAutoStationListScreen(carContext,
            StationListType.SEARCH_LOCATION, emptyList(), "", true,
            launchFiltersScreen = false, launchSearchAddressScreen = true))
    }

    /**
     * Exposes the value cached at construction; it is not re-read from CPAndroidAuto.
     */
    fun isAAOSApp():Boolean{
        return aaosDevice
    }

    /**
     * Rebuilt on every host request, so the last known location and location permission are read
     * again each time. Row order is nearby, my spots, recently visited, charging status, then
     * account on AAOS.
     */
    override fun onGetTemplate(): Template {
        val listBuilder = ItemList.Builder()
        // Set header action...also set title
        val mapTemplateBuilder: PlaceListMapTemplate.Builder =
            PlaceListMapTemplate.Builder().setHeaderAction(Action.APP_ICON)
                .setLoading(false).setTitle(carContext.getString(R.string.chargePoint))

        addNearbyItem(listBuilder)
        addMySpotsItem(listBuilder)
        addRecentlyVisitedItem(listBuilder)
        addChargingStatusItem(listBuilder)

        //Applicable for AAOS App automotive when running on AAOS device
        if(aaosDevice) {
            addAccountItem(listBuilder)
            addEmptyItem(listBuilder)
        }

        //Add the listBuilder to the mapTemplateBuilder
        mapTemplateBuilder.setItemList(listBuilder.build())

        // Check and use last know location
        SharedPrefs.getLastKnownLocation()?.takeIf { it != null }?.let { location ->
            val carLocation = CarLocation.create(location)
            val place = Place.Builder(carLocation)
                .setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
            mapTemplateBuilder.setAnchor(place)
        }
        //Setting the location
        if (ViewUtils.hasAccessToCurrentLocation(carContext)) {
            // The current location is shown only when ViewUtils reports location access.
            mapTemplateBuilder.setCurrentLocationEnabled(true)
        }
        //add the search action
        addSearchAction(mapTemplateBuilder)
        return mapTemplateBuilder.build()
    }

    /**
     * The flag is cleared right after the delayed push is posted, so returning to this screen, for
     * example by going back from the nearby list, does not push the list again.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        //Launch the NearBy Stations when this screen resumes and launched first time
        if(shouldPushToNearBy){
            openNearbyStationsDelayed()
            shouldPushToNearBy = false
        }
    }
}
