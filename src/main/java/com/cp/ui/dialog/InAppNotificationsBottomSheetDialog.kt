/*
 * Shows a bottom sheet built from remote-config in-app notification data and routes its button
 * taps. The companion's show and newInstance wrap the data with Parceler into the fragment
 * arguments. onAttach unwraps it into the lateinit field, and onCreateView asks
 * buildBottomSheetData for a UI model, which it renders in Compose. The Compose callbacks log
 * analytics and open a web view or the notifications screen. If the arguments never carried data,
 * the field stays uninitialized and the dialog dismisses itself instead of rendering.
 */
package com.cp.ui.dialog

import android.content.Context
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
import com.dradaza.core.analytics.AnalyticsWrapper
import com.coulombtech.R
import com.cp.data.remoteConfigNotifications.RemoteConfigInAppNotificationsData
import com.cp.ui.activity.account.notifications.NotificationsActivity
import com.cp.ui.activity.webview.WebViewActivity
import com.cp.ui.screenComposables.bottomsheet.CPRemoteConfigInAppBottomSheet
import com.cp.ui.screenComposables.bottomsheet.CPRemoteConfigInAppNotificationData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.parceler.Parcels
import unnamed.CPTheme

/**
 * Full-screen expanded bottom sheet that hooks into its base class to skip the collapsed state and
 * leave the dialog height alone.
 */
class InAppNotificationsBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    /**
     * Assigned only in onAttach when the argument is present, so readers must check isInitialized
     * first; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var remoteConfigInAppNotificationsData: RemoteConfigInAppNotificationsData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no argument under this key the field is left unset, which later makes
        // buildBottomSheetData return null.
        if (arguments?.get(KEY_EXTRA_BUNDLE_LOCALISED_IN_APP_NOTIFICATION_DATA) != null) {
            val parcelable: Parcelable? = arguments?.let {
                // API 33 and up use the typed getParcelable overload; older versions fall back to
                // the untyped one. Either way the result is the Parceler wrapper, which is itself
                // a Parcelable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        KEY_EXTRA_BUNDLE_LOCALISED_IN_APP_NOTIFICATION_DATA,
                        Parcelable::class.java
                    )
                } else {
                    it.getParcelable(KEY_EXTRA_BUNDLE_LOCALISED_IN_APP_NOTIFICATION_DATA)
                }
            }
            // The unchecked cast throws ClassCastException if something other than
            // RemoteConfigInAppNotificationsData was wrapped under this key.
            remoteConfigInAppNotificationsData =
                Parcels.unwrap<Any>(parcelable) as RemoteConfigInAppNotificationsData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.in_app_alert_bottom_sheet, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.alert_compose_view)

        // This call also fires the "view" analytics event, so it is logged again each time the
        // view is recreated, for example after a configuration change.
        val data = buildBottomSheetData()
        if (data != null) {
            composeView.setContent {
                CPTheme {
                    CPRemoteConfigInAppBottomSheet(
                        cpRemoteConfigInAppNotificationData = data,
                        onButtonClick = {
                            if (!TextUtils.isEmpty(it.primaryBtnUrl)) {
                                // A non-empty URL takes precedence: when both a URL and a deeplink
                                // are set, only the web view opens. Here the URL is logged as the
                                // third analytics argument.
                                AnalyticsWrapper.mMainInstance.trackRemoteConfigNotification(
                                    "Remote Notification Bottomsheet Primary Button Tapped",
                                    "",
                                    it.primaryBtnUrl,
                                    it.version,
                                    it.bottomsheetType
                                )
                                WebViewActivity.startActivity(
                                    WebViewActivity::class.java,
                                    requireActivity(),
                                    it.primaryBtnUrl,
                                    "",
                                    false
                                )
                            } else if (!TextUtils.isEmpty(it.deeplink)) {
                                // This branch logs the deeplink in the second analytics argument
                                // and leaves the third empty, the reverse of the URL branch.
                                val analyticsWrapper = AnalyticsWrapper.mMainInstance
                                val eventName = "Remote Notification Bottomsheet Primary Button Tapped"
                                val deepLinkExtra = it.deeplink ?: ""
                                val eventExtra = ""
                                val screenType = it.bottomsheetType
                                val version = it.version
                                analyticsWrapper.trackRemoteConfigNotification(
                                    eventName,
                                    deepLinkExtra,
                                    eventExtra,
                                    version,
                                    screenType
                                )
                                // Only an exact, case-sensitive match with "Notifications"
                                // navigates. Any other non-empty deeplink is logged and nothing
                                // else happens.
                                if (NAVIGATION_NOTIFICATIONS == it.deeplink) {
                                    val notificationIntent = NotificationsActivity.createIntent(
                                        requireActivity(),
                                        true,
                                        BOTTOM_SHEET_EVENT
                                    )
                                    // The activity is started for a result from the host activity
                                    // with request code 0, so any result goes to that activity
                                    // rather than to this fragment.
                                    requireActivity().startActivityForResult(notificationIntent, 0)
                                }
                            }
                        },
                        onCloseIconClick = {
                            closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                        },
                        onLearnMoreClick = {
                            AnalyticsWrapper.mMainInstance.trackRemoteConfigNotification(
                                "Remote Notification BottomSheet Learn More Tapped",
                                "",
                                it.footerHyperLinkUrl,
                                it.version,
                                it.bottomsheetType
                            )

                            WebViewActivity.startActivity(
                                WebViewActivity::class.java,
                                requireActivity(),
                                it.footerHyperLinkUrl,
                                "",
                                false
                            )
                        }
                    )
                }
                // This call sits inside the composable content, so it runs on every composition.
                // Tapping outside the sheet does not dismiss it; the close icon is the way out.
                dialog?.setCanceledOnTouchOutside(false)
            }
        } else {
            // A view is still returned so the fragment lifecycle completes normally while the
            // dialog goes away.
            dialog?.dismiss()
        }
        return view
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Skipping the collapsed state means dragging down from expanded goes straight to hidden.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    fun buildBottomSheetData(): CPRemoteConfigInAppNotificationData? {
        // Null means no data arrived through the arguments; onCreateView treats it as a signal to
        // dismiss.
        if (!::remoteConfigInAppNotificationsData.isInitialized) {
            return null
        }
        // The bottomSheet part may be null, and then every field falls back to "", 0 or an empty
        // list. In that case the event logs version 0 with type "" and the sheet renders with
        // empty texts.
        val bottomSheetData = remoteConfigInAppNotificationsData.bottomSheet
        AnalyticsWrapper.mMainInstance.trackRemoteConfigNotification(
            "Remote Notification Bottomsheet View",
            "",
            "",
            bottomSheetData?.version ?: 0,
            bottomSheetData?.type ?: ""
        )
        // The arguments are positional and must match the constructor's order; the deeplink is
        // ninth, after the smsType list.
        return CPRemoteConfigInAppNotificationData(
            bottomSheetData?.headerTitle ?: "",
            bottomSheetData?.headerBody ?: "",
            bottomSheetData?.primaryButton?.title ?: "",
            bottomSheetData?.primaryButton?.url ?: "",
            bottomSheetData?.footerBody ?: "",
            bottomSheetData?.footerHyperlinkText ?: "",
            bottomSheetData?.footerHyperlinkTextUrl ?: "",
            bottomSheetData?.smsType ?: ArrayList(),
            bottomSheetData?.primaryButton?.deeplink ?: "",
            bottomSheetData?.version ?: 0,
            bottomSheetData?.type ?: ""
        )
    }

    companion object {
        private const val KEY_EXTRA_BUNDLE_LOCALISED_IN_APP_NOTIFICATION_DATA =
            "KEY_EXTRA_BUNDLE_LOCALISED_IN_APP_NOTIFICATION_DATA"
        /**
         * Compared against the primary button's deeplink to decide whether to open
         * NotificationsActivity.
         */
        private const val NAVIGATION_NOTIFICATIONS = "Notifications"
        /**
         * Shared by show's lookup and show's commit so a new sheet can find and replace the
         * previous one.
         */
        private const val IN_APPS_NOTIFICATIONS_BOTTOMSHEET_DIALOG_TAG =
            "LocalizedInAppNotificationsBottomSheetDialog"
        /**
         * Passed to NotificationsActivity.createIntent alongside true when the deeplink opens that
         * screen.
         */
        private const val BOTTOM_SHEET_EVENT = "Remote Notification Bottomsheet"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager, remoteConfigInAppNotificationsData: RemoteConfigInAppNotificationsData
        ) {
            // A sheet already registered under the tag is dismissed first. Allowing state loss
            // keeps this from throwing after the host has saved its state. The cast throws if
            // another fragment type uses the same tag.
            fragmentManager.findFragmentByTag(IN_APPS_NOTIFICATIONS_BOTTOMSHEET_DIALOG_TAG)
                ?.let { (it as InAppNotificationsBottomSheetDialog).dismissAllowingStateLoss() }
            newInstance(remoteConfigInAppNotificationsData).show(
                fragmentManager, IN_APPS_NOTIFICATIONS_BOTTOMSHEET_DIALOG_TAG
            )
        }

        @JvmStatic
        fun newInstance(
            remoteConfigInAppNotificationsData: RemoteConfigInAppNotificationsData
        ): InAppNotificationsBottomSheetDialog {
            // The data is stored in the arguments rather than a field, so it survives fragment
            // recreation and is available when onAttach runs.
            return InAppNotificationsBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        KEY_EXTRA_BUNDLE_LOCALISED_IN_APP_NOTIFICATION_DATA,
                        Parcels.wrap(remoteConfigInAppNotificationsData)
                    )
                }
            }
        }
    }
}
