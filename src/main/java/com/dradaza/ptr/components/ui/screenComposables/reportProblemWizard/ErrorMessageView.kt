/*
 * Shows a wizard error message as semibold text in the theme's error colour, padded by the theme's
 * large horizontal and extra-large vertical spacing, so its text and layout follow the current
 * CPTheme.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumPrimaryText
import unnamed.CPTheme

@Composable
fun ErrorMessageView(message: String) {
    CPSemiBoldMediumPrimaryText(
        modifier = Modifier.padding(
            horizontal = CPTheme.dimensions.paddingLarge,
            vertical = CPTheme.dimensions.paddingExtraLarge
        ),
        text = message,
        textColor = CPTheme.colors.textError
    )
}
