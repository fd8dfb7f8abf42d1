/*
 * Hosts CaseResolvedScreen in a bottom sheet. newInstance stores the case id in the fragment
 * arguments. onCreateView reads it back, fetches the activity-scoped CaseListViewModel and passes
 * both to the screen, whose back action closes the sheet.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.viewModel.CaseListViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

/**
 * The Bottom Sheet that includes [CaseResolvedScreen].
 */
class CaseResolvedBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
  lateinit var caseListViewModel: CaseListViewModel
  var caseId: String? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
    val composeParent = root.findViewById<ComposeView>(R.id.compose_view)
    // Stays null when the sheet has no arguments or no case id was given.
    caseId = arguments?.getString(CASE_ID_KEY)
    // Scoped to the activity, so this sheet gets the same CaseListViewModel instance as anything
    // else that requests it from that activity.
    caseListViewModel = requireActivity().let { activity -> ViewModelProvider(activity)[CaseListViewModel::class.java] }
    composeParent!!.setContent {
      CPTheme {
        // On back, the safe call yields null when closeIconViewModel is null, and also still runs
        // its block on that null, so the dialog is dismissed either way.
        CaseResolvedScreen(
          viewModel = caseListViewModel,
          caseId,
          onBackSelected = {
            closeIconViewModel?.postCloseIconClicked().also { dialog?.dismiss() }
          }
        )
      }
    }
    return root
  }

  override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
    // Dragging the expanded sheet down hides it directly instead of stopping at the collapsed
    // height.
    bottomSheetBehavior.skipCollapsed = true
  }

  override fun shouldSetDialogHeight(): Boolean {
    return false
  }

  companion object {

    const val TAG = "CASE_RESOLVED_DIALOG_TAG"
    private const val CASE_ID_KEY = "CASE_ID_KEY"

    @JvmStatic
    fun newInstance(caseId: String? = null): CaseResolvedBottomSheetDialog {
      val dialog = CaseResolvedBottomSheetDialog()
      // Kept in the arguments, so a sheet the system rebuilds reads it back in onCreateView; a
      // null caseId is passed through to CaseResolvedScreen as is.
      dialog.arguments = Bundle().apply { putString(CASE_ID_KEY, caseId) }
      return dialog
    }
  }
}
