/*
 * Shows a bottom sheet introducing Tap to Charge, drawn with Compose inside an inflated layout.
 * buildAlertData turns three title and body string pairs into step objects and packs them, with
 * header text and image alt text, into CPInAppMessageAlertData for InAppAlertBottomSheetContent.
 * Action buttons dismiss the dialog, the close icon defers to closeIconViewModel when one is set,
 * and taps outside do not cancel. The companion's newInstance replaces any sheet under the same
 * tag and shows the new one instead of returning it.
 */
package com.cp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.InAppAlertData
import com.coulombtech.R
import com.cp.ui.screenComposables.bottomsheet.CPInAppMessageAlertData
import com.cp.ui.screenComposables.bottomsheet.InAppAlertBottomSheetContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme
import java.util.ArrayList

/**
 * Bottom sheet that introduces Tap to Charge (TTC) in three steps.
 */
class TTCBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.in_app_alert_bottom_sheet, container, false)
        val cpAlertBottomSheet = view.findViewById<ComposeView>(R.id.alert_compose_view)
        cpAlertBottomSheet.setContent {
            CPTheme {
                // The URL the content passes in is ignored; each action button just dismisses.
                val buttonClick: (String?) -> Unit = { buttonUrl: String? ->
                    dialog?.dismiss()
                }
                // When closeIconViewModel is present the click is posted to it and the dialog is
                // not dismissed here; without one the dialog is dismissed directly.
                val buttonCross: () -> Unit = {
                    val model = closeIconViewModel
                    if (model != null) {
                        model.postCloseIconClicked()
                    } else {
                        dialog?.dismiss()
                    }
                }
                InAppAlertBottomSheetContent(buildAlertData(), buttonClick, buttonCross)
            }
            // Called when the content is composed; it turns off dismissal by tapping outside the
            // sheet.
            dialog?.setCanceledOnTouchOutside(false)
        }
        return view
    }

    /**
     * This method builds CPInAppMessageAlertData
     */
    private fun buildAlertData(): CPInAppMessageAlertData {
        val inAppAlertSteps: ArrayList<InAppAlertData.InAppAlertSteps> =
            ArrayList<InAppAlertData.InAppAlertSteps>()
        // Positions must line up with stepBodyIds: entry n of each array forms step n+1.
        val stepTitleIds = arrayOf(
            this.getString(R.string.cpf_bullet1_title),
            this.getString(R.string.cpf_bullet2_title),
            this.getString(R.string.cpf_bullet3_title)
        )
        val stepBodyIds = arrayOf(
            this.getString(R.string.cpf_bullet1_body),
            this.getString(R.string.cpf_bullet2_body),
            this.getString(R.string.cpf_bullet3_body)
        )
        // Bullets steps
        var idx = 1
        var i = 0
        // idx counts 1 to 3 while i indexes 0 to 2: the first pass uses i=0 with idx=1, the third
        // uses i=2, then idx==3 breaks, so exactly three steps are added and neither array is read
        // out of range.
        while (true) {
            val inAppAlertStep: InAppAlertData.InAppAlertSteps = InAppAlertData.InAppAlertSteps()
            inAppAlertStep.stepTitle = stepTitleIds[i]
            inAppAlertStep.stepBody = stepBodyIds[i]
            // Image fields are set to empty strings rather than left unset.
            inAppAlertStep.stepBannerImageUrl = ""
            inAppAlertStep.altTextStepBannerImage = ""
            inAppAlertStep.stepLocalImage = ""
            inAppAlertSteps.add(inAppAlertStep)
            i++
            if (idx == 3) {
                break
            }
            idx++
        }

        // The header title and image alt text come from resources, the other fields are fixed
        // literals, and the three steps go last.
        return CPInAppMessageAlertData(
            this.getString(R.string.tap_to_charge),
            "",
            "",
            "cpf_qr_landing_header",
            "",
            "",
            this.getString(R.string.cpf_header_image_alt_text_for_cpf),
            inAppAlertSteps
        )
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Dragging down from expanded hides the sheet without stopping at a collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager) {
            // This tag must match the one passed to show below, or an older sheet would not be
            // found and dismissed.
            val transaction: Fragment? = fragmentManager.findFragmentByTag(
                "TTCBottomSheetDialog"
            )
            if (transaction != null) {
                (transaction as TTCBottomSheetDialog).dismissAllowingStateLoss()
            }
            val ttcBottomSheetFragment = TTCBottomSheetDialog()
            ttcBottomSheetFragment.show(
                fragmentManager,
                "TTCBottomSheetDialog"
            )
        }
    }
}
