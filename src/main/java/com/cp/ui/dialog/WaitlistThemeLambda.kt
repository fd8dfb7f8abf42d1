/*
 * Renders WaitlistTitleLambda inside CPTheme so the waitlist heading takes that theme.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import unnamed.CPTheme

internal object WaitlistThemeLambda {
    @Composable
    operator fun invoke() {
        CPTheme {
            WaitlistTitleLambda()
        }
    }
}
