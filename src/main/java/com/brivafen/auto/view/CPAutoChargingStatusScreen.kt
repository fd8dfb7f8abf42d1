/*
 * Shows the status of one charging session as a car-screen list and lets the driver stop it.
 * fetchData asks Session to check the status for sessionId and observes the view model's rows
 * LiveData for displayLevel. Each new rows value calls invalidate, which rebuilds the template.
 * Between onResume and onPause the screen takes charging updates from ChargingUpdateBroadCaster;
 * those updates and battery-level events are moved onto the main handler before Session or the
 * view model is touched. Stopping goes through a confirmation screen pushed for a result, then a
 * delayed push of a stopping-session message screen.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.CPCore
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.charging.ChargingStatusUtil
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.BatteryLevelChangedEvent
import com.brivafen.R
import com.brivafen.auto.util.Constants
import com.brivafen.auto.utils.ChargingUpdateBroadCaster
import com.brivafen.auto.utils.Session
import com.brivafen.auto.viewmodel.CPAutoChargingStatusViewModel
import com.squareup.otto.Subscribe

class CPAutoChargingStatusScreen(
    carContext: CarContext,
    private val sessionId: Long,
    var displayLevel: String,
    var chargingStatusViewModel: CPAutoChargingStatusViewModel = CPAutoChargingStatusViewModel(carContext)
) : BaseScreen(
    ListTemplate::class.java,
    carContext, chargingStatusViewModel
), ChargingUpdateBroadCaster.ChargingUpdateListener {

    private val TAG = this::class.java.simpleName

    private fun stopCharging() {
        Log.d(TAG, "stopCharging is called")
        // The confirmation screen gets its texts and icon as a map keyed by the view model's key
        // fields, and its result comes back through the callback into onStopChargeResult.
        screenManager.pushForResult(
            CPAutoStopChargeConfirmationScreen(
                carContext, hashMapOf(
                    chargingStatusViewModel.msgTitle to carContext.getString(R.string.stop_charging),
                    chargingStatusViewModel.msgDesc to carContext.getString(R.string.are_you_sure_want_to_stop),
                    chargingStatusViewModel.errorIconDrawableId to R.drawable.ic_puzzled_car,
                    chargingStatusViewModel.positiveAction to carContext.getString(R.string.charging_detail_stop_charge),
                    chargingStatusViewModel.negativeAction to carContext.getString(R.string.cancel)
                ), false
            )
        ) {
            onStopChargeResult(it)
        }
    }

    private fun onStopChargeResult(o: Any?) {
        // Only a Boolean true result goes on; false, null or any other value leaves this screen as
        // it is. The message screen is pushed from the main handler after
        // Constants.SCREEN_PUSH_DELAY, not inside the result callback.
        if (o == true) {
            Schedulers.MAIN.handler().postDelayed(
                {
                    showCommunicatingScreenDelayed()
                },
                Constants.SCREEN_PUSH_DELAY
            )
        }
    }

    private fun showCommunicatingScreenDelayed() {
        showCommunicatingScreen()
    }

    private fun onChargingStatusRowsChanged(it: ItemList?) {
        // The new rows are not used here, because onGetTemplate reads the current LiveData value
        // itself.
        invalidate()
    }

    private fun requestChargingStatusCheck() {
        Session.getInstance()?.checkChargingStatus(sessionId)
    }

    private fun handleChargingUpdate() {
        val chargingSession = Session.getInstance()?.currentChargingSession
        val chargingSessionId: Long = chargingSession?.sessionId ?: 0
        // The first clause already requires DONE, so this branch is taken only for a finished
        // session whose id differs from Session's current id, and that update is only logged.
        // Every other case, including a null session, refreshes the status, posts it to
        // chargingStatusLiveData and rebuilds the rows.
        if (chargingSession?.currentCharging == ChargingStatus.DONE &&
            (chargingSession.currentCharging != ChargingStatus.DONE || Session.getInstance()?.currentChargingSessionId != chargingSession.sessionId)
        ) {
            Log.d(
                TAG,
                "Charging session ids do not match. Received session Id is $chargingSessionId but the current charging session id is " + Session.getInstance()?.currentChargingSessionId
            )
        } else {
            chargingStatusViewModel.evChargingStatus = ChargingStatusUtil.getEvChargingStatus(
                chargingSession, carContext, CPCore.instance.utility.shouldShowFreeSessionAsZeroCost()
            )
            chargingStatusViewModel.chargingStatusLiveData.postValue(chargingStatusViewModel.evChargingStatus)
            chargingStatusViewModel.populateChargingStatusRows()
        }
    }

    private fun onStopChargeClicked() {
        stopCharging()
    }

    override fun fetchData() {
        Session.getInstance()?.checkChargingStatus(sessionId)
        observeChargingStatusRows()
    }

    /**
     * This is an Otto subscriber. The event's content is ignored, and the handler only requests a
     * fresh status check for sessionId on the main thread.
     */
    @Subscribe
    fun onBatteryLevelChangedEvent(event: BatteryLevelChangedEvent) {
        Log.d(TAG, "Update the SOC in charging status screen as the battery level has changed")
        Schedulers.MAIN.handler().post { requestChargingStatusCheck() }
    }

    /**
     * The event argument is ignored, and handleChargingUpdate reads the current session from
     * Session instead.
     */
    override fun onChargingUpdateReceived(chargingSessionEvent: Any?) {
        Schedulers.MAIN.handler().post { handleChargingUpdate() }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onGetTemplate(): Template {
        val listTemplateBuilder = ListTemplate.Builder().setTitle(
            carContext.getString(R.string.charging_details)
        ).setHeaderAction(Action.BACK)
        // With no rows value yet, the template only shows loading, with no list and no stop
        // action. For example, the first build after fetchData with no rows posted yet shows a
        // spinner.
        if (chargingStatusViewModel.getChargingStatusRowsLiveData(displayLevel).value == null) {
            listTemplateBuilder.setLoading(true)
        } else {
            addStopChargeAction(listTemplateBuilder)
            listTemplateBuilder.setSingleList(chargingStatusViewModel.getChargingStatusRowsLiveData(displayLevel).value!!)
        }
        return listTemplateBuilder.build()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Unsubscribing here and subscribing after super.onResume limits charging updates to the
        // resumed period.
        ChargingUpdateBroadCaster.getInstance().unsubscribe(this)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        ChargingUpdateBroadCaster.getInstance().subscribe(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    private fun observeChargingStatusRows() {
        // The observer is tied to this screen's lifecycle, so it stops delivering when the screen
        // is destroyed.
        chargingStatusViewModel.getChargingStatusRowsLiveData(displayLevel)
            .observe(this) { chargingStatusRows: ItemList -> onChargingStatusRowsChanged(chargingStatusRows) }
    }

    private fun showCommunicatingScreen() {
        Log.d(TAG, "showCommunicatingMessageScreen")
        // This uses plain push, not pushForResult, so nothing comes back to this screen.
        screenManager.push(
            CPAutoStoppingSessionMessageScreen(
                carContext, hashMapOf(
                    chargingStatusViewModel.msgTitle to carContext.getString(R.string.stop_charging),
                    chargingStatusViewModel.msgDesc to carContext.getString(R.string.end_session_dialog_message),
                    chargingStatusViewModel.errorIconDrawableId to R.drawable.ic_puzzled_car
                )
            )
        )
    }

    private fun addStopChargeAction(listTemplateBuilder: ListTemplate.Builder) {
        // A missing evChargingStatus counts as NOT_CHARGING, so the stop action shows until the
        // status is DONE. For example, rows present with no charging update yet still get the
        // action.
        val chargingStatus =
            chargingStatusViewModel.evChargingStatus?.chargingstatus ?: ChargingStatus.NOT_CHARGING
        if (chargingStatus != ChargingStatus.DONE) {
            val actionStrip = ActionStrip.Builder()
                .addAction(Action.Builder()
                    .setTitle(carContext.getString(R.string.charging_detail_stop_charge))
                    .setOnClickListener { onStopChargeClicked() }
                    .build())
                .build()
            listTemplateBuilder.setActionStrip(actionStrip)
        }
    }
}
