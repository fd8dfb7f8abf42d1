/*
 * Bundles the state for a popular-times graph row: an observable day and selected index, a list of
 * bar-graph states, and link-click and page-change callbacks.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.stationdetailuicomponents.composablestates.PopularTimesBarGraphState
import java.util.ArrayList

/**
 * selectedIndex starts as an empty MutableLiveData with no value set, and both callbacks default
 * to no-ops, so callers may omit them.
 */
data class PopularTimesGraphItemViewData(
    val dayOfWeek: MutableLiveData<String>,
    val popularTimesTitle: String,
    val selectedIndex: MutableLiveData<Int> = MutableLiveData(),
    val popularTimesForWeek: ArrayList<PopularTimesBarGraphState>,
    val onLinkClick: (Int) -> Unit = {},
    val onPageChange: (Int) -> Unit = {}
) : ChargerTabItemViewData(itemType = ItemType.POPULAR_TIMES_ITEM)
