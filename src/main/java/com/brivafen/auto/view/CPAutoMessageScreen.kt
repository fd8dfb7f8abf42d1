/*
 * Shows a single message in the car UI, either an error or a notice about a started charging
 * session, with its title and text taken from messageMap under keys held by the view model. Error
 * screens show the app icon in the header and, when started, close themselves once their condition
 * has cleared. Other screens show a back header and a yellow button that, outside the on-car app,
 * broadcasts a request to open the session on the phone before closing. Between onStart and onStop
 * the screen is subscribed to charging updates, and each update may pop the stack back to its
 * root.
 */
package com.brivafen.auto.view

import android.content.ComponentName
import android.content.Intent
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.PermissionUtil
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.utils.ChargingUpdateBroadCaster
import com.brivafen.auto.utils.Session
import com.brivafen.auto.view.common.ViewUtils
import com.brivafen.auto.viewmodel.BaseViewModel
import com.brivafen.auto.viewmodel.CPAutoMessageViewModel

class CPAutoMessageScreen(
    carContext: CarContext,
    val isError: Boolean,  // To determine whether it's error message or any other message screen.
    val messageMap: Map<String, Any?>, // Message Map with String key & some object value which holds any message' specific info
    var messageViewModel: CPAutoMessageViewModel = CPAutoMessageViewModel(carContext),
) : BaseScreen(MessageTemplate::class.java, carContext, messageViewModel),
    ChargingUpdateBroadCaster.ChargingUpdateListener {

    private val logTag = CPAutoMessageScreen::class.java.simpleName

    /**
     * Nothing to load, since all content comes from messageMap given at construction.
     */
    override fun fetchData() {}

    /**
     * Called by ChargingUpdateBroadCaster while subscribed; the payload is ignored and the
     * charging state is read from Session instead.
     */
    override fun onChargingUpdateReceived(`object`: Any?) {
        // Handle the update on the main thread
        Schedulers.MAIN.handler().post {
            popToRootIfChargingDone(this)
        }
    }

    override fun onGetTemplate(): Template {
        // The casts below need the description under msgDesc to be a CharSequence and the title
        // under msgTitle to be a String.
        val message = messageMap.get(messageViewModel.msgDesc)
        val title = messageMap.get(messageViewModel.msgTitle)
        val builder = MessageTemplate.Builder(message as CharSequence)
            .setTitle(title as String)
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        com.brivafen.R.drawable.ic_cp_logo
                    )
                ).build()
            )

        if (isError) {
            builder.setHeaderAction(Action.APP_ICON) // Error screen static icon
        } else {
            // A non-error messageMap must hold a Long under "SESSION_ID_KEY"; it is captured here
            // for the button's click handler.
            val startedSessionId = messageMap.get("SESSION_ID_KEY") as Long
            builder.setHeaderAction(Action.BACK)
                .apply {
                    // A missing CPAndroidAuto instance counts as not the on-car app, so the button
                    // reads "open app" and the broadcast is sent.
                    val isAAOSApp = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false
                    val openButtonTitle =
                        if (isAAOSApp) carContext.getString(
                            R.string.cp_global_message_ok
                        ) else carContext.getString(R.string.open_app)

                    // Outside the on-car app, open the charging session on the phone; then close this screen.
                    val action = CarColor.YELLOW.let { yellow ->
                        Action.Builder().setTitle(openButtonTitle).setBackgroundColor(yellow)
                            .setOnClickListener {
                                if (!isAAOSApp) {
                                    sendOpenChargingActivity(startedSessionId)
                                    CarToast.makeText(
                                        carContext,
                                        carContext.getString(R.string.track_charging_session_phone),
                                        CarToast.LENGTH_LONG
                                    ).show()
                                }
                                // Runs in both cases, so inside the on-car app the button only
                                // dismisses the screen.
                                finish()
                            }.build()
                    }

                    addAction(action)
                }
        }

        return builder.build()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // Close the error screen once its error condition no longer applies
        if (isError) {
            // A case-insensitive match against the permission string tells the location-permission
            // error apart from the others.
            if ((messageMap.get(messageViewModel.msgDesc) as String).equals(
                    carContext.getString(R.string.enable_location_permissions),
                    true
                )
            ) {
                // Any single location permission is enough to close this error.
                if (PermissionUtil.hasAnyPermission(carContext, PermissionUtil.LOCATION_PERMISSIONS)) {
                    finish()
                }
            } else if (ViewUtils.getLocationPermissionError(carContext) == BaseViewModel.ErrorType.NONE) {
                finish()
            }
        }

        // Paired with the unsubscribe in onStop, so updates arrive only while the screen is
        // started.
        ChargingUpdateBroadCaster.getInstance().subscribe(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ChargingUpdateBroadCaster.getInstance().unsubscribe(this)
    }

    /**
     * ComponentName with a context and a class name targets that class inside carContext's
     * package; the intent carries an action marker and the session id.
     */
    fun sendOpenChargingActivity(sessionId: Long) {
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra("ACTION_KEY", "EXTRA_OPEN_CHARGING_ACTIVITY")
            .putExtra("SESSION_ID_KEY", sessionId)
            .setComponent(ComponentName(carContext, "com.cp.util.CPAndroidAutoMessageReceiver"))
        carContext.sendBroadcast(intent)
    }

    companion object {
        /**
         * isCharging is true only for an existing session whose status is neither DONE nor
         * FULLY_CHARGED; with no session at all it is false, so the stack is popped.
         */
        private fun popToRootIfChargingDone(screen: CPAutoMessageScreen) {
            val session = Session.getInstance()?.currentChargingSession
            val isCharging =
                session != null && session.currentCharging !== ChargingStatus.DONE && session.currentCharging !== ChargingStatus.FULLY_CHARGED
            // Pops only while a message screen is on top, so an update that arrives after the user
            // has moved to another screen leaves the stack as it is.
            if (screen.screenManager.top is CPAutoMessageScreen) {
                if (!isCharging) {
                    Log.d(
                        screen.logTag,
                        "Popping to root as we have finished charging"
                    )
                    screen.screenManager.popToRoot()
                }
            }
        }
    }
}
