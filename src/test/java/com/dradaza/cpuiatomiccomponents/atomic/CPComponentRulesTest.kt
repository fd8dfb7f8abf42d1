/*
 * Checks behaviour of the atomic Compose components on a plain Application: link taps in annotated
 * text, two-part styled strings, the filter chip's checked state, and the theme's day and night
 * palettes. show() hosts content inside CPTheme in a fresh ComponentActivity and runs the main
 * looper, so values captured during composition are set by the time it returns. The chip test
 * reads semantics nodes through ComposeNodes and triggers the click action directly.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cp.ComposeNodes
import com.dradaza.cpuiatomiccomponents.cpuitheme.darkColors
import com.dradaza.cpuiatomiccomponents.cpuitheme.lightColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CPTheme

/** The rules that the atomic components hold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CPComponentRulesTest {
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CPTheme { content() } }
        // Idling the main looper runs the pending work, including the first composition, so the
        // caller can read captured values straight away.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A tap on the link (its leading space included) hands back its URL; a tap on the plain text does nothing. */
    @Test
    fun clickableLinkTextFiresOnlyOnTheLink() {
        // built as TextWithClickableLink builds its text
        val text = buildAnnotatedString {
            append("Read the")
            appendLink("terms", "https://example.com/terms")
        }
        // appendLink supplies the space before the link word, so the plain part is appended
        // without a trailing space.
        assertEquals("Read the terms", text.text)
        val clicked = mutableListOf<String>()
        // "Read the terms": "terms" starts at 9, so this taps offset 11 inside the word. Offset 8
        // is the leading space, which the link also covers. Offset 2 is inside "Read" and must
        // fire nothing.
        text.onLinkClick(text.text.indexOf("terms") + 2) { clicked += it }
        text.onLinkClick(8) { clicked += it }
        text.onLinkClick(2) { clicked += it }
        // Two hits, from offsets 11 and 8; offset 2 added nothing.
        assertEquals(listOf("https://example.com/terms", "https://example.com/terms"), clicked)
    }

    /** Each part keeps its own style; a blank second part is left out. */
    @Test
    fun multiStyleStringStylesEachPartAndDropsABlankSecondPart() {
        var withUnit = AnnotatedString("")
        var blank = AnnotatedString("")
        show {
            withUnit = CPMultiStyleString("12", Color.Red, FontWeight.Bold, 20.sp, " kWh", Color.Gray, FontWeight.Normal, 12.sp)
            blank = CPMultiStyleString("12", Color.Red, FontWeight.Bold, 20.sp, "  ", Color.Gray, FontWeight.Normal, 12.sp)
        }
        assertEquals("12 kWh", withUnit.text)
        // Span ends are exclusive: the red "12" covers 0 to 2 and the grey " kWh" covers 2 to 6.
        assertEquals(listOf(Color.Red to 0..2, Color.Gray to 2..6), withUnit.spanStyles.map { it.item.color to it.start..it.end })
        assertEquals("12", blank.text)
        // A second part of only spaces counts as blank, so just the first part and its single span
        // remain.
        assertEquals(1, blank.spanStyles.size)
    }

    /** A filter chip shows the checked state its caller holds, and a click flips it. */
    @Test
    fun filterChipFollowsItsCheckedState() {
        val checked = mutableStateOf(false)
        val activity = show { CPFilterItemChip(label = "Available", enabled = checked.value) { checked.value = !checked.value } }
        // The chip is the first node carrying a Selected property. It is looked up again on each
        // call, so the state is read after recomposition.
        fun chip() = ComposeNodes.nodes(activity, true)
            .first { it.config.getOrNull(SemanticsProperties.Selected) != null }
        assertEquals(false, chip().config[SemanticsProperties.Selected])
        // The click runs through the semantics action, as a tap would. The looper idle lets the
        // flipped state recompose before Selected is read again.
        chip().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, chip().config[SemanticsProperties.Selected])
    }

    /** The theme gives the light palette by day and the dark one in night mode. */
    @Test
    fun themeSwitchesPaletteWithNightMode() {
        var background = Color.Unspecified
        show { background = CPTheme.colors.screenBackground }
        assertEquals(lightColors().screenBackground, background)

        // The night qualifier applies to activities built afterwards, so the second show()
        // composes in night mode.
        RuntimeEnvironment.setQualifiers("+night")
        show { background = CPTheme.colors.screenBackground }
        assertEquals(darkColors().screenBackground, background)
        // If both palettes shared this colour, the two checks above would pass even without a
        // switch.
        assertNotEquals(lightColors().screenBackground, darkColors().screenBackground)
    }
}
