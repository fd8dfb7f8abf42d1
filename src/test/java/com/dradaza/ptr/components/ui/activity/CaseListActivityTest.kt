/*
 * Drives the case list and case details screens against a signed-in test backend by reading and
 * acting on Compose semantics nodes. Each test builds CaseListActivity with Robolectric and
 * advances the main looper in 200 ms steps until an expected node shows. It then invokes a node's
 * OnClick or SetText action directly. It checks the next started activity, the screen rebuilt
 * after recreate, or what ProblemReportApi reports as stored on the backend's server. The token
 * put into CPNetwork before each test is what the screens' requests carry. The helpers all collect
 * nodes, filter them by test tag or text, and settle the looper after each action.
 */
package com.dradaza.ptr.components.ui.activity

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.coulombtech.stubserver.ProblemReportApi
import com.cp.AppTestRunner
import com.cp.ComposeNodes
import com.cp.TestBackend
import com.dradaza.network.CPNetwork
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.screenComposables.caseList.CaseFeedbackBottomSheetDialog
import com.dradaza.network.oktaoauth.generatetoken.GenerateTokenResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppTestRunner::class)
class CaseListActivityTest {
    @get:Rule
    val backend = TestBackend.signedIn()

    /**
     * Runs before any activity is built, so the list's first request already finds the token. The
     * JSON is parsed into GenerateTokenResponse just as a token reply would be.
     */
    @Before
    fun holdATokenForThePtrService() {
        // The token service sits at a fixed outside host the stand-in cannot take the place of:
        // the app holds a fresh token, as after a fetch, and sends it to the stand-in.
        CPNetwork.instance.setOktaSessionDetails(Gson().fromJson(
            """{"access_token":"ptr-token","token_type":"Bearer","expires_in":3600,"scope":"ptr"}""",
            GenerateTokenResponse::class.java))
    }

    /** The driver's case held by the server is listed with its station, and opening it shows its details from the server. */
    @Test
    fun caseIsListedAndItsDetailsShow() {
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way when the polling starts.
        val list = Robolectric.buildActivity(CaseListActivity::class.java).setup().get()
        // The failure message carries both the view model's case list and every shown text. This
        // tells a load that never arrived apart from one that arrived but was not drawn.
        assertTrue("the case was not listed: ${list.caseListViewModel.caseList.value} ${texts(list)}", until { textNodeOrNull(list, "00700001") != null })
        assertTrue(texts(list).toString(), texts(list).contains("Library Lot"))

        // clickableWith needs a node that both has a click action and contains the case number, so
        // a plain text child inside the row is not chosen.
        click(clickableWith(list, "00700001"))
        // The list starts the details screen for a result, so its intent is read from the results
        // queue. That same intent then builds CaseDetailsActivity, which therefore receives the
        // list's extras.
        val next = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(CaseDetailsActivity::class.java.name, next.component?.className)
        val details = Robolectric.buildActivity(CaseDetailsActivity::class.java, next).setup().get()
        assertTrue("the details did not load: ${texts(details)}", until {
            texts(details).any { it.contains("The screen stays dark and the cable does not unlock.") }
        })
        assertTrue(texts(details).toString(), texts(details).any { it.contains("00700001") })
    }

    /** On the resolved case the driver taps thumbs-up, writes why and submits: the server holds the survey answer and comment. */
    @Test
    fun resolvedCaseTakesFeedback() {
        val list = Robolectric.buildActivity(CaseListActivity::class.java).setup().get()
        // The like button exists only once the case list has loaded.
        assertTrue("no feedback banner", until { tagNodeOrNull(list, "CaseLikeButton") != null })
        click(tagNodeOrNull(list, "CaseLikeButton")!!)

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet != null && sheet.isShowing)
        val comment = tagNodeOrNull(list, "CaseFeedbackDescriptionText") ?: throw AssertionError(texts(list).toString())
        // Invokes the field's SetText action as typing would. settle() then lets Compose recompose
        // before Submit is read.
        comment.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Fixed the same day"))
        settle()
        click(tagNodeOrNull(list, "SubmitButton")!!)

        // driverComments can be JSON null until the submit lands, so isJsonNull is checked before
        // asString, which would throw on null.
        assertTrue("the feedback did not reach the server", until {
            ProblemReportApi.storedIssue(backend.server, "ISSUE-700001")!!.get("driverComments").let { !it.isJsonNull && it.asString == "Fixed the same day" }
        })
        // The thumbs-up is stored in driverSurvey, whose string value is "true".
        assertEquals("true", ProblemReportApi.storedIssue(backend.server, "ISSUE-700001")!!.get("driverSurvey").asString)
    }

    /** The device turns while the thumbs-up sheet is open: the rebuilt sheet asks again why the driver liked the same case. */
    @Test
    fun feedbackSheetOutlivesTurningTheDevice() {
        val controller = Robolectric.buildActivity(CaseListActivity::class.java).setup()
        assertTrue("no feedback banner", until { tagNodeOrNull(controller.get(), "CaseLikeButton") != null })
        click(tagNodeOrNull(controller.get(), "CaseLikeButton")!!)

        // recreate() destroys the activity and rebuilds it from its saved state. The fragment
        // manager restores the sheet by its tag, and settle() lets the rebuilt sheet compose.
        controller.recreate()
        settle()
        val list = controller.get()
        assertTrue(texts(list).toString(), texts(list).contains(list.getString(R.string.case_feedback_why_you_did_rate_like)))
        assertTrue(texts(list).toString(), tagNodeOrNull(list, "CaseFeedbackDescriptionText") != null)
        // The restored dialog must still carry the liked case's id; the cast fails if the tagged
        // fragment is some other type.
        val sheet = list.supportFragmentManager.findFragmentByTag(CaseFeedbackBottomSheetDialog.TAG) as CaseFeedbackBottomSheetDialog
        assertEquals("ISSUE-700001", sheet.caseId)
    }

    // --- Compose, driven as the user does, without the compose test rule ---

    private fun settle() {
        // Advances the main looper five times by 200 ms, one second in all, running posted work
        // and Compose frames that fall due.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    /**
     * Each waitFor poll first advances the looper 200 ms and then checks cond, so time passes
     * between checks.
     */
    private fun until(cond: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); cond() }

    private fun nodes(activity: Activity): List<SemanticsNode> = ComposeNodes.nodes(activity, true)

    private fun tagNodeOrNull(activity: Activity, tag: String) =
        nodes(activity).lastOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Matches by substring, so a case number also finds a longer text that contains it.
     */
    private fun textNodeOrNull(activity: Activity, text: String) =
        nodes(activity).lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } }

    private fun clickableWith(activity: Activity, text: String) =
        nodes(activity).last { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } }

    /**
     * Flattens every node's text into one list. Failure messages print it, and contains on it
     * needs an exact string.
     */
    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(node: SemanticsNode) {
        // The !! fails at once if the node has no click handler.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
