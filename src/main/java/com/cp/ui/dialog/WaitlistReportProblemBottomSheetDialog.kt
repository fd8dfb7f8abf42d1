/*
 * Bottom sheet for the waitlist report-problem form. It puts WaitlistReportProblemFragment in its
 * container and sets a Compose title. It closes itself when a ReportProblemCompleteEvent arrives
 * without an error. Its height is pinned to a fixed value and collapsing is skipped. Callers use
 * showWaitlistReportProblemDialog, which first dismisses any sheet already shown under the
 * class-name tag.
 */
package com.cp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager

import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.cp.framework.events.data.ReportProblemCompleteEvent
import com.coulombtech.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.otto.Subscribe

class WaitlistReportProblemBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.waitlist_bottom_sheet_dialog, container, false)
        // Allowing state loss avoids an exception if this runs after state is saved, though the
        // transaction may then not be restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container,
                WaitlistBottomSheetDialog.WaitlistReportProblemFragment())
            .commitAllowingStateLoss()
        val composeView = view.findViewById<ComposeView>(coil.gif.R.id.title)
        composeView.setContent { WaitlistReportProblemThemeLambda() }
        return view
    }

    @Subscribe
    fun onReportProblemCompleteEvent(event: ReportProblemCompleteEvent) {
        // A non-null error leaves the sheet open.
        if (event.error == null) {
            dismiss()
        }
    }

    private val expandedHeight = 100
    /**
     * The requested height is ignored, so super always gets expandedHeight (100).
     */
    override fun setDialogHeight(height: Int) {
        super.setDialogHeight(expandedHeight)
    }

    override fun shouldSetDialogHeight(): Boolean {
        return true
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Dragging down hides the sheet instead of stopping at a collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object {
        private fun newInstance(): WaitlistReportProblemBottomSheetDialog {
            val fragment = WaitlistReportProblemBottomSheetDialog()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }

        fun showWaitlistReportProblemDialog(fragmentManager: FragmentManager) {
            // This is the same tag used by show below, so an earlier instance is found and
            // dismissed before the new one is added.
            val waitlistReportProblemBottomSheetDialog =
                fragmentManager.findFragmentByTag(WaitlistReportProblemBottomSheetDialog::class.java.simpleName)
            if (waitlistReportProblemBottomSheetDialog != null) {
                (waitlistReportProblemBottomSheetDialog as WaitlistReportProblemBottomSheetDialog).dismissAllowingStateLoss()
            }
            newInstance().show(fragmentManager,
                WaitlistReportProblemBottomSheetDialog::class.java.simpleName)
        }
    }

}
