/*
 * Renders a screen where the user types a MAC address into a text field that is bound both ways to
 * EnterHomeChargerMacAddressViewModel. The field reads the view model's macAddress LiveData as
 * Compose state and sends every edit back through setMacAddress, so the view model holds the one
 * copy of the text. The toolbar's done action calls saveMacAddress, and navigate-up goes to the
 * caller's callback. Description and info texts sit above and below the field, separated by
 * spacers.
 */
package com.cp.ui.screenComposables.homecharger

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.atomic.CPTextActionForToolBar
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuiatomiccomponents.util.copy
import com.cp.viewmodels.EnterHomeChargerMacAddressViewModel
import com.coulombtech.R
import unnamed.CPTheme

/**
 * Screen to whitelist the mac address.
 */
@Composable
fun CPHomeChargerMacAddressScreen(saveMacAddressViewModel: EnterHomeChargerMacAddressViewModel, onNavigateUpClick: () -> Unit) {

    // Scaffold with top bar.
    CPScaffoldWithTopBar(
        title = stringResource(id = R.string.charger_setup_title),
        actions = {
            CPTextActionForToolBar(
                title = stringResource(
                    id = R.string.done
                ), viewModel = saveMacAddressViewModel
            ) {
                // Tapping done passes no text from the screen, because the view model already
                // holds the value from the field's edits through setMacAddress.
                saveMacAddressViewModel.saveMacAddress()
            }
        },
        onNavigateUp = onNavigateUpClick
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(
                    padding.copy(
                        LocalLayoutDirection.current,
                        CPTheme.dimensions.paddingXExtraLarge,
                        CPTheme.dimensions.appBarContainerHeight + CPTheme.dimensions.paddingXXExtraLarge,
                        CPTheme.dimensions.paddingXExtraLarge,
                        CPTheme.dimensions.paddingXXExtraLarge
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Children stack from the top-left inside the Box, whose padding comes from the
            // scaffold padding through copy with theme dimensions.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Observing the LiveData recomposes this column whenever the view model posts a
                // new address; before any value is posted the state is null, and the field then
                // shows an empty string.
                val macAddressState = saveMacAddressViewModel.macAddress.observeAsState()
                // Description
                CPRegularLargePrimaryText(
                    text = stringResource(id = R.string.enter_the_mac_address_screen_description),
                    color = CPTheme.colors.textFade
                )

                CPLargeSpacer()

                // mac address edit text
                CPTextField(
                    value = macAddressState.value ?: "",
                    label = stringResource(id = R.string.mac_address_edith_text_label),
                    testTag = "EditTextEnterMacAddress",
                    onValueChange = {
                    saveMacAddressViewModel.setMacAddress(it)
                })

                // The medium gap keeps the info hint closer to the field than the large gap above
                // keeps the description.
                CPMediumSpacer()

                // info text
                CPRegularMediumPrimaryText(
                    text = stringResource(id = R.string.mac_address_screen_info_text),
                    color = CPTheme.colors.textFade
                )
            }
        }
    }
}
