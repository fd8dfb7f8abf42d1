/*
 * Composable screen that wraps ShowNickNameScreen in a full-size, vertically centred,
 * start-aligned column, passing the view model, navigation controller, MAC address and nickname
 * callback straight through.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel

import unnamed.CPTheme

@Composable
fun CPUpdateNickNameScreen(
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    navController: NavController,
    macAddress: String,
    onNickNameChange:(String)->Unit = {},
) {
    // Padding comes before background, so the screen colour fills only the area inside the
    // extra-large padding, not the padded margin.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingXExtraLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The lambda forwards each new nickname to onNickNameChange, which defaults to a no-op
        // when the caller supplies none.
        ShowNickNameScreen(autoChargeEnrollmentViewModel,navController,macAddress,{ onNickNameChange(it) })
    }
    // Back presses are swallowed on this screen
    BackHandler(true) {}
}
