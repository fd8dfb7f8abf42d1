package com.dradaza.ptr.components.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cp.AppTestRunner
import com.cp.TestBackend
import com.dradaza.core.data.map.StationDetails
import com.dradaza.ptr.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class ReportAProblemActivityTest {
    private lateinit var backend: TestBackend

    @Before
    fun signIn() {
        backend = TestBackend.start()
        backend.signIn()
    }

    @After
    fun stop() = backend.stop()

    private fun startAtStation(): ReportAProblemActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ReportAProblemActivity::class.java).putExtra(
            ReportAProblemActivity.EXTRA_BUNDLE_ARGS,
            ReportAProblemActivity.buildBundleWithStationDetails(
                1000101, "200 E Santa Clara St", "City Hall Garage", StationDetails.AddTipOption.NOT_ALLOWED
            )
        )
        return Robolectric.buildActivity(ReportAProblemActivity::class.java, intent).setup().get()
    }

    /** Next on the first step with no answer chosen stays on the step and shows the app's "selection required" message. */
    @Test
    fun nextWithoutAnAnswerIsRefused() {
        val activity = startAtStation()
        settle()
        val required = activity.getString(R.string.error_message_selection_required)
        assertEquals(null, textNodeOrNull(activity, required))
        click(activity, tagNode(activity, "NextButton"))
        assertNotNull(textNodeOrNull(activity, required))
        assertNotNull(textNodeOrNull(activity, activity.getString(R.string.locate_station_does_station_have_display_screen)))
        assertEquals(null, tagNodeOrNull(activity, "TakePhotoButton"))
    }

    // --- Compose, driven as the user does, without the compose test rule ---

    private fun settle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    private fun until(cond: () -> Boolean): Boolean {
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (cond()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun roots(activity: Activity): List<ViewRootForTest> {
        val views = mutableListOf(activity.window.decorView)
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { views.add(it.window!!.decorView) }
        return views.flatMap { rootsIn(it) }
    }

    private fun rootsIn(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rootsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> =
        roots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun tagNodeOrNull(activity: Activity, tag: String) =
        nodes(activity).lastOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun tagNode(activity: Activity, tag: String) =
        tagNodeOrNull(activity, tag) ?: throw AssertionError("no $tag in ${texts(activity)}")

    private fun textNodeOrNull(activity: Activity, text: String) =
        nodes(activity).lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun textNode(activity: Activity, text: String) =
        textNodeOrNull(activity, text) ?: throw AssertionError("no '$text' in ${texts(activity)}")

    private fun texts(activity: Activity) = nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(n.config.getOrNull(SemanticsProperties.TestTag))
    }

    private fun click(activity: Activity, node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
