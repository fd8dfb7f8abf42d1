/*
 * Builds top app bars whose sizes come from the CP theme dimensions. CPAppBarWithWrapContent lets
 * its bar grow to fit the title. It starts its outer Box at the theme bar height plus shadow
 * space. After layout it stores the measured bar height plus shadow space in remembered state,
 * which recomposes the Box at the new height and reports the bar height to the caller.
 * CPSimpleTopBar keeps its Box at the fixed theme height and draws a Material 3 TopAppBar instead
 * of the private AppBar surface.
 */
package com.dradaza.cpuiatomiccomponents.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp

import com.dradaza.cpuiatomiccomponents.atomic.CPCloseIcon
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldHeadingText

import unnamed.AppDimensions
import unnamed.CPTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CPAppBarWithWrapContent(
    elevation: Dp,
    title: String,
    containerColor: Color,
    testTag: String = "",
    showCloseIcon: Boolean = false,
    onCloseClick: (() -> Unit)? = null,
    onToolBarHeightCalculated: (Dp) -> Unit
) {
    val density = LocalDensity.current
    val spaceForToolBarShadow = CPTheme.dimensions.spaceForToolBarShadow
    // Starting height, used only until the bar has been measured once.
    val minimumToolbarHeight = getToolBarHeightWithShadow()
    val appBarHeight = CPTheme.dimensions.appBarHeight
    // remember has no keys, so this initial value is taken on first composition only; later
    // heights come from measurement.
    val currentToolBarHeight = remember { mutableStateOf(minimumToolbarHeight) }

    // verticalScroll gives the bar unbounded height to measure in, so it can report its full
    // wrapped height even while the Box is still at the smaller starting height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(currentToolBarHeight.readHeight())
            .verticalScroll(rememberScrollState())
    ) {
        AppBar(
            modifier = Modifier
                .defaultMinSize(minHeight = appBarHeight)
                .onGloballyPositioned { coordinates ->
                    // Resize the container to the measured bar height plus room for its shadow
                    val toolBarHeight = with(density) { coordinates.size.height.toDp() }
                    // For example, a bar measured at 80dp with 8dp shadow space makes the Box 88dp
                    // tall. Each layout pass calls this again, but writing an equal Dp does not
                    // trigger another recomposition.
                    currentToolBarHeight.writeHeight(spaceForToolBarShadow + toolBarHeight)
                    // The caller gets the bar height without the shadow space, 80dp in the example
                    // above.
                    onToolBarHeightCalculated(toolBarHeight)
                },
            containerColor = containerColor,
            shadowElevation = elevation,
            padding = PaddingValues(
                start = CPTheme.dimensions.paddingExtraLarge,
                top = CPTheme.dimensions.paddingLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingLarge
            )
        ) {
            CPSemiBoldHeadingText(
                modifier = Modifier
                    .semantics {
                        // Exposes the test tag as a resource id so UI Automator tests can find the
                        // title.
                        this.testTagsAsResourceId = true
                    }
                    .testTag(testTag)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                text = title
            )

            if (showCloseIcon) {
                CPCloseIcon(
                    modifier = Modifier
                        .clickable {
                            // With no onCloseClick the icon still takes clicks, but they do
                            // nothing.
                            onCloseClick?.let { it() }
                        }
                        .align(Alignment.CenterVertically),
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun CPSimpleTopBar(
    elevation: Dp,
    title: String,
    containerColor: Color,
    testTag: String = ""
) {
    // A fixed height, with no measurement, so a title taller than the theme bar height is cut off
    // by the Box.
    val toolBarHeight: Dp = getToolBarHeightWithShadow()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(toolBarHeight)
            .verticalScroll(rememberScrollState())
    ) {
        TopAppBar(
            title = {
                CPSemiBoldHeadingText(
                    modifier = Modifier
                        .semantics {
                            this.testTagsAsResourceId = true
                        }
                        .testTag(testTag),
                    text = title
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = containerColor
            )
        )
    }
}

/**
 * A shadowed Surface that lays out the given content in a padded, full-width row with children
 * centred vertically; by default its content color matches the container color.
 */
@Composable
private fun AppBar(
    modifier: Modifier = Modifier,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    shadowElevation: Dp,
    padding: PaddingValues,
    shape: Shape = RectangleShape,
    content: @Composable (RowScope.() -> Unit)
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        shadowElevation = shadowElevation
    ) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(padding),
            horizontalArrangement =
            Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}

/**
 * Keeps reads and writes of the remembered height in one place.
 */
private fun MutableState<Dp>.readHeight() = value

private fun MutableState<Dp>.writeHeight(height: Dp) {
    value = height
}

/**
 * This sum is the starting height of the wrap-content bar and the fixed height of the simple bar.
 */
@Composable
fun getToolBarHeightWithShadow() = CPTheme.dimensions.appBarHeight + CPTheme.dimensions.spaceForToolBarShadow

/**
 * Values of the top bars that are read outside composition, such as the scroll elevation cap.
 */
object CPAppBarDefaults {
    /**
     * Taken from a new AppDimensions instance rather than CPTheme.dimensions, so the value can be
     * read without a composition.
     */
    val topBarElevation: Dp = AppDimensions().topBarElevation
}
