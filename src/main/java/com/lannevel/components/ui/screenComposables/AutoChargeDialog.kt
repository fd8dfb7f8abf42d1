/*
 * Shows an informational bottom sheet whose title, message, icon and button text travel through
 * the fragment arguments. newInstance writes the four values into a Bundle, and onCreateView reads
 * them back and passes them to CPDialogBottomSheet inside a ComposeView, always with the error
 * style off. Closing the sheet logs and dismisses the fragment.
 */
package com.lannevel.components.ui.screenComposables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.log.Log
import com.lannevel.components.R
import unnamed.CPTheme

class AutoChargeDialog : ExpandedBottomSheetDialogFragment() {

     /**
      * These defaults apply only when the fragment has no arguments at all.
      */
     private var title = ""
     private var message = ""
     private var iconDrawableId = R.drawable.cp_icon
     private var actionText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create a new view instance
        val view = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        arguments?.let {
            title = it.getString(dialogTitleKey) ?: ""
            message = it.getString(dialogMessageKey) ?: ""
            // getInt yields 0 when the key is missing, which replaces the cp_icon default even
            // though arguments exist.
            iconDrawableId = it.getInt(drawableIconIdKey)
            actionText = it.getString(actionButtonTextKey) ?: ""
        }
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            CPTheme {
                // dismissAllowingStateLoss does not throw if the close happens after the
                // fragment's state has been saved.
                CPDialogBottomSheet(
                    title = title,
                    info = message,
                    iconId = iconDrawableId,
                    buttonText = actionText,
                    isErrorStyle = false,
                    dialogClosed = {
                        Log.d(TAG, "Dismissed AutoCharge dialog")
                        dismissAllowingStateLoss()
                    })
            }
        }

        return view
    }

    companion object {

        val TAG = "AUTO CHARGE DIALOG"
        val dialogTitleKey = "DIALOG_TITLE_KEY"
        val dialogMessageKey = "DIALOG_MESSAGE_KEY"
        val drawableIconIdKey = "DRAWABLE_ICON_ID_KEYY"
        val actionButtonTextKey = "ACTION_BUTTON_TEXT_KEY"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment AutoChargeDialog.
         */

        @JvmStatic
        fun newInstance(title: String, message: String, iconDrawableId: Int, actionText: String) =
            AutoChargeDialog().apply {
                // These keys must match the ones read in onCreateView, or the fields fall back to
                // empty strings and icon 0.
                arguments = Bundle().apply {
                    putString(dialogTitleKey, title)
                    putString(dialogMessageKey, message)
                    putInt(drawableIconIdKey, iconDrawableId)
                    putString(actionButtonTextKey, actionText)
                }
            }
    }

    override fun shouldSetDialogHeight() = false
}
