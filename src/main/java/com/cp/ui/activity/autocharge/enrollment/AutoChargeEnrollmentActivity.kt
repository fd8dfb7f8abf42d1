/*
 * Shows the auto-charge enrollment Compose screen for the EV MAC address passed in the launching
 * intent, and finishes at once when no address is given. It reacts to the view model's LiveData: a
 * network error shows a toast and closes the activity. Other one-shot events open the VIN helper
 * sheet, return RESULT_OK with a refresh flag, or open the contact-us or privacy-policy page.
 * observeViewModel must run before setContent, because it sets the lateinit view model that is
 * passed to the screen.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.cp.session.routes.Launcher
import com.cp.session.routes.WebUrls
import com.cp.ui.activity.autocharge.enrollment.screenComposables.CPAutoChargeEnrollmentScreen
import com.cp.util.LocalizedResourcesUtil
import com.cp.util.ToastUtil
import unnamed.CPTheme

class AutoChargeEnrollmentActivity : BaseComponentActivity() {
    private lateinit var autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel
    /**
     * Stays empty unless the intent has KEY_EXTRA_MAC_ADDRESS, and in that case onCreate finishes
     * without building any UI.
     */
    var EVMacAddress: String = ""

    private fun observeViewModel() {
        autoChargeEnrollmentViewModel = ViewModelProvider(this).get(AutoChargeEnrollmentViewModel::class.java)

        // A true value shows the error once as a toast and closes the activity, while false is
        // ignored.
        autoChargeEnrollmentViewModel.networkErrorCPLiveData.observe(this) {
            if (it) {
                ToastUtil.showMessage(
                    this@AutoChargeEnrollmentActivity,
                    com.coulombtech.R.string.error_unknown
                )
                finish()
            }
        }

        // Each event is read through getContentIfNotHandled, and the sheet opens only when its
        // content is true.
        autoChargeEnrollmentViewModel.vinHelperClickEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { cvNow ->
                if (cvNow) {
                    VinHelperBottomSheetDialog.newInstance(supportFragmentManager)
                }
            }
        }

        autoChargeEnrollmentViewModel.finishActivityEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { cvNow ->
                if (cvNow) {
                    // RESULT_OK carries REFRESH_CHARGING_DETAIL set to true back to the activity
                    // that started this one for a result.
                    val returnIntent = Intent()
                    returnIntent.putExtra(REFRESH_CHARGING_DETAIL, true)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }
        }

        autoChargeEnrollmentViewModel.customerSupportLinkClickEvent.observe(this) {
            it.getContentIfNotHandled()?.let { contactUsPage ->
                if (contactUsPage) WebUrls.launch(this@AutoChargeEnrollmentActivity, "contactUs")
            }
        }

        autoChargeEnrollmentViewModel.privacyPolicyLinkClickEvent.observe(this) {
            it.getContentIfNotHandled()?.let { privacyPolicy ->
                if (privacyPolicy) {
                    // Starts from the localized URI, and every stored agreement flagged as privacy
                    // policy overwrites it, so the last such agreement in the list wins.
                    var termsOfUseUrl =
                        LocalizedResourcesUtil.getLocalizedResourceUri("privacyPolicy")
                    for (agreement in CPNetworkSharedPrefs.getUserAgreements()) {
                        if (agreement.isPrivacyPolicy) {
                            termsOfUseUrl = agreement.url
                        }
                    }
                    // An empty or null URL launches nothing, whichever source it came from.
                    if (!TextUtils.isEmpty(termsOfUseUrl)) {
                        Launcher.launchHelpWebUrl(
                            this@AutoChargeEnrollmentActivity,
                            Uri.parse(termsOfUseUrl),
                            getString(com.coulombtech.R.string.title_privacy_policy),
                            -1,
                            false
                        )
                    }
                }
            }
        }
    }

    fun readMacAddressExtra() {
        // A null intent or a missing extra leaves EVMacAddress at its current value.
        intent?.getStringExtra("KEY_EXTRA_MAC_ADDRESS")?.let {
            EVMacAddress = (it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readMacAddressExtra()

        if (EVMacAddress.isNotEmpty()) {
            observeViewModel()
            setContent {
                CPTheme {
                    CPAutoChargeEnrollmentScreen(EVMacAddress, autoChargeEnrollmentViewModel)
                }
            }
        } else finish()
    }

    companion object {
        const val REQUEST_CODE_AUTOCHARGE_ACTIVITY = 1993
        private val TAG: String = AutoChargeEnrollmentActivity::class.java.name
        val REFRESH_CHARGING_DETAIL = "REFRESH_CHARGING_DETAIL"
    }
}
