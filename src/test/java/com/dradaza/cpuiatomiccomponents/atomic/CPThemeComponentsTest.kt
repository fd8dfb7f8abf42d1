package com.dradaza.cpuiatomiccomponents.atomic

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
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
                        CPOkAlertDialog(visible = clicks.value > 0, title = "Signed in")
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ViewRootForTest
        fun texts() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText)) }
            .map { it.text }
        assertTrue(texts().toString(), texts().containsAll(listOf("Account", "Nearby stations", "Clicked 0", "User name", "driver", "Log in", "Distance units", "Miles")))

        val button = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "LogIn" }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks.value)
        assertTrue(texts().toString(), texts().contains("Clicked 1"))

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        val dialogRoot = composeRootIn(dialog.window!!.decorView)!!
        val dialogTexts = dialogRoot.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(dialogTexts.toString(), dialogTexts.contains("Signed in"))
    }

    private fun composeRootIn(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRootIn(view.getChildAt(it)) }
        else -> null
    }
}
