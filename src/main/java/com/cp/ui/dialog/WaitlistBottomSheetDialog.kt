/*
 * Presents the waitlist flow in a bottom sheet and shows one child fragment at a time, chosen by
 * the current waitlist State. The sheet takes its first State from its arguments. While resumed,
 * it follows WaitlistSession updates and passes each one to applyState, which swaps the
 * introduction, status or notification fragment into the container, or dismisses the sheet. The
 * nested WaitlistFragment base gives each child event-bus registration, progress and error
 * dialogs, and one shared observer. User actions go out through
 * WaitlistState.Action.requestAction, and that observer closes the parent with a result message
 * when a request succeeds. The companion's showWaitListStatusDialog keeps at most one sheet under
 * its tag by dismissing the old one before showing a new one.
 */
package com.cp.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.waitlist.State
import com.dradaza.core.timerbar.TimerTextView
import com.dradaza.core.util.CPMessageHelper
import com.cp.util.CrashLog
import com.dradaza.core.util.UnitsUtil
import com.dradaza.network.account.stationdetail.GetReportProblemRequest
import com.dradaza.network.account.stationdetail.GetReportProblemResponse
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.Section
import com.dradaza.network.data.account.ReportProblemEvent
import com.dradaza.network.data.account.WaitlistPlaceInLine
import com.dradaza.network.data.session.ChargingSessionInfo
import com.dradaza.network.data.session.UserStatus
import com.dradaza.network.mapcache.userstatus.UserStatusApiRequest
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams
import com.dradaza.network.mapcache.userstatus.UserStatusResponse
import com.dradaza.network.waitlist.WaitlistApiResponse
import com.coulombtech.R
import com.cp.framework.events.data.WaitlistTimeoutEvent
import com.cp.session.Schedulers
import com.cp.session.UserSession
import com.cp.session.prefs.SharedPrefs
import com.cp.session.routes.Params
import com.cp.session.waitlist.WaitlistSession
import com.cp.session.waitlist.WaitlistState
import com.cp.ui.activity.map.MapActivity
import com.cp.ui.activity.waitlist.LeaveWaitlistDialogFragment
import com.cp.ui.view.BulletView
import com.cp.util.JsonUtil
import com.cp.util.TimeUtil
import com.cp.util.ToastUtil
import com.cp.util.log.Log
import com.cp.viewmodels.WaitlistBottomSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.otto.Subscribe
import com.rallarix.common.LinearLayoutManagerWrapper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Keeps the last applied State in state. A new child fragment is built only when that state
 * changes. The arguments must carry ARG_WAITLIST_STATE, because restoreStateFromArguments casts it
 * to a non-null State during onCreateView.
 */
class WaitlistBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * True between subscribeEvents and unsubscribeEvents, so repeated resume or pause calls
     * register and unregister on the bus only once.
     */
    private var eventBusRegistered = false
    /**
     * setDialogHeight passes this fixed value to the base class in place of whatever height it is
     * given.
     */
    private val defaultDialogHeight = 100
    /**
     * Null until the first applyState call. It serves two purposes: skipping repeated emissions of
     * the same state, and telling the first application (stateSet false) apart from later
     * transitions.
     */
    private var state: State? = null
    /**
     * Set in onSubscribe, disposed in unsubscribeEvents, and cleared on error or completion, so a
     * stream that has ended is not disposed again on the next pause.
     */
    private var stateDisposable: Disposable? = null
    private lateinit var waitlistViewModel: WaitlistBottomSheetViewModel
    /**
     * Assigned in onCreateView. Before that, showTopView and hideTopView reach it through a safe
     * call and leave it untouched.
     */
    private var topView: RelativeLayout? = null
    /**
     * One observer instance is subscribed again on every resume. Each new subscription's
     * onSubscribe overwrites stateDisposable with the latest handle, which the next pause
     * disposes.
     */
    private val stateObserver: Observer<WaitlistState?> = object : Observer<WaitlistState?> {
        override fun onSubscribe(disposable: Disposable) {
            Log.d(
                "WaitlistStatus",
                "onSubscribe",
            )
            stateDisposable = disposable
        }

        // Hands the session's state to applyState. applyState ignores a state equal to the current
        // one, so repeated emissions do not rebuild the child fragment.
        override fun onNext(waitlistState: WaitlistState) {
            Log.d(
                "WaitlistStatus",
                "onNext: ${waitlistState?.state} curr state:$state",
            )
            applyState(waitlistState?.state)
        }

        override fun onError(e: Throwable) {
            stateDisposable = null
        }

        override fun onComplete() {
            stateDisposable = null
        }
    }

    /**
     * Updates the sheet for a newly reported state. The token goes into the arguments under
     * "TOKEN", preferring the session's last token and falling back to ARG_TOKEN. The same
     * arguments bundle is handed to the child, whose waitlistTokenArg reads that key. A change of
     * state then either dismisses the sheet or replaces the child fragment. For example, PASS
     * followed by WAITING dismisses the sheet, while PENDING followed by ACCEPT_PENDING locks the
     * sheet and shows the notification fragment.
     */
    private fun applyState(requestedState: State?) {
        val args = arguments
        val waitlistState: WaitlistState? = WaitlistSession.getInstance().lastState
        // This runs even when the state has not changed, so a token that arrives with a repeated
        // state still reaches the arguments.
        args?.putString("TOKEN", waitlistState?.token ?: args?.getString(Params.ARG_TOKEN))
        if (state != requestedState) {
            // This is false only on the very first application, made from
            // restoreStateFromArguments. The NOT_QUEUED branch uses it to tell opening the sheet
            // apart from falling back into NOT_QUEUED later.
            val stateSet: Boolean = state != null
            val previousState = state
            // Moving from PASS to WAITING dismisses the sheet with a null result. The early return
            // leaves state at PASS.
            val sessionRestarting =
                previousState == State.PASS && requestedState == State.WAITING
            if (sessionRestarting) {
                Log.d(
                    "WaitlistStatus",
                    "Moving back to Map Screen after user pressed UnSnooze",
                )
                onUnSnooze()
                return
            }
            // state is assigned before any child is shown, so setPropertiesOnBottomSheetBehavior
            // and later emissions see the new value. showTopView makes the sheet draggable and
            // cancelable again for every state; only the ACCEPT_PENDING branch locks it
            // afterwards.
            state = requestedState
            showTopView()
            when {
                state == State.UNKNOWN -> showRootFragment(WaitlistNotificationFragment(), args)
                state == State.NOT_QUEUED -> {
                    // There are four cases for NOT_QUEUED. If the introduction has been shown
                    // enough and this is the first state, the user is joined directly and the
                    // sheet closes. If it has been shown enough and this is a later transition,
                    // the sheet closes with a null result. If it has not been shown enough and
                    // this is the first state, the introduction is shown and the showing is
                    // recorded. If it has not been shown enough and this is a later transition,
                    // the current child stays in place.
                    when (SharedPrefs.getWaitlistIntroductionActivityShownEnough()) {
                        true -> {
                            if (!stateSet) {
                                onJoinWaitlist()
                            } else {
                                dismissWithResult(null)
                            }
                        }
                        false -> {
                            if (!stateSet) {
                                showRootFragment(WaitlistIntroductionFragment(), args)
                                SharedPrefs.putWaitlistIntroductionActivityShown()
                            }
                        }
                    }
                }
                state == State.PENDING || state == State.WAITING || state == State.DIB_WAITING -> {
                    showRootFragment(WaitlistStatusFragment(), args)
                }
                // While an offer awaits acceptance, the sheet cannot be dragged or cancelled, so
                // the user has to answer through the notification fragment's action buttons.
                state == State.ACCEPT_PENDING -> {
                    hideTopView()
                    showRootFragment(WaitlistNotificationFragment(), args)
                }
                state == State.DIB_PENDING_PLUG_IN
                    || state == State.PENDING_PLUG_IN
                    || state == State.PASS
                    || state == State.CHARGING_FAULT
                    || state == State.DIB_PLUG_OUT -> {
                    showRootFragment(WaitlistNotificationFragment(), args)
                }
                else -> showRootFragment(WaitlistStatusFragment(), args)
            }
        }
    }

    /**
     * The cast throws if the arguments or the state entry are missing. newInstance always stores
     * the entry, and showWaitListStatusDialog passes it a non-null State.
     */
    fun restoreStateFromArguments() {
        val args: Bundle? = arguments
        val receivedState = args?.getSerializable(Params.ARG_WAITLIST_STATE) as State
        applyState(receivedState)
    }

    /**
     * The view model is scoped to the activity, so the host can read the result after the sheet is
     * gone. This must run before dismissWithResult or onJoinWaitlist, because reading the lateinit
     * field earlier throws. That is why onCreateView calls it before restoreStateFromArguments.
     */
    fun initViewModel() {
        waitlistViewModel =
            ViewModelProvider(requireActivity()).get(WaitlistBottomSheetViewModel::class.java)
    }

    /**
     * Closes the sheet with no result message once the session reports the user back in line after
     * a snooze.
     */
    fun onUnSnooze() {
        dismissWithResult(null)
    }

    fun dismissWithResult(resultStr: CharSequence?) {
        // The result goes through the activity-scoped view model before dismiss, so the host can
        // still read it after the sheet is gone. Allowing state loss lets an action's result
        // close the sheet after the host has saved its state, where dismiss would throw.
        waitlistViewModel.dismissWaitlistBottomSheetWithResultStr(resultStr?.toString())
        dismissAllowingStateLoss()
    }

    /**
     * Asks the shared view model to join and then dismisses the sheet. This is reached from
     * applyState during onCreateView and from the introduction's join button.
     */
    fun onJoinWaitlist() {
        waitlistViewModel.joinWaitlist()
        dismiss()
    }

    /**
     * Unlocks the sheet: it can be dragged and cancelled, and the top view is shown.
     * bottomSheetBehavior may still be null, in which case only the cancelable flag and the view
     * change.
     */
    fun showTopView() {
        bottomSheetBehavior?.isDraggable = true
        isCancelable = true
        topView?.visibility = View.VISIBLE
    }

    /**
     * Locks the sheet: no dragging, no cancelling, and the top view stays INVISIBLE, so it still
     * takes up layout space.
     */
    fun hideTopView() {
        bottomSheetBehavior?.isDraggable = false
        isCancelable = false
        topView?.visibility = View.INVISIBLE
    }

    /**
     * Inflates the sheet first, then initialises the view model, then applies the state from the
     * arguments. The first child fragment is therefore placed, or the sheet dismissed, while the
     * view is still being built.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(
            R.layout.waitlist_bottom_sheet_dialog,
            container,
            false,
        )
        topView = rootView.findViewById(R.id.topView)
        initViewModel()
        restoreStateFromArguments()
        // The title area is a ComposeView with fixed text.
        val composeView = rootView.findViewById<ComposeView>(R.id.title)
        composeView.setContent {
            Text(text = "MapActivity Bottomsheet")
        }
        return rootView
    }

    /**
     * Updates from the session and the bus are handled only while the sheet is resumed. Emissions
     * that arrive while paused are not seen by this observer.
     */
    override fun onPause() {
        unsubscribeEvents()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeEvents()
    }

    /**
     * Returning true makes the base class call setDialogHeight, which this class overrides to use
     * defaultDialogHeight.
     */
    override fun shouldSetDialogHeight(): Boolean {
        return true
    }

    override fun setDialogHeight(height: Int) {
        val dialogHeight = defaultDialogHeight
        super.setDialogHeight(dialogHeight)
    }

    /**
     * skipCollapsed makes the sheet go straight from expanded to hidden. ACCEPT_PENDING is locked
     * again here because applyState may have run before the behavior existed, when hideTopView
     * could not reach it.
     */
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.skipCollapsed = true
        if (state == State.ACCEPT_PENDING) {
            hideTopView()
        }
    }

    /**
     * After any dismissal, a MapActivity host is asked to re-handle the waitlist state, refresh
     * its station details sheet, force a map cache update and request user status. The map then
     * reflects whatever the sheet's action changed. Other hosts only get the log line.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d(
            "WaitlistStatus",
            "WaitListBottomSheetDialog dismissed",
        )
        if (activity != null && activity is MapActivity) {
            Log.d(
                "WaitlistStatus",
                "MapActivity handleWaitlistState",
            )
            (activity as MapActivity).mMapAccess?.handleWaitlistState()
            (activity as MapActivity).mMapAccess?.refreshStationDetailBottomSheet()
            (activity as MapActivity).forceMapCacheUpdate()
            UserSession.getInstance().requestUserStatus()
        }
    }

    /**
     * replace keeps exactly one child in fragment_container. commitAllowingStateLoss lets a
     * session emission swap the child even after the host has saved its state.
     */
    fun showRootFragment(frag: Fragment, args: Bundle?) {
        val title = if (args == null) null else args.getString(Intent.EXTRA_TITLE)
        frag.arguments = args
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, frag)
            .commitAllowingStateLoss()
    }

    /**
     * The bus registration is guarded by a flag, but the session subscription is not. It is undone
     * by disposing stateDisposable in unsubscribeEvents on every pause.
     */
    fun subscribeEvents() {
        if (!eventBusRegistered) {
            Schedulers.MAIN.eventbus().register(this)
            eventBusRegistered = true
        }
        WaitlistSession.getInstance().subscribe(stateObserver)
    }

    fun unsubscribeEvents() {
        if (eventBusRegistered) {
            Schedulers.MAIN.eventbus().unregister(this)
            eventBusRegistered = false
        }
        if (stateDisposable != null) {
            stateDisposable!!.dispose()
            stateDisposable = null
        }
    }

    /**
     * The subscribed flag guards registration on the event bus.
     */
    abstract class WaitlistFragment : androidx.fragment.app.Fragment(), View.OnClickListener {

        /**
         * One observer receives the result of every action request a child makes, so lastAction
         * has to be set before the request, because onNext branches on it. A response that is
         * present but unsuccessful shows an error dialog and leaves the sheet open. A successful
         * ACCEPT shows a toast and also leaves it open. BLOCK closes the sheet with a thank-you
         * message, and every other action closes it with a null result.
         */
        var mStateObserver: Observer<WaitlistApiResponse?> = object :
            Observer<WaitlistApiResponse?> {
            override fun onSubscribe(disposable: Disposable) {
                Log.d(
                    "WaitlistStatus",
                    "onSubscribe ",
                )
                // Stores the handle in the fragment's own field so onDestroy can cancel a request
                // still in flight.
                this@WaitlistFragment.disposable = disposable
            }

            // A failed request clears the progress dialog and shows the throwable's message in an
            // OK dialog. The sheet stays open.
            override fun onError(e: Throwable) {
                Log.d(
                    "WaitlistStatus",
                    "onError e: $e",
                )
                hideProgress()
                showError(e)
            }

            override fun onComplete() {
                Log.d(
                    "WaitlistStatus",
                    "onComplete ",
                )
                hideProgress()
                disposable = null
            }

            override fun onNext(response: WaitlistApiResponse) {
                // A null activity means the fragment is no longer attached, so the response is
                // dropped without touching views or strings.
                val activity: Activity? = activity
                if (activity == null) {
                    return
                }
                if (response != null) {
                    Log.d(
                        "WaitlistStatus",
                        "onNext response: ${JsonUtil.toJson(response)}",
                    )
                }
                // The server's error text is wrapped in the unexpected-error format, and the sheet
                // is left as it was.
                if (response != null && !response.isSuccessful) {
                    showError(
                        errorText = getString(
                            R.string.error_unexpected_format,
                            response.error,
                        ),
                    )
                    return
                }
                // The message and dismissal apply only when this child sits inside a
                // WaitlistBottomSheetDialog. Under any other parent, a success does nothing more.
                val parent: Fragment? = parentFragment
                if (parent is WaitlistBottomSheetDialog) {
                    var msg: String? = null
                    when (lastAction) {
                        WaitlistState.Action.ACCEPT -> {
                            // The PENDING_PLUG_IN duration is scaled from seconds to milliseconds
                            // before formatting; for example, 900 becomes 900000 ms. With no
                            // duration, msg is empty and no toast appears. The return keeps the
                            // sheet open; its next state arrives through the session observer.
                            val pendingDuration = WaitlistSession.getInstance()
                                .getStateDuration(State.PENDING_PLUG_IN)
                            msg = if (pendingDuration != null) {
                                getString(
                                    R.string.accepted_the_station_will_be_on_hold_for_x_time,
                                    TimeUtil.formatDurationMins(
                                        activity,
                                        pendingDuration * TimeUtil.MILLISECONDS_PER_SECOND,
                                    ),
                                )
                            } else {
                                ""
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showMessage(
                                    requireActivity(),
                                    msg,
                                )
                            }
                            return
                        }

                        WaitlistState.Action.BLOCK -> {
                            if (lastAction == WaitlistState.Action.BLOCK) {
                                msg = getString(R.string.thank_you_we_put_you_in_front_of_line)
                            }
                        }
                        else -> {}
                    }
                    (parentFragment as WaitlistBottomSheetDialog).dismissWithResult(msg)
                }
            }
        }
        /**
         * Set by the subclasses just before each requestAction call, and read by
         * mStateObserver.onNext to choose the follow-up.
         */
        var lastAction: WaitlistState.Action? = null
        private var disposable: Disposable? = null
        /**
         * Set and cleared only by subscribeEvents and unsubscribeEvents.
         */
        private var subscribed = false

        /**
         * requireActivity throws when the fragment is detached. This is why the report-problem
         * failure callback checks activity before calling here.
         */
        fun showError(errorText: String?) {
            val fragment: OkDialogFragment = OkDialogFragment.newInstance(
                errorText,
                false,
            )
            fragment.show(
                requireActivity().supportFragmentManager,
                "error",
            )
        }

        fun showError(ex: Throwable) {
            showError(errorText = ex.message)
        }

        /**
         * The base version only logs and returns false. Subclasses override it for their own
         * button ids, and onClick ignores the returned value.
         */
        open fun handleActionClick(v: View): Boolean {
            Log.d(
                "WaitlistStatus",
                "handleAction is going to the wrong place! $v",
            )
            return false
        }

        //data fetcher
        val waitlistState: WaitlistState?
            get() = WaitlistSession.getInstance().lastState

        /**
         * Prefers the "TOKEN" entry that the parent's applyState writes into the arguments, and
         * falls back to the session's last token. For example, arguments without "TOKEN" and a
         * session token "t1" give "t1"; if both are missing, the result is null.
         */
        val waitlistTokenArg: String?
            get() {
                val args = arguments
                var waitlistToken = args?.getString("TOKEN")
                if (waitlistToken == null && waitlistState != null) {
                    val waitlistState = waitlistState
                    waitlistToken = waitlistState?.token
                }
                return waitlistToken
            }

        /**
         * Shows the progress dialog with an empty title and message. It is dismissed by
         * hideProgress from the observer callbacks or from request failures.
         */
        fun showProgress() {
            DialogUtil.showProgressDialog(activity, "", "", false)
        }

        fun hideProgress() {
            DialogUtil.dismissProgressDialogFragment(activity)
        }

        override fun onAttach(activity: Activity) {
            Log.d(
                "WaitlistStatus",
                "$this onAttach",
            )
            super.onAttach(activity)
        }

        @CallSuper
        override fun onClick(v: View) {
            handleActionClick(v)
        }

        @CallSuper
        override fun onCreate(savedInstanceState: Bundle?) {
            Log.d(
                "WaitlistStatus",
                "$this onCreate $savedInstanceState",
            )
            // Every child calls hideProgress as it is created, so a progress dialog still open
            // when the previous child was replaced is cleared.
            hideProgress()
            super.onCreate(savedInstanceState)
        }

        @CallSuper
        override fun onDestroy() {
            Log.d(
                "WaitlistStatus",
                "$this onDestroy",
            )
            // An action request in flight is disposed only here: one still running when the
            // fragment pauses delivers its result, which also clears the progress dialog.
            if (disposable != null) {
                disposable!!.dispose()
                disposable = null
            }
            // Repeats the onPause cleanup; the flag check makes a second call a no-op.
            unsubscribeEvents()
            super.onDestroy()
        }

        @CallSuper
        override fun onDetach() {
            Log.d(
                "WaitlistStatus",
                "$this onDetach",
            )
            super.onDetach()
        }

        @CallSuper
        override fun onPause() {
            Log.d(
                "WaitlistStatus",
                "$this onPause",
            )
            unsubscribeEvents()
            super.onPause()
        }

        @CallSuper
        override fun onResume() {
            Log.d(
                "WaitlistStatus",
                "$this onResume",
            )
            super.onResume()
            subscribeEvents()
        }

        @CallSuper
        override fun onStart() {
            Log.d(
                "WaitlistStatus",
                "$this onStart",
            )
            super.onStart()
        }

        @CallSuper
        override fun onStop() {
            Log.d(
                "WaitlistStatus",
                "$this onStop",
            )
            super.onStop()
        }

        /**
         * The subscribed flag makes a second call while already registered do nothing.
         */
        fun subscribeEvents() {
            if (!subscribed) {
                Schedulers.MAIN.eventbus().register(this)
                subscribed = true
            }
        }

        fun unsubscribeEvents() {
            if (subscribed) {
                Schedulers.MAIN.eventbus().unregister(this)
                subscribed = false
            }
        }
    }

    /**
     * Shows the user's place in line. From onStart to onStop it is registered as a UserSession
     * listener, receiving place-in-line updates, and it reports how long the screen was shown. The
     * subclasses reuse its lifecycle and listener but inflate and bind their own layouts.
     */
    open class WaitlistStatusFragment : WaitlistFragment(), UserSession.SessionListener {

        /**
         * The state name and clock time recorded in onStart, which onStop uses for the dwell-time
         * analytics event.
         */
        private var startState: String? = null
        private var startTimeMillis: Long = 0
        /**
         * Set by whichever onCreateView ran: this class's or a subclass's. The binding methods and
         * place-in-line updates read views from it.
         */
        var mRootView: View? = null

        /**
         * rootView must not be null: the first cast throws on a null view. The state binds the
         * title, status, position and seekbar, and then UserSession's place in line decides the
         * layout. A position above zero shows the place-in-line seekbar and hides the status and
         * snooze icon. Zero or below copies the title into the place-in-line label and shows the
         * status and snooze icon. If UserSession has no place in line, the state's own binding
         * stands. The seekbar is always disabled, so it only displays progress.
         */
        fun bindStatusViews(rootView: View?, state: WaitlistState?) {
            val title: TextView = rootView?.findViewById<View>(R.id.TextView_title) as TextView
            val status: TextView = rootView!!.findViewById(R.id.TextView_status)
            val position: TextView = rootView.findViewById(R.id.TextView_position)
            val pilSeekbarLayout: View = rootView.findViewById(R.id.pilSeekBarLayoutId)
            val pilTV: TextView = rootView.findViewById(R.id.TextView_pil)
            val placeInLineLabel: TextView = rootView
                .findViewById(R.id.TextView_positionLabel)
            val pilValue: TextView = rootView
                .findViewById(R.id.TextView_position)
            val iv_snooze: AppCompatImageView = rootView
                .findViewById(R.id.iv_snooze)
            if (state != null) {
                state.bindStatusViews(
                    title,
                    status,
                    null,
                    position,
                    pilSeekbarLayout,
                )
            }
            val seekBarStartCircle: AppCompatImageView = pilSeekbarLayout
                .findViewById(R.id.seekBarStartCircle)

            val actionLeave: View = rootView.findViewById(R.id.Action_leave)
            actionLeave.setOnClickListener(this@WaitlistStatusFragment)
            if (UserSession.getInstance().currentWaitlistPlaceInLine != null) {
                val currentPlaceInLine: Int = UserSession.getInstance()
                    .currentWaitlistPlaceInLine
                    .positionInline
                if (currentPlaceInLine > 0) {
                    pilTV.text = pilTV.context.getString(R.string.place_in_line)
                    title.visibility = View.VISIBLE
                    placeInLineLabel.visibility = View.VISIBLE
                    pilValue.visibility = View.VISIBLE
                    pilSeekbarLayout.setVisibility(View.VISIBLE)
                    status.setVisibility(View.GONE)
                    iv_snooze.setVisibility(View.GONE)
                    // The start circle is hidden only when the user has not moved from the initial
                    // position and is not first. For example, initial 4 and current 4 hides it;
                    // initial 4 and current 3, or initial 1 and current 1, show it.
                    if (currentPlaceInLine == SharedPrefs.getWaitlistInitialPlaceInLine()
                        && currentPlaceInLine != 1
                    ) {
                        seekBarStartCircle.setVisibility(View.GONE)
                    } else {
                        seekBarStartCircle.setVisibility(View.VISIBLE)
                    }
                    WaitlistState.setWaitlistPlaceInLine(
                        SharedPrefs.getWaitlistInitialPlaceInLine(),
                        currentPlaceInLine,
                        position,
                        pilSeekbarLayout,
                    )
                } else {
                    pilTV.text = title.text
                    title.visibility = View.GONE
                    placeInLineLabel.visibility = View.GONE
                    pilValue.visibility = View.GONE
                    pilSeekbarLayout.setVisibility(View.GONE)
                    status.setVisibility(View.VISIBLE)
                    iv_snooze.setVisibility(View.VISIBLE)
                }
            }
            val seekBar: AppCompatSeekBar = pilSeekbarLayout.findViewById(R.id.pilSeekBar)
            seekBar.setEnabled(false)
        }

        /**
         * Runs only while resumed, since that is when the fragment is on the bus. The notification
         * is shown as a dialog only by a MapActivity host; under any other host the event is
         * ignored.
         */
        @Subscribe
        fun onShowPushNotificationEvent(event: CPMessageHelper.ShowPushNotificationEvent) {
            val mapActivity = activity as? MapActivity
            mapActivity?.showPushNotificationAsDialog(activity, event.message)
        }

        /**
         * Updates the position text and seekbar only when both the new position and the stored
         * initial position are above zero. For example, an initial value of 0, which
         * bindStationAddress stores, only logs and leaves the views unchanged. A null place in
         * line is ignored silently.
         */
        override fun onWaitlistPlaceInLineRetrieved(pil: WaitlistPlaceInLine?) {
            val view = mRootView
            val position: TextView? = view?.findViewById(R.id.TextView_position)
            val pilSeekbarLayout: View? = view?.findViewById(R.id.pilSeekBarLayoutId)
            val initialPilValue: Int = SharedPrefs.getWaitlistInitialPlaceInLine()
            if (pil != null) {
                val currentPlaceInLine: Int = pil.positionInline
                if (currentPlaceInLine > 0 && initialPilValue > 0) {
                    WaitlistState.setWaitlistPlaceInLine(
                        initialPilValue,
                        currentPlaceInLine,
                        position,
                        pilSeekbarLayout,
                    )
                } else Log.d(
                    "WaitlistStatus",
                    "Received Waitlist Place in line is NULL or position is <=0",
                )
            }
        }

        override fun onChargingSessionStarted(chargingSession: ChargingSessionInfo) {
            Log.d(
                "WaitlistStatus",
                "onChargingSessionStarted",
            )
        }

        override fun onChargingSessionEnded() {
            Log.d(
                "WaitlistStatus",
                "onChargingSessionEnded",
            )
        }

        override fun onUserStatusResponseReceived(userStatus: UserStatus) {
            Log.d(
                "WaitlistStatus",
                "onUserStatusResponseReceived",
            )
        }

        /**
         * The leave dialog opens only if the activity is still alive. The click counts as handled
         * either way.
         */
        override fun handleActionClick(v: View): Boolean {
            if (v.id == R.id.Action_leave) {
                if (!BaseActivity.isActivityDestroyed(activity)) {
                    LeaveWaitlistDialogFragment.showDialog(
                        activity,
                        false,
                        true,
                        true,
                    )
                }
                return true
            }
            return false
        }

        /**
         * Inflates this class's own layout and binds it once from the session's last state. Later
         * place-in-line changes arrive through onWaitlistPlaceInLineRetrieved.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            Log.d(
                "WaitlistStatus",
                "onCreateView",
            )
            val rootView: View? = inflater.inflate(
                layoutRes,
                container,
                false,
            )
            this.mRootView = rootView
            bindStatusViews(rootView, waitlistState)
            return rootView
        }

        /**
         * The listener is registered and the start time and state recorded on every start. A
         * screen that stops and starts again reports one dwell period for each visible stretch.
         */
        override fun onStart() {
            super.onStart()
            UserSession.getInstance().registerListener(this)
            startTimeMillis = System.currentTimeMillis()
            val waitlistState = waitlistState
            startState = waitlistState?.state.toString()
        }

        /**
         * The dwell time is the time from the matching onStart to now. For example, a start at
         * 10000 ms and a stop at 16000 ms report 6000 ms with both state names. A missing state is
         * reported as the string "null", because toString is called on a null value.
         */
        override fun onStop() {
            super.onStop()
            UserSession.getInstance().unregisterListener(this)
            if (startTimeMillis != 0L) {
                val dwellTimeMillis = System.currentTimeMillis() - startTimeMillis
                val waitlistState = waitlistState
                val endState = waitlistState?.state.toString()
                AnalyticsWrapper.mMainInstance.trackDwellTimeInPlaceInLineScreen(
                    "Waitlist Dwell Time",
                    dwellTimeMillis,
                    startState,
                    endState,
                )
            }
        }

        companion object {
            private val layoutRes = R.layout.waitlist_status_layout
        }
    }

    /**
     * Lists problem categories loaded from GetReportProblemRequest. Tapping one opens the report
     * form for the current waitlist station. When a ReportProblemEvent without an error arrives
     * while resumed, a BLOCK action is sent through mStateObserver, whose success closes the
     * parent sheet with the thank-you message.
     */
    class WaitlistReportProblemFragment : WaitlistStatusFragment() {

        private var timerView: TimerTextView? = null
        private var sectionsRecycler: RecyclerView? = null
        private var sectionAdapter: SectionAdapter? = null

        /**
         * The root view is disabled while paused and enabled again on resume.
         */
        private fun setRootEnabled(on: Boolean) {
            if (debugEnabled) {
                Log.d(
                    "WaitlistReportProblem",
                    "setEnabled $on",
                )
            }
            mRootView?.isEnabled = on
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            // This does not call the status fragment's onCreateView, so only this layout is
            // inflated and the place-in-line binding is skipped.
            mRootView = inflater.inflate(
                layoutRes,
                container,
                false,
            )
            timerView = (mRootView?.findViewById<View>(R.id.TimerTextView_timer) as TimerTextView)
            sectionsRecycler = (mRootView?.findViewById<View>(R.id.RecyclerView_sections) as RecyclerView)
            sectionAdapter = SectionAdapter(this)
            sectionsRecycler?.run {
                run {
                    layoutManager = LinearLayoutManagerWrapper(
                        activity,
                        WaitlistReportProblemFragment::class.java.simpleName,
                    )
                    adapter = sectionAdapter
                }
            }
            // The timer binding and the section request run only on fresh creation. After the
            // fragment is recreated from saved state, neither runs here.
            if (savedInstanceState == null) {
                WaitlistSession.getInstance().lastState.bindStatusViews(null, null, timerView, null, null)
                GetReportProblemRequest().makeAsync(
                    object : NetworkCallbackCP<GetReportProblemResponse?>() {
                        override fun success(response: GetReportProblemResponse?) {
                            // The list is filled only when the response has sections; otherwise it
                            // stays empty and nothing is shown to the user.
                            if (response != null && response.hasSections()) {
                                val sections: Array<Section>? = response.sections
                                sectionAdapter?.setData(sections)
                            }
                        }

                        override fun failure(error: NetworkErrorCP) {
                            // The error is shown only with a message and an attached activity,
                            // because showError needs requireActivity.
                            if (error.message != null && activity != null) {
                                showError(errorText = error.message)
                            }
                        }
                    },
                )
            }
            return mRootView!!
        }

        override fun onPause() {
            setRootEnabled(on = false)
            super.onPause()
        }

        /**
         * An event carrying an error only shows its message. Without a token, no request is made
         * and nothing visible happens.
         */
        @Subscribe
        fun onReportProblem(event: ReportProblemEvent) {
            val token: String? = waitlistTokenArg
            if (debugEnabled) {
                Log.d(
                    "WaitlistReportProblem",
                    "onReportProblem $event token:$token",
                )
            }
            if (event.error != null) {
                showError(errorText = event.error.message)
                return
            }
            // lastAction is set before the request so mStateObserver's BLOCK branch supplies the
            // thank-you result when the sheet closes.
            lastAction = WaitlistState.Action.BLOCK
            waitlistTokenArg?.let {
                lastAction?.requestAction(
                    it,
                    mStateObserver,
                )
            }
        }

        override fun onResume() {
            super.onResume()
            setRootEnabled(on = true)
        }

        /**
         * Keeps the owning fragment so a click can show errors through it and open the form on its
         * activity's fragment manager.
         */
        class SectionAdapter(
            var mFrag: WaitlistReportProblemFragment,
        ) : RecyclerView.Adapter<SectionVH>() {

            var mData: Array<Section>? = null

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
            ): SectionVH {
                val itemView: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.waitlist_report_problem_item,
                    parent,
                    false,
                )
                val vh = SectionVH(itemView)
                return vh
            }

            override fun onBindViewHolder(
                holder: SectionVH,
                position: Int,
            ) {
                if (position in 0 until itemCount) {
                    holder.itemTv.text = mData?.get(position)?.toString()
                    // The holder is stored as the view's tag so the click reads the holder's
                    // adapterPosition at click time, not the position it was bound at.
                    holder.itemTv.tag = holder

                    holder.itemTv.setOnClickListener { view ->
                        val clickedHolder = view.tag as SectionVH
                        if (debugEnabled) {
                            Log.d(
                                "WaitlistReportProblem",
                                "Report Problem clicked: ${clickedHolder.adapterPosition}",
                            )
                        }
                        val stationInfo = WaitlistSession.getInstance().waitlistStationInfo
                        val context = view.context
                        // With no station in the waitlist session, a click shows the expired-state
                        // error instead of opening the form.
                        if (stationInfo == null) {
                            mFrag.showError(
                                context.getString(
                                    R.string.error_waitlist_state_expired,
                                ),
                            )
                            return@setOnClickListener
                        }
                        val activity = mFrag.activity
                        if (activity != null) {
                            mData?.let { sections ->
                                val section = sections[clickedHolder.adapterPosition]
                                ReportProblemFormBottomSheetDialog
                                    .showReportProblemFormDialog(
                                        stationInfo,
                                        section,
                                        activity.supportFragmentManager,
                                    )
                            }
                        }
                    }
                }
            }

            /**
             * Returns 0 while no sections have been set, so an empty or failed load shows an empty
             * list.
             */
            override fun getItemCount(): Int {
                val size: Int = mData?.size ?: 0
                return size
            }

            /**
             * Replaces the whole array, and notifyDataSetChanged rebinds every row.
             */
            fun setData(sections: Array<Section>?) {
                this.mData = sections
                notifyDataSetChanged()
            }
        }

        class SectionVH(v: View) : RecyclerView.ViewHolder(v) {

            val itemTv: TextView

            init {
                itemTv = v.findViewById(R.id.item_text_1)
            }
        }

        companion object {
            private val debugEnabled = false
            private val layoutRes = R.layout.waitlist_report_problem_layout
        }
    }

    /**
     * Shows the card for states that need a response: a title and timer, the station address,
     * status lines, the snooze seekbar, and action buttons chosen by state. It binds first from
     * the session's last state. If a token is known, it then loads the notification details once
     * and binds again with the station name, address and snooze counts from the server. The
     * buttons send actions through mStateObserver, so a successful request closes or updates the
     * parent sheet.
     */
    class WaitlistNotificationFragment : WaitlistStatusFragment() {

        /**
         * Null until the details request succeeds. bindStationAddress and updateActionViews fall
         * back to session data or placeholder counts while it is null.
         */
        private var notificationDetails: WaitlistApiResponse.Response? = null
        private var notificationDisposable: Disposable? = null
        override fun onResume() {
            super.onResume()
        }

        override fun onDestroy() {
            super.onDestroy()
            // A notification details request still in flight is cancelled only here, as it is not
            // restarted on resume: the request starts only on fresh creation.
            if (notificationDisposable != null) {
                notificationDisposable!!.dispose()
                notificationDisposable = null
            }
        }

        /**
         * Runs while resumed, whenever a timeout event arrives on the bus, and rebinds the timer
         * for the session's current state.
         */
        @Subscribe
        fun onWaitlistTimeoutEvent(evt: WaitlistTimeoutEvent?) {
            bindSessionTimeout(waitlistState, evt)
        }

        /**
         * Does nothing before the view exists. The timer cast assumes the layout contains
         * TimerTextView_timer.
         */
        fun bindSessionTimeout(state: WaitlistState?, evt: WaitlistTimeoutEvent?) {
            if (mRootView != null) {
                val timer = mRootView?.findViewById<View>(R.id.TimerTextView_timer) as TimerTextView
                state?.bindTimeoutStatusView(timer, evt)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            mRootView = inflater.inflate(layoutRes, container, false)
            // The token is read before any binding because handleActionClick reads this field
            // rather than the arguments.
            token = waitlistTokenArg
            if (savedInstanceState == null) {
                // Binds immediately from session data, so the card is filled before the details
                // request answers.
                bindSessionViews(waitlistState)
                if (token != null) {
                    WaitlistSession.getInstance()
                        .getNotificationDetails(token!!)
                        .observeOn(Schedulers.MAIN_SCHEDULER)
                        .subscribe(
                            object : Observer<WaitlistApiResponse?> {
                                override fun onSubscribe(disposable: Disposable) {
                                    // If the fragment is already detached or being removed when
                                    // the request starts, the subscription is cancelled at once,
                                    // so no callback reaches a discarded view.
                                    if (isDetached || isRemoving) {
                                        disposable.dispose()
                                        return
                                    }
                                    notificationDisposable = disposable
                                }

                                // Only logs; the card keeps the binding made from session data.
                                override fun onError(e: Throwable) {
                                    Log.d(
                                        "WaitlistStatus",
                                        "Error in WaitlistNotificationFragment",
                                    )
                                }

                                override fun onComplete() {
                                    if (notificationDisposable != null) {
                                        notificationDisposable!!.dispose()
                                    }
                                    notificationDisposable = null
                                }

                                override fun onNext(apiResponse: WaitlistApiResponse) {
                                    // An unsuccessful response is only logged. notificationDetails
                                    // stays null and the card is not rebound.
                                    if (apiResponse != null && !apiResponse.isSuccessful) {
                                        Log.d(
                                            "WaitlistStatus",
                                            "getNotificationDetail ERROR: apiResponse: $apiResponse",
                                        )
                                        return
                                    }
                                    val response: WaitlistApiResponse.Response? = apiResponse?.response
                                    if (response != null && response.subscriberId != null) {
                                        val stateString: String? = response
                                            .subscriberQueueState
                                    }
                                    // Storing the details before rebinding lets bindStationAddress
                                    // and updateActionViews use the server's name, address and
                                    // snooze counts.
                                    notificationDetails = apiResponse?.response
                                    bindSessionViews(
                                        waitlistState,
                                    )
                                }
                            },
                        )
                }
            }
            return mRootView!!
        }

        /**
         * Used when Accept is pressed with no token in this fragment. It requests user status and
         * takes the waitlist token from it. A non-empty token replaces this fragment's token and
         * continues to acceptWaitlist. An empty token or a failed request shows the missing-token
         * toast and clears the progress dialog.
         */
        fun requestTokenAndAccept(observer: Observer<WaitlistApiResponse?>) {
            showProgress()
            val userStatusRequest = UserStatusApiRequest(UserStatusRequestParams())
            userStatusRequest.makeAsync(
                object : NetworkCallbackCP<UserStatusResponse>() {
                    public override fun success(response: UserStatusResponse?) {
                        val token = response
                            ?.userStatus
                            ?.waitlistSessionInfo
                            ?.waitlist
                            ?.token
                        if (!TextUtils.isEmpty(token)) {
                            this@WaitlistNotificationFragment.token = token
                            acceptWaitlist(
                                this@WaitlistNotificationFragment.token,
                                observer,
                            )
                        } else {
                            checkToken(
                                null,
                                true,
                            )
                            hideProgress()
                        }
                    }

                    public override fun failure(error: NetworkErrorCP) {
                        checkToken(
                            null,
                            true,
                        )
                        hideProgress()
                    }
                },
            )
        }

        /**
         * Returns whether the token is non-empty; both null and "" count as missing. For example,
         * checkToken(null, false) returns false silently, while checkToken(null) also shows the
         * missing-token toast.
         */
        fun checkToken(
            token: String?,
            showErrorToastMsg: Boolean = true,
        ): Boolean {
            if (TextUtils.isEmpty(token)) {
                if (showErrorToastMsg) {
                    showUnexpectedErrorToast(
                        errorStringResId = R.string.error_waitlist_unexpected_token_missing,
                    )
                }
                return false
            }
            return true
        }

        /**
         * Shows progress and marks the action as ACCEPT before requesting it, so mStateObserver
         * toasts the hold duration on success. The request is sent only when the token is not
         * null.
         */
        fun acceptWaitlist(
            token: String?,
            observer: Observer<WaitlistApiResponse?>,
        ) {
            showProgress()
            lastAction = WaitlistState.Action.ACCEPT
            token?.let {
                lastAction?.requestAction(it, observer)
            }
        }

        /**
         * Maps each button id to its behaviour. Snooze opens the duration picker. Unsnooze,
         * accept, plug-out and fault send actions through mStateObserver. Leave and report problem
         * open other dialogs. Ids not listed here return false.
         */
        override fun handleActionClick(v: View): Boolean {
            val aid: Int = v.id
            val token: String? = this.token
            Log.d(
                "WaitlistStatus",
                "handleActionClick hasToken=${!TextUtils.isEmpty(token)}",
            )
            when (aid) {
                R.id.Action_snooze -> {
                    showSnoozePopup()
                    return true
                }
                R.id.Action_unsnooze -> {
                    showProgress()
                    // Unsnooze is requested with an empty token string, and a success takes the
                    // observer's default branch, closing the sheet with a null result.
                    lastAction = WaitlistState.Action.UNSNOOZE
                    lastAction?.requestAction("", mStateObserver)
                    return true
                }
                // A token already present is checked silently and used directly. Without one,
                // requestTokenAndAccept fetches it first, and the click returns false.
                R.id.Action_accept -> if (checkToken(token, false)) {
                    acceptWaitlist(
                        token,
                        mStateObserver,
                    )
                    return true
                } else {
                    requestTokenAndAccept(mStateObserver)
                    return false
                }
                // These four ids share one path: a missing token shows the toast and returns
                // false; otherwise each id maps to its own action. For example,
                // Action_fault_imdone sends FAULT_DONE, and a success closes the sheet with a null
                // result.
                R.id.Action_plug_out_stillNeedCharge,
                R.id.Action_plug_out_imdone,
                R.id.Action_fault_stillNeedCharge,
                R.id.Action_fault_imdone,
                ->
                    if (checkToken(token)) {
                        showProgress()
                        val action: WaitlistState.Action = when (aid) {
                            R.id.Action_plug_out_imdone -> WaitlistState.Action.PLUG_OUT_DONE
                            R.id.Action_plug_out_stillNeedCharge -> WaitlistState.Action.PLUG_OUT_STILL_CHARGE
                            R.id.Action_fault_imdone -> WaitlistState.Action.FAULT_DONE
                            else -> WaitlistState.Action.FAULT_STILL_CHARGE
                        }
                        lastAction = action
                        if (token != null) {
                            lastAction?.requestAction(token, mStateObserver)
                        }
                        return true
                    } else {
                        return false
                    }
                R.id.Action_leave -> {
                    LeaveWaitlistDialogFragment.showDialog(
                        getActivity(),
                        false,
                        true,
                    )
                    return true
                }
                // Opens a separate report-problem sheet on the activity's fragment manager, if the
                // fragment is still attached to an activity.
                R.id.Action_reportProblem -> {
                    val activity = getActivity()
                    if (activity != null) {
                        WaitlistReportProblemBottomSheetDialog
                            .showWaitlistReportProblemDialog(activity.supportFragmentManager)
                    }
                    return true
                }
            }
            return false
        }

        /**
         * mRootView must be set, because the first lookup uses a non-null assertion. The parts are
         * bound in a fixed order: title and timer, address, main status, sub-status, seekbar, then
         * the action bar. The action bar comes last so its buttons reflect the same state.
         */
        fun bindSessionViews(state: WaitlistState?) {
            val rootView: View? = mRootView
            val title: TextView = rootView!!.findViewById(R.id.TextView_title)
            // These two are showing the same time so only one should ever be visible
            val timer1: TimerTextView = rootView.findViewById(R.id.TimerTextView_timer)
            val timer2: TimerTextView = rootView
                .findViewById(R.id.TimerTextView_timer_below_title)
            bindTitleAndTimerView(state, title, timer1, timer2)
            bindStationAddress(state, rootView)
            bindMainStatusView(state, rootView)
            bindSubStatusView(state, rootView)
            bindSeekBar(state, rootView)
            val actionBar: ViewGroup = rootView.findViewById(R.id.button_bar)
            showActionsForState(actionBar, state?.state)
        }

        /**
         * Binds the address only for the waiting and pending states, and only when the state has a
         * station. Name and address come from notificationDetails when loaded, otherwise from the
         * session's station. Distance is added only when a last known location is stored;
         * otherwise it is empty. Every such binding also sets the stored initial place in line to
         * 0.
         */
        fun bindStationAddress(state: WaitlistState?, rootView: View) {
            if (state?.station != null) {
                when (state.state) {
                    State.ACCEPT_PENDING,
                    State.DIB_PENDING_PLUG_IN,
                    State.PENDING_PLUG_IN,
                    State.PENDING,
                    State.WAITING,
                    State.DIB_WAITING,
                    -> {
                        var stationName: String? = ""
                        var address: String? = ""
                        if (notificationDetails != null) {
                            address = WaitlistState.getDeviceAddressWithCity(
                                notificationDetails?.deviceFullAddress,
                            )
                            stationName = notificationDetails?.deviceName
                        } else {
                            val station: Station? = state.station
                            if (station != null) {
                                address = WaitlistState.getDeviceNameDisplay(station.address1, station.city)
                                stationName = station.stationNameDisplay
                            }
                        }
                        val lastKnownLocation: Location? = SharedPrefs.getLastKnownLocation()
                        var distance = ""
                        if (lastKnownLocation != null) {
                            distance = UnitsUtil.formatDistanceFromMeters(
                                UnitsUtil.calculateDistanceMeters(
                                    lastKnownLocation,
                                    state.station?.latLng,
                                ).toDouble(),
                                true,
                            ).toString()
                        }
                        rootView.findViewById<ComposeView>(R.id.station_address).setContent {
                            Column {
                                Text(text = stationName ?: "")
                                Text(text = address ?: "")
                                Text(text = distance)
                            }
                        }
                        // With the initial value at 0, onWaitlistPlaceInLineRetrieved in the
                        // status fragment skips its seekbar update while the value stays 0.
                        SharedPrefs.putWaitlistInitialPlaceInLine(0)
                    }
                    else -> {}
                }
            }
        }

        /**
         * Each of the three labels is visible for one state only: auto-snooze for PASS when
         * auto-snoozed, not-charging for CHARGING_FAULT, and unplugged for DIB_PLUG_OUT. Any other
         * state, or a null state, hides all three.
         */
        fun bindSubStatusView(state: WaitlistState?, rootView: View) {
            val isAutoSnoozed: TextView = rootView.findViewById(R.id.TextView_autosnooze)
            val autoSnoozed: Boolean? = state?.isAutoSnoozed()
            if (state?.state == State.PASS && autoSnoozed == true) {
                isAutoSnoozed.setVisibility(View.VISIBLE)
            } else {
                isAutoSnoozed.setVisibility(View.GONE)
            }
            val isFaulted: TextView = rootView.findViewById(R.id.TextView_not_charging)
            if (state?.state == State.CHARGING_FAULT) {
                isFaulted.setVisibility(View.VISIBLE)
            } else {
                isFaulted.setVisibility(View.GONE)
            }
            val isUnplugged: TextView = rootView.findViewById(R.id.TextView_unplugged)
            if (state?.state == State.DIB_PLUG_OUT) {
                isUnplugged.setVisibility(View.VISIBLE)
            } else {
                isUnplugged.setVisibility(View.GONE)
            }
        }

        /**
         * Acts only for PASS. It shows the snoozed seekbar with the car thumb at 5 of 10, which is
         * halfway. Other states leave the layout's own visibility untouched. If the fragment has
         * no activity, or reading resources throws, the method returns before the thumb is
         * changed.
         */
        fun bindSeekBar(state: WaitlistState?, view: View) {
            if (state?.state == State.PASS) {
                val pilSeekBarLyt: View = view.findViewById(R.id.snoozedSeekBarLayoutId)
                pilSeekBarLyt.visibility = View.VISIBLE
                val seekBarStartCircle: AppCompatImageView = view
                    .findViewById(R.id.seekBarStartCircle)
                seekBarStartCircle.visibility = View.GONE
                val seekBar = view.findViewById<AppCompatSeekBar>(R.id.pilSeekBar)
                val resources: Resources
                try {
                    resources = activity?.resources ?: return
                } catch (ex: IllegalStateException) {
                    Log.d(
                        "WaitlistStatus",
                        "Found that the fragment is not attached to the context, returning",
                    )
                    return
                }
                seekBar.thumb = resources.getDrawable(R.drawable.ic_snooze_car_zzz)
                seekBar.max = 10
                seekBar.progress = 5
            }
        }

        /**
         * Chooses one of the two timers. The pending states hide the upper timer and bind the
         * title and the timer below it. Every other non-idle state hides the lower timer and binds
         * the upper one. UNKNOWN and NOT_QUEUED bind nothing. A null state takes the else branch
         * and binds nothing either. Whenever nothing is bound, both dividers are hidden.
         */
        fun bindTitleAndTimerView(
            state: WaitlistState?,
            titleTV: TextView?,
            timerTV: TimerTextView?,
            timerBelowTitle: TimerTextView,
        ) {

            // Determine text to display as state
            val bound = when (state?.state) {
                State.UNKNOWN, State.NOT_QUEUED -> false
                State.ACCEPT_PENDING, State.DIB_PENDING_PLUG_IN, State.PENDING_PLUG_IN -> {
                    timerTV?.setVisibility(View.GONE)
                    state?.bindStatusViews(
                        titleTV,
                        timerBelowTitle,
                        timerBelowTitle,
                        null,
                        null,
                    ) ?: false
                }
                else -> {
                    timerBelowTitle.setVisibility(View.GONE)
                    state?.bindStatusViews(
                        titleTV,
                        timerTV,
                        timerTV,
                        null,
                        null,
                    ) ?: false
                }
            }
            if (!bound) {
                mRootView?.findViewById<View>(R.id.divider_title)?.visibility = View.GONE
                mRootView?.findViewById<View>(R.id.divider_status)?.visibility = View.GONE
            }
        }

        /**
         * Reading resources acts as the attachment check: it throws when the fragment has no
         * context, as getString would below. UNKNOWN and NOT_QUEUED show the expired-state
         * message. Every other state hides both status lines and the status divider. The first
         * status text is always hidden.
         */
        fun bindMainStatusView(state: WaitlistState?, rootView: View) {
            val res: Resources
            try {
                res = resources
            } catch (ex: IllegalStateException) {
                Log.d(
                    "WaitlistStatus",
                    "Found that the fragment is not attached to the context, returning",
                )
                return
            }
            var error: String? = null

            val currentState: State? = state?.state

            if (currentState == State.UNKNOWN || currentState == State.NOT_QUEUED) {
                error = getString(R.string.error_waitlist_state_expired)
            }
            val status: TextView = rootView.findViewById(R.id.TextView_status)
            val msg: TextView = rootView.findViewById(R.id.TextView_status2)

            status.visibility = View.GONE
            if (error != null) {
                msg.text = error
            } else {
                msg.visibility = View.GONE
                val divider = rootView.findViewById<View>(R.id.divider_status)
                divider?.visibility = View.GONE
            }
        }

        /**
         * The three option labels (10 minutes, 30 minutes and 1 hour) are built once and cached.
         * The dialog needs a parent fragment attached to an activity, and returns silently
         * otherwise. The token is read from the arguments when an option is clicked, not from the
         * token field. Option index 0, 1 or 2 maps to SNOOZE_10, SNOOZE_30 or SNOOZE_60, and the
         * result goes through mStateObserver.
         */
        fun showSnoozePopup() {
            if (snoozeOptions == null) {
                val resources = resources
                snoozeOptions = arrayOf<CharSequence>(
                    resources.getQuantityString(R.plurals.x_minutes_abbrev, 10, 10),
                    resources.getQuantityString(R.plurals.x_minutes_abbrev, 30, 30),
                    resources.getQuantityString(R.plurals.x_hours_abbrev, 1, 1),
                )
            }
            if (parentFragment == null || parentFragment!!.activity == null) {
                return
            }
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireParentFragment().activity!!)
            builder.setTitle(getString(R.string.snooze_duration_picker_title))
            builder.setItems(
                snoozeOptions,
                DialogInterface.OnClickListener { dialog, itemNum ->
                    val token: String? = waitlistTokenArg
                    if (checkToken(token)) {
                        showProgress()

                        // checkToken has already rejected null and empty tokens, so the ""
                        // fallback only satisfies the non-null parameter.
                        val tempToken = token ?: ""
                        when (itemNum) {
                            0 -> WaitlistState.Action.SNOOZE_10
                                .requestAction(
                                    tempToken,
                                    mStateObserver,
                                )
                            1 -> WaitlistState.Action.SNOOZE_30
                                .requestAction(
                                    tempToken,
                                    mStateObserver,
                                )
                            2 -> WaitlistState.Action.SNOOZE_60
                                .requestAction(
                                    tempToken,
                                    mStateObserver,
                                )
                        }
                    }
                },
            )
            val dialog: Dialog = builder.create()
            dialog.show()
        }

        /**
         * Skips silently when the parent fragment or its activity is gone. Otherwise it wraps the
         * given message in the unexpected-error format.
         */
        fun showUnexpectedErrorToast(errorStringResId: Int) {
            if (parentFragment == null || parentFragment!!.activity == null) {
                return
            }
            val error = getString(R.string.error_unexpected_format, getString(errorStringResId))
            ToastUtil.showMessage(requireParentFragment().activity!!, error)
        }

        /**
         * Fills in the text of the informational views among the given ids; any other ids are
         * skipped. It returns early for null ids or when the fragment is detached.
         */
        private fun updateActionViews(vg: ViewGroup, pis: IntArray?) {
            val resources: Resources

            if (pis == null) {
                return
            }
            try {
                resources = getResources()
            } catch (ex: IllegalStateException) {
                Log.d(
                    "WaitlistStatus",
                    "Found that the fragment is not attached to the context, returning",
                )
                return
            }
            for (vid in pis) {
                val v = vg.findViewById<View>(vid) ?: continue
                when (vid) {
                    R.id.TextView_accept -> {
                        // Uses the DIB_PENDING_PLUG_IN default duration derived from
                        // notificationDetails, scaled by 1000 before being formatted as words.
                        // With no duration, a generic "you'll have time to plug in" text is shown.
                        val duration: Long? = State.DIB_PENDING_PLUG_IN.defaultDuration(
                            notificationDetails,
                        )
                        if (duration != null) {
                            val text: String = resources.getString(
                                R.string.accepted_the_station_will_be_on_hold_for_x_time,
                                TimeUtil
                                    .getHourMinuteSecondWordString(
                                        duration * 1000,
                                    ),
                            )
                            setViewText(v, text, null)
                        } else {
                            val text: String = resources.getString(
                                R.string.accept_youll_have_time_to_plug_in,
                            )
                            setViewText(v, text, null)
                        }
                    }

                    R.id.TextView_snooze -> {
                        val bg: ViewGroup = vg
                        val s = waitlistState
                        val state: State? = s?.state

                        // Counts are -1 until the notification details are known; DIB mode uses fixed values.
                        val enableCount: Int = if (state == State.DIB_PENDING_PLUG_IN) {
                            1
                        } else {
                            notificationDetails?.subscriberPassCount ?: -1
                        }
                        val remainingSnoozeCount: Int = if (state == State.DIB_PENDING_PLUG_IN) {
                            0
                        } else {
                            notificationDetails?.remainingSnoozeCount ?: -1
                        }
                        val snoozeButton = bg.findViewById<View>(R.id.Action_snooze)
                        snoozeButton.isEnabled = false
                        // Worked cases for the snooze label and button. A pass count of 0 with 3
                        // snoozes left gives the initial text in black, with the button enabled.
                        // Missing details (-1) hide the label and leave the button disabled. DIB
                        // mode (1 and 0) shows "0 left" in gray, disabled. A pass count of 2 with
                        // 1 left shows the text in red, enabled. A pass count of 2 with 3 left
                        // shows it in dark text, enabled.
                        if (enableCount <= 0 && remainingSnoozeCount > 1) {
                            snoozeButton.isEnabled = true
                            val status = resources.getString(R.string.snooze_button_desc_initial)
                            val textColor = ContextCompat.getColor(v.context, R.color.black_6_0)
                            setViewText(v, status, textColor)
                        } else if (remainingSnoozeCount < 0) {
                            v.visibility = View.INVISIBLE
                        } else {
                            val status = resources.getQuantityString(
                                R.plurals.snooze_button_desc_x_snoozes_left,
                                remainingSnoozeCount,
                                remainingSnoozeCount,
                            )
                            val textColor: Int
                            if (remainingSnoozeCount == 0) {
                                snoozeButton.isEnabled = false
                                textColor = ContextCompat.getColor(v.context, R.color.text_gray)
                            } else {
                                snoozeButton.isEnabled = true
                                textColor = if (remainingSnoozeCount == 1) {
                                    ContextCompat.getColor(v.context, R.color.text_red)
                                } else {
                                    ContextCompat.getColor(v.context, R.color.text_dark)
                                }
                            }
                            setViewText(v, status, textColor)
                        }
                    }
                    else -> {}
                }
            }
        }

        /**
         * Sets the text and makes the view visible. The colour is applied only when one is given;
         * a null colour keeps the current one.
         */
        private fun setViewText(v: View?, status: String, textColor: Int?) {
            if (v != null) {
                if (v is TextView) {
                    val tv: TextView = v
                    tv.text = status
                    if (textColor != null) {
                        tv.setTextColor(textColor)
                    }
                } else if (v is Button) {
                    val b: Button = v
                    b.text = status
                }
                v.visibility = View.VISIBLE
            }
        }

        /**
         * Shows and wires the children of [vg] whose ids are in [views]; hides and unwires the rest.
         */
        fun showActions(vg: ViewGroup, views: IntArray) {
            // Only the direct children of vg are checked, so a nested view is neither shown nor
            // wired here.
            val c = vg.childCount
            for (i in 0 until c) {
                val v = vg.getChildAt(i)
                val actionViewId = v.id
                val el = findElement(views, actionViewId)
                if (el >= 0) {
                    v.visibility = View.VISIBLE
                    // Wiring the fragment as listener sends every visible action through onClick
                    // to handleActionClick; a hidden view loses its listener, so it cannot fire.
                    v.setOnClickListener(this)
                } else {
                    v.visibility = View.GONE
                    v.setOnClickListener(null)
                }
            }
        }

        /**
         * The texts are filled before the visibility pass, and then showActions shows and wires
         * the whole bar for the state. ACTIONS_NONE hides and unwires every child.
         */
        private fun showActionsForState(vg: ViewGroup, state: State?) {
            val pis = getActionIdsForState(state)
            if (pis == null) {
                return
            }
            updateActionViews(vg, pis)
            showActions(vg, pis)
        }

        /**
         * Returns the action view ids to show for the given state.
         */
        private fun getActionIdsForState(state: State?): IntArray? {
            // Every State maps to a list, with ACTIONS_LEAVE as the fallback, so this never
            // returns null.
            val pis: IntArray = when (state) {
                State.UNKNOWN, State.NOT_QUEUED -> ACTIONS_NONE
                State.ACCEPT_PENDING -> ACTIONS_ACCEPT_PENDING
                State.DIB_PENDING_PLUG_IN, State.PENDING_PLUG_IN -> ACTIONS_PENDING_PLUG_IN
                State.PENDING, State.WAITING, State.DIB_WAITING -> ACTIONS_LEAVE
                State.PASS -> ACTIONS_PASS
                State.DIB_PLUG_OUT -> ACTIONS_PLUG_OUT
                State.CHARGING_FAULT -> ACTIONS_FAULT
                else -> ACTIONS_LEAVE
            }
            return pis
        }

        /**
         * Built on the first showSnoozePopup call and reused for as long as this fragment lives.
         */
        private var snoozeOptions: Array<CharSequence>? = null

        /**
         * Set from the arguments in onCreateView and replaced by requestTokenAndAccept. Only
         * handleActionClick reads it.
         */
        private var token: String? = null

        /**
         * Each list holds both button ids and their label ids, so showActions shows a label beside
         * its button and hides both together.
         */
        companion object {
            val ACTIONS_NONE = intArrayOf()

            val ACTIONS_LEAVE = intArrayOf(R.id.Action_leave)
            val ACTIONS_ACCEPT_PENDING = intArrayOf(
                R.id.Action_accept,
                R.id.TextView_accept,
                R.id.Action_snooze,
                R.id.TextView_snooze,
                R.id.Action_leave,
            )
            val ACTIONS_PASS = intArrayOf(
                R.id.Action_unsnooze,
                R.id.Action_leave,
            )
            val ACTIONS_PLUG_OUT = intArrayOf(
                R.id.Action_plug_out_stillNeedCharge,
                R.id.Action_plug_out_imdone,
            )
            val ACTIONS_FAULT = intArrayOf(
                R.id.Action_fault_stillNeedCharge,
                R.id.Action_fault_imdone,
            )
            val ACTIONS_PENDING_PLUG_IN = intArrayOf(
                R.id.Action_snooze,
                R.id.TextView_snooze,
                R.id.Action_leave,
                R.id.Action_reportProblem,
                R.id.TextView_reportProblem,
            )

            private val layoutRes = R.layout.waitlist_notification_layout
            /**
             * A linear search that returns the first index of id in ids, or -1 when it is absent.
             * For example, findElement(ACTIONS_PASS, R.id.Action_leave) returns 1.
             */
            fun findElement(ids: IntArray, id: Int): Int {
                val l = ids.size
                for (i in 0 until l) {
                    if (ids[i] == id) {
                        return i
                    }
                }
                return -1
            }
        }
    }

    /**
     * Shows the two introduction bullets and a join button. The button joins through the parent
     * sheet, which also closes it.
     */
    @SuppressLint("ValidFragment")
    class WaitlistIntroductionFragment constructor() : WaitlistFragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            if (debugEnabled) {
                Log.d(
                    "WaitlistIntroFragment",
                    "onCreateView",
                )
            }
            val rootView: View = inflater.inflate(
                layoutRes,
                container,
                false,
            )
            val bulletViewRespond: BulletView = rootView.findViewById<View>(R.id.bulletView_respond) as BulletView
            val bulletViewPlugIn: BulletView = rootView.findViewById<View>(R.id.bulletView_plugIn) as BulletView
            bulletViewRespond.setText(getString(R.string.waitlist_introduction_respond))
            bulletViewPlugIn.setText(getString(R.string.waitlist_introduction_plugin))
            rootView.findViewById<View>(R.id.Button_joinWaitlist).setOnClickListener {
                onJoinButtonClick(frag = this@WaitlistIntroductionFragment, v = it)
            }
            return rootView
        }

        companion object {
            private val debugEnabled = false
            private val layoutRes = R.layout.waitlist_introduction_layout
            /**
             * Does nothing unless the fragment is hosted by a WaitlistBottomSheetDialog. Otherwise
             * it calls onJoinWaitlist, which joins through the view model and dismisses the sheet.
             */
            private fun onJoinButtonClick(frag: WaitlistIntroductionFragment, v: View) {
                val activity: Activity? = frag.activity
                if (frag.parentFragment != null && frag.parentFragment is WaitlistBottomSheetDialog) {
                    (frag.parentFragment as WaitlistBottomSheetDialog).onJoinWaitlist()
                }
            }
        }
    }

    companion object {

        /**
         * Stores the state and token under their Params keys. applyState later copies the token
         * under "TOKEN" for the children.
         */
        private fun newInstance(state: State?, token: String?): WaitlistBottomSheetDialog {
            val fragment = WaitlistBottomSheetDialog()
            val args = Bundle()
            args.putSerializable(Params.ARG_WAITLIST_STATE, state)
            args.putString(Params.ARG_TOKEN, token)
            fragment.arguments = args
            return fragment
        }

        /**
         * At most one sheet is kept under the class-name tag: any existing one is dismissed,
         * allowing state loss, before a new one is created. executePendingTransactions runs the
         * show at once, so a following call finds the new sheet by its tag. Nothing is shown if
         * the manager is destroyed. An IllegalStateException from showing is logged to CrashLog
         * rather than thrown.
         */
        fun showWaitListStatusDialog(
            state: State,
            token: String?,
            fragmentManager: FragmentManager,
        ) {
            val tag: String = WaitlistBottomSheetDialog::class.java.simpleName
            val fragment: BottomSheetDialogFragment? =
                fragmentManager.findFragmentByTag(tag) as WaitlistBottomSheetDialog?
            fragment?.dismissAllowingStateLoss()
            val newFragment = newInstance(state, token)
            try {
                if (!fragmentManager.isDestroyed) {
                    newFragment.show(fragmentManager, tag)
                    fragmentManager.executePendingTransactions()
                }
            } catch (e: IllegalStateException) {
                CrashLog.log(e, "WaitlistStatus")
            }
        }
    }
}
