/*
 * Shows a bottom sheet built from an InAppAlertData object and reacts when it is dismissed. The
 * companion's factory wraps the data with Parceler into the fragment arguments, onAttach unwraps
 * it into inAppAlertData, and onCreateView renders it through a Compose view. On dismissal the
 * sheet either posts a sticky top-banner event or, for the how-to-charge type inside MapActivity,
 * asks for notification permission. showInAppAlertSheetDialog replaces any sheet already shown
 * under its tag.
 */
package com.cp.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.baseandroidcomponents.inAppAlert.ShowInAppTopBannerEvent
import com.dradaza.core.InAppAlertData
import com.cp.ui.activity.launcher.LauncherActivity
import com.cp.ui.activity.map.MapActivity
import com.cp.ui.screenComposables.bottomsheet.CPInAppMessageAlertData
import com.cp.ui.screenComposables.bottomsheet.InAppAlertBottomSheetContent
import com.coulombtech.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus
import org.parceler.Parcels
import unnamed.CPTheme

class InAppAlertBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    /**
     * Set only in onAttach, and only when the arguments carry the alert extra, so later methods
     * check isInitialized before reading it.
     */
    private lateinit var inAppAlertData: InAppAlertData


    /**
     * The header title, body, banner URL and local image must all be non-null or the !! throws. A
     * missing primary button becomes empty strings, which the click handler treats as "no URL".
     */
    private fun buildSheetData(): CPInAppMessageAlertData {
        val bottomSheetSteps: ArrayList<InAppAlertData.InAppAlertSteps> = inAppAlertData.bottomSheetSteps
            ?: arrayListOf()
        val primaryButtonTitle: String = inAppAlertData.bottomSheetPrimaryButton?.title
            ?: ""
        val primaryButtonUrl: String = inAppAlertData.bottomSheetPrimaryButton?.url ?: ""

        return CPInAppMessageAlertData(
            headerTitle = inAppAlertData.bottomSheetHeaderTitle!!,
            headerBody = inAppAlertData.bottomSheetHeaderBody!!,
            headerImageURL = inAppAlertData.bottomSheetHeaderBannerImageURL!!,
            headerLocalImage = inAppAlertData.bottomSheetHeaderLocalImage!!,
            primaryBtnText = primaryButtonTitle,
            primaryBtnUrl = primaryButtonUrl,
            headerImageAltText = inAppAlertData.bottomSheetHeaderAltText,
            stepsList = bottomSheetSteps
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments?.get(IN_APP_ALERT_EXTRAS) != null) {
            arguments?.run {
                // API 33 and above use the typed getParcelable overload, and older versions use
                // the untyped one.
                val parcelableInfo: Parcelable? = if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU){
                    getParcelable(IN_APP_ALERT_EXTRAS, Parcelable::class.java)
                } else {
                    getParcelable(IN_APP_ALERT_EXTRAS)
                }
                // The stored value is the Parceler wrapper made in newInstance, so it must be
                // unwrapped before it can be cast back.
                inAppAlertData = Parcels.unwrap(parcelableInfo) as InAppAlertData
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.in_app_alert_bottom_sheet, container, false)
        // Without alert data nothing is composed, and the sheet dismisses itself at once.
        if (::inAppAlertData.isInitialized) {
            val composeView = view.findViewById<ComposeView>(R.id.alert_compose_view)

            composeView.setContent {
                CPTheme {
                    InAppAlertBottomSheetContent(
                        cpInAppMessageAlertData = buildSheetData(),
                        onButtonClick = {
                            dialog?.dismiss()
                            if (!TextUtils.isEmpty(it)) {
                                // The click handler runs only for a non-empty URL, so the !!
                                // cannot meet null here. For example, an empty button URL from
                                // buildSheetData just closes the sheet.
                                openButtonUrl(it!!)
                            }
                        },
                        onCloseIconClick = {
                            closeIconViewModel?.postCloseIconClicked()
                                ?: dialog?.dismiss()
                        })
                }

                // Taps outside the sheet do not cancel it, so it closes only through its own
                // button, its close icon or a back press.
                dialog?.setCanceledOnTouchOutside(false)
            }
        } else {
            dialog?.dismiss()
        }
        return view
    }

    /**
     * The URL is sent to LauncherActivity as an ACTION_VIEW intent, so it is handled by the app
     * itself.
     */
    private fun openButtonUrl(url: String) {
        val intent = Intent(requireContext(), LauncherActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        requireActivity().startActivity(intent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every sheet type except how-to-charge hands its data to the top banner as a sticky
        // event, so a subscriber that registers later still receives it.
        if (inAppAlertData.bottomSheetType != BOTTOM_SHEET_TYPE_HOW_TO_CHARGE) {
            val event = ShowInAppTopBannerEvent(true, inAppAlertData)
            EventBus.getDefault().postSticky(event)
        }

        // How To Charge notifications Permission request after done
        if (requireActivity() is MapActivity) {
            if (BOTTOM_SHEET_TYPE_HOW_TO_CHARGE == inAppAlertData.bottomSheetType) {
                val mapActivity = requireActivity() as MapActivity
                mapActivity.mMapAccess.askForNotificationPermission()
            }
        }
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // The sheet opens expanded, and hiding it skips the collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight(): Boolean {
        // A shown alert that lists steps keeps its own height
        if (inAppAlertData.showAlert == true && inAppAlertData.bottomSheetSteps != null) {
            // With showAlert true, three steps give false and an empty list gives true. A
            // showAlert that is null or false falls through to true.
            return !(inAppAlertData.bottomSheetSteps.size > 0)
        }
        return true
    }

    companion object {
        private const val IN_APP_ALERT_EXTRAS = "IN_APP_ALERT_EXTRAS"

        /**
         * Compared with bottomSheetType to pick the dismissal path in onDismiss.
         */
        const val BOTTOM_SHEET_TYPE_HOW_TO_CHARGE = "CPFHowToChargeDeeplink"

        @JvmStatic
        fun newInstance(inAppAlertData: InAppAlertData): InAppAlertBottomSheetDialog {

            val fragment = InAppAlertBottomSheetDialog()
            val bundle = Bundle()
            // Parceler wraps the data so it can go into the Bundle, and onAttach reverses this
            // step.
            bundle.putParcelable(IN_APP_ALERT_EXTRAS, Parcels.wrap(inAppAlertData))
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun showInAppAlertSheetDialog(showAlert: Boolean = false, inAppAlertData: InAppAlertData, fragmentManager: FragmentManager) {
            // The same tag is used to find the old sheet and to show the new one, so at most one
            // sheet is open through this method. The cast assumes the tagged fragment is this
            // class.
            val inAppAlertDialog = fragmentManager.findFragmentByTag("OutageEventAlertBottomSheetDialog")
            // State-loss dismissal lets the old sheet close even after the host's state has been
            // saved.
            inAppAlertDialog?.let { (it as InAppAlertBottomSheetDialog).dismissAllowingStateLoss() }
            if (showAlert) {
                val sheetDialogFragment = newInstance(inAppAlertData)
                sheetDialogFragment.show(fragmentManager, "OutageEventAlertBottomSheetDialog")
            }
        }
    }
}
