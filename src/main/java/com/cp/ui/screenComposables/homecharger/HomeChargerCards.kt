/*
 * Wraps an optional list of cards as one value, null by default.
 */
package com.cp.ui.screenComposables.homecharger

data class HomeChargerCards (
    var homeChargerCards: List<HomeChargerCard>? = null
)
