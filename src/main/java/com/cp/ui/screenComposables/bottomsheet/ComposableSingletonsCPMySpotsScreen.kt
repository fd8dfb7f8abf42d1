/*
 * Supplies the empty-state body for the spots screen as a lambda that takes the scaffold padding.
 * It shows a general info view with the no-spots title and the add-spots message in a full-size,
 * horizontally centred column that scrolls vertically.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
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

object `ComposableSingletons$CPMySpotsScreenKt` {
    internal val lambda_1: @Composable (PaddingValues) -> Unit = { padding ->
        val direction = LocalLayoutDirection.current
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(padding.copy(direction)), horizontalAlignment = Alignment.CenterHorizontally) {
            CPGeneralInfoView(stringResource(R.string.no_spots), stringResource(R.string.add_spots_msg))
        }
    }
}
