/*
 * Shows a car message prompt built from a map whose keys come from the message view model:
 * description, title, an optional icon resource id, optional button labels and an optional error
 * type. The screen always ends by setting a result and finishing. The positive button reports true
 * after handling any error type, and the negative button also reports true. A connected charger
 * reports true, and a charging session appearing reports false. While started it listens to
 * ChargingUpdateBroadCaster, and on the Android Automotive build with the flag set it also
 * observes the charging connector from onCreate.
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
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.utils.ChargingUpdateBroadCaster
import com.brivafen.auto.utils.Session
import com.brivafen.auto.viewmodel.BaseViewModel
import com.brivafen.auto.viewmodel.CPAutoMessageViewModel

class CPAutoStartChargeMessageScreen(
    carContext: CarContext,
    private val messageMap: Map<String, Any>,
    private val shouldObserveChargingPort: Boolean,
    private var messageViewModel: CPAutoMessageViewModel =
        CPAutoMessageViewModel(carContext),
) :
    BaseScreen(MessageTemplate::class.java, carContext, messageViewModel), ChargingUpdateBroadCaster.ChargingUpdateListener {

    /**
     * Read once when the screen is built; a null CPAndroidAuto.instance counts as false.
     */
    val isAAOSApp = CPAndroidAuto.instance?.isAAOSApp() ?: false

    override fun onGetTemplate(): Template {
        // Both casts are unchecked against the map, so a missing or wrongly typed description or
        // title throws when the template is built.
        val message = messageMap[messageViewModel.msgDesc] as CharSequence
        val title = messageMap[messageViewModel.msgTitle] as String
        // The logo is used unless the map holds an icon entry, which must be an Int resource id.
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
        // The header shows the app icon rather than a back action.
        messageTemplate.setHeaderAction(Action.APP_ICON)

        /** Primary button */
        if (messageMap[messageViewModel.positiveAction] != null) {
            // This button is added only when the map has a label for it.
            val positiveAction = messageMap[messageViewModel.positiveAction] as String
            messageTemplate.addAction(
                Action.Builder()
                    .setTitle(positiveAction)
                    .setBackgroundColor(CarColor.YELLOW)
                    .setOnClickListener({
                        // The error type is handled before the result is set, so a login or
                        // payment prompt is sent before this screen closes.
                        if (messageMap[messageViewModel.errorType] != null)
                            handleErrorType(messageMap[messageViewModel.errorType] as BaseViewModel.ErrorType)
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
                        // Also reports true, so the result alone does not tell the caller which
                        // button was tapped.
                        setResult(true)
                        finish()
                    })
                    .build()
            )

        }
        return messageTemplate.build()
    }

    override fun fetchData() {
        // must override
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Both conditions must hold; otherwise connector changes never close this screen.
        if (isAAOSApp && shouldObserveChargingPort) {
            observeChargingConnector()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Subscribing here and unsubscribing in onStop limits charging updates to the started
        // period.
        ChargingUpdateBroadCaster.getInstance().subscribe(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ChargingUpdateBroadCaster.getInstance().unsubscribe(this);
        // The check is by class, so the screen closes only when a screen of this type is on top of
        // the stack.
        if (screenManager.top is CPAutoStartChargeMessageScreen) {
            finish()
        }
    }

    override fun onChargingUpdateReceived(update: Any?) {
        Log.d("onChargingUpdateReceived in Message template screen.. ")
        // Posting moves the dismissal onto the main thread, where stack changes are made, whatever
        // thread delivers the update.
        Schedulers.MAIN.handler().post { dismissChargeMessageScreen() }
    }

    private fun dismissChargeMessageScreen() {
        // Once a charging session exists, this prompt is no longer needed.
        if (Session.getInstance()?.currentChargingSession != null) {
            if (screenManager.top is CPAutoStartChargeMessageScreen) {
                Log.d("Dismiss the message screen")
                // False lets the caller tell an automatic dismissal from a button tap, which
                // reports true.
                setResult(false)
                finish()
            }
        }

    }

    /**
     * ADD_PAYMENT on Automotive just closes with true; on other builds it asks the phone to open
     * payment and shows a toast. LOGIN always goes to the phone, and any other type does nothing.
     */
    fun handleErrorType(errorType : BaseViewModel.ErrorType){
        if(errorType == BaseViewModel.ErrorType.ADD_PAYMENT){
            if(CPAndroidAuto.instance?.isAAOSApp() == true){
                setResult(true)
                finish()
            }else {
                // The explicit component delivers the intent only to that receiver class in this
                // app's package, and ACTION_KEY names the activity to open.
                carContext.sendBroadcast(
                    Intent(Intent.ACTION_SEND)
                        .putExtra("ACTION_KEY", "EXTRA_OPEN_PAYMENT_ACTIVITY")
                        .setComponent(
                            ComponentName(
                                carContext,
                                "com.cp.util.CPAndroidAutoMessageReceiver"
                            )
                        )
                )
                // Tells the driver that the next step happens on the phone.
                CarToast.makeText(carContext,carContext.getString(R.string.check_your_phone_continue), CarToast.LENGTH_LONG).show()
            }
        } else if(errorType == BaseViewModel.ErrorType.LOGIN) {
            carContext.sendBroadcast(
                Intent(Intent.ACTION_SEND)
                    .putExtra("ACTION_KEY", "EXTRA_OPEN_LOGIN_ACTIVITY")
                    .setComponent(
                        ComponentName(
                            carContext,
                            "com.cp.util.CPAndroidAutoMessageReceiver"
                        )
                    )
            )
            CarToast.makeText(carContext,carContext.getString(R.string.check_your_phone_continue), CarToast.LENGTH_LONG)
                .show()
        }
    }

    private fun observeChargingConnector() {
        // If any link in this chain is null, nothing is observed; the observer is bound to this
        // screen's lifecycle.
        CPAndroidAuto.instance?.utility?.getChargingConnectorObservable(carContext)?.observe(this, {
            onChargerConnectedChanged(it)
        }
        )
    }

    private fun onChargerConnectedChanged(chargerConnectedValue: Boolean?) {
        // Only true closes the screen; false and null are ignored.
        if (chargerConnectedValue == true) {
            Log.d("Received chargerConnectedValue in CPAutoStartChargeMessageScreen as $chargerConnectedValue")
            setResult(true)
            finish()
        }
    }


}
