/*
 * Shows a bottom sheet whose content is the VIN helper composable, drawn in a ComposeView inside
 * an inflated alert layout. newInstance looks up an earlier sheet by the class's simple name,
 * dismisses it, and then shows a new one under that tag. The close action goes to
 * closeIconViewModel when one is set, and otherwise dismisses the dialog.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.coulombtech.R
import com.cp.ui.activity.autocharge.enrollment.screenComposables.CPVinHelperBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class VinHelperBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.in_app_alert_bottom_sheet, container, false)
        rootView.findViewById<ComposeView>(R.id.alert_compose_view).apply {
            setContent {
                CPTheme {
                    CPVinHelperBottomSheet {
                        // If closeIconViewModel is null, the elvis falls back to dismissing the
                        // dialog directly.
                        closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                    }
                }
                // This runs inside the setContent block, so it is applied once composition starts;
                // after that, tapping outside the sheet does not cancel it.
                dialog?.setCanceledOnTouchOutside(false)
            }
        }
        return rootView
    }

    override fun shouldSetDialogHeight(): Boolean {
        return true
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.apply {
            // With skipCollapsed false, a downward drag settles in the collapsed state before the
            // sheet hides.
            skipCollapsed = false
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager) {
            val tag = VinHelperBottomSheetDialog::class.simpleName

            // dismissAllowingStateLoss lets the old sheet close even after the host has saved its
            // state.
            val previousDlg = fragmentManager.findFragmentByTag(tag)
            (previousDlg as VinHelperBottomSheetDialog?)?.dismissAllowingStateLoss()

            VinHelperBottomSheetDialog().show(fragmentManager, tag)
        }
    }
}
