/*
 * Asks the user to confirm stopping a charge. It builds a message from a map keyed by the message
 * view model, with optional yes (true) and no (false) buttons. While started it listens to
 * ChargingUpdateBroadCaster. When an update arrives and the current session is DONE with the id
 * Session tracks, it reports true and pops to the root screen, since there is nothing left to
 * stop. Leaving the screen while it is on top reports false.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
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
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.utils.ChargingUpdateBroadCaster
import com.brivafen.auto.utils.Session
import com.brivafen.auto.viewmodel.CPAutoMessageViewModel

class CPAutoStopChargeConfirmationScreen(
    carContext: CarContext,
    private val messageMap: Map<String, Any>,
    private val shouldObserveChargingPort: Boolean,
    private var messageViewModel: CPAutoMessageViewModel = CPAutoMessageViewModel(carContext),
)
: BaseScreen(MessageTemplate::class.java, carContext, messageViewModel), ChargingUpdateBroadCaster.ChargingUpdateListener {

    val isAAOSApp = CPAndroidAuto.instance?.isAAOSApp() ?: false

    override fun onGetTemplate(): Template {
        // A missing or wrongly typed description or title throws when the template is built.
        val message = messageMap[messageViewModel.msgDesc] as CharSequence
        val title = messageMap[messageViewModel.msgTitle] as String
        // The logo is used unless the map supplies an Int icon resource id.
        var drawableId = R.drawable.ic_cp_logo
        if (messageMap[messageViewModel.errorIconDrawableId] != null) {
            drawableId = messageMap[messageViewModel.errorIconDrawableId] as Int
        }
        val messageTemplate =
            MessageTemplate.Builder(message)
                .setTitle(title)
                .setIcon(
                    CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            drawableId
                        )
                    ).build()
                )
        messageTemplate.setHeaderAction(Action.APP_ICON)

        /** Primary button */
        if (messageMap[messageViewModel.positiveAction] != null) {
            // The button is added only when its label is present.
            val positiveAction = messageMap[messageViewModel.positiveAction] as String
            messageTemplate.addAction(
                Action.Builder()
                    .setTitle(positiveAction)
                    .setBackgroundColor(CarColor.YELLOW)
                    .setOnClickListener({
                        // True confirms the stop.
                        setResult(true)
                        finish()
                    })
                    .build()
            )
        }

        /** secondary button */
        if (messageMap[messageViewModel.negativeAction] != null) {
            val negativeAction = messageMap[messageViewModel.negativeAction] as String
            messageTemplate.addAction(
                Action.Builder()
                    .setTitle(negativeAction)
                    .setBackgroundColor(CarColor.BLUE)
                    .setOnClickListener({
                        // False declines the stop.
                        setResult(false)
                        finish()
                    })
                    .build()
            )
        }
        return messageTemplate.build()
    }

    override fun fetchData() {
        /*No specific implementation here.*/
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Paired with the unsubscribe in onStop, so updates arrive only while the screen is
        // started.
        ChargingUpdateBroadCaster.getInstance().subscribe(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ChargingUpdateBroadCaster.getInstance().unsubscribe(this);
        // When the screen stops while on top, false is set first, so leaving it counts as not
        // confirming.
        if (screenManager.top is CPAutoStopChargeConfirmationScreen) {
            setResult(false)
            finish()
        }
    }

    override fun onChargingUpdateReceived(update: Any?) {
        Log.d("onChargingUpdateReceived in Message template screen.. ")
        // Posting moves the check onto the main thread before the screen stack is touched.
        Schedulers.MAIN.handler().post {
            dismissWhenSessionDone()
        }
    }

    private fun dismissWhenSessionDone(){
        val sessionHandler = Session.getInstance()?.currentChargingSession
        // Both conditions must hold; for example, an ongoing session with a status other than DONE
        // leaves the prompt open.
        if (sessionHandler != null && sessionHandler.currentCharging == ChargingStatus.DONE) {
            val session = Session.getInstance()
            // The id match ensures the finished session is the one Session currently tracks. The
            // top check avoids popping while another screen covers this one.
            if(session != null && session.currentChargingSessionId == sessionHandler.sessionId && screenManager.top is CPAutoStopChargeConfirmationScreen) {
                Log.d("Dismiss the stop message screen as the session is already DONE")
                // True is set because a finished session needs no stop request.
                setResult(true)
                // Clears every screen above the root, not only this one.
                screenManager.popToRoot()
            }
        }
    }
}
