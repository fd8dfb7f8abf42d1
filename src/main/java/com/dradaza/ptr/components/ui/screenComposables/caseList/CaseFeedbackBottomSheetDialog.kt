package com.dradaza.ptr.components.ui.screenComposables.caseList

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseFeedbackInput
import com.dradaza.ptr.components.ui.viewModel.CaseFeedbackViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

/**
 * A bottom sheet dialog fragment that allows users to provide feedback on a support case.
 *
 * Use the [Companion.newInstance] factory method to create an instance with the required parameters
 */
class CaseFeedbackBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

  lateinit var caseFeedbackViewModel: CaseFeedbackViewModel

  var caseId: String? = null
  /**
   * Read back in onCreateView from the arguments that newInstance sets, so a sheet the system
   * rebuilds has it too; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var caseFeedbackInput: CaseFeedbackInput

  private var submitted = false

  /** Called with whether feedback was submitted once the dialog is dismissed. */
  var onDismissAction: ((Boolean) -> Unit)? = null

  /**
   * Records whether the feedback was submitted; reported to [onDismissAction] on dismiss.
   */
  fun setSubmitted(submitted: Boolean) {
    this.submitted = submitted
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
    val composeParent = root.findViewById<ComposeView>(R.id.compose_view)
    caseId = arguments?.getString(CASE_ID_KEY)
    caseFeedbackInput = CaseFeedbackInput.valueOf(requireArguments().getString(CASE_FEEDBACK_INPUT_KEY)!!)
    // Scoped to the activity, so this CaseFeedbackViewModel instance is shared with the activity's
    // other fragments and outlives this dialog.
    caseFeedbackViewModel = requireActivity().let { ViewModelProvider(it)[CaseFeedbackViewModel::class.java] }
    composeParent!!.setContent {

      CPTheme {
        CaseFeedbackScreen(
          viewModel = caseFeedbackViewModel,
          issueId = caseId,
          caseFeedbackInput = caseFeedbackInput,
          onBackClick = {
            closeIconViewModel?.postCloseIconClicked().also { dialog?.dismiss() }
          },
          onSubmitted = { setSubmitted(true) }
        )
      }
    }
    return root
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Reports false unless the final screen's dismiss action ran before the sheet closed.
    onDismissAction?.invoke(submitted)
  }

  override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
    // Hiding goes straight from expanded to hidden, never stopping at a collapsed height.
    bottomSheetBehavior.skipCollapsed = true
  }

  override fun shouldSetDialogHeight(): Boolean {
    return false
  }

  companion object {
    const val TAG = "CASE_FEEDBACK_DIALOG_TAG"
    private const val CASE_ID_KEY = "CASE_ID_KEY"
    private const val CASE_FEEDBACK_INPUT_KEY = "CASE_FEEDBACK_INPUT_KEY"

    @JvmStatic
    fun newInstance(
      caseId: String? = null,
      caseFeedbackInput: CaseFeedbackInput
    ): CaseFeedbackBottomSheetDialog {
      val dialog = CaseFeedbackBottomSheetDialog()
      dialog.arguments = Bundle().apply {
        putString(CASE_ID_KEY, caseId)
        putString(CASE_FEEDBACK_INPUT_KEY, caseFeedbackInput.name)
      }
      return dialog
    }
  }
}
