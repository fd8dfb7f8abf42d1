/*
 * Shows a Compose bottom sheet where the user picks a purpose for a charging session, then reports
 * the choice and closes itself. newInstance turns the Profile and ChargingSession into JSON
 * strings in the fragment arguments. onCreateView calls bindViewModel, which decodes those strings
 * into SelectPurposeViewModel and starts observing purposeSelected, and only then sets the Compose
 * content that reads the view model. On each selection the observer posts a PurposeSelectedEvent
 * on EventBus with the view model's current profile and session, then schedules dismiss().
 */
package com.cp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.data.account.Profile
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.framework.events.EventBus
import com.dradaza.core.threading.Schedulers
import com.coulombtech.R
import com.cp.ui.activity.chargingDetails.SelectPurposeDialogFragment
import com.cp.ui.screenComposables.bottomsheet.CPChargingPurposeBottomSheet
import com.cp.util.JsonUtil
import com.cp.viewmodels.chargingsession.SelectPurposeViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

/**
 * Bottom Sheet Fragment allowing for user to select the purpose of a charging session
 */
class PurposeSelectionDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * Set in bindViewModel; any read before that call throws, which is why bindViewModel runs
     * before setContent.
     */
    private lateinit var purposeViewModel: SelectPurposeViewModel

    /**
     * Pause in milliseconds between a selection being observed and the sheet being dismissed.
     */
    private val dismissDelayMs: Long = 250

    companion object {

        /**
         * Bundle keys whose values are JSON strings written by newInstance and decoded in
         * bindViewModel.
         */
        val ARG_PROFILE = "arg_profile"
        val ARG_CHARGING_SESSION = "arg_charging_session"

        @JvmStatic
        fun newInstance(profile: Profile, session: ChargingSession): PurposeSelectionDialog {
            return PurposeSelectionDialog().apply {
                val bundle = Bundle()
                // Both objects go through JsonUtil, so the same JsonUtil types must be used to
                // decode them in bindViewModel.
                bundle.putString(ARG_PROFILE, JsonUtil.toJson(profile))
                bundle.putString(ARG_CHARGING_SESSION, JsonUtil.toJson(session))
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)

        // Get compose view and set content
        val composeView: ComposeView = root.findViewById(R.id.compose_view)

        // Must come before setContent, because the composable below reads the lateinit
        // purposeViewModel.
        bindViewModel()

        composeView.setContent {
            CPTheme {
                CPChargingPurposeBottomSheet(purposeViewModel = purposeViewModel) {
                    // closeIconViewModel is nullable; when it is null the close tap does nothing.
                    closeIconViewModel?.postCloseIconClicked()
                }
            }
        }

       return root
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // When hidden, the sheet goes straight to hidden rather than stopping in a collapsed
        // state.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight() = false

    private fun bindViewModel() {
        // Scoped to this fragment, so the view model outlives a configuration change while the
        // arguments are decoded again.
        purposeViewModel = ViewModelProvider(this).get(SelectPurposeViewModel::class.java)

        // If arguments are absent, a key is missing or decoding gives null, that setter is skipped
        // and the view model keeps its earlier value.
        arguments?.let {
            it.getString(ARG_PROFILE)?.let {
                JsonUtil.fromJson(it, Profile::class.java)?.apply {
                    purposeViewModel.setProfile(this)
                }
            }
            it.getString(ARG_CHARGING_SESSION)?.let {
                JsonUtil.fromJson(it, ChargingSession::class.java)?.apply {
                    purposeViewModel.setSessionData(this)
                }
            }
        }

        // Observe updates to the selected purpose. We will post a correlating event to dismiss the fragment
        purposeViewModel.purposeSelected.observe(this) { event ->
            // if we have not already handled this selection
            event.contentIfNotHandled?.let {
                // Read when the event fires, not at bind time, so these may be null if no value
                // was ever set.
                val profile = purposeViewModel.profileData.value
                val sessionData = purposeViewModel.sessionData.value

                // Other screens receive the chosen purpose through this event rather than through
                // a fragment result.
                EventBus.post(
                    SelectPurposeDialogFragment.PurposeSelectedEvent(
                        it,
                        profile,
                        sessionData
                    )
                )
            }

            // Dismiss the dialog after a short delay
            Schedulers.MAIN.handler().postDelayed(Runnable {
                // Scheduled on every emission, even when contentIfNotHandled was null and no event
                // was posted.
                dismiss()
            }, dismissDelayMs)
        }

    }

}
