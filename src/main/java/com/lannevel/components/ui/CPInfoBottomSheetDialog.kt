/*
 * Shows a bottom sheet dialog whose Compose content is built from a CPInfoDialogData passed
 * through the fragment arguments. getInstance wraps the data with Parceler into a Bundle.
 * onCreateView unwraps a copy, saves the caller's button handlers, and replaces them with wrappers
 * that run the saved handler and then dismiss. The data and both handlers live in the companion
 * object, so every instance shares them, and the latest onCreateView that finds data overwrites
 * them.
 */
package com.lannevel.components.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.stationdetailuicomponents.molecule.CPInfoDialogData
import com.dradaza.stationdetailuicomponents.molecule.CPInfoPromptBottomSheetContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.components.R
import org.parceler.Parcels
import unnamed.CPTheme

class CPInfoBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.info_prompt_dialog, container, false)
        // When the key is absent, dialogData and the saved handlers keep whatever an earlier
        // dialog stored.
        if (arguments?.get(infoDialogDataKey) != null) {
            // On API 33 and later the typed getParcelable is used, and older versions use the
            // untyped one. Either way the Parceler wrapper is unwrapped and cast to
            // CPInfoDialogData.
            dialogData = (Parcels.unwrap<Any?>(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(infoDialogDataKey, Parcelable::class.java)
            } else {
                arguments?.getParcelable(infoDialogDataKey)
            }) as CPInfoDialogData).copy()
            // The caller's handlers are kept here because the compose block below overwrites the
            // callbacks on dialogData, so the wrappers call these rather than themselves. dialogData
            // is a copy, so the caller's object keeps its own handlers for a later showing.
            primaryClickAction = dialogData?.onPrimaryButtonClick ?: {}
            secondaryClickAction = dialogData?.onSecondaryButtonClick ?: {}
        }

        rootView.findViewById<ComposeView>(R.id.compose_view).setContent {
            CPTheme {
                // Wrap the button callbacks so that the dialog closes after each click
                dialogData?.onPrimaryButtonClick = {
                    primaryClickAction()
                    dialog?.dismiss()
                }
                // The secondary handler is wrapped only when secondary button text is non-empty.
                // Otherwise it stays as copied and does not dismiss the dialog.
                if (!dialogData?.dialogSecBtnText.isNullOrEmpty())
                    dialogData?.onSecondaryButtonClick = {
                        secondaryClickAction()
                        dialog?.dismiss()
                    }
                dialogData?.let {
                    CPInfoPromptBottomSheetContent(infoDialogData = it)
                }
            }
            // A tap outside the sheet cancels the dialog.
            dialog?.setCanceledOnTouchOutside(true)
        }

        return rootView
    }

    /**
     * The dialog closes whenever the fragment pauses, so it is not still showing when the host
     * resumes.
     */
    override fun onPause() {
        dialog?.dismiss()
        super.onPause()
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // When the sheet is dragged down from expanded, it hides directly instead of stopping in
        // the collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight(): Boolean = false

    companion object {

        const val INFO_PROMPT_DIALOG_TAG = "Info Prompt Dialog"
        private var dialogData: CPInfoDialogData? = null

        val infoDialogDataKey: String = "INFO_DLG_DATA_KEY"

        @Volatile
        private var primaryClickAction: () -> Unit = {}

        private var secondaryClickAction: () -> Unit = {}

        @JvmStatic
        fun getInstance(infoDlgData: CPInfoDialogData): CPInfoBottomSheetDialog {
            val dialog = CPInfoBottomSheetDialog()
            val data = Bundle()
            data.putParcelable(infoDialogDataKey, Parcels.wrap(infoDlgData))
            dialog.arguments = data
            return dialog
        }
    }
}
