/*
 * Runs the autocharge enrolment flow on Compose screens, finding widgets by test tag and driving
 * them through their SetText and OnClick semantics actions instead of touches. Each test starts
 * the activity with the MAC address extra, enters a VIN and presses the same next tag twice: once
 * to decode the VIN and once to accept it. The first VIN matches an EV already on the account, so
 * the flow goes on to picking and updating it. The second VIN does not, so the flow asks for a
 * nickname and adds the car. Both tests end by reading the driver's EVs from EvRepository until
 * one is enrolled with that VIN.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cp.AppTestRunner
import com.cp.ComposeNodes
import com.cp.TestBackend
import com.dradaza.network.base.Result
import com.dradaza.network.account.myev.EvRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AutoChargeEnrollmentActivityTest {
    @get:Rule
    val backend = TestBackend.signedIn()

    /** The driver enters the car's VIN, confirms the decoded vehicle, picks the matching EV, and it is enrolled at the server. */
    @Test
    fun enrolsTheMatchingEvByItsVin() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoChargeEnrollmentActivity::class.java)
            .putExtra("KEY_EXTRA_MAC_ADDRESS", "0024B1000001")
        val activity = Robolectric.buildActivity(AutoChargeEnrollmentActivity::class.java, intent).setup().get()
        // nodes() runs again on every call, so each lookup sees the current composition rather
        // than a snapshot.
        fun nodes() = ComposeNodes.nodes(activity, true)
        fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // A node without text gives an empty list, so it simply matches nothing.
        fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text)
        // Throws if the node or its click action is missing, which fails the test at that step.
        fun click(node: SemanticsNode?) = node!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The VIN is typed through the field's SetText action, which replaces the field's content
        // in one step.
        tagged("AutoChargeEnterVinNumberTextField")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1N4AZ1CP5PC000042"))
        // The condition already holds and the result is ignored; the call is made only so waitFor
        // runs once between entering the text and pressing the button.
        TestBackend.waitFor { true }
        // The first press of the next button asks for the VIN to be decoded.
        click(tagged("AutoChargeEnterVinNumberNextButton"))

        // Decoding counts as done once any node's text mentions "Leaf".
        assertTrue("the VIN did not decode", TestBackend.waitFor { nodes().any { n -> texts(n).any { it.contains("Leaf") } } })
        // The same tag is pressed again to accept the decoded vehicle.
        click(tagged("AutoChargeEnterVinNumberNextButton"))

        // The matching EV must be clickable as well as mention "Leaf", so the decoded-vehicle text
        // alone does not end this wait.
        assertTrue("no matching EV", TestBackend.waitFor { nodes().any { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && texts(n).any { it.contains("Leaf") } } })
        // first throws if no such node is left after the wait.
        click(nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && texts(n).any { it.contains("Leaf") } })
        TestBackend.waitFor { true }
        click(tagged("AutoChargeUpdateVehicleNextButton"))

        // Enrolment is checked at the server, not on the screen, and every check fetches the EVs
        // again.
        assertTrue("not enrolled at the server", TestBackend.waitFor {
            // runBlocking lets the suspending getMyEvs be called from the wait's plain lambda.
            val evs = runBlocking { EvRepository().getMyEvs() }
            // A failed fetch makes this check false instead of throwing.
            evs is Result.Success && evs.data!!.any { it.isAutochargeEnrolled && it.vin == "1N4AZ1CP5PC000042" }
        })
    }

    /** The VIN is of a car not yet on the account: the server finds autocharge supports it, the car is added, named and enrolled. */
    @Test
    fun enrolsANewVehicleByItsVin() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoChargeEnrollmentActivity::class.java)
            .putExtra("KEY_EXTRA_MAC_ADDRESS", "0024B1000001")
        val activity = Robolectric.buildActivity(AutoChargeEnrollmentActivity::class.java, intent).setup().get()
        // tagged returns null when no node has the tag, and the nickname wait below relies on
        // that.
        fun tagged(tag: String) = ComposeNodes.nodes(activity, true).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // click takes a tag, not a node, so the node is looked up at the moment of clicking.
        fun click(tag: String) = tagged(tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // shown looks for a substring in any text of any node.
        fun shown(text: String) = ComposeNodes.nodes(activity, true).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } }

        tagged("AutoChargeEnterVinNumberTextField")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("KM8KRDAF5RU123456"))
        TestBackend.waitFor { true }
        click("AutoChargeEnterVinNumberNextButton")
        assertTrue("the VIN did not decode", TestBackend.waitFor { shown("Ioniq 5") })
        click("AutoChargeEnterVinNumberNextButton")

        // The nickname field appears only after the car has been added, so its presence marks that
        // step.
        assertTrue("the car was not added", TestBackend.waitFor { tagged("AutoChargeEnterNickName") != null })
        tagged("AutoChargeEnterNickName")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Road trip"))
        TestBackend.waitFor { true }
        click("AutoChargeEnterNickNameNextButton")
        assertTrue("not enrolled at the server", TestBackend.waitFor {
            val evs = runBlocking { EvRepository().getMyEvs() }
            // The nickname must match too, which shows that the entered name reached the server
            // with the enrolment.
            evs is Result.Success && evs.data!!.any { it.isAutochargeEnrolled && it.vin == "KM8KRDAF5RU123456" && it.nickname == "Road trip" }
        })
    }
}
