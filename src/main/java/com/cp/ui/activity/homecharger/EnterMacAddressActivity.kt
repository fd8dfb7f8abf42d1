/*
 * Lets the user enter a home charger MAC address and closes once the view model reports a
 * successful save. One EnterHomeChargerMacAddressViewModel instance is obtained before the Compose
 * screen is set, shared with that screen, and observed here; a true save event logs the current
 * address to analytics, returns RESULT_OK and finishes.
 */
package com.cp.ui.activity.homecharger

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.cp.ui.screenComposables.homecharger.CPHomeChargerMacAddressScreen
import com.cp.viewmodels.EnterHomeChargerMacAddressViewModel
import unnamed.CPTheme

class EnterMacAddressActivity : BaseComponentActivity() {
    lateinit var saveMacAddressViewModel: EnterHomeChargerMacAddressViewModel

    private fun observeMacAddressSaved() {
        saveMacAddressViewModel = ViewModelProvider(this)[EnterHomeChargerMacAddressViewModel::class.java]

        saveMacAddressViewModel.macAddressSavedSuccessfully.observe(this) { saveSuccessfully: SingleUseEvent<Boolean> ->
            saveSuccessfully.getContentIfNotHandled().let {
                // Comparing with true means a null or false result leaves the screen open.
                if (it == true) {
                    AnalyticsWrapper.mMainInstance.trackMacAddressFilterSave(saveMacAddressViewModel.macAddress.value)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent, because the screen reads saveMacAddressViewModel, which
        // is lateinit and only assigned inside this call.
        observeMacAddressSaved()
        setContent {
            CPTheme {
                CPHomeChargerMacAddressScreen(saveMacAddressViewModel = saveMacAddressViewModel, onNavigateUpClick = {
                    setResult(Activity.RESULT_OK)
                    finish()
                })
            }
        }
    }
}
