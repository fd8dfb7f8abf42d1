/*
 * Runs the app on Android Auto or Android Automotive hosts by creating one car Session per
 * connection. That session also watches its own lifecycle: it connects or disconnects the shared
 * Session websocket and updates the foreground flag in CPAutoHelper. onCreateScreen sets the
 * Android Auto flag in SharedPrefs, initializes the shared Session and the network client, and
 * registers the lifecycle observer. It then either returns the plain landing map or pushes a
 * screen and routes the launch intent. handleIntent handles both launch intents and onNewIntent:
 * it acts on an "ACTION" string extra, then passes the intent data to deep-link routing.
 */
package com.brivafen.auto

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.BadParcelableException

import androidx.car.app.CarAppService
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.validation.HostValidator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.cp.util.CrashLog
import com.dradaza.network.CPNetwork
import com.brivafen.R
import com.brivafen.auto.util.DeeplinkUtil
import com.brivafen.auto.utils.CPAutoHelper
import com.brivafen.auto.utils.Session
import com.brivafen.auto.view.CPAutoLandingMapScreen

class BrivaFenAppService : CarAppService() {
    private val logTag = BrivaFenAppService::class.java.simpleName
    /**
     * Set in onCreateScreen before setupNetwork reads it; reading it before the first screen is
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var appCarContext: CarContext

    private fun parkAndChargeAction(intentExtra: String?) : Boolean {
        return "PARK_AND_CHARGE_STATIONS" == intentExtra
    }

    private fun stationDetailsAction(intentExtra: String?) : Boolean {
        return "STATION_DETAILS" == intentExtra
    }

    /**
     * A null uri, or one with no scheme or host, gives false; otherwise the scheme must pass
     * isSchemeValid and the host must equal URI_HOST_SEARCH, ignoring case.
     */
    private fun searchAction(uri: Uri?) : Boolean {
        return uri?.scheme != null && uri.host != null &&
                DeeplinkUtil.isSchemeValid(uri.scheme) && uri.host.equals(DeeplinkUtil.URI_HOST_SEARCH, true)
    }

    /**
     * Returns the "ACTION" extra only when it is stored as a String; a BadParcelableException
     * while unparcelling the extras is logged and gives null.
     */
    private fun getActionExtra(intent: Intent) : String? {
        try {
            val bundle = intent.extras
            if (bundle != null && bundle["ACTION"] is String) {
                return intent.getStringExtra("ACTION")
            }
        } catch (e: BadParcelableException) {
            CrashLog.log(logTag, e.message)
        }
        return null
    }

    override fun onCreateSession(): androidx.car.app.Session {
        // The lifecycle callbacks below run only after onCreateScreen adds this object as an
        // observer of its own lifecycle.
        return object : androidx.car.app.Session(), DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                Log.d(logTag, "onStart of Auto App Service")
                Session.getInstance()?.webSocketConnect()
            }

            override fun onStop(owner: LifecycleOwner) {
                Log.d(logTag, "onStop of Auto App Service")
                CPAutoHelper.setIsAutoAppInForeground(false)
                Session.getInstance()?.webSocketDisconnect()
            }

            override fun onNewIntent(intent: Intent) {
                handleIntent(intent, this.carContext)
            }

            override fun onResume(owner: LifecycleOwner) {
                Log.d(logTag, "onResume of Auto App Service")
                CPAutoHelper.setIsAutoAppInForeground(true)
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                Log.d(logTag, "onPause of Auto App Service")
                super.onPause(owner)
            }

            /**
             * Unbinds the foreground location service unless a CPAndroidAuto instance exists and
             * reports an AAOS app, so a missing instance also unbinds.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                Log.d(logTag, "onDestroy of Auto App Service")
                if (CPAndroidAuto.instance == null || !CPAndroidAuto.instance!!.isAAOSApp()) {
                    CPAutoHelper.getInstance(carContext!!)?.unbindFgLocService()
                }

                SharedPrefs.putAndroidAutoApp(false)
            }

            override fun onCreateScreen(intent: Intent): Screen {
                // Assigned first because setupNetwork, called below, reads appCarContext.
                appCarContext = this.carContext
                SharedPrefs.putAndroidAutoApp(true)
                sendMixpanelBroadcast(this.carContext)
                val session = Session.getInstance()
                session?.init(this.carContext)
                setupNetwork(session)
                lifecycle.addObserver(this)
                var screen: Screen = CPAutoLandingMapScreen(carContext)
                CPAutoHelper.getInstance(this.carContext)?.confirmPrimaryEvIfNeeded()
                // The car library's class loader is set before getActionExtra reads the extras
                // bundle.
                intent.setExtrasClassLoader(androidx.car.app.Session::class.java.classLoader)
                // With no String ACTION extra and no data with a valid scheme, the default landing
                // screen is returned without touching the ScreenManager.
                if (getActionExtra(intent) == null && (intent.data == null || !DeeplinkUtil.isSchemeValid(intent.data!!.scheme))) {
                    return screen
                } else {
                    Log.d(logTag, "onCreateScreen with intent action ${getActionExtra(intent)}")
                    val screenManager = this.carContext.getCarService(ScreenManager::class.java)
                    // A search deep link, "PARK_AND_CHARGE_STATIONS" or "STATION_DETAILS" gets a
                    // landing screen with shouldPushToNearBy = false; "WLDETAILS" keeps the
                    // default one.
                    if (searchAction(intent.data) || parkAndChargeAction(getActionExtra(intent)) || stationDetailsAction(
                            getActionExtra(intent)
                        )) {
                        screen =
                            CPAutoLandingMapScreen(this.carContext, shouldPushToNearBy = false)
                    }
                    screenManager.push(screen)
                    handleIntent(intent, this.carContext)
                    // Returns whatever screen is on top after handleIntent has run, so a screen it
                    // pushes becomes the first one shown.
                    return screenManager.top
                }
            }
        }
    }

    private fun setupNetwork(session: Session?) {
        val packageName = this.application.packageName
        // Falls back to version code 1 when there is no CPAndroidAuto instance or it has no
        // clientInfo.
        val clientAppVersionCode = CPAndroidAuto.instance?.clientInfo?.clientAppVersionCode ?: 1
        val cpNetwork = CPNetwork.with(appCarContext, false, "https://discovery.provider.example/", packageName, clientAppVersionCode)
        // The session is registered as the charging update provider only when
        // Session.getInstance() returned one.
        session?.run {
            cpNetwork.setChargingUpdateProvider(this)
        }
    }

    override fun createHostValidator(): HostValidator {
        // Debuggable builds accept any host; other builds accept only the hosts in the
        // hosts_allowlist_sample array resource.
        return if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(R.array.hosts_allowlist_sample)
                .build()
        }
    }

    private fun handleIntent(intent: Intent, carContext: CarContext) {
        if (getActionExtra(intent) != null) {
            Log.d(
                logTag,
                "Intent extra action is " + getActionExtra(intent)
            )
        } else {
            Log.d(logTag, "Null extra action")
        }
        // A null or unknown action matches no branch; deep-link routing below still runs in every
        // case.
        when (getActionExtra(intent)) {
            "WLDETAILS" -> {
                Log.d("Opening Waitlist details from Notifications")
                CPAutoHelper.getInstance(carContext)?.launchWaitlistDetailsScreenIfApplicable()
            }
            "PARK_AND_CHARGE_STATIONS" -> {
                Log.d("Opening park and charge stations from Notifications")
                CPAutoHelper.getInstance(carContext)?.launchParkAndChargeStations()
            }
            "STATION_DETAILS" -> {
                Log.d("Opening Station details from Notifications")
                // The deviceId extra falls back to 0 when it is absent.
                CPAutoHelper.getInstance(carContext)?.launchStationDetails(
                    intent.getLongExtra("deviceId", 0)
                )
            }
        }
        DeeplinkUtil.routeDeepLink(DeeplinkUtil.parseUri(intent.data), carContext)
    }

    interface LocationPermissionCheckCallback {
        fun onPermissionGranted(requestCode: Int)
    }

    /**
     * Sends an explicit ACTION_SEND broadcast to a receiver named by its class string, with
     * ACTION_KEY set to "EXTRA_MIXPANEL_RECORD".
     */
    private fun sendMixpanelBroadcast(context: CarContext) {
        val intent =
            Intent(Intent.ACTION_SEND)
                .putExtra("ACTION_KEY", "EXTRA_MIXPANEL_RECORD")
                .setComponent(
                    ComponentName(
                        context,
                        "com.cp.util.CPAndroidAutoMessageReceiver"
                    )
                )
        context.sendBroadcast(intent)
    }
}
