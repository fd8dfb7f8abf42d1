/*
 * Shows a top-bar screen titled "How To Charge" that lists one fixed entry with an empty subtitle.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar

import unnamed.CPTheme

@Composable
fun CPHowToChargeCPFScreen() {
    // The list is rebuilt on every recomposition because it is not remembered.
    val list = ArrayList<ListItemViewData>()
    list.add(ListItemViewData(title = "CPF Charging", subtitle = ""))

    return CPRecyclerViewWithTopBar(
        list,
        color = CPTheme.colors.screenBackground,
        title = "How To Charge"
    )
}
