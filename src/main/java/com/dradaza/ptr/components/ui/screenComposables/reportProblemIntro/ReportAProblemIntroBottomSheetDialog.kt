/*
 * Shows a bottom sheet that hosts the Compose intro screen for reporting a problem. newInstance
 * nests the caller's extras under KEY_EXTRA_BUNDLE_ARGS, and onCreateView reads them back, fetches
 * the activity-scoped view model and renders the screen inside the drag-handle layout. "Get
 * started" stores the intro visibility flag in SharedPrefs, starts ReportAProblemActivity with
 * those extras and dismisses the sheet. Back calls postCloseIconClicked when closeIconViewModel
 * exists, then dismisses.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemIntro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.activity.ReportAProblemActivity
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemIntroViewModel
import com.dradaza.ptr.components.util.PTRBaseViewModelFactory
import com.dradaza.ptr.components.util.PTRResourceProvider
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.core.prefs.SharedPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class ReportAProblemIntroBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    lateinit var reportAProblemIntroViewModel: ReportAProblemIntroViewModel

    companion object {
        const val TAG = "REPORT_A_PROBLEM_INTRO_DIALOG_TAG"
        const val KEY_EXTRA_BUNDLE_ARGS = "extra_bundle_args"

        @JvmStatic
        fun newInstance(extraArgs: Bundle) = ReportAProblemIntroBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putBundle(KEY_EXTRA_BUNDLE_ARGS, extraArgs)
            }
        }
    }

    /**
     * Passed to applyMargins as a pixel count.
     */
    private val topMargin = 56

    private fun View.applyMargins(
        @Px left: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        @Px top: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        @Px right: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        @Px bottom: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ) {
        val params = this.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, right, bottom)
        // Setting layoutParams again makes the view lay out with the new margins.
        this.layoutParams = params
    }

    private fun initViewModel() {
        // Scoping to the activity shares one instance with anything else that asks this activity
        // for the view model.
        reportAProblemIntroViewModel = ViewModelProvider(
            requireActivity(), PTRBaseViewModelFactory(
                requireActivity(),
                PTRUIAdapter(PTRResourceProvider(requireActivity()))
            )
        )[ReportAProblemIntroViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        with(view.findViewById<ComposeView>(R.id.compose_view)!!) {
            this.applyMargins(top = topMargin)
            // This must run before setContent, because composition reads the lateinit property.
            initViewModel()
            // If this is null, "Get started" still saves the flag and dismisses, but starts no
            // activity.
            val reportAProblemExtraArgs = arguments?.getBundle(KEY_EXTRA_BUNDLE_ARGS)
            setContent {
                CPTheme {
                    CPReportAProblemIntroScreen(
                        reportAProblemIntroViewModel = reportAProblemIntroViewModel,
                        onGetStarted = {
                            SharedPrefs.putReportAProblemIntroDialogVisibility(true)
                            reportAProblemExtraArgs?.apply {
                                ReportAProblemActivity.startActivityForResult(
                                    activity as AppCompatActivity, this
                                )
                            }
                            dialog?.dismiss()
                        },
                        onBackClick = {
                            closeIconViewModel?.postCloseIconClicked()
                            dialog?.dismiss()
                        }
                    )
                }
            }
            return view
        }
    }

    override fun shouldSetDialogHeight() = false
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // With collapsing skipped, the sheet goes straight from expanded to hidden.
        bottomSheetBehavior.skipCollapsed = true
    }
}
