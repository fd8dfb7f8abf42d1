/*
 * Shows a bottom sheet that invites the user to set up auto charge for a given MAC address.
 * showDialog first dismisses any sheet already shown under the shared tag, then shows a fresh one
 * whose arguments hold that address. The composable's setup button logs an analytics event and
 * starts AutoChargeEnrollmentActivity for a result from the host activity, passing the whole
 * arguments bundle as extras. The close icon either notifies closeIconViewModel or dismisses the
 * sheet directly.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.analytics.AnalyticsWrapper
import com.coulombtech.R
import com.cp.ui.activity.autocharge.enrollment.screenComposables.CPSetupAutoChargeBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class SetupAutoChargeBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    companion object {
        const val KEY_EXTRA_MAC_ADDRESS = "KEY_EXTRA_MAC_ADDRESS"

        @JvmStatic
        fun newInstance(macAddress: String): SetupAutoChargeBottomSheetDialog {
            val bottomSheetDialogFragment = SetupAutoChargeBottomSheetDialog()
            val args = Bundle()
            // The bundle is later copied into the enrollment intent, so this key is also the extra
            // name that the activity receives.
            args.putString(KEY_EXTRA_MAC_ADDRESS, macAddress)
            bottomSheetDialogFragment.arguments = args
            return bottomSheetDialogFragment
        }

        @JvmStatic
        fun showDialog(macAddress: String, fragmentManager: FragmentManager) {
            // This tag must match the one used when showing below, or an earlier sheet is never
            // found and two sheets could stack.
            val currentDialog =
                fragmentManager.findFragmentByTag("SetupAutoChargeBottomSheetDialog")
            if (currentDialog != null) {
                (currentDialog as SetupAutoChargeBottomSheetDialog).dismissAllowingStateLoss()
            }
            // The new sheet is shown under the same tag, so a later call to showDialog can find
            // and replace it.
            newInstance(macAddress).show(fragmentManager, "SetupAutoChargeBottomSheetDialog")
        }
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Do not skip the collapsed state when the sheet is hidden.
        bottomSheetBehavior.skipCollapsed = false
    }

    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated layout supplies the ComposeView with id alert_compose_view, and the Compose
        // content below is rendered into it.
        val view = inflater.inflate(R.layout.in_app_alert_bottom_sheet, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.alert_compose_view)
        composeView.setContent {
            CPTheme {
                CPSetupAutoChargeBottomSheet(
                    onButtonClick = {
                        //track analytics of the user tapping on the setup auto charge button
                        AnalyticsWrapper.mMainInstance.trackAutoChargeTappedEvent(
                            "Autocharge Setup Tapped",
                            "Autocharge Setup Bottomsheet",
                            ""
                        )
                        //launch the autocharge enrollment experience
                        val enrollmentIntent =
                            Intent(activity, AutoChargeEnrollmentActivity::class.java)
                        enrollmentIntent.putExtras(requireArguments())
                        activity?.startActivityForResult(enrollmentIntent, AutoChargeEnrollmentActivity.REQUEST_CODE_AUTOCHARGE_ACTIVITY)
                        dialog?.dismiss()
                    },
                    onCloseIconClick = {
                        val closeIconClickViewModel = closeIconViewModel
                        if (closeIconClickViewModel != null) {
                            // The property is first copied to a local so it can be null-checked.
                            // When a view model is present, the sheet is not dismissed here; only
                            // the view model is told of the click.
                            closeIconClickViewModel.postCloseIconClicked()
                        } else {
                            // With no view model to notify, the sheet closes itself.
                            dialog?.dismiss()
                        }
                    }
                )
            }
            // This runs inside the composable content, so it is reapplied on each composition.
            // Tapping outside never cancels the sheet, which leaves the button and close icon as
            // the ways out.
            dialog?.setCanceledOnTouchOutside(false)
        }
        return view
    }
}
