/*
 * Explains how to start a charge with an RFID card in a bottom sheet. newInstance dismisses any
 * sheet already shown under the "RFIDBottomSheetDialog" tag before showing a new one. onCreateView
 * fills a Compose view with the title, message and learn-more text. Closing dismisses the dialog.
 * Learn more opens a web view on a link from dynamic config and records an analytics event.
 * Touches outside the sheet do not cancel it, and the collapsed state is skipped.
 */
package com.cp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.analytics.AnalyticsWrapper
import com.coulombtech.R
import com.cp.session.config.Config
import com.cp.ui.activity.webview.WebViewActivity
import com.cp.ui.screenComposables.bottomsheet.CPStartRfidChargeBottomSheet
import com.cp.ui.screenComposables.bottomsheet.RfidBottomSheetData
import com.cp.util.log.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class RFIDBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager) {
            val rfidBottomSheetDialog = fragmentManager
                .findFragmentByTag("RFIDBottomSheetDialog") as RFIDBottomSheetDialog?
            rfidBottomSheetDialog?.dismissAllowingStateLoss()
            // This tag must match the lookup above, or older sheets would not be found and
            // dismissed.
            RFIDBottomSheetDialog().show(fragmentManager, "RFIDBottomSheetDialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the given root view.
        val view = inflater.inflate(
            R.layout.in_app_alert_bottom_sheet,
            container,
            false
        )
        // Set the compose content of the bottom sheet.
        view.findViewById<ComposeView>(R.id.alert_compose_view).apply {
            setContent {
                CPTheme {
                    val title = stringResource(id = R.string.start_charge)
                    val message = stringResource(id = R.string.rfid_start_session_message)
                    val learnMore = stringResource(id = R.string.sms_notification_learn_more)
                    // dialog is nullable; if it is null the tap does nothing.
                    val onCloseClicked: () -> Unit = {
                        dialog?.dismiss()
                    }
                    // The String passed in is ignored; the link is read from Config each time
                    // learn more is tapped.
                    val onLearnMoreClicked: (String) -> Unit = {
                        val learnMoreLink = Config.Dynamic.GET_LEARN_MORE_RFID_LINK()
                        Log.d("RFIDBottomSheetDialog", learnMoreLink)
                        WebViewActivity.startActivity(
                            WebViewActivity::class.java,
                            requireActivity(),
                            learnMoreLink,
                            "", 0
                        )
                        AnalyticsWrapper.mMainInstance
                            .trackNavigatedFromRfidStation(
                                "RFID Learn More Tapped",
                                "RFID How to charge bottom sheet"
                            )
                    }
                    CPStartRfidChargeBottomSheet(
                        bottomSheetData = RfidBottomSheetData(
                            dialogTitle = title,
                            dialogBody = message,
                            learnMoreText = learnMore,
                            imageId = R.drawable.ic_rfid_help,
                            onCloseIconClick = onCloseClicked,
                            onLearnMoreClick = onLearnMoreClicked
                        )
                    )
                }
                // The dialog already exists by onCreateView, so outside touches are turned off
                // before the user can interact.
                dialog?.setCanceledOnTouchOutside(false)
            }
        }
        return view
    }

    /**
     * Returning false leaves the sheet height to its content.
     */
    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Hiding moves directly to the hidden state, never through collapsed.
        bottomSheetBehavior.skipCollapsed = true
    }
}
