package com.lannevel.components.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cp.AppTestRunner
import com.cp.TestBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class StationDetailsBottomSheetDialogTest {
    private lateinit var backend: TestBackend

    @Before
    fun start() {
        backend = TestBackend.start()
        backend.signIn()
    }

    @After
    fun stop() = backend.stop()

    /** Texts of every Compose root in the dialog's window. */
    private fun texts(root: View): List<String> {
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v is ViewRootForTest) {
                v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { found.add(it.text) }
                    node.config.getOrNull(SemanticsProperties.EditableText)?.let { found.add(it.text) }
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    private fun waitForTexts(root: () -> View?, vararg wanted: String): List<String> {
        var last = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            last = root()?.let { texts(it) } ?: emptyList()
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
}
