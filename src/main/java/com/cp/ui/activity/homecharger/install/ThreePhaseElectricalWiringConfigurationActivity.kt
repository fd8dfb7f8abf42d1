/*
 * Shows the three-phase wiring configuration screen and hands the user's choice back to the caller
 * as the activity result. A non-null ThreePhaseWiringConfigurationState is returned under
 * EXTRA_WIRING_CONFIGURAION with RESULT_OK, while null returns RESULT_CANCELED with no data.
 */
package com.cp.ui.activity.homecharger.install

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.cp.ui.screenComposables.homecharger.ThreePhaseWiringConfigurationScreen
import com.cp.viewmodels.homechargeractivation.ThreePhaseWiringConfigurationState
import unnamed.CPTheme

class ThreePhaseElectricalWiringConfigurationActivity : BaseComponentActivity() {

    companion object {
        /**
         * Callers read the returned configuration with this exact key string.
         */
        public val EXTRA_WIRING_CONFIGURAION = "EXTRA_WIRING_CONFIGURAION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CPTheme {
                ThreePhaseWiringConfigurationScreen { it: ThreePhaseWiringConfigurationState? ->
                    val returnIntent = Intent().apply {
                        if(it!=null) {
                            putExtra(EXTRA_WIRING_CONFIGURAION, it)
                        }
                    }
                    // Null counts as a cancel, so returnIntent is dropped and only the result code
                    // is set.
                    if(it!=null) {
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } else {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }
}
