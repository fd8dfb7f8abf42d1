package com.cp.ui.screenComposables.myev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuicomponents.molecule.myev.CPMyEvListItem
import com.dradaza.cpuicomponents.molecule.myev.MyEvListItemViewData

// Row content for the EV list: every item is expected to be a MyEvListItemViewData.
val myEvListItemContent: @Composable LazyItemScope.(ListItemViewData) -> Unit = {
    val data = it as MyEvListItemViewData
    CPMyEvListItem(
        myEvListItemViewData = data,
        onClick = data.onEvItemClick
    )
    CPMediumSpacer()
}
