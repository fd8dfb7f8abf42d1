/*
 * Shows a closable sheet that explains where to find a VIN. It has an app bar titled with the
 * locate-VIN string, then a scrolling column with help text and an illustration, which switches to
 * a dark variant when the system uses dark theme. The app bar hands a height back through its
 * trailing lambda. That height is kept in Compose state and used as the column's top padding, so
 * the content starts below the bar. Until the first value arrives, the theme's app bar container
 * height is used instead.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.coulombtech.R
import unnamed.CPTheme

/**
 * The only parameter has a no-op default, so the preview can render this sheet, but the close icon
 * does nothing there.
 */
@Preview
@Composable
fun CPVinHelperBottomSheet(onBackClick: () -> Unit = {}) {
    // Updated by the app bar once its measured height is known
    val defaultAppBarHeight: Dp = CPTheme.dimensions.appBarContainerHeight
    // The initial value is read from the theme only on first composition. A later change to the
    // theme dimension does not reset the stored height.
    var appBarHeight: Dp by remember { mutableStateOf(defaultAppBarHeight) }
    CPAppBarWithWrapContent(
        elevation = CPTheme.dimensions.topBarElevation,
        title = stringResource(id = R.string.auto_charge_locate_vin),
        containerColor = CPTheme.colors.screenBackground,
        showCloseIcon = true,
        onCloseClick = onBackClick
    ) {
        // Each value passed here replaces the stored height, and the column below is padded again
        // to match. Writing an equal value does not trigger recomposition under the default
        // structural equality.
        appBarHeight = it
    }

    // This column is a sibling of the app bar, not a child of it, so the top padding is what keeps
    // it clear of the bar. Padding comes before background and scroll, so the background and the
    // scrolling area both sit inside the padded region.
    Column(
        modifier = Modifier
            .padding(
                start = CPTheme.dimensions.paddingXExtraLarge,
                top = appBarHeight,
                end = CPTheme.dimensions.paddingXExtraLarge,
                bottom = CPTheme.dimensions.paddingXExtraLarge
            )
            .background(CPTheme.colors.screenBackground)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        CPLargeSpacer()
        CPRegularMediumLargePrimaryText(text = stringResource(id = R.string.auto_charge_vin_help_text), color = CPTheme.colors.textFade)
        CPXExtraLargeSpace()
        // The aspect ratio sets height from width: a 351dp width gives a 300dp height. The inner
        // padding then insets the drawing, and Fit keeps the whole drawable visible inside that
        // box.
        Image(
            painter = painterResource(id = if (isSystemInDarkTheme()) R.drawable.ic_vin_helper_dark else R.drawable.ic_vin_helper),
            contentDescription = stringResource(id = R.string.auto_charge_how_to_find_vin_alt),
            modifier = Modifier
                .aspectRatio(1.170f)
                .padding(
                    start = CPTheme.dimensions.paddingSmall,
                    top = CPTheme.dimensions.paddingMediumLarge,
                    end = CPTheme.dimensions.paddingSmall,
                    bottom = CPTheme.dimensions.paddingMediumLarge
                ),
            contentScale = ContentScale.Fit
        )
    }
}
