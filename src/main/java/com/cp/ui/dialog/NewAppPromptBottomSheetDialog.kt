/*
 * Shows a full-height bottom sheet whose body is Compose content inside an inflated layout. Each
 * view creation records in SharedPrefs that the prompt was shown, and each dismissal is reported
 * to a view model shared at activity scope. The sheet closes itself on pause, and the companion
 * hands out one shared fragment object until that object is destroyed.
 */
package com.cp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.cp.session.prefs.SharedPrefs
import com.cp.ui.screenComposables.bottomsheet.CPNewAppPromptBottomSheetContent
import com.cp.viewmodels.BottomSheetViewModel
import com.coulombtech.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class NewAppPromptBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    lateinit var bottomSheetViewModel: BottomSheetViewModel
    private fun initBottomSheetViewModel() {
        // Activity scope makes this the same view model object the host activity and its other
        // fragments get, so they can observe the dismiss event.
        bottomSheetViewModel =
            ViewModelProvider(requireActivity()).get(BottomSheetViewModel::class.java)
    }

    companion object {
        const val NEW_PROMPT_DIALOG_TAG = "New App Prompt Dialog"
        @Volatile
        private var instance: NewAppPromptBottomSheetDialog? = null
        /**
         * Every call after the first returns the same fragment object, and the static field keeps
         * it until it is destroyed. The lock stops two threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): NewAppPromptBottomSheetDialog =
            instance ?: synchronized(this) {
                instance ?: NewAppPromptBottomSheetDialog().also { instance = it }
            }
    }

    override fun shouldSetDialogHeight(): Boolean = false

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val bottomSheetView =
            inflater.inflate(R.layout.new_app_prompt_dialog, container, false)
        val composeView = bottomSheetView.findViewById<ComposeView>(R.id.compose_view)
        // Must run before any dismissal, because onDismiss reads this lateinit field.
        initBottomSheetViewModel()

        composeView.setContent {
            CPTheme {
                CPNewAppPromptBottomSheetContent {
                    dialog?.dismiss()
                }
            }
            // Tapping outside the dialog cancels it
            dialog?.setCanceledOnTouchOutside(true)
        }

        // Set on every view creation, including recreation after a configuration change.
        SharedPrefs.putNewAppPromptVisiblity(true)
        return bottomSheetView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent before the base class finishes dismissing, so observers learn of it even when the
        // dismissal came from onPause.
        bottomSheetViewModel.handleNewAppPromptDismissEvent(true)
        super.onDismiss(dialog)
    }

    override fun onPause() {
        // Leaving the screen closes the sheet, which also triggers onDismiss and its view model
        // event.
        dialog?.dismiss()
        super.onPause()
    }

    override fun onDestroy() {
        // Clears the cached object only when it is this one, so the next getInstance call builds a
        // fresh fragment.
        if (instance === this) instance = null
        super.onDestroy()
    }
}
