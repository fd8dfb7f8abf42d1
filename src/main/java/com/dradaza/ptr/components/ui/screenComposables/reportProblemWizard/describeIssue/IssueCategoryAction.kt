package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.CategoryDropDownBottomSheetDialog
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

/**
 * Opens the category sheet in replace mode (no Next button) for one issue, so the user can swap
 * it for another subcategory. The issue is stored as the selected one before the sheet opens.
 * Nothing is shown when the context is not a FragmentActivity.
 */
internal class IssueCategoryAction(
    private val context: Context,
    private val viewModel: ReportAProblemWizardViewModel,
    private val issue: Issue
) : () -> Unit {

    override fun invoke() {
        viewModel.setSelectedIssue(issue)
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            CategoryDropDownBottomSheetDialog.newInstance(viewModel)
                .show(it, CategoryDropDownBottomSheetDialog.TAG)
        }
    }
}
