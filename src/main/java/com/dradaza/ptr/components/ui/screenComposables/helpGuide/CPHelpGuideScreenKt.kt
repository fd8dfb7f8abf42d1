/*
 * Shows a scrollable help screen in which a diagram is drawn and labelled with text placed over
 * chosen points of it. CPHelpGuideScreen builds the column, the app bar, the image, its native
 * size and the label list, then hands them to HelpGuideContent. HelpGuideContent sizes the image
 * to the available width and scales each label's offset from native units to the drawn size.
 * AnnotatedText then draws each label at that scaled position.
 */
package com.dradaza.ptr.components.ui.screenComposables.helpGuide

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuiatomiccomponents.molecule.elevation
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.AnnotationData
import com.dradaza.ptr.components.dataModels.ImageDimensions

import unnamed.CPTheme

@Composable
fun AnnotatedText(text: String, x: Dp, y: Dp) {
    // Offset moves the text without changing the space it takes in layout. Inside the Box every
    // label starts at the top-left corner, so x and y are distances from the image's corner.
    CPRegularMediumLargePrimaryText(
        text,
        Modifier.offset(x = x, y = y),
        CPTheme.colors.textPrimary
    )
}

@Composable
fun CPHelpGuideScreen(
    onBackClick: (() -> Unit)? = null,
) {
    val initialAppBarHeight = CPTheme.dimensions.appBarHeight
    // Remembered so the height reported by the app bar survives recomposition; updateAppBarHeight
    // writes into it.
    val appBarHeightState = remember { mutableStateOf(initialAppBarHeight) }
    val scrollState = rememberScrollState()
    val cpHelpGuideTitle = stringResource(id = R.string.help_guide_text)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CPTheme.colors.screenBackground, shape = RoundedCornerShape(
                    CPTheme.dimensions.cornersSmall
                )
            )
            .padding(
                vertical = CPTheme.dimensions.paddingLarge,
                horizontal = CPTheme.dimensions.paddingLarge
            )
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The app bar sits inside the scrolling column, so it scrolls away with the content; its
        // elevation is read from that same scroll state.
        val elevation: Dp = scrollState.elevation
        CPAppBarWithWrapContent(
            elevation,
            cpHelpGuideTitle,
            CPTheme.colors.screenBackground,
            showCloseIcon = true,
            onCloseClick = onBackClick,
            onToolBarHeightCalculated = {
                appBarHeightState.updateAppBarHeight(newValue = it)
            }
        )
        val helpGuideImage = painterResource(id = R.drawable.help_guide)
        // The image's native size: the annotation offsets below are measured in these units, and
        // its ratio sets the drawn height.
        val imageDimensions = ImageDimensions(1054f, 688f)

        // Offsets are in native image units, not final screen positions; HelpGuideContent rescales
        // them before drawing.
        val annotations = listOf(
            AnnotationData(
                textResId = R.string.cable_text,
                xOffset = 600.dp,
                yOffset = 235.dp,
            ),
            AnnotationData(
                textResId = R.string.display_text,
                xOffset = 580.dp,
                yOffset = 470.dp,
            ),
            AnnotationData(
                textResId = R.string.holster_text,
                xOffset = 580.dp,
                yOffset = 600.dp,
            ),
            AnnotationData(
                textResId = R.string.connector_text,
                xOffset = 575.dp,
                yOffset = 655.dp,
            ),
            AnnotationData(
                textResId = R.string.mounting_text,
                xOffset = 575.dp,
                yOffset = 900.dp,
            )
        )
        HelpGuideContent(
            helpGuideImage,
            cpHelpGuideTitle,
            annotations,
            imageDimensions
        )
    }
}

@Composable
fun HelpGuideContent(
    painter: Painter,
    contentDescription: String,
    annotations: List<AnnotationData>,
    imageDimensions: ImageDimensions
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // The image takes 70% of the width the Box is given, and its height follows from the
        // native aspect ratio. For example, a 400dp maxWidth gives 280dp wide and 688/1054 × 280 ≈
        // 182.8dp tall.
        val imageWidth = maxWidth * 0.70f
        val imageHeight =
            with(imageDimensions) { (height / width) * imageWidth }

        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .width(imageWidth)
                .height(imageHeight),
            contentScale = ContentScale.Fit
        )
        // Annotation offsets are given in the image's original size and scaled to the displayed size
        val widthScaleFactor = imageWidth / imageDimensions.width.dp
        // Both factors are Dp divided by Dp, so plain floats. Because the height keeps the native
        // ratio, they come out equal. For a 280dp width, each is about 0.266, so a label at 600dp
        // × 235dp is drawn near 159dp × 62dp.
        val heightScaleFactor = imageHeight / imageDimensions.height.dp
        // Labels are added after the Image, so they draw on top of it.
        annotations.forEach { annotation ->
            AnnotatedText(
                text = stringResource(id = annotation.textResId),
                x = annotation.xOffset * widthScaleFactor,
                y = annotation.yOffset * heightScaleFactor
            )
        }
    }
}

/**
 * Writing the state value causes anything that reads it to recompose.
 */
private fun MutableState<Dp>.updateAppBarHeight(newValue: Dp) {
    value = newValue
}
