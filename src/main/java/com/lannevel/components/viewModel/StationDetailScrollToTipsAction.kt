package com.lannevel.components.viewModel

import com.dradaza.core.log.Log

/**
 * Scrolls the station detail list to its last item (the tips section).
 */
suspend fun stationDetailScrollToTipsAction(model: StationDetailViewModel) {
    // Needs more than one item; the target is the last index, so 10 items scroll to 9.
    if (model.listState?.layoutInfo != null && model.listState?.layoutInfo!!.totalItemsCount > 1) {
        Log.d(model.logTag, "scroll to Tips bottom")
        model.listState?.scrollToItem(model.listState?.layoutInfo!!.totalItemsCount - 1)
    }
}
