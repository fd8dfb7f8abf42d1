/*
 * Fills the given ComposeView with the CPTheme-wrapped home charger intro screen at construction,
 * and that screen draws all its state from the passed HomeChargerViewModel.
 */
package com.cp.ui.screenComposables.composeadapters

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import com.cp.ui.screenComposables.homecharger.CPHomeChargerIntroScreen
import com.cp.viewmodels.HomeChargerViewModel
import unnamed.CPTheme

class HomeChargerCardsComposeAdapter(
    private val homeChargerComposeView: ComposeView,
    private val homeChargerViewModel: HomeChargerViewModel,
    private val lifecycleOwner: LifecycleOwner,
) {

    init {
        // Runs once from init, so constructing the adapter is enough to show the screen.
        setObservers(lifecycleOwner)
    }

    private fun setObservers(lifecycleOwner: LifecycleOwner) {
        homeChargerComposeView.setContent {
            CPTheme {
                CPHomeChargerIntroScreen(homeChargerViewModel = homeChargerViewModel)
            }
        }
    }
}
