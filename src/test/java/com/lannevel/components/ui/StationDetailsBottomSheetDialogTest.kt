package com.lannevel.components.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.cp.AppTestRunner
import com.brivafen.auto.CarHost
import com.coulombtech.stubserver.ServerSessions
import com.coulombtech.stubserver.ServerStationDetail
import com.cp.ComposeNodes
import com.dradaza.core.prefs.SharedPrefs
import com.cp.TestBackend
import com.cp.session.Session
import com.lannevel.components.ui.screenComposables.RemoteSessionDialog
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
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

    private fun scrollOnce(activity: Activity, horizontal: Boolean, index: Int) = ComposeNodes.nodes(activity).first {
        it.config.contains(SemanticsActions.ScrollToIndex) && !it.config.contains(SemanticsActions.PageLeft) &&
            it.config.contains(SemanticsProperties.HorizontalScrollAxisRange) == horizontal
    }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)

    // a list's items come with the server's answers: it scrolls to the index once the item is there
    private fun scroll(activity: Activity, horizontal: Boolean, index: Int) {
        for (i in 0 until 100) {
            try {
                scrollOnce(activity, horizontal, index)
                return
            } catch (notYet: IllegalArgumentException) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
        scrollOnce(activity, horizontal, index)
    }

    /** Taps the icon with this description (the tips' page arrows show no text). */
    private fun tapIcon(activity: Activity, description: String) {
        val icon = ComposeNodes.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        generateSequence(icon) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ComposeNodes.frames()
    }

    /** Opens the station's detail sheet over a plain activity, its frames coming at a device's pace, not back to back; gives the activity and the sheet's window. */
    private fun openSheetAtDevicePace(deviceId: Int): Pair<AppCompatActivity, () -> View?> {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = StationDetailsBottomSheetDialog.newInstance(deviceId)
        sheet.show(activity.supportFragmentManager, StationDetailsBottomSheetDialog.TAG)
        return activity to { sheet.dialog?.window?.decorView }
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
        val (activity, window) = openSheetAtDevicePace(1000102)
        val header = waitForTexts(window, "Library Lot", "150 E San Fernando St", "Charger")

        // three photos on the server: the photo row ends with More photos
        scroll(activity, true, 3)
        val photos = waitForTexts(window, "More photos")
        // the station's list scrolls down to its tabs; the hours open with a tap
        scroll(activity, false, 4)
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

    /** Eastside's tips fill more than a page (three a page): the next arrow shows the last page, the previous arrow the first page again. */
    @Test
    fun tipsPageOnToTheLastPageAndBack() {
        val other = backend.otherDriver("regular")
        val tips = listOf("Bay 4 is past the bike racks.", "The gate closes at 11 pm.", "Park nose in, the cable is short.", "Bay 4 is free most mornings.")
        tips.forEach { backend.send("POST", "accounts/v1/driver/tip", other, "{\"deviceId\":1000105,\"text\":\"$it\"}") }
        val (activity, window) = openSheetAtDevicePace(1000105)
        waitForTexts(window, "Eastside Park and Ride", "Charger")
        scroll(activity, false, 4)
        waitForTexts(window, "Tips")
        ComposeNodes.click(activity, "Tips")

        // newest first: the first page holds the last three added
        val first = waitForTexts(window, tips[3], tips[2], tips[1])
        tapIcon(activity, "Load more")
        val last = waitForTexts(window, tips[0])
        tapIcon(activity, "Load previous")
        val again = waitForTexts(window, tips[3], tips[2], tips[1])

        assertTrue("first page: $first", first.containsAll(tips.drop(1)) && !first.contains(tips[0]))
        assertTrue("last page: $last", last.contains(tips[0]) && tips.drop(1).none { last.contains(it) })
        assertTrue("first page again: $again", again.containsAll(tips.drop(1)) && !again.contains(tips[0]))
    }

    /** The driver starts a charge at City Hall Garage and turns the phone while the plug-in prompt shows: the prompt still reads Plugin. */
    @Test
    fun plugInPromptKeepsItsTitleAfterARotation() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val sheet = StationDetailsBottomSheetDialog.newInstance(1000101)
        sheet.show(controller.get().supportFragmentManager, StationDetailsBottomSheetDialog.TAG)
        waitForTexts({ sheet.dialog?.window?.decorView }, "Start charge")
        ComposeNodes.click(controller.get(), "Start charge")
        // "Start charging at City Hall Garage Level 1?": Yes
        assertTrue("no confirmation", TestBackend.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val prompt = { activity: AppCompatActivity -> { (activity.supportFragmentManager.findFragmentByTag(RemoteSessionDialog.START_SESSION_DIALOG_TAG) as? DialogFragment)?.dialog?.window?.decorView } }
        val before = waitForTexts(prompt(controller.get()), "Plugin")

        // the activity is rebuilt from its saved state, as after a rotation or a process restore
        val saved = Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        val rebuilt = Robolectric.buildActivity(AppCompatActivity::class.java).setup(saved)
        val after = waitForTexts(prompt(rebuilt.get()), "Plugin")
        // the class's later tests find the driver not charging, and their frames not held up by the prompt's endless pulse
        ServerSessions.end(backend.server, ServerSessions.latestId(backend.server, Session.getActiveUserId()))
        rebuilt.pause().stop().destroy()
        ComposeNodes.frames()

        assertTrue("before: $before", before.contains("Plugin"))
        assertTrue("after: $after", after.contains("Plugin"))
    }
}
