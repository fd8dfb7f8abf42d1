/*
 * Shows a bottom sheet that asks the user to accept or decline an updated user agreement, and the
 * user must pick one to close it. The companion's show method removes any sheet already under the
 * same tag. It then passes the agreement, wrapped with Parceler, in the fragment arguments.
 * onAttach unwraps it into userAgreement, which the Compose content in onCreateView reads for its
 * links. Accept, or decline after a confirmation alert, turns on the shared loading state and
 * saves the decision. The save callback then closes the sheet, turns loading off, removes the
 * stored agreement and logs out on a denial.
 */
package com.cp.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity
import com.dradaza.core.data.UserAgreement
import com.dradaza.core.data.UserAgreementAcceptanceModel
import com.dradaza.core.data.UserAgreementDecisionEnum
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.coulombtech.R
import com.cp.data.OnSaveUserAgreementCompletedListener
import com.cp.network.Result
import com.cp.ui.screenComposables.bottomsheet.CPTermsAndConditionsInAppBottomSheet
import com.cp.ui.activity.webview.WebViewActivity
import com.cp.util.UserAgreementUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.parceler.Parcels
import unnamed.CPTheme

class UpdatedTermsAndConditionsBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    lateinit var userAgreement: UserAgreement
    /**
     * Held as Compose state so the sheet recomposes: it shows progress when a save starts and
     * hides it when the save callback resets it.
     */
    private var loading: MutableState<Boolean> = mutableStateOf(false)

    private fun saveUserAgreementDecision(decision: UserAgreementDecisionEnum) {
        // The model pairs the agreement's name and version with the chosen decision and a fixed
        // false flag.
        val userAgreementAcceptanceModel = UserAgreementAcceptanceModel(
            userAgreement.name,
            userAgreement.version(),
            false,
            decision
        )
        UserAgreementUtil.saveUserAgreementAcceptance(
            userAgreementAcceptanceModel,
            object : OnSaveUserAgreementCompletedListener {
                override fun onSaveUserAgreementCompleted(result: Result?) {
                    // The close-icon view model's close event is preferred, and the dialog is
                    // dismissed directly only when that view model is null. If both are null,
                    // nothing is closed.
                    closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                    loading.value = false
                    // The stored agreement is removed whatever the save returned, including a null
                    // result, so it is cleared for both accept and decline.
                    CPNetworkSharedPrefs.removeUserAgreement(userAgreementAcceptanceModel)
                    // Only a denial logs the user out, and only when the hosting activity is a
                    // BaseActivity.
                    if (decision == UserAgreementDecisionEnum.Denied) {
                        (activity as? BaseActivity)?.onLogoutConfirm(true)
                    }
                }
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // userAgreement is lateinit, so this argument must be present (newInstance always puts it
        // there). Otherwise the later read of userAgreement in onCreateView throws.
        if (arguments?.get(KEY_EXTRA_BUNDLE_USER_AGREEMENT_DATA) != null) {
            userAgreement = Parcels.unwrap(
                arguments?.let {
                    // From API 33 the class-typed getParcelable overload is used, and older
                    // versions fall back to the untyped call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(
                            KEY_EXTRA_BUNDLE_USER_AGREEMENT_DATA,
                            Parcelable::class.java
                        )
                    } else {
                        it.getParcelable<Parcelable?>(KEY_EXTRA_BUNDLE_USER_AGREEMENT_DATA)
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot dismiss the sheet, so only the accept and decline
        // paths close it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.in_app_alert_bottom_sheet, container, false)
        val composeView: ComposeView = view.findViewById(R.id.alert_compose_view)
        composeView.setContent {
            CPTheme {
                // A null learn-more URL becomes an empty string for display, but the click handler
                // still passes the raw value.
                CPTermsAndConditionsInAppBottomSheet(
                    showProgress = loading.value,
                    learnMoreLinkUrl = userAgreement.learnMoreUrl ?: "",
                    onAcceptClick = {
                        loading.value = true
                        saveUserAgreementDecision(UserAgreementDecisionEnum.Accepted)
                    },
                    onDeclineClick = {
                        val alert: AlertDialog = AlertDialog.Builder(composeView.context)
                            .setTitle(composeView.context.getString(R.string.confirm_dialog_title))
                            .setMessage(composeView.context.getString(R.string.confirm_dialog_body))
                            .setPositiveButton(
                                composeView.context.getString(
                                    R.string.confirm_dialog_logout
                                )
                            ) { dialog, _ ->
                                dialog.dismiss()
                                // Loading starts only after the user confirms logging out. Cancel
                                // just closes the alert and leaves the sheet unchanged.
                                loading.value = true
                                saveUserAgreementDecision(UserAgreementDecisionEnum.Denied)
                            }
                            .setNegativeButton(
                                composeView.context.getString(R.string.confirm_dialog_cancel)
                            ) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                        alert.show()
                        alert.setCanceledOnTouchOutside(false)
                        alert.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                            // This styling runs after show() because AlertDialog creates its
                            // buttons only on show, and getButton returns null before that.
                            it.isAllCaps = false
                            it.setTextColor(it.context.getColor(R.color.red1))
                        }
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE)?.let {
                            it.isAllCaps = false
                            it.setTextColor(it.context.getColor(R.color.blue8))
                        }
                    },
                    onLearnMoreClick = {
                        WebViewActivity.startActivity(
                            WebViewActivity::class.java,
                            composeView.context,
                            userAgreement.learnMoreUrl,
                            "",
                            false
                        )
                    },
                    onTermsOfServiceClick = {
                        WebViewActivity.startActivity(
                            WebViewActivity::class.java,
                            composeView.context,
                            userAgreement.url,
                            "",
                            false
                        )
                    }
                )
            }
        }

        return view
    }

    /**
     * Skipping the collapsed state and disabling dragging keep the sheet fully expanded, so it
     * cannot be swiped away.
     */
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isDraggable = false
    }

    /**
     * Returning false opts out of the base class's dialog height handling.
     */
    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    companion object {
        private const val KEY_EXTRA_BUNDLE_USER_AGREEMENT_DATA = "KEY_EXTRA_BUNDLE_USER_AGREEMENT_DATA"
        private const val DIALOG_TAG = "UpdatedTermsAndConditionsBottomSheetDialog"

        @JvmStatic
        fun newInstance(userAgreement: UserAgreement): UpdatedTermsAndConditionsBottomSheetDialog {
            return UpdatedTermsAndConditionsBottomSheetDialog().apply {
                val args = Bundle()
                // Parcels.wrap turns the agreement into a Parcelable for the Bundle, and onAttach
                // reverses it with Parcels.unwrap.
                args.putParcelable(KEY_EXTRA_BUNDLE_USER_AGREEMENT_DATA, Parcels.wrap(userAgreement))
                arguments = args
            }
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, userAgreement: UserAgreement) {
            // An existing sheet under the same tag is dismissed first, so repeated calls replace
            // it instead of stacking copies. Allowing state loss lets the dismissal run even after
            // the host state has been saved.
            fragmentManager.findFragmentByTag(DIALOG_TAG)?.let {
                (it as UpdatedTermsAndConditionsBottomSheetDialog).dismissAllowingStateLoss()
            }
            newInstance(userAgreement).show(fragmentManager, DIALOG_TAG)
        }
    }
}
