package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.brivafen.R
import com.brivafen.auto.viewmodel.CPAutoStoppingSessionMessageViewModel

class CPAutoStoppingSessionMessageScreen(
    carContext: CarContext,
    private val messageMap: Map<String, Any>,
    stoppingSessionMessageViewModel: CPAutoStoppingSessionMessageViewModel =
        CPAutoStoppingSessionMessageViewModel(carContext)
) : BaseScreen(MessageTemplate::class.java, carContext, stoppingSessionMessageViewModel) {
    private var viewModel = stoppingSessionMessageViewModel
    private val tag = CPAutoStoppingSessionMessageScreen::class.java.simpleName

    /**
     * The stop request is sent as soon as the screen is created, not when the user acts. The
     * listener is set up and the result is observed before onStopSession() fires the request.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.setStopSessionListener()
        observeStopSession()
        viewModel.onStopSession()
    }

    private fun observeStopSession() {
        viewModel.stopSessionLiveData.observe(this, ::onStopSessionResult)
    }

    override fun onGetTemplate(): Template {
        // Both casts are unchecked. A missing key, or a value of another type, throws here instead
        // of showing an empty message.
        val descMsg = messageMap[viewModel.msgDesc] as CharSequence
        val titleMsg = messageMap[viewModel.msgTitle] as String

        val builder = MessageTemplate.Builder(descMsg)
            .setTitle(titleMsg)
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithResource(carContext, R.drawable.ic_cp_logo)
                ).build()
            )
        builder.setHeaderAction(Action.BACK)
        return builder.build()
    }

    override fun fetchData() {
    }

    /*
    * Checks the provided boolean value and shows a success or failure message to the user based on the session stopping status.
    * If the session has stopped successfully, a success message is displayed and the screen manager pops to the root.
    * If the session has not stopped, a failure message is displayed and the screen manager returns to the previous screen.
    */
   private fun onStopSessionResult(isStopped: Boolean) {
    if (isStopped) {
        // Show toast message for successful session stop
        CarToast.makeText(
            carContext,
            carContext.getString(R.string.charging_session_stop_success_message),
            CarToast.LENGTH_LONG
        ).show()
        // The result is set before leaving so the caller gets true when this screen is removed
        // along with the rest of the stack.
        setResult(true)
        // Pop to the root screen
        screenManager.popToRoot()
    } else if (!isStopped) {
        // Show toast message for session not stopped
        CarToast.makeText(
            carContext,
            carContext.getString(R.string.cp_global_message_session_not_stoped),
            CarToast.LENGTH_LONG
        ).show()
        // On failure only this screen closes, and the caller gets false.
        setResult(false)
        // Finish the screen
        finish()
    }
}
}
