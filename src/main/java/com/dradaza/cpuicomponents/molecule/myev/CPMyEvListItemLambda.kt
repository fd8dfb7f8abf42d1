package com.dradaza.cpuicomponents.molecule.myev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

// Item content for a recycler view of My EV list items
internal val myEvListItemContent: @Composable LazyItemScope.(ListItemViewData) -> Unit = {
    CPMyEvListItem(it as MyEvListItemViewData)
}
