/*
 * Holds the header text, mandatory flag and item rows that CPEVDetailsSection draws.
 */
package com.cp.ui.molecularComposables.myev

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

data class CPEVDetailsSectionViewData(
    val sectionTitle: String,
    val sectionTitleInfo: String,
    var isMandatory: Boolean = false,
    val items: List<ListItemViewData>
)
