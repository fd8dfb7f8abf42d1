package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class CategoryDropDownBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * Must be assigned before onCreateView runs, which newInstance does. It is not put in the
     * fragment arguments, so reading it while unassigned throws; a sheet the system rebuilds
     * without it closes in onCreate.
     */
    lateinit var reportAProblemWizardViewModel: ReportAProblemWizardViewModel
    var onNextButtonClicked: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system through the no-argument constructor: the view model and the Next
        // callback are gone, so the sheet closes and the wizard opens it again on the next tap.
        if (!::reportAProblemWizardViewModel.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false).apply {
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            CPTheme {
                CategoryDropDownOptionListView(reportAProblemWizardViewModel, stringResource(id = R.string.title_select_issue), onNextButtonClicked) {
                    // Close is reported before the dialog is dismissed. Each call is skipped when
                    // closeIconViewModel or dialog is null.
                    closeIconViewModel?.postCloseIconClicked()
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun shouldSetDialogHeight() = false
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Dragging down hides the sheet directly instead of stopping at the collapsed peek height.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object {

        const val TAG = "CATEGORY_DROPDOWN_DIALOG_TAG"

        @JvmStatic
        fun newInstance(
            viewModel: ReportAProblemWizardViewModel,
            onNextButtonClicked: (() -> Unit)? = null,
        ): CategoryDropDownBottomSheetDialog {
            val dialog = CategoryDropDownBottomSheetDialog()
            dialog.reportAProblemWizardViewModel = viewModel
            dialog.onNextButtonClicked = onNextButtonClicked
            return dialog
        }
    }
}
