/*
 * Shows a Compose screen listing cards passed in through the launching intent. The activity reads
 * a Parceler-wrapped list from its extras, logs a screen view and renders the list inside the app
 * theme. When the extra is absent, it closes without rendering.
 */
package com.cp.ui.activity.account.waystocharge

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.data.account.Card
import com.cp.ui.screenComposables.waystocharge.CPSerialNumberScreen
import org.parceler.Parcels
import unnamed.CPTheme

class SerialNumbersListActivity : BaseComponentActivity() {
    private val className = SerialNumbersListActivity::class.java.name

    companion object {
        /**
         * Callers must put a Parceler-wrapped List<Card> under this key.
         */
        const val EXTRAS_SERIAL_NUMBERS_LIST = "EXTRAS_SERIAL_NUMBERS_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, the else branch closes the activity and no analytics event is sent.
        if (intent.extras?.getParcelable<Parcelable>(EXTRAS_SERIAL_NUMBERS_LIST) != null) {
            AnalyticsWrapper.mMainInstance.trackSerialScreenView("Ways To Charge Screen")
            val serialNumbersList =
                Parcels.unwrap<Any>(intent.extras?.getParcelable(EXTRAS_SERIAL_NUMBERS_LIST)) as List<Card>
            if (serialNumbersList.isEmpty()) {
                // finish() only schedules closing; execution continues, so setContent below still
                // runs for an empty list.
                finish()
            }
            setContent {
                CPTheme {
                    // The second argument closes the screen by finishing this activity.
                    CPSerialNumberScreen(serialNumbersList, { finish() })
                }
            }
        } else {
            finish()
        }
    }

}
