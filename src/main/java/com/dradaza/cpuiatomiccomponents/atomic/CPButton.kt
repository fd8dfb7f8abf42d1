/*
 * Provides themed Material 3 buttons whose colors, border widths, paddings and corner radii all
 * come from CPTheme. Most rounded variants follow one pattern: the caller's PaddingValues and test
 * tag are folded into a modifier, the shape comes from getRoundedCornerButtonShape, and the
 * content is an image, a CP text composable, or both. The variants differ mainly in container
 * color (buttonBackground when filled, screenBackground for outlined, link and plain image
 * buttons), whether a thin border is drawn, and whether callers can disable them. A preview at the
 * end stacks several variants in a column.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.R
import unnamed.CPTheme

/**
 * Draws an icon on a buttonBackground container, followed by a label only when the label is
 * non-empty; for example, label "" shows the icon alone. The filter tints the image with
 * vectorIconTint by default, and passing null keeps the drawable's own colors.
 */
@Composable
fun CPFilledImageButton(
    label: String = "",
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    @DrawableRes icon: Int,
    testTag: String,
    contentDescription: String,
    filter: ColorFilter? = ColorFilter.tint(CPTheme.colors.vectorIconTint),
    onClick: () -> Unit = {}
) {
    // Button draws its surface after this modifier, so values acts as spacing outside the button
    // rather than inner space around the icon.
    val buttonModifier = modifier
        .padding(values)
        .semantics(mergeDescendants = false) {}
        .testTag(testTag)
    val shape: Shape = getRoundedCornerButtonShape()
    val colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = CPTheme.colors.buttonBackground)
    // The border uses the same color as the container, so it blends into the fill.
    val border: BorderStroke = BorderStroke(CPTheme.dimensions.borderWidthThin, CPTheme.colors.buttonBackground!!)
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        shape = shape,
        colors = colors,
        border = border,
    ) {
        Image(painter = painterResource(id = icon), contentDescription = contentDescription, colorFilter = filter)
        // Button content is laid out in a row, so the label sits to the right of the image,
        // separated by the start padding.
        if (label.isNotEmpty()) CPRegularMediumLargePrimaryText(
            text = label,
            modifier = Modifier.padding(start = CPTheme.dimensions.paddingMedium)
        )
    }
}


/**
 * A full-width text button whose colors switch to disabledButtonBackground and textFade when
 * enabled is false.
 */
@Composable
fun CPFullWidthFilledButton(
    values: PaddingValues = PaddingValues(0.dp),
    text: String,
    testTag: String,
    textColor: Color = CPTheme.colors.buttonTextPrimary!!,
    backgroundColor: Color = CPTheme.colors.buttonBackground!!,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val shape: Shape = getRoundedCornerButtonShape()
    // The width is filled first and then inset, so PaddingValues(16.dp) in a 360dp-wide parent
    // leaves a 328dp button surface.
    val modifier =
        Modifier.semantics(mergeDescendants = false) {}
            .testTag(testTag)
            .fillMaxWidth()
            .padding(values)

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = CPTheme.colors.disabledButtonBackground!!,
            disabledContentColor = CPTheme.colors.textFade!!
        ),
        interactionSource = interactionSource,
        content = {
            CPRegularMediumLargePrimaryText(
                text = text,
                color = Color.Unspecified
            )
        }
    )
}

/**
 * Has no enabled parameter, so it is always clickable. The screenBackground container makes only
 * the centered, link-colored text stand out from the screen.
 */
@Composable
fun CPFullWidthLinkButton(
    values: PaddingValues = PaddingValues(0.dp),
    label: String,
    testTag: String,
    onClick: () -> Unit
) {
    val shape: Shape = getRoundedCornerButtonShape()
    val modifier =
        Modifier.semantics(mergeDescendants = false) {}
            .testTag(testTag)
            .fillMaxWidth()
            .padding(values)
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = CPTheme.colors.screenBackground),
        content = {
            CPRegularMediumLargePrimaryText(
                text = label,
                color = CPTheme.colors.linkTextColor,
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Uses a screenBackground fill with a thin buttonBackground outline. Only containerColor is
 * overridden, so the disabled look comes from the Material defaults.
 */
@Composable
fun CPFullWidthOutlinedButton(
    values: PaddingValues = PaddingValues(0.dp),
    text: String,
    testTag: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val shape: Shape = getRoundedCornerButtonShape()
    val modifier =
        Modifier.semantics(mergeDescendants = false) {}
            .testTag(testTag)
            .fillMaxWidth()
            .padding(values)
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = CPTheme.colors.screenBackground),
        content = {
            CPRegularMediumLargePrimaryText(
                text = text
            )
        },
        border = BorderStroke(CPTheme.dimensions.borderWidthThin, CPTheme.colors.buttonBackground!!)
    )
}

/**
 * Wraps IconButton without any theme shape, colors or padding. The semantics and test tag are
 * appended after the caller's modifier.
 */
@Composable
fun CPIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    testTag: String,
    contentDescription: String,
    filter: ColorFilter? = ColorFilter.tint(CPTheme.colors.vectorIconTint),
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.semantics(mergeDescendants = false) {}
            .testTag(testTag),
        enabled = enabled
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = Modifier,
            colorFilter = filter
        )
    }
}

/**
 * Like CPFilledImageButton but with no border and no label, and a screenBackground container; it
 * is always enabled.
 */
@Composable
fun CPImageButton(
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    @DrawableRes icon: Int,
    testTag: String,
    contentDescription: String,
    filter: ColorFilter? = ColorFilter.tint(CPTheme.colors.vectorIconTint),
    onClick: () -> Unit = {}
) {
    val buttonModifier = modifier
        .padding(values)
        .semantics(mergeDescendants = false) {}
        .testTag(testTag)
    val shape: Shape = getRoundedCornerButtonShape()
    val colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = CPTheme.colors.screenBackground)
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        shape = shape,
        colors = colors,
        content = {
            Image(painter = painterResource(id = icon), contentDescription = contentDescription, colorFilter = filter)
        })
}

/**
 * testTag doubles as the visible label: the default "" gives an icon-only button with an empty
 * tag. contentColor only colors the border; it does not tint the icon. Unlike the other variants,
 * it adds no semantics call.
 */
@Composable
fun CPOutlinedImageButton(
    testTag: String = "",
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    @DrawableRes icon: Int,
    contentDescription: String,
    filter: ColorFilter? = ColorFilter.tint(CPTheme.colors.vectorIconTint),
    contentColor: Color = CPTheme.colors.buttonBackground!!,
    containerColor: Color = CPTheme.colors.screenBackground,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    val buttonModifier = modifier
        .padding(values)
        .testTag(testTag)

    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = getRoundedCornerButtonShape(),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor),
        content = {
            Image(painter = painterResource(id = icon), contentDescription = contentDescription, colorFilter = filter)
            //If label present via test tag then show content
            if (testTag.isNotEmpty()) CPRegularMediumLargePrimaryText(
                text = testTag,
                modifier = Modifier.padding(start = CPTheme.dimensions.paddingMedium)
            )
        },
        border = BorderStroke(CPTheme.dimensions.borderWidthThin, contentColor)
    )
}

/**
 * A square-cornered button with fixed medium padding and no modifier parameter, so callers cannot
 * resize or reposition it.
 */
@Composable
fun CPRectangleButton(
    label: String,
    textColor: Color = CPTheme.colors.buttonTextPrimary!!,
    backgroundColor: Color = CPTheme.colors.buttonBackground!!,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    val shape: Shape = RectangleShape
    // All three states share buttonElevation, so the button neither lifts when pressed nor
    // flattens when disabled.
    val elevation = ButtonDefaults.elevatedButtonElevation(
        defaultElevation = CPTheme.dimensions.buttonElevation,
        pressedElevation = CPTheme.dimensions.buttonElevation,
        disabledElevation = CPTheme.dimensions.buttonElevation,
    )

    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(CPTheme.dimensions.paddingMedium),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            contentColor = textColor,
            containerColor = backgroundColor
        ),
        elevation = elevation
    ) {
        CPTheme.colors.buttonText
        if (!enabled) {
            CPTheme.colors.textFade
        }
        // Color.Unspecified is passed, not a fixed color, so the button's content color can drive
        // the label.
        CPRegularMediumPrimaryText(text = label,
            color = Color.Unspecified)
    }
}

/**
 * Always shows the Add icon next to the label. contentDescription applies only to the icon.
 */
@Composable
fun CPRectangleFAB(
    label: String,
    contentDescription: String,
    backgroundColor: Color = CPTheme.colors.buttonBackground!!,
    onClick: () -> Unit = {}
) {
    val shape: Shape = RoundedCornerShape(CPTheme.dimensions.cornersSmall)
    // Start and end both use leftPaddingRoundedPill, and top and bottom both use
    // topPaddingRoundedPill, giving symmetric outer spacing.
    val modifier = Modifier.padding(
        start = CPTheme.dimensions.leftPaddingRoundedPill,
        top = CPTheme.dimensions.topPaddingRoundedPill,
        end = CPTheme.dimensions.leftPaddingRoundedPill,
        bottom = CPTheme.dimensions.topPaddingRoundedPill
    )

    ExtendedFloatingActionButton(
        text = { CPRegularLargePrimaryText(text = label) },
        icon = {
            Icon(
                Icons.Filled.Add, contentDescription = contentDescription,
                tint = CPTheme.colors.textPrimary!!
            )
        },

        onClick = onClick,
        modifier = modifier,
        shape = shape,
        containerColor = backgroundColor
    )
}

@Composable
fun getRoundedCornerButtonShape(): Shape {
    return RoundedCornerShape(CPTheme.dimensions.cornersSmall)
}

/**
 * Stacks the variants top to bottom for design-time preview, including a disabled
 * CPRectangleButton for comparison.
 */
@Preview
@Composable
private fun PreviewCard() {
    Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        CPRectangleButton(label = "Submit Request")
        CPRectangleButton(label = "Submit Request", enabled = false)
        CPRectangleFAB(label = "Add", contentDescription = "Add")
        CPFullWidthFilledButton(text = "Stop Session", testTag = "", onClick = {})
        CPFullWidthOutlinedButton(text = "Report a Bug", testTag = "", onClick = {})
        CPFullWidthLinkButton(label = "Report a Bug", testTag = "", onClick = {})
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the first button take the Row's leftover width. None of these pass a
            // testTag, so none draws a label.
            CPOutlinedImageButton(
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_favorites,
                contentDescription = ""
            )
            CPOutlinedImageButton(
                modifier = Modifier,
                icon = R.drawable.ic_favorites,
                contentDescription = ""
            )
            CPOutlinedImageButton(
                modifier = Modifier,
                icon = R.drawable.ic_favorites,
                contentDescription = ""
            )
        }
        // Empty tags and descriptions are enough for the preview.
        CPImageButton(icon = R.drawable.ic_favorites, testTag = "", contentDescription = "")
    }
}
