/*
 * Keeps one shared helper for the car app that drives the car screen stack, shows a notification
 * to confirm the primary EV, and fetches and passes on a device location. The companion holds the
 * process-wide state: the single instance, the last CarContext given to getInstance, and a
 * foreground flag. Call getInstance before anything else, because every other method reads
 * carContext from there. The deeplink launchers pop the stack and then post a push of a new list
 * screen. The network-driven launchers push a detail screen for result and pop to root when it
 * returns. A location comes either from an expedited worker or from a foreground service binding,
 * and it reaches listeners through setLocation.
 */
package com.brivafen.auto.utils

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.notification.CarNotificationManager
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.myev.MyEv
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.LocationBroadCaster
import com.dradaza.core.util.LocationListener
import com.dradaza.core.util.NotificationsUtil
import com.dradaza.core.util.OneTimeLocation
import com.dradaza.core.util.UnitsUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.account.myev.MyEvRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest
import com.dradaza.network.mapcache.userstatus.UserStatusApiRequest
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams
import com.dradaza.network.mapcache.userstatus.UserStatusResponse
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.util.Constants
import com.brivafen.auto.utils.location.FetchLocationWorker
import com.brivafen.auto.view.CPAutoLandingMapScreen
import com.brivafen.auto.view.CPAutoStationDetailScreen
import com.brivafen.auto.view.CPAutoStationListScreen
import com.brivafen.auto.view.CPAutoWaitlistDetailScreen
import com.brivafen.auto.view.common.StationListType

class CPAutoHelper: LocationListener {

    /**
     * Used as the log tag, including by the anonymous network callbacks through cpAutoHelper.tag.
     */
    private val tag = CPAutoHelper::class.java.name
    /**
     * Set only on the pre-Android 12 path of fetchCurrentLocation. While it is non-null,
     * fetchCurrentLocation tries to reuse the existing binder, and unbindFgLocService uses it to
     * unbind.
     */
    var serviceConnection: ServiceConnection? = null

    companion object {
        /**
         * This state belongs to the companion, so every caller in the process shares it.
         */
        private var instance: CPAutoHelper? = null
        /**
         * Replaced on every getInstance call, so all methods work against the most recently
         * supplied context.
         */
        private var carContext: CarContext? = null
        /**
         * Starts as true, so the app counts as foreground until setIsAutoAppInForeground(false) is
         * called.
         */
        private var autoAppInForeground = true
        /**
         * Creates the instance lazily on the first call and returns the same object after that.
         * The result is typed nullable but is never null here.
         */
        fun getInstance(context: CarContext): CPAutoHelper? {
            if (instance == null) {
                instance = CPAutoHelper()
            }
            carContext = context
            return instance
        }

        /**
         * Returns null while the app is marked as background, and also when no carContext has been
         * set yet.
         */
        fun getTopScreen() : Screen? {
            if(!isAutoAppInForeground()){
                return null
            }
            else{
                val screenManager = carContext?.getCarService(ScreenManager::class.java)
                return screenManager?.top
            }
        }

        @JvmStatic
        fun isAutoAppInForeground(): Boolean {
            com.dradaza.core.log.Log.d("isAutoAppInForeground called in CPAutoHelper.. Returning $autoAppInForeground")
            return autoAppInForeground
        }

        @JvmStatic
        fun setIsAutoAppInForeground(isFG: Boolean) {
            com.dradaza.core.log.Log.d("setIsAutoAppInForeground called in CPAutoHelper.. setting $isFG")
            autoAppInForeground = isFG
        }
    }

    /**
     * Runs only when there is an active session and the confirm message has not been shown before.
     * It also does nothing on an AAOS build.
     */
    fun confirmPrimaryEvIfNeeded() {
        if (CPNetwork.instance.sessionDetails().hasActiveSession() && !SharedPrefs.didAlreadyShowConfirmPrimaryEVMessage()) {
            val cpAutoApp = CPAndroidAuto.getInstance()
            if (cpAutoApp?.isAAOSApp() == true){
                return
            }
            MyEvRequest().makeAsync(object : NetworkCallbackCP<List<MyEv>>() {
                override fun success(myEVs: List<MyEv>) {
                    // Only the first EV marked primaryVehicle triggers a notification; the break
                    // stops any further ones. If no EV is primary, the shown flag is never set, so
                    // a later call asks the server again.
                    for (ev in myEVs) {
                        if (ev != null && ev.primaryVehicle) {
                            showPrimaryEvNotification(ev)
                            break
                        }
                    }
                }

                // Only API errors produce a toast. Other failures pass silently.
                override fun failure(error: NetworkErrorCP) {
                    if (error.hasApiError()) {
                        carContext?.let { CarToast.makeText(it,error.message.toString(),CarToast.LENGTH_LONG).show() }
                    }
                }
            })
        }
    }

    private fun showPrimaryEvNotification(primaryEV: MyEv) {
        // Returning here happens before the shown flag is set, so the message can still be tried
        // on a later call.
        val ctx = carContext ?: return
        val evString = ctx.getString(R.string.primary_vehicle_desc, primaryEV.modelYear, primaryEV.make.name, primaryEV.model.name)
        // The intent names its target activity by class-name string and carries ACTION=ConfirmEV
        // so that screen can react to it.
        val intent = Intent(Intent.ACTION_VIEW).putExtra("ACTION", "ConfirmEV")
        intent.setComponent(ComponentName(ctx, "com.cp.ui.activity.account.ev.MyEvActivity"))
        NotificationsUtil.showNotification(
            ctx,
            "DEFAULT",
            0,
            ctx.getString(R.string.primary_vehicle_title),
            evString,
            true,
            intent,
            null,
            R.drawable.ic_cp_logo)
        // Recording that the message was shown makes later confirmPrimaryEvIfNeeded calls skip the
        // request entirely.
        SharedPrefs.putConfirmPrimaryEVMessageShown()
    }

    fun fetchCurrentLocation() {
        // Reuse needs both a stored connection and a live binder. If either is missing, the code
        // falls through and starts a fresh fetch.
        if (serviceConnection != null) {
            val fgBinder = OneTimeLocation.getForegroundServiceBinder()
            if (fgBinder != null) {
                //We already have a service connection to retrieve the location. Reuse it.
                com.dradaza.core.log.Log.d(tag, "There is a service connection and binder already. Reuse it to get location")
                fgBinder.getLocation()
                return
            }
        }


        val cpAutoApp = CPAndroidAuto.getInstance()
        cpAutoApp?.isAAOSApp()
        // On Android 12 and later, the location comes from an expedited FetchLocationWorker
        // instead of a service binding. With DROP_WORK_REQUEST, the request is dropped if
        // expedited quota has run out. The !! means this path throws when carContext is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            com.dradaza.core.log.Log.d(tag, "Fetching Location using worker")
            val fetchLocationRequest = OneTimeWorkRequest.Builder(
                    FetchLocationWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                    .build()
            WorkManager.getInstance(carContext?.applicationContext!!).enqueue(fetchLocationRequest)
        } else {
            // If there is no app instance, the AAOS flag defaults to false. The last argument is
            // always the opposite of the AAOS flag.
            val isAAOSApp = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false
            serviceConnection = OneTimeLocation.getForegroundLocation(carContext, this, isAAOSApp,  !isAAOSApp)
        }
    }

    fun launchDeeplinkNearByStationList() {
        val ctx = carContext ?: return
        val currentStationsScreen = CPAutoStationListScreen(ctx, StationListType.NEARBY_ALL, listOf(), "")
        val screenManager = ctx.getCarService(ScreenManager::class.java)
        // When the landing map is already on top, the list is pushed over it without popping. On
        // any other top screen, the stack is cleared to its root first.
        if (screenManager.top !is CPAutoLandingMapScreen) {
            screenManager.popToRoot()
        }
        // The push is posted to the main handler with a delay of Constants.SCREEN_PUSH_DELAY
        // milliseconds, so it runs as a later main-thread message after popToRoot.
        Schedulers.MAIN.handler().postDelayed({ pushNearbyStationList(screenManager, currentStationsScreen) }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    fun launchDeeplinkSearchStationResult() {
        val ctx = carContext ?: return
        //Build the list of searchStation and push it the stack

        // set the initial data for search results
        val currentStationsScreen = CPAutoStationListScreen(ctx, StationListType.SEARCH_DEEPLINK, listOf(), "")
        val screenManager = ctx.getCarService(ScreenManager::class.java)
        // manage transitions from previous screens
        if (screenManager.top !is CPAutoLandingMapScreen) {
            screenManager.popToRoot()
        }
        Schedulers.MAIN.handler().postDelayed({ pushSearchStationList(screenManager, currentStationsScreen) }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    fun launchParkAndChargeStations() {
        val ctx = carContext ?: return
        // Any car notifications still showing are cleared before the park-and-charge list opens.
        CarNotificationManager.from(ctx)?.cancelAll() //Cancel existing noitifcations
        val currentStationsScreen = CPAutoStationListScreen(ctx, StationListType.PARK_AND_CHARGE_STATIONS, listOf(), "")
        val screenManager = ctx.getCarService(ScreenManager::class.java)
        // Unlike the other launchers, this one keeps the stack when a station list is on top, so
        // the new list stacks onto that list.
        if (screenManager.top !is CPAutoStationListScreen) {
            screenManager.popToRoot()
        }
        Schedulers.MAIN.handler().postDelayed({ pushParkAndChargeStationList(screenManager, currentStationsScreen) }, Constants.SCREEN_PUSH_DELAY.toLong())
    }

    private fun pushNearbyStationList(screenManager: ScreenManager,
                                      currentStationsScreen: CPAutoStationListScreen) {
        screenManager.push(currentStationsScreen)
    }

    private fun pushSearchStationList(screenManager: ScreenManager,
                                      searchResultScreen: CPAutoStationListScreen) {
        screenManager.push(searchResultScreen)
    }

    private fun pushParkAndChargeStationList(screenManager: ScreenManager,
                                             parnkcharge_screen: CPAutoStationListScreen) {
        screenManager.push(parnkcharge_screen)
    }

    fun launchStationDetails(deviceId: Long) {
        // A deviceId of 0 is treated as no station, and no request is made.
        if (deviceId == 0L) return

        StationDetailApiRequest(deviceId.toString(), false).makeAsync(object : NetworkCallbackCP<StationDetails?>() {
            override fun success(stationDetails: StationDetails?) {
                if (stationDetails != null) {
                    val myStation = Station(stationDetails)
                    //Calculate the distance to send to the station details screen
                    val distance =
                            UnitsUtil.formatDistanceFromMetersWithoutLocale(
                                    UnitsUtil.calculateDistanceMeters(
                                            SharedPrefs.getLastKnownLocation(), myStation.latLng).toDouble()).toString().toDouble()
                    val screenManager = carContext?.getCarService(ScreenManager::class.java)
                    // The stack is kept only when a station list is on top; in every other case it
                    // is popped to root before the detail screen is pushed.
                    if (screenManager?.top !is CPAutoStationListScreen) {
                        screenManager?.popToRoot()
                    }
                    carContext?.let { ctx ->
                        screenManager?.pushForResult(CPAutoStationDetailScreen(ctx, myStation, distance)) { o: Any?  -> onStationDetailsReturned(this@CPAutoHelper, screenManager, o)  }
                    }
                }
            }

            private fun onStationDetailsReturned(cpAutoHelper: CPAutoHelper, screenManager: ScreenManager?, o: Any?) {
                com.dradaza.core.log.Log.d(cpAutoHelper.tag, "Returned from Station details that was initiated from Notifications. So Pop to ROOT")
                screenManager?.popToRoot()
            }

            // Failures are ignored, so no screen is shown and the user is not told.
            override fun failure(error: NetworkErrorCP) {
            }
        })
    }

    fun launchWaitlistDetailsScreenIfApplicable() {
        val request = UserStatusRequestParams()
        UserStatusApiRequest(request).makeAsync(object : NetworkCallbackCP<UserStatusResponse?>() {
            override fun success(response: UserStatusResponse?) {
                // A null response, null userStatus or null waitlist info all lead to the
                // no-waitlist branch.
                val waitlistSession = response?.userStatus?.waitlistSessionInfo
                if (waitlistSession != null) {
                    com.dradaza.core.log.Log.d(tag, "Have a valid waitlist session. Launch Waitlist detail screen}")

                    val screenManager = carContext?.getCarService(ScreenManager::class.java)
                    // Same rule as launchStationDetails: the stack is kept only when a station
                    // list is on top.
                    if (screenManager?.top !is CPAutoStationListScreen) {
                        screenManager?.popToRoot()
                    }
                    carContext?.let {
                        // The third argument is null, and once the screen returns, the stack pops
                        // to root whatever its result.
                        screenManager?.pushForResult(CPAutoWaitlistDetailScreen(it, waitlistSession, null)) { o: Any?  -> onWaitlistDetailsReturned(this@CPAutoHelper, screenManager, o) }
                    }
                } else {
                    com.dradaza.core.log.Log.d(tag, "No Active waitlist sessions. Don't do anything")
                }
            }

            private fun onWaitlistDetailsReturned(cpAutoHelper: CPAutoHelper, screenManager: ScreenManager?, o: Any?) {
                com.dradaza.core.log.Log.d(cpAutoHelper.tag, "Returned from waitlist details that was initiated from Notifications. So Pop to ROOT")
                screenManager?.popToRoot()
            }

            // A failed status request is dropped without any feedback.
            override fun failure(error: NetworkErrorCP) {
            }
        })
    }

    /**
     * Invoked as the LocationListener passed to OneTimeLocation. A null location is still
     * broadcast, so listeners must handle null.
     */
    override fun setLocation(location: android.location.Location?) {
        if (location != null) com.dradaza.core.log.Log.d(tag, "Received location from OneTime Location class. $location") else com.dradaza.core.log.Log.d(tag, "Received null location from OneTime Location class.")
        LocationBroadCaster.getInstance().broadCast(location)
    }

    fun unbindFgLocService() {
        com.dradaza.core.log.Log.d(tag, "unbindFgLocService in CPAutoHelper")
        // The binder is cleaned up first, even when no connection is stored. It stops acting as an
        // automotive client and removes its foreground notification.
        val fgBinder = OneTimeLocation.getForegroundServiceBinder()
        if (fgBinder != null) {
            fgBinder.setIsAutomotiveClient(false)
            fgBinder.removeForegroundNotification()
        }
        // Unbinding needs both a context and a stored connection. Any exception from unbindService
        // is logged and swallowed, and resetBinder runs only on this path.
        if (carContext != null && serviceConnection != null) {
            try {
                carContext?.applicationContext?.unbindService(serviceConnection!!)
            } catch (e: Exception) {
                com.dradaza.core.log.Log.d(tag, "Caught exception while trying to unbind the FG Location service")
            }
            OneTimeLocation.resetBinder()
        }
    }
}
