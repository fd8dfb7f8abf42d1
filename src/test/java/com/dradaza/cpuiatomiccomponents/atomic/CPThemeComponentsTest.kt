package com.dradaza.cpuiatomiccomponents.atomic

import android.app.Application
import android.os.Looper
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
import unnamed.CPTheme

/** The theme hosts the atomic components: their texts show, and the button's click reaches its handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CPThemeComponentsTest {
    @Test
    fun themedComponentsShowTheirTextsAndTakeClicks() {
        val clicks = mutableStateOf(0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CPTheme {
                Column {
                    CPBoldHeadingText(text = "Nearby stations")
                    CPRegularMediumPrimaryText(text = "Clicked ${clicks.value}")
                    CPTextField(value = "driver", label = "User name") {}
                    CPFullWidthFilledButton(text = "Log in", testTag = "LogIn") { clicks.value++ }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ViewRootForTest
        fun texts() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText)) }
            .map { it.text }
        assertTrue(texts().toString(), texts().containsAll(listOf("Nearby stations", "Clicked 0", "User name", "driver", "Log in")))

        val button = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "LogIn" }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks.value)
        assertTrue(texts().toString(), texts().contains("Clicked 1"))
    }
}
