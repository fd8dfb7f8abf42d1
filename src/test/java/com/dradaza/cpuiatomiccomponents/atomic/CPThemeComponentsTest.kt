/*
 * Composes a screen of themed components in one ComponentActivity and checks it through the
 * semantics tree. Every given text, label and field value must appear. The button's click action
 * raises a counter, and the raised counter both updates a text and makes the alert dialog visible.
 * The counter is snapshot state read inside the content, so changing it recomposes the screen once
 * the main looper runs.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.cp.ComposeNodes
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSimpleListItem
import unnamed.CPTheme

/** The theme hosts the atomic components (texts, button, text field, toolbar, list item, dialog): their texts show, and the button's click reaches its handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CPThemeComponentsTest {
    @Test
    fun themedComponentsShowTheirTextsAndTakeClicks() {
        val clicks = mutableStateOf(0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CPTheme {
                CPScaffoldWithTopBar(title = "Account") {
                    Column {
                        CPBoldHeadingText(text = "Nearby stations")
                        CPRegularMediumPrimaryText(text = "Clicked ${clicks.value}")
                        CPTextField(value = "driver", label = "User name") {}
                        CPFullWidthFilledButton(text = "Log in", testTag = "LogIn") { clicks.value++ }
                        CPSimpleListItem(title = "Distance units", value = "Miles")
                        // Hidden until the first click, so the dialog check below also proves that
                        // the click recomposed the screen.
                        CPOkAlertDialog(visible = clicks.value > 0, title = "Signed in")
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Gathers the plain texts and the text field's editable text, so the field's value is
        // found alongside its label.
        fun texts() = ComposeNodes.nodes(activity)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText)) }
            .map { it.text }
        assertTrue(texts().toString(), texts().containsAll(listOf("Account", "Nearby stations", "Clicked 0", "User name", "driver", "Log in", "Distance units", "Miles")))

        // The button is located by the test tag passed to CPFullWidthFilledButton.
        val button = ComposeNodes.nodes(activity, true)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "LogIn" }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks.value)
        assertTrue(texts().toString(), texts().contains("Clicked 1"))

        // The dialog must be both the latest one Robolectric has recorded and showing; its title
        // must then appear among the texts.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(texts().toString(), texts().contains("Signed in"))
    }
}
