/*
 * Bundles the consent screen's link, yes and no callbacks with its view model as one immutable
 * value, every field required.
 */
package com.cp.ui.screenComposables.homecharger

import com.cp.viewmodels.homechargeractivation.UKRegulationConsentViewModel

data class UKRegulationConsentScreenData(
    val onLinkClick: () -> Unit,
    val onYesClickEvent: () -> Unit,
    val onNoClickEvent: () -> Unit,
    val viewModel: UKRegulationConsentViewModel
)
