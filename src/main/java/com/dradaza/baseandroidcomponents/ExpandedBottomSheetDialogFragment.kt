/*
 * A base bottom sheet dialog fragment that opens expanded at a percentage of the usable screen
 * height, and reports a result back when it carries a request code. onCreateDialog reads the
 * request code from arguments, subscribes to the close-icon view model and leaves sizing to the
 * show listener, which runs configureBottomSheet. onDismiss and sendOKResultToParent deliver
 * results the same way: to a parent of this type, to a utility for any other parent fragment, or
 * with no parent to a BaseActivity or BaseComponentActivity. onResume and onPause pair
 * registration with both event buses through the registered flag.
 */
package com.dradaza.baseandroidcomponents

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.baseandroidcomponents.viewModel.CloseIconClickViewModel
import com.dradaza.core.framework.events.EventBus
import com.dradaza.core.threading.Schedulers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ExpandedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_CODE: String = "REQUEST_CODE"
        const val NO_REQUEST_CODE = -1
        const val MANUAL_ENERGY_PRICE_RESULT_KEY = "MANUAL_ENERGY_PRICE_KEY"
    }

    private fun observeCloseIcon() {
        // The view model is scoped to this fragment, and the dialog is dismissed only when an
        // event's unhandled content is true.
        closeIconViewModel = ViewModelProvider(this)[CloseIconClickViewModel::class.java]
        closeIconViewModel?.closeIconClicked?.observe(this) { booleanEvent ->
            if (booleanEvent.getContentIfNotHandled() == true) {
                dismiss()
            }
        }
    }

    /**
     * Set in configureBottomSheet once the dialog is shown; null before then.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Keeps register and unregister calls paired across repeated resume and pause cycles.
     */
    private var registered = false
    /**
     * Percentage of the usable screen height; 85 unless a subclass changes it.
     */
    private var dialogHeight = 85
    var closeIconViewModel: CloseIconClickViewModel? = null

    /**
     * Read from arguments in onCreateDialog; NO_REQUEST_CODE turns off all result delivery.
     */
    var requestCode = NO_REQUEST_CODE

    /**
     * Full display height in pixels; 0 when the fragment has no activity, because a fresh
     * DisplayMetrics is left unfilled.
     */
    protected val screenHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    private val systemGestureInsetBottom: Int
        get() {
            var bottom = 0
            // Gesture insets are read only on Android 11 (API 30) and later; earlier versions or a
            // missing window give 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                bottom = activity?.window?.decorView?.rootWindowInsets
                    ?.systemGestureInsets?.bottom ?: 0
            }

            return bottom
        }

    open fun shouldSetDialogHeight(): Boolean {
        return true
    }

    /**
     * Example: a 2400 px screen with a 48 px gesture inset at 85 gives (2400 - 48) * 85 / 100 =
     * 1999 px, integer division dropping the fraction.
     */
    private fun calculateDialogHeight(): Int {
        val availableHeight = screenHeight - systemGestureInsetBottom
        return availableHeight * dialogHeight / 100
    }

    open fun setDialogHeight(height: Int) {
        dialogHeight = height
    }

    open fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        //To be implemented by the derived class
    }

    /**
     * Runs on every sheet state change, not only on a downward swipe.
     */
    open fun hideKeyBoardOnSwipeDown() {}

    fun configureBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // Passes the current percentage through the open setter so an override sees it before the
        // height is computed.
        setDialogHeight(dialogHeight)
        // When a subclass returns false, the sheet keeps its default height.
        if (shouldSetDialogHeight()) {
            // The sheet container is found by the Material library's id, and its layout params are
            // assigned back so the new height takes effect.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val layoutParams = bottomSheet?.layoutParams
            layoutParams?.height = calculateDialogHeight()
            bottomSheet?.layoutParams = layoutParams
        }

        bottomSheetBehavior = bottomSheetDialog?.behavior
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                hideKeyBoardOnSwipeDown()
            }
        })

        bottomSheetBehavior?.apply {
            // Expanding comes before the subclass hook, so the hook can still change the state or
            // other settings.
            state = BottomSheetBehavior.STATE_EXPANDED
            setPropertiesOnBottomSheetBehavior(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing waits for the show listener, since the sheet view and its behavior are looked up
        // on the shown dialog.
        dialog.setOnShowListener { configureBottomSheet(it as BottomSheetDialog) }
        observeCloseIcon()
        // A missing key or null arguments both yield NO_REQUEST_CODE.
        requestCode = arguments?.getInt(REQUEST_CODE, NO_REQUEST_CODE) ?: NO_REQUEST_CODE
        return dialog
    }

    open fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal reports RESULT_CANCELED with no data.
        if (requestCode != NO_REQUEST_CODE) {

            // With no parent fragment and an activity of neither base type, the result is not
            // delivered anywhere.
            val parentFragment = parentFragment
            if (parentFragment == null) {
                // If there's no parent fragment, check if the current activity is a BaseActivity
                (activity as? BaseActivity)?.let {
                    it.onDialogResult(requestCode, Activity.RESULT_CANCELED, null)
                    return
                }

                // If the activity is not a BaseActivity, check if it's a BaseComponentActivity
                (activity as? BaseComponentActivity)?.let {
                    it.onDialogResult(requestCode, Activity.RESULT_CANCELED, null)
                    return
                }
            } else {

                // If there's a parent fragment, check if it's an instance of ExpandedBottomSheetDialogFragment
                if (parentFragment is ExpandedBottomSheetDialogFragment) {
                    parentFragment.onDialogResult(requestCode, Activity.RESULT_CANCELED, null)
                } else {

                    // If the parent fragment is not an ExpandedBottomSheetDialogFragment, use a utility to handle the result
                    BaseAndroidCPComponents.getInstance().utility.onBottomSheetDialogResult(
                        parentFragment,
                        requestCode,
                        Activity.RESULT_CANCELED,
                        null
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Both buses are unsubscribed together, so events arrive only while the fragment is
        // resumed.
        if (registered) {
            EventBus.unregister(this)
            Schedulers.MAIN.eventbus().unregister(this)
            registered = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscribes to both buses on each resume; the flag stops a second registration if
        // onResume runs without a matching onPause.
        if (!registered) {
            EventBus.register(this)
            Schedulers.MAIN.eventbus().register(this)
            registered = true
        }
    }

    /**
     * Uses the typed getParcelable on Android 13 (API 33) and later; older versions cast the
     * untyped result, giving null on a type mismatch.
     */
    inline fun <reified T: Parcelable> Bundle.parcelable(key: String): T? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelable(key) as? T
    }

    fun sendOKResultToParent(value: Double?) {
        // Sends nothing without a request code; delivery follows the same route as in onDismiss.
        if (requestCode != NO_REQUEST_CODE) {
            // Example: 0.35 sends an intent carrying that extra, while null or -1.0 send RESULT_OK
            // with null data.
            val intent =
                if (value != null && value != -1.0) Intent().putExtra(MANUAL_ENERGY_PRICE_RESULT_KEY, value) else null
            val parentFragment = parentFragment
            if (parentFragment == null) {
                (activity as? BaseActivity)?.let {
                    it.onDialogResult(requestCode, Activity.RESULT_OK, intent)
                    return
                }
                (activity as? BaseComponentActivity)?.let {
                    it.onDialogResult(requestCode, Activity.RESULT_OK, intent)
                    return
                }
            } else {
                if (parentFragment is ExpandedBottomSheetDialogFragment) {
                    parentFragment.onDialogResult(requestCode, Activity.RESULT_OK, intent)
                } else {
                    BaseAndroidCPComponents.getInstance().utility.onBottomSheetDialogResult(
                        parentFragment,
                        requestCode,
                        Activity.RESULT_OK,
                        intent
                    )
                }
            }
        }
    }
}
