/*
 * Shows the help guide as a bottom sheet: it inflates a layout with a drag handle, finds the
 * ComposeView inside it and puts CPHelpGuideScreen in it under CPTheme. The screen's back action
 * first calls postCloseIconClicked on closeIconViewModel when that is not null, then dismisses the
 * dialog. The sheet behavior is set to skip the collapsed state.
 */
package com.dradaza.ptr.components.ui.screenComposables.helpGuide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.ptr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class HelpGuideBottomSheetDialog: ExpandedBottomSheetDialogFragment() {
    companion object {

        const val TAG = "HELP_GUIDE_DIALOG_TAG"
        @JvmStatic
        fun newInstance(): HelpGuideBottomSheetDialog {
            val fragment = HelpGuideBottomSheetDialog()
            // The bundle stays empty, and this class never reads anything back from its arguments.
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)

        val composeViewID = view.findViewById<ComposeView>(R.id.compose_view)
        // The !! throws if the inflated layout has no ComposeView with the id compose_view.
        composeViewID!!.setContent {
            CPTheme {
                CPHelpGuideScreen(
                    onBackClick = {
                        closeIconViewModel?.postCloseIconClicked()
                        dialog?.dismiss()
                    }
                )
            }
        }

        return view
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // With skipCollapsed set, an expanded sheet that is dragged down hides instead of stopping
        // at a collapsed height.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight(): Boolean {
        return false
    }
}
