package com.dradaza.ptr.components.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.coulombtech.stubserver.ProblemReportApi
import com.cp.AppTestRunner
import com.cp.ComposeNodes
import com.cp.DeviceFusedLocation
import com.cp.TestBackend
import com.dradaza.core.data.map.StationDetails
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.screenComposables.permissionRequired.PermissionRequiredBottomSheetDialog
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.CategoryDropDownBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(shadows = [DeviceFusedLocation::class])
class ReportAProblemActivityTest {
    @get:Rule
    val backend = TestBackend.signedIn()
    private lateinit var controller: org.robolectric.android.controller.ActivityController<ReportAProblemActivity>

    @Before
    fun holdATokenForThePtrService() {
        // Compose's endless loading animation asks for a frame on each frame: frames come at 16 ms
        // steps of the looper's clock, as on a device, instead of at once.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The token service sits at a fixed outside host the stand-in cannot take the place of:
        // the app holds a fresh token, as after a fetch, and sends it to the stand-in.
        com.dradaza.network.CPNetwork.instance.setOktaSessionDetails(com.google.gson.Gson().fromJson(
            """{"access_token":"ptr-token","token_type":"Bearer","expires_in":3600,"scope":"ptr"}""",
            com.dradaza.network.oktaoauth.generatetoken.GenerateTokenResponse::class.java))
    }

    private fun startAtStation(): ReportAProblemActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ReportAProblemActivity::class.java).putExtra(
            ReportAProblemActivity.EXTRA_BUNDLE_ARGS,
            ReportAProblemActivity.buildBundleWithStationDetails(
                1000101, "200 E Santa Clara St", "City Hall Garage", StationDetails.AddTipOption.NOT_ALLOWED
            )
        )
        controller = Robolectric.buildActivity(ReportAProblemActivity::class.java, intent).setup()
        return controller.get()
    }

    /** A signed-in driver at station 1000101 says it has no display, photographs it, picks "Other", describes the problem, adds a photo and submits: the case with the device's position and both photos reach the server, and the case list shows it. */
    @Test
    fun reportAtAStationReachesTheServer() {
        val activity = atTheStation()
        val overlay = photographTheStation(activity, R.string.select_issue_station_other)
        assertEquals(CameraOverlayActivity::class.java.name, overlay.component?.className)

        click(activity, textNode(activity, activity.getString(R.string.select_issue_station_other)))
        click(activity, tagNode(activity, "NextButton"))
        assertTrue(until { tagNodeOrNull(activity, "DescribeIssueDescription") != null })
        tagNode(activity, "DescribeIssueDescription").config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("Cable holster is cracked"))
        settle()

        // the issue photo: the camera writes to the file behind the uri the app handed it
        click(activity, textNode(activity, activity.getString(R.string.describe_issue_add_photos)))
        val camera = shadowOf(activity).nextStartedActivityForResult
        val photoUri = activity.reportAProblemWizardViewModel.photoUri.value!!
        activity.contentResolver.openOutputStream(photoUri)!!.use { it.write(ByteArray(4096) { (it * 7).toByte() }) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue("the photo was not uploaded", until {
            activity.reportAProblemWizardViewModel.selectedIssueData.value!!.subcategories.single().photos
                .singleOrNull()?.state?.data != null
        })

        click(activity, tagNode(activity, "SubmitButton"))
        assertTrue("the case did not reach the server", until { ProblemReportApi.storedIssueIds(backend.server, 5001).isNotEmpty()
                && ProblemReportApi.storedIssueIds(backend.server, 5001).last() != "ISSUE-700001" })

        val id = ProblemReportApi.storedIssueIds(backend.server, 5001).last()
        val issue = ProblemReportApi.storedIssue(backend.server, id)
        assertEquals("Other", issue.get("category").asString)
        assertEquals("1000101", issue.get("evseId").asString)
        assertEquals("Cable holster is cracked", issue.get("description").asString)
        val request = ProblemReportApi.storedCreateRequest(backend.server, id)
        assertEquals("37.3377", request.getAsJsonObject("station").get("latitude").asString)
        val stationImage = request.getAsJsonArray("station_images")[0].asJsonObject
        assertEquals(2048, ProblemReportApi.storedFile(backend.server, stationImage.get("attachment_id").asString)!!.get("size").asInt)
        val issuePhoto = request.getAsJsonArray("sub_category")[0].asJsonObject
        val photoFile = ProblemReportApi.storedFile(backend.server, issuePhoto.get("file_id").asString)
        assertNotNull(photoFile)
        assertEquals(4096, photoFile!!.get("size").asInt)
        assertEquals("Other", photoFile.get("category").asString)

        // the driver's case list shows the new case (its screen attaches only with frames driven by the clock again)
        controller.pause().stop().destroy()
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        val list = Robolectric.buildActivity(CaseListActivity::class.java).setup().get()
        val caseNumber = issue.get("caseNumber").asString
        assertTrue("the new case is not listed: ${texts(list)}", until { texts(list).any { it.contains(caseNumber) } })
        // the new case is open: a status that the app knows
        assertTrue(texts(list).toString(), texts(list).contains(list.getString(R.string.case_status_open)))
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

    /** The app is rebuilt from its saved state while the sheet of "unable to charge" issues is open: the app goes on without a crash and the sheet closes. */
    @Test
    fun issueSheetClosesWhenTheAppIsRestored() {
        val activity = atTheStation()
        photographTheStation(activity, R.string.select_issue_unable_to_charge)
        click(activity, textNode(activity, activity.getString(R.string.select_issue_unable_to_charge)))
        click(activity, tagNode(activity, "NextButton"))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(CategoryDropDownBottomSheetDialog.TAG))

        val restored = restoredFromSavedState(activity)
        assertEquals(null, restored.supportFragmentManager.findFragmentByTag(CategoryDropDownBottomSheetDialog.TAG))
    }

    /** The driver turns down the camera when asked for a station photo, and the app is rebuilt from its saved state while the "camera access required" sheet is open: the app goes on without a crash and the sheet closes. */
    @Test
    fun cameraAccessSheetClosesWhenTheAppIsRestored() {
        val activity = atThePhotoStep()
        click(activity, tagNode(activity, "TakePhotoButton"))
        assertEquals(2003, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(2003, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PermissionRequiredBottomSheetDialog.TAG))

        val restored = restoredFromSavedState(activity)
        assertEquals(null, restored.supportFragmentManager.findFragmentByTag(PermissionRequiredBottomSheetDialog.TAG))
    }

    /** Camera and location granted, the device at station 1000101: the wizard at its station photo step. */
    private fun atTheStation(): ReportAProblemActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // the device's fix: at the station
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.3377; longitude = -121.8853; accuracy = 8f })
        return atThePhotoStep()
    }

    /** The driver says the station has no display and goes on to the station photo step. */
    private fun atThePhotoStep(): ReportAProblemActivity {
        val activity = startAtStation()
        settle()
        click(activity, textNode(activity, activity.getString(R.string.locate_station_option_no)))
        click(activity, tagNode(activity, "NextButton"))
        assertTrue(until { tagNodeOrNull(activity, "TakePhotoButton") != null })
        return activity
    }

    /** The driver photographs the station (the camera overlay hands back a file it wrote) until the issue named by [issue] is offered: the overlay's intent. */
    private fun photographTheStation(activity: ReportAProblemActivity, issue: Int): Intent {
        click(activity, tagNode(activity, "TakePhotoButton"))
        val overlay = shadowOf(activity).nextStartedActivityForResult
        val stationPhoto = File(activity.cacheDir, "station.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(activity).receiveResult(overlay.intent, 1, Intent().putExtra("EXTRA_IMAGE_URI", Uri.fromFile(stationPhoto).toString()))
        assertTrue("the station was not identified: ${texts(activity)}",
            until { textNodeOrNull(activity, activity.getString(issue)) != null })
        return overlay.intent
    }

    /** The app is rebuilt from the state it saved as it went to the background. */
    private fun restoredFromSavedState(activity: ReportAProblemActivity): ReportAProblemActivity {
        val saved = android.os.Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        val restored = Robolectric.buildActivity(ReportAProblemActivity::class.java, activity.intent).setup(saved).get()
        settle()
        return restored
    }

    // --- Compose, driven as the user does, without the compose test rule ---

    private fun settle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    private fun until(cond: () -> Boolean) = TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); cond() }

    private fun nodes(activity: Activity): List<SemanticsNode> = ComposeNodes.nodes(activity, true)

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
