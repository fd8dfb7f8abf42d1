/*
 * Stores a composable lambda in an internal property, so callers pass or invoke it as a value; it
 * draws one full-width column holding one text line, padded with the theme's paddingXExtraLarge on
 * the start and end and paddingXXExtraLarge on the top and bottom.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.ptr.R
import unnamed.CPTheme

// Hint shown in the case list telling the user how to report a problem.
internal val reportProblemComposable: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CPTheme.dimensions.paddingXExtraLarge,
                end = CPTheme.dimensions.paddingXExtraLarge,
                top = CPTheme.dimensions.paddingXXExtraLarge,
                bottom = CPTheme.dimensions.paddingXXExtraLarge
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The message comes from a string resource, so it follows the device's locale, and its
        // color comes from the theme's textFade entry rather than the text component's own
        // default.
        CPRegularMediumLargePrimaryText(
            text = stringResource(id = R.string.to_report_a_problem),
            color = CPTheme.colors.textFade
        )
    }
}
