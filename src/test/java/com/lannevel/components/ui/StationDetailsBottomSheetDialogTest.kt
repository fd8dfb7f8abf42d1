package com.lannevel.components.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.cp.AppTestRunner
import com.brivafen.auto.CarHost
import com.coulombtech.stubserver.ServerStationDetail
import com.cp.ComposeNodes
import com.dradaza.core.prefs.SharedPrefs
import com.cp.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(AppTestRunner::class)
class StationDetailsBottomSheetDialogTest {
    @get:Rule
    val backend = TestBackend.signedIn()

    private fun waitForTexts(root: () -> View?, vararg wanted: String): List<String> {
        var last = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            last = root()?.let { ComposeNodes.texts(it) } ?: emptyList()
            if (wanted.all { w -> last.any { it.contains(w) } }) return last
            Thread.sleep(50)
        }
        return last
    }

    /** A station's detail opens with the server's name, address, as the server computes it. */
    @Test
    fun stationDetailShowsTheServersStation() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = StationDetailsBottomSheetDialog.newInstance(1000103)
        sheet.show(activity.supportFragmentManager, StationDetailsBottomSheetDialog.TAG)

        val window = { sheet.dialog?.window?.decorView }
        val header = waitForTexts(window, "Market Street Fast Charge DC")
        assertTrue("header: $header", header.any { it.contains("Market Street Fast Charge") })
    }

    /** Library Lot's detail shows its address, photos, its port's state, price and hours (Charger tab) and a driver's tip (Tips tab), as the server holds them. */
    @Test
    fun stationDetailShowsPortsPricesHoursAndTips() {
        CarHost.phoneAppOpenedOnce() // the launcher gets the station states (status names)
        // frames come at a device's pace, not back to back
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = StationDetailsBottomSheetDialog.newInstance(1000102)
        sheet.show(activity.supportFragmentManager, StationDetailsBottomSheetDialog.TAG)
        val window = { sheet.dialog?.window?.decorView }
        val header = waitForTexts(window, "Library Lot", "150 E San Fernando St", "Charger")
        fun scrollOnce(horizontal: Boolean, index: Int) = ComposeNodes.nodes(activity).first {
            it.config.contains(SemanticsActions.ScrollToIndex) && !it.config.contains(SemanticsActions.PageLeft) &&
                it.config.contains(SemanticsProperties.HorizontalScrollAxisRange) == horizontal
        }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        // a list's items come with the server's answers: it scrolls to the index once the item is there
        fun scroll(horizontal: Boolean, index: Int) {
            for (i in 0 until 100) {
                try {
                    scrollOnce(horizontal, index)
                    return
                } catch (notYet: IllegalArgumentException) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                }
            }
            scrollOnce(horizontal, index)
        }

        // three photos on the server: the photo row ends with More photos
        scroll(true, 3)
        val photos = waitForTexts(window, "More photos")
        // the station's list scrolls down to its tabs; the hours open with a tap
        scroll(false, 4)
        waitForTexts(window, "Hours operations title")
        ComposeNodes.click(activity, "Hours operations title")
        val charger = waitForTexts(window, "J1772", "$0.25/kWh", "Monday")
        ComposeNodes.click(activity, "Tips")
        val tips = waitForTexts(window, "Bring your own cable on weekends.")

        val status = SharedPrefs.getStationStates()[ServerStationDetail.portStatus(backend.server, 1000102, 1)]!!.displayText!!
        assertTrue("header: $header", header.any { it.contains("150 E San Fernando St") })
        assertTrue("photos: $photos", photos.contains("More photos"))
        assertTrue("charger: $charger", charger.contains("1: J1772") && charger.contains(status) && charger.contains("$0.25/kWh"))
        assertTrue("hours: $charger", charger.contains("Monday") && charger.any { it.contains("7:00") && it.contains("10:00") })
        assertTrue("tips: $tips", tips.contains("Bring your own cable on weekends."))
    }
}
