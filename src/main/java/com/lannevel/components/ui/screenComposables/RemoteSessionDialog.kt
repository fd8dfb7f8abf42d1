/*
 * Shows a bottom sheet with Compose content for a remote charge start. newInstance stores the
 * message, icon id and gif flag in the fragment arguments, and onCreateView reads them back,
 * fetches the StationDetailViewModel and sets the content. When the sheet is collapsed or hidden,
 * the callback installed on the bottom sheet behavior cancels the pending start-charge
 * acknowledgement request through that view model. The view model must therefore be set before the
 * sheet changes state.
 */
package com.lannevel.components.ui.screenComposables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView

import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.log.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.viewModel.StationDetailViewModel

import unnamed.CPTheme

/**
 * This dialog will provide a view with start charge dialog.
 */
class RemoteSessionDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * These defaults hold unless the arguments set by newInstance overwrite them.
     */
    private var message: String = ""
    private var animateUsingGif = false
    private var iconDrawableId = R.drawable.cp_icon

    /**
     * Assigned only when StationDetailLibNew.INSTANCE and its utility are both non-null; otherwise
     * the sheet callback that reads it throws UninitializedPropertyAccessException.
     */
    lateinit var mStationDetailViewModel: StationDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        arguments?.let {
            message = it.getString(messageKey, "")
            iconDrawableId = it.getInt(iconDrawableIdKey, R.drawable.cp_icon)
            animateUsingGif = it.getBoolean(animateUsingGifKey)
        }
        initViewModel()
        composeView.setContent {
            CPTheme {
                // Title precedence: a plugin icon wins, then an empty message gives the
                // authorizing text, otherwise start charge; for example, an empty message with
                // plugin_now still shows the plugin title.
                var title = getString(R.string.start_charge)
                if (message.isEmpty()) {
                    title = getString(R.string.authorizing)
                }
                val isPluginIcon = iconDrawableId == R.drawable.plugin_now || iconDrawableId == R.drawable.plugin_now_dark
                // With cp_icon both flags are false; with plugin_now or plugin_now_dark only
                // isPluginIcon is true; any other id marks a custom icon.
                val isCustomIcon = !isPluginIcon && iconDrawableId != R.drawable.cp_icon

                if (isPluginIcon) {
                    title = getString(R.string.plugin)
                }

                CPDialogBottomSheet(
                    title,
                    message,
                    iconDrawableId,
                    isCustomIcon = isCustomIcon,
                    isPlugNowIcon = isPluginIcon
                )
            }
        }

        return view
    }

    private fun initViewModel() {
       StationDetailLibNew.INSTANCE?.utility?.let { mStationDetailViewModel = it.getStationDetailsViewModel(requireActivity()) }
    }

    override fun shouldSetDialogHeight(): Boolean = false

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        with(bottomSheetBehavior) {
            // Keeping the collapsed state reachable means a partial swipe down lands in
            // STATE_COLLAPSED, which the callback also treats as a cancel.
            skipCollapsed = false
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    hideKeyBoardOnSwipeDown()
                    Log.d("onStateChanged in RemoteSessionDialog. $newState")
                    if (BottomSheetBehavior.STATE_COLLAPSED == newState || BottomSheetBehavior.STATE_HIDDEN == newState) {
                        mStationDetailViewModel.cancelStartChargeAckRequest()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    companion object {

        /**
         * Arguments survive fragment recreation, which is why the values travel in the Bundle
         * instead of being set on fields directly.
         */
        @JvmStatic
        fun newInstance(message: String, iconDrawableId: Int, animateUsingGif: Boolean): RemoteSessionDialog {
            return RemoteSessionDialog().apply {
                arguments = Bundle().apply {
                    putString(messageKey, message)
                    putInt(iconDrawableIdKey, iconDrawableId)
                    putBoolean(animateUsingGifKey, animateUsingGif)
                }
            }
        }

        val START_SESSION_DIALOG_TAG = "REMOTE SESSION DIALOG"
        val messageKey = "MESSAGE"
        val iconDrawableIdKey = "ICON_DRAWABLE_ID"
        val animateUsingGifKey = "ANIMATE_USING_GIF"
    }
}
