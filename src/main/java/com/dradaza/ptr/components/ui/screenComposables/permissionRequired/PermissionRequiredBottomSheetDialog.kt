/*
 * Shows a permission rationale bottom sheet for one PermissionTypes value, hosting
 * PermissionRequiredScreen in a ComposeView. The screen gets the wizard view model and permission
 * type that newInstance set, so both must be set before the view is built. When the view is
 * created, an analytics event is logged with the permission's name. The back action first calls
 * postCloseIconClicked on closeIconViewModel when that is not null, then dismisses the dialog.
 */
package com.dradaza.ptr.components.ui.screenComposables.permissionRequired

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.PermissionTypes
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class PermissionRequiredBottomSheetDialog: ExpandedBottomSheetDialogFragment() {
    /**
     * Both properties are set only by newInstance and never stored in arguments. A sheet the
     * system rebuilds without them closes in onCreate.
     */
    lateinit var reportAProblemWizardViewModel: ReportAProblemWizardViewModel
    lateinit var permissionType: PermissionTypes


    companion object {
        const val TAG = "PERMISSION_ACCESS_REQUIRED_DIALOG_TAG"
        @JvmStatic
        fun newInstance(viewModel: ReportAProblemWizardViewModel, permissionType: PermissionTypes): PermissionRequiredBottomSheetDialog {
            val fragment = PermissionRequiredBottomSheetDialog()
            // The screen receives this same view model instance, not a copy rebuilt from saved
            // state.
            fragment.reportAProblemWizardViewModel = viewModel
            fragment.permissionType = permissionType

            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system through the no-argument constructor: the view model is gone, so
        // the sheet closes and the wizard shows it again when the driver is asked again.
        if (!::reportAProblemWizardViewModel.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)

        val composeViewID = view.findViewById<ComposeView>(R.id.compose_view)
        // The !! throws if the layout has no ComposeView with the id compose_view.
        composeViewID!!.setContent {
            CPTheme {
                PermissionRequiredScreen(
                    viewModel = reportAProblemWizardViewModel,
                    permissionType = permissionType,
                    onBackClick = {
                        closeIconViewModel?.postCloseIconClicked()
                        dialog?.dismiss()
                    })
            }
        }
        // This call runs on every onCreateView, so a view that is created again for the same
        // fragment logs the event again.
        trackRationaleDialogShown()

        return view
    }

    fun trackRationaleDialogShown() {
        // This reads the lateinit permissionType, so calling it before newInstance has set that
        // property throws.
        AnalyticsWrapper.mMainInstance.trackPTRPermissionRationaleDialogue(permissionType.name)
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // An expanded sheet that is dragged down hides at once instead of resting at a collapsed
        // height.
        bottomSheetBehavior.skipCollapsed = true
    }

    /**
     * Returns false, the same value HelpGuideBottomSheetDialog returns.
     */
    override fun shouldSetDialogHeight(): Boolean { return false }
}
