/*
 * Shows a top banner for one in-app alert on the map screen and routes its learn-more action.
 * Construction composes the banner from the fixed banner data and starts observing the view
 * model's learn-more LiveData for the lifecycle owner. A click either asks the view model for the
 * bottom sheet or opens the banner URL through LauncherActivity, and a later posted alert with
 * showAlert set opens the outage and news alert UI.
 */
package com.cp.ui.screenComposables.composeadapters

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import com.dradaza.baseandroidcomponents.BaseAndroidCPComponents
import com.dradaza.core.InAppAlertData
import com.dradaza.cpuicomponents.molecule.inAppAlerts.CPInAppMessageTopBanner
import com.dradaza.cpuicomponents.molecule.inAppAlerts.CPInAppTopBannerData
import com.cp.ui.activity.launcher.LauncherActivity
import com.cp.ui.activity.map.MapActivity
import com.cp.viewmodels.inAppAlert.InAppAlertViewModel
import unnamed.CPTheme

class InAppAlertTopBannerComposeAdapter(
    private val inAppTopBannerComposeView: ComposeView,
    private val inAppAlertViewModel: InAppAlertViewModel,
    private val mapActivity: MapActivity,
    private val banner: InAppAlertData.Banner,
    private val lifecycleOwner: LifecycleOwner,
) {

    init {
        setObservers()
    }

    /**
     * Sends the URL as ACTION_VIEW data to LauncherActivity, started from the map activity's
     * context.
     */
    private fun launchDeepLink(buttonUrl: String) {
        val intent = Intent(mapActivity, LauncherActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(buttonUrl)
        mapActivity.startActivity(intent)
    }

    /**
     * Type, title, body and learnMoreURL are asserted with !!, so a banner lacking any of them
     * throws NullPointerException when the content composes.
     */
    private fun makeData(): CPInAppTopBannerData {
        val body = banner.body
        val title = banner.title
        val isInAppAlert = banner.type!!
        val showLearnMore = banner.showLearnMore
        val learnMoreURL = banner.learnMoreURL
        return CPInAppTopBannerData(
            bannerType = isInAppAlert,
            bannerTitle = title!!,
            bannerBody = body!!,
            showLearnMore = showLearnMore,
            learnMoreURL = learnMoreURL!!
        )
    }

    private fun setObservers() {
        inAppTopBannerComposeView.setContent {
            CPTheme {
                CPInAppMessageTopBanner(cpInAppTopBannerData = makeData(), onLearnMoreClick = {
                    if (it){
                        inAppAlertViewModel.showInAppBottomSheet()
                    } else {
                        if (!TextUtils.isEmpty(banner.learnMoreURL)) {
                            launchDeepLink(banner.learnMoreURL)
                        }
                    }
                })
            }
        }
        val showInAppAlertOnLearnMoreClickLiveData = inAppAlertViewModel.showInAppAlertOnLearnMoreClickLiveData
        showInAppAlertOnLearnMoreClickLiveData.observe(lifecycleOwner) { alertDetail: InAppAlertData? ->
            if (alertDetail != null) {
                if (alertDetail.showAlert) {
                    BaseAndroidCPComponents.getInstance().utility
                        .handleOutageAndNewsAlertUI(mapActivity.supportFragmentManager, alertDetail, true)
                    // The event is cleared only after an alert is shown, and null values or values
                    // with showAlert false are ignored without clearing.
                    inAppAlertViewModel.clearLearnMoreClickEvent()
                }
            }
        }
    }
}
