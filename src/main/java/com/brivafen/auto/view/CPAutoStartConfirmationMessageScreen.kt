/*
 * Shows a confirmation message from a map of texts keyed by the message view model, with a back
 * header and a yellow positive button that is always present. A blue negative button appears only
 * when its label is in the map. The positive button reports true and the negative reports false,
 * then either finishes the screen.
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
import com.brivafen.R
import com.brivafen.auto.viewmodel.CPAutoMessageViewModel

class CPAutoStartConfirmationMessageScreen constructor(
    carContext: CarContext,
    private val messageMap: Map<String, Any>,
    private val shouldObserveChargingPort: Boolean,
    private var startConfMessageViewModel: CPAutoMessageViewModel = CPAutoMessageViewModel(carContext)
) :
    BaseScreen(MessageTemplate::class.java, carContext, startConfMessageViewModel) {

    private val screenName = CPAutoStartConfirmationMessageScreen::class.java.simpleName

    override fun onGetTemplate(): Template {
        // A missing or wrongly typed description or title throws when the template is built.
        val message = messageMap[startConfMessageViewModel.msgDesc] as CharSequence
        val title = messageMap[startConfMessageViewModel.msgTitle] as String
        val messageTemplate =
            MessageTemplate.Builder(message)
                .setTitle(title)
                .setIcon(
                    CarIcon.Builder(
                        IconCompat.createWithResource(
                            carContext,
                            R.drawable.ic_cp_logo
                        )
                    ).build()
                )
        // Offers back navigation in the header instead of the app icon used by the charge prompts.
        messageTemplate.setHeaderAction(Action.BACK)
        
        /** Primary button */
        val positiveAction = messageMap[startConfMessageViewModel.positiveAction] as String
        // The positive label is required here; if it is absent, the cast just above throws.
        messageTemplate.addAction(
            Action.Builder()
                .setTitle(positiveAction)
                .setBackgroundColor(CarColor.YELLOW)
                .setOnClickListener({
                    // True signals that the user confirmed.
                    setResult(true)
                    finish()
                })
                .build()
        )

        /** secondary button */
        if (messageMap[startConfMessageViewModel.negativeAction] != null) {
            val negativeAction = messageMap[startConfMessageViewModel.negativeAction] as String
            messageTemplate.addAction(
                Action.Builder()
                    .setTitle(negativeAction)
                    .setBackgroundColor(CarColor.BLUE)
                    .setOnClickListener({
                        // False signals that the user declined.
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

    /**
     * Both lifecycle overrides only delegate to BaseScreen.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
