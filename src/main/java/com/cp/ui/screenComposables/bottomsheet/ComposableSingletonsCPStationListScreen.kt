/*
 * Supplies the empty-state body for the station list screen as a lambda that takes the scaffold
 * padding. It shows a general info view with the no-recent title and description in a horizontally
 * centred column that fills the space and scrolls vertically.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.util.copy
import com.coulombtech.R

object `ComposableSingletons$CPStationListScreenKt` {
    internal val lambda_1: @Composable (PaddingValues) -> Unit = { padding ->
        val direction = LocalLayoutDirection.current
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight().verticalScroll(rememberScrollState()).padding(padding.copy(direction)), horizontalAlignment = Alignment.CenterHorizontally) {
            CPGeneralInfoView(stringResource(R.string.no_recent), stringResource(R.string.no_recent_desc))
        }
    }
}
