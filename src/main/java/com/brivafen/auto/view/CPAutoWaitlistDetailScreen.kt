/*
 * Renders one waitlist session or region as a car pane. The pane shows a loading spinner, or title
 * and description rows with state-specific buttons. observeViewModel, run from onCreate, connects
 * the view model's LiveData to the static handlers in the companion object. Each button calls the
 * view model and then posts a code to dismissLiveData. onDismissed reacts to that code by setting
 * the refresh flag to false and invalidating, so the loading pane shows until the refresh flag is
 * posted as true again. Leave, success, error and navigate outcomes end the flow by setting a
 * result, finishing, or popping to root.
 */
package com.brivafen.auto.view

import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.data.waitlist.State
import com.dradaza.network.data.session.WaitlistSessionInfo
import com.dradaza.network.waitlist.Region
import com.brivafen.R
import com.brivafen.auto.viewmodel.CPAutoWaitlistDetailViewModel

class CPAutoWaitlistDetailScreen(
    carContext: CarContext,
    private var waitlistSessionInfo: WaitlistSessionInfo?,
    private val waitlistRegion: Region?,
    waitlistDetailViewModel: CPAutoWaitlistDetailViewModel = CPAutoWaitlistDetailViewModel(
        carContext, waitlistSessionInfo, waitlistRegion
    )
) : BaseScreen(PaneTemplate::class.java, carContext, waitlistDetailViewModel) {

    /**
     * Kept as the concrete view model type so the screen can reach waitlist-specific members that
     * the BaseScreen parameter does not expose.
     */
    private var viewModel = waitlistDetailViewModel

    /**
     * Every observer is bound to this screen's lifecycle and forwards to a companion handler with
     * the screen passed explicitly. This must run before the view model posts, or those posts are
     * missed until the next change.
     */
    private fun observeViewModel() {
        viewModel.refreshWaitlistDetailsLiveData.observe(this) { onRefreshChanged(this, it) }
        viewModel.leaveWlResponseLiveData.observe(this) { onLeaveWaitlistResponse(this, it) }
        viewModel.successResponseLiveData.observe(this) { onSuccessResponse(this, it) }
        viewModel.errorMessageLiveData.observe(this) { onErrorMessage(this, it) }
        viewModel.navigateActionLiveData.observe(this) { navigateToLocation(this, it) }
        viewModel.dismissLiveData.observe(this) { onDismissed(this, it) }
    }

    override fun fetchData() {
        // Only starts the request; the outcome comes back through the LiveData observed in
        // observeViewModel.
        viewModel.getWaitlistNotificationDetails()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeViewModel()
    }

    override fun onGetTemplate(): Template {
        val paneBuilder = Pane.Builder()

        val templateTitle = carContext.getString(R.string.waitlist)
        // Only an explicit false shows the spinner. A null value, from before anything is posted,
        // falls through and renders the content rows.
        val paneTemplate = if (viewModel.refreshWaitlistDetailsLiveData.value == false) {
            paneBuilder.setLoading(true).build()
        } else {
            val waitlistTitle = viewModel.waitlistTitle
            val waitlistDesc = viewModel.waitlistDesc
            val extraDesc = viewModel.waitlistExtraDetail

            val icon = buildStateIcon()

            paneBuilder.addRow(
                Row.Builder()
                    .setTitle(waitlistTitle)
                    .addText(waitlistDesc)
                    .setImage(icon, Row.IMAGE_TYPE_ICON)
                    .build()
            )

            // The second row appears only when the extra detail has text. Both null and "" skip
            // it.
            if (!extraDesc.isNullOrEmpty()) {
                paneBuilder.addRow(
                    Row.Builder()
                        .setTitle(extraDesc)
                        .build()
                )
            }

            // Action buttons are added last, after the rows, on the same builder.
            addStateActions(paneBuilder).build()
        }

        // The header always shows the fixed waitlist title and a back action, whether the pane is
        // loading or filled.
        return PaneTemplate.Builder(paneTemplate)
            .setHeaderAction(Action.BACK)
            .setTitle(templateTitle)
            .build()
    }

    private fun buildStateIcon(): CarIcon {
        var iconResID = R.drawable.ic_waitlist_cars

        var state = State.UNKNOWN
        // The mutable property is copied to a local so the null check smart-casts it.
        val sessionInfo = waitlistSessionInfo
        if (sessionInfo != null) {
            state = viewModel.parseWaitlistState(sessionInfo.waitlist?.state)
        }

        // icons are picked by the position of the state in the State enum
        when (state.ordinal) {
            // The icon depends on the enum position, not the name. Reordering or inserting State
            // constants silently changes which states get which icon, and unmatched ordinals keep
            // the default cars icon.
            8 -> {
                iconResID = R.drawable.ic_snooze_car
            }

            5, 6, 7 -> {
                iconResID = R.drawable.ic_ready_to_charge
            }

            3, 4 -> {
                iconResID = R.drawable.ic_waitlist_place_in_line
            }

            else -> {}
        }

        return CarIcon.Builder(IconCompat.createWithResource(carContext, iconResID)).build()
    }

    private fun addStateActions(paneBuilder: Pane.Builder): Pane.Builder {
        // An inactive region overrides whatever the session reports. For example, isActive=false
        // with an ACCEPT_PENDING session yields NOT_QUEUED. That session is non-null, so no button
        // is added at all.
        val state: State =
            if (waitlistRegion != null && !waitlistRegion.isActive) {
                State.NOT_QUEUED
            } else {
                viewModel.parseWaitlistState(waitlistSessionInfo?.waitlist?.state)
            }

        when (state) {
            State.PENDING -> {
                // use leave action
                paneBuilder.addAction(leaveAction.setBackgroundColor(CarColor.YELLOW).build())
            }
            State.WAITING, State.DIB_WAITING -> {
                // use leave action
                paneBuilder.addAction(leaveAction.setBackgroundColor(CarColor.YELLOW).build())
            }
            // Accept gets the yellow primary color and snooze gets blue. The same pairing is used
            // for navigate plus snooze below.
            State.ACCEPT_PENDING -> {
                // use accept and snooze action
                paneBuilder.addAction(acceptAction.setBackgroundColor(CarColor.YELLOW).build())
                paneBuilder.addAction(snoozeAction.setBackgroundColor(CarColor.BLUE).build())
            }
            State.PASS -> {
                // use unsnooze action
                paneBuilder.addAction(unsnoozeAction.setBackgroundColor(CarColor.YELLOW).build())
            }
            State.PENDING_PLUG_IN, State.DIB_PENDING_PLUG_IN -> {
                // use navigate and snooze action
                paneBuilder.addAction(navigateAction.setBackgroundColor(CarColor.YELLOW).build())
                paneBuilder.addAction(snoozeAction.setBackgroundColor(CarColor.BLUE).build())
            }
            State.NOT_QUEUED, State.UNKNOWN -> {
                // Join is offered only when there is no session at all and the region is known and
                // not dynamic. A null region therefore never gets a join button.
                if (waitlistSessionInfo == null && waitlistRegion != null && !waitlistRegion.isDynamic) {
                    // use join action
                    paneBuilder.addAction(joinAction.setBackgroundColor(CarColor.YELLOW).build())
                }
            }
            else -> {}
        }

        return paneBuilder
    }

    /**
     * These are builders, not built actions, so addStateActions can set a color and call build
     * each time it is used. They are initialized during construction, after the superclass has
     * supplied carContext. Each listener captures this screen.
     */
    private val acceptAction = Action.Builder()
        .setOnClickListener { acceptWaitlist(this) }
        .setTitle(carContext.getString(R.string.accept))

    private val snoozeAction = Action.Builder()
        .setOnClickListener { snoozeWaitlist(this) }
        .setTitle(carContext.getString(R.string.snooze))

    private val unsnoozeAction = Action.Builder()
        .setOnClickListener { unSnoozeWaitlist(this) }
        .setTitle(carContext.getString(R.string.unsnooze))

    private val leaveAction = Action.Builder()
        .setOnClickListener { leaveWaitlist(this) }
        .setTitle(carContext.getString(R.string.leave_waitlist))

    private val navigateAction = Action.Builder()
        .setOnClickListener { navigate(this) }
        .setTitle(carContext.getString(R.string.navigate))

    private val joinAction = Action.Builder()
        .setOnClickListener { joinWaitlist(this) }
        .setTitle(carContext.getString(R.string.join_waitlist))

    init {
        // Registers the screen with its own lifecycle, so the onCreate(owner) override is called
        // and wires the observers.
        lifecycle.addObserver(this)
    }

    companion object {
        /**
         * A null or empty message is ignored. Any real message is shown as a toast and unwinds the
         * whole screen stack.
         */
        private fun onErrorMessage(screen: CPAutoWaitlistDetailScreen, errorMessage: String?) {
            if (!errorMessage.isNullOrEmpty()) {
                CarToast.makeText(screen.carContext, errorMessage, CarToast.LENGTH_LONG).show()
                screen.screenManager.popToRoot()
            }
        }

        private fun onDismissed(screen: CPAutoWaitlistDetailScreen, dismissCode: String?) {
            // Any non-empty code, such as "SNOOZE" or "JOIN", switches the pane back to loading.
            // The content reappears only once the view model posts true to the refresh flag.
            if (!dismissCode.isNullOrEmpty()) {
                screen.viewModel.refreshWaitlistDetailsLiveData.postValue(false)
                screen.invalidate()
            }
        }

        private fun onRefreshChanged(screen: CPAutoWaitlistDetailScreen, isRefreshed: Boolean) {
            // A false value needs no redraw here, because onDismissed already invalidates after
            // posting false.
            if (isRefreshed)
                screen.invalidate()
        }

        private fun onLeaveWaitlistResponse(screen: CPAutoWaitlistDetailScreen, msg: String?){
            // A null response is ignored. A message becomes the screen result and returns to the
            // root screen rather than only closing this one.
            msg ?: return
            screen.setResult(msg)
            screen.screenManager.popToRoot()
        }

        /**
         * Sends the response message back as the screen result and closes the screen.
         */
        private fun onSuccessResponse(screen: CPAutoWaitlistDetailScreen, msg: String?) {
            // Unlike a leave response, this closes only this screen, so the previous screen
            // receives the message.
            msg ?: return
            screen.setResult(msg)
            screen.finish()
        }

        /**
         * Navigate to the destination of Waitlist charger.
         */
        fun navigateToLocation(screen: CPAutoWaitlistDetailScreen, location: Location?) {
            // The location is built into a geo URI. For example, latitude 37.5 and longitude
            // -122.1 give "geo:37.5,-122.1". A null location does nothing.
            location?.let {
                val locationUri =
                    Uri.parse("geo:" + location.latitude + "," + location.longitude)
                val intent = Intent(CarContext.ACTION_NAVIGATE, locationUri)
                // The navigation app is launched through the car host and this screen is then
                // finished.
                screen.carContext.startCarApp(intent)
                screen.finish()
            }
        }

        private fun snoozeWaitlist(screen: CPAutoWaitlistDetailScreen) {
            screen.viewModel.snoozeWaitlist()
            // The dismiss code is posted after the view model call so the pane shows loading while
            // that request is handled.
            screen.viewModel.dismissLiveData.postValue("SNOOZE")
        }

        private fun unSnoozeWaitlist(screen: CPAutoWaitlistDetailScreen) {
            screen.viewModel.unSnoozeWaitlist()
            screen.viewModel.dismissLiveData.postValue("UNSNOOZE")
        }

        private fun acceptWaitlist(screen: CPAutoWaitlistDetailScreen) {
            screen.viewModel.acceptWaitlist()
            screen.viewModel.dismissLiveData.postValue("ACCEPT")
        }

        private fun leaveWaitlist(screen: CPAutoWaitlistDetailScreen) {
            screen.viewModel.leaveWaitlist()
            screen.viewModel.dismissLiveData.postValue("LEAVE")
        }

        private fun navigate(screen: CPAutoWaitlistDetailScreen) {
            // Navigation posts no dismiss code. The station location goes to
            // navigateActionLiveData, which navigateToLocation observes.
            screen.viewModel.navigateActionLiveData.postValue(screen.viewModel.waitlistStationLocation)
        }

        private fun joinWaitlist(screen: CPAutoWaitlistDetailScreen) {
            // The region may be null here; join is only offered from addStateActions when it is
            // non-null.
            screen.viewModel.joinWaitListForRegion(screen.waitlistRegion)
            screen.viewModel.dismissLiveData.postValue("JOIN")
        }
    }
}
