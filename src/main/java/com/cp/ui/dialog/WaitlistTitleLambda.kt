/*
 * Composable heading that shows the waitlist string as semi-bold heading text; WaitlistThemeLambda
 * wraps it in CPTheme.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldHeadingText
import com.coulombtech.R

internal object WaitlistTitleLambda {
    @Composable
    operator fun invoke() {
        CPSemiBoldHeadingText(text = stringResource(R.string.waitlist))
    }
}
