/*
 * Builds a bottom sheet that hosts the report-problem form as a child fragment beneath a Compose
 * title. Callers go through showReportProblemFormDialog or newInstance, which wrap the station and
 * section with Parceler into the arguments bundle. onCreateView unwraps them and attaches the form
 * only when both are present. When a ReportProblemEvent reaches the Otto subscriber, an error
 * opens an OK popup and leaves the sheet open, while an event without an error closes the sheet.
 */
package com.cp.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment
import com.dradaza.core.data.map.StationInfo
import com.dradaza.network.data.Section
import com.dradaza.network.data.account.ReportProblemEvent
import com.coulombtech.R
import com.cp.ui.activity.stationDetails.ReportProblemForm
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.otto.Subscribe
import org.parceler.Parcels
import unnamed.CPTheme

/**
 * This class is used to build the Report problem bottom sheet dialog.
 * It inflates the fragment containing Report problem form.
 */

class ReportProblemFormBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    /**
     * Fixed value handed to the base class in place of whatever height it passes to
     * setDialogHeight.
     */
    private val dialogHeight = 100

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.waitlist_bottom_sheet_dialog, container, false)
        val reportProblemForm: Fragment = ReportProblemForm()
        // These keys must match the ones written in newInstance; arguments?.getParcelable yields
        // null when the bundle or the key is missing.
        val stationInfo = Parcels.unwrap<StationInfo>(arguments?.getParcelable<Parcelable>("Station-Info"))
        val section = Parcels.unwrap<Section>(arguments?.getParcelable<Parcelable>("Section-Info"))
        // Without both values no form is added, so the sheet shows only its title.
        if (stationInfo != null && section != null) {
            reportProblemForm.arguments = ReportProblemForm.createArgs(stationInfo, section)
            val fm = childFragmentManager
            // Using childFragmentManager ties the form to this dialog's lifecycle, and
            // commitAllowingStateLoss lets the replace go through even if state has already been
            // saved.
            fm.beginTransaction().replace(R.id.fragment_container, reportProblemForm)
                .commitAllowingStateLoss()
        }
        view.findViewById<ComposeView>(R.id.title).setContent {
            CPTheme {
                Text(text = stringResource(R.string.report_a_problem))
            }
        }
        return view
    }

    /**
     * Listens to get ReportProblemEvent, then shows the error or dismisses the fragment
     */
    @Subscribe
    fun onReportProblem(event: ReportProblemEvent) {
        // An event carrying an error keeps the sheet open after the popup; only an event without
        // an error reaches dismiss.
        val error = event.getError()
        if (error != null) {
            showError(error.message)
            return
        }
        dismiss()
    }

    override fun shouldSetDialogHeight(): Boolean {
        return true
    }

    override fun setDialogHeight(height: Int) {
        // The height argument is ignored, so the base always receives dialogHeight.
        super.setDialogHeight(dialogHeight)
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        val shouldSkipCollapsed = true
        // With collapsed skipped, dragging down from expanded goes straight to hidden.
        bottomSheetBehavior.skipCollapsed = shouldSkipCollapsed
    }

    /**
     * This method is used to show the error pop up
     *
     * @param errorMessage It is the error string
     */
    fun showError(errorMessage: String?) {
        val newInstance = OkDialogFragment.newInstance(errorMessage, false)
        // requireActivity throws if the sheet is not attached; the popup goes on the activity's
        // fragment manager, not this sheet's child manager.
        newInstance.show(requireActivity().supportFragmentManager, "error")
    }

    companion object {
        fun newInstance(
            stationInfo: StationInfo?,
            section: Section?,
        ): ReportProblemFormBottomSheetDialog {
            val frag = ReportProblemFormBottomSheetDialog()
            val args = Bundle()
            // Nulls are accepted here, but onCreateView only adds the form when both values unwrap
            // to non-null.
            args.putParcelable("Station-Info", Parcels.wrap(stationInfo))
            args.putParcelable("Section-Info", Parcels.wrap(section))
            frag.arguments = args
            return frag
        }

        fun showReportProblemFormDialog(
            stationInfo: StationInfo,
            section: Section,
            fragmentManager: FragmentManager,
        ) {
            // Any sheet already shown under the simple class name tag is dismissed first, so a
            // repeated call replaces it with the new one.
            val transaction = fragmentManager.findFragmentByTag(
                ReportProblemFormBottomSheetDialog::class.java.getSimpleName()
            )
            if (transaction != null) {
                (transaction as ReportProblemFormBottomSheetDialog).dismissAllowingStateLoss()
            }
            val reportProblemFormFragment =
                newInstance(stationInfo, section)
            reportProblemFormFragment.show(
                fragmentManager,
                ReportProblemFormBottomSheetDialog::class.java.getSimpleName()
            )
        }
    }
}
