/*
 * Provides the shared base for car app screens. On creation each screen loads its icon, wires
 * view-model error handling, then either loads data directly or first runs a discovery request
 * whose success triggers the load. push and pushForResult route through a depth check that can
 * collapse the stack to the root and re-push a fallback after a delay. Event bus registration
 * follows resume and pause, and sensor permission results are relayed to a settable listener.
 */
package com.brivafen.auto.view

import android.text.TextUtils
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.OnScreenResultListener
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.data.globalconfig.UniNosResponse
import com.dradaza.core.framework.events.EventBus
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.threading.Schedulers
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.dradaza.network.session.routes.ApiUrls
import com.dradaza.network.uninos.GlobalConfigRequestManager
import com.dradaza.network.uninos.UniNosRequestParams
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.BrivaFenAppService
import com.brivafen.auto.util.Constants
import com.brivafen.auto.viewmodel.BaseViewModel

/**
 * This Class need to be implemented when we want to use [AskPermissionScreen]
 */
abstract class BaseScreen(
    var templateType: Class<*>,
    carContext: CarContext,
    private val viewModel: BaseViewModel
) :
    Screen(carContext), DefaultLifecycleObserver, BrivaFenAppService.LocationPermissionCheckCallback {

    /**
     * Keeps the screen from registering twice on the event buses if onResume runs again without an
     * onPause in between.
     */
    private var registered = false
    /**
     * Set true when a discovery request starts, and back to false on either success or failure.
     */
    var isDiscoveryApiRequestInProgress: Boolean = false
    lateinit var mImageAppIcon: CarIcon
    init {
        // This makes the lifecycle overrides below receive this screen's own lifecycle events.
        lifecycle.addObserver(this)
    }

    companion object {
        val requestCodeLocationPermission = 0
        val requestCodeCarServicesPermission = 1
        val MAX_DEPTH_COUNT = 5
        /**
         * Compared by fully qualified class name with the next screen's templateType, so only
         * these three templates may take the last slot before the depth limit.
         */
        private val allowedTemplateNames = ArrayList<String>().apply {
            add(MessageTemplate::class.java.name)
            add(PaneTemplate::class.java.name)
            add(NavigationTemplate::class.java.name)
        }
    }

    /**
     * Pops to the root screen when pushing [nextScreen] would exceed [MAX_DEPTH_COUNT] or would put a
     * non-allowed template last in the stack, then pushes [fallBackScreen] after a delay.
     * Returns true if it popped.
     */
    fun popToRootAndPush(nextScreen: BaseScreen, fallBackScreen: Screen?): Boolean {
        Log.d(javaClass.name, "popToRootAndPush - Stack Size:" + screenManager.stackSize)
        var popToRoot = false
        // With MAX_DEPTH_COUNT 5, a stack of 5 or more always pops. A stack of 4 pops only if the
        // next template is not one of the allowed three, so pushing a PaneTemplate screen at 4
        // proceeds normally.
        if (screenManager.stackSize >= MAX_DEPTH_COUNT) {
            Log.d(javaClass.name, "Popping to root as we are breaching overflow limit")
            popToRoot = true
        } else if (screenManager.stackSize == MAX_DEPTH_COUNT - 1 &&
            !allowedTemplateNames.contains(nextScreen.templateType.name)
        ) {
            Log.d(
                javaClass.name,
                "Popping to root as we are trying to push NON-Allowed template as the last template in the stack"
            )
            popToRoot = true
        }

        if (popToRoot) {
            screenManager.popToRoot()
            // The fallback is pushed after the delay, not at once, and nothing is pushed if it is
            // null; nextScreen is pushed here only when it is also the fallback.
            Schedulers.MAIN.handler().postDelayed(
                {
                    fallBackScreen?.also {
                        screenManager.push(fallBackScreen)
                    }
                },
                Constants.SCREEN_PUSH_DELAY
            )
        }
        Log.d(javaClass.name, "Stack Size:popToRootAndPush - $popToRoot")
        return popToRoot
    }

    fun observeViewModel(viewModel: BaseViewModel) {
        // Shows the error's localized message, or a generic one when the error is null or its
        // message is empty, then closes this screen.
        viewModel.networkError.observe(this) { error: NetworkErrorCP? ->
            CarToast.makeText(
                carContext,
                if (null != error && !TextUtils.isEmpty(error.localizedMessage)) {
                    error.localizedMessage
                } else {
                    carContext.getString(R.string.cp_global_message_network_error)
                },
                CarToast.LENGTH_LONG
            ).show()
            finish()
        }
        viewModel.errorLiveData.observe(this) { errorMap ->
            errorMap?.also {
                invalidate()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mImageAppIcon = CarIcon.Builder(
            IconCompat.createWithResource(
                carContext,
                R.drawable.ic_cp_logo
            )
        ).build()
        observeViewModel(viewModel)
        // Data loads directly only when a map cache endpoint is stored and
        // fetchGlobalConfigFromServer returns false. Otherwise discovery runs first, and with a
        // null callback its success calls fetchData.
        if (doesAppHaveNetworkEndPoints() && !GlobalConfigRequestManager.fetchGlobalConfigFromServer()) {
            fetchData()
        } else {
            fetchDiscoveryWithCallback(null)
        }
    }

    /**
     * Loads the data this screen shows.
     */
    abstract fun fetchData()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.d("BaseScreen", "Screen Resumed")
        Log.d(javaClass.name, "Stack Size:" + screenManager.stackSize)
        if (!registered) {
            EventBus.register(this)
            Schedulers.MAIN.eventbus().register(this)
            registered = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Log.d("BaseScreen", "Screen destroyed")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d("BaseScreen", "Screen Stopped")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Unregisters from both buses so events are not delivered while paused; onResume registers
        // again.
        if (registered) {
            EventBus.unregister(this)
            Schedulers.MAIN.eventbus().unregister(this)
            registered = false
        }
    }

    fun doesAppHaveNetworkEndPoints(): Boolean {
        return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL)
            ?.isNotEmpty() == true
    }

    fun fetchDiscoveryWithCallback(callback: NetworkCallbackCP<UniNosResponse?>?) {
        isDiscoveryApiRequestInProgress = true
        // A missing user name becomes an empty string, and a missing last known location sends 0.0
        // for both latitude and longitude.
        val uniNosRequestParams = UniNosRequestParams(
            "",
            CPAndroidAuto.instance?.utility?.userName ?: "",
            null,
            SharedPrefs.getLastKnownLocation()?.latitude ?: 0.0,
            SharedPrefs.getLastKnownLocation()?.longitude ?: 0.0,
            null,
            ""
        )
        GlobalConfigRequestManager.getInstance()
            .fetchUniNosResponse(uniNosRequestParams, object : NetworkCallbackCP<UniNosResponse?>() {
            override fun success(data: UniNosResponse?) {
                isDiscoveryApiRequestInProgress = false
                // When a callback is given, only its success runs and fetchData is skipped.
                callback?.success(data) ?: run {
                    fetchData()
                }
            }

            override fun failure(error: NetworkErrorCP) {
                isDiscoveryApiRequestInProgress = false
                val instance = CPAndroidAuto.instance
                // A null app instance falls through to the generic try-again toast; the
                // open-mobile-app toast shows only for a non-AAOS instance.
                if (instance != null && !instance.isAAOSApp()) {
                    CarToast.makeText(carContext, R.string.auto_open_mobile_app, CarToast.LENGTH_LONG)
                        .show()
                } else {
                    CarToast.makeText(
                        carContext, R.string.cp_global_message_network_error_try_again,
                        CarToast.LENGTH_LONG
                    ).show()
                }

                // The stack is collapsed to the root before the caller's failure callback is
                // invoked.
                screenManager.popToRoot()
                callback?.failure(error)
            }
        })
    }

    override fun onPermissionGranted(requestCode: Int) {
    }

    fun push(screen: BaseScreen) {
        // The screen is its own fallback, so after a pop to root it is still pushed, just after
        // the delay.
        if (!popToRootAndPush(screen, screen)) {
            screenManager.push(screen)
        }
    }

    var permissionScreenResultListener: OnScreenResultListener? = null

    fun pushForResult(screen: BaseScreen, fallBackScreen: Screen?, onScreenResultListener: OnScreenResultListener) {
        // After a pop to root the fallback is pushed without onScreenResultListener, so no result
        // is delivered in that case.
        if (!popToRootAndPush(screen, fallBackScreen)) {
            screenManager.pushForResult(screen,
                onScreenResultListener)
        }
    }

    fun requestVehicleSensorPermissions(isFinishScreenOnDenial: Boolean) {
        // Returns without pushing anything when the app instance, its utility or the permission
        // list is null.
        val carSensorPermissions = CPAndroidAuto.instance?.utility?.carSensorPermissions ?: return
        val vehicleSensorPermissions: MutableList<String> = ArrayList()
        vehicleSensorPermissions.addAll(carSensorPermissions)
        val mode =
            if (isFinishScreenOnDenial) AskPermissionScreen.MODE.MODE_FINISH_ON_DENIAL else AskPermissionScreen.MODE.MODE_INVALIDATE_ON_DENIAL

        // Goes straight to the screen manager, bypassing the depth check. The result is relayed to
        // permissionScreenResultListener and dropped if that is null.
        screenManager.pushForResult(
            AskPermissionScreen(
                carContext, this,
                vehicleSensorPermissions,
                carContext.getString(R.string.ask_car_sensors_permission_message),
                carContext.getString(R.string.vehicle_access_title),
                Action.APP_ICON, requestCodeCarServicesPermission, mode
            )
        ) { result: Any? ->
            permissionScreenResultListener?.onScreenResult(result)
        }
    }

}
