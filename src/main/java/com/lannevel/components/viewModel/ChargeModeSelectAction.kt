/*
 * Turns a click on a charge-mode entry into a numeric code, posted once on the view model's
 * anonymousDialogLiveData, by comparing the entry key with the titles from StationDetailUIAdapter.
 */
package com.lannevel.components.viewModel

import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter

/**
 * Charge mode selection click listener
 */
class ChargeModeSelectAction(private val entry: Map.Entry<*, *>, private val model: StationDetailViewModel) : () -> Unit {
    /**
     * The checks run in order, so the first matching title wins. A key that equals none of the
     * three titles posts nothing.
     */
    override fun invoke() {
        // 1: auto charge, 2: tap to charge, 3: RFID
        if (entry.key == StationDetailUIAdapter.getAutoChargeTitle()) {
            model.anonymousDialogLiveData.postValue(SingleUseEvent(1))
        } else if (entry.key == StationDetailUIAdapter.getTapToChargeTitle()) {
            model.anonymousDialogLiveData.postValue(SingleUseEvent(2))
        } else if (entry.key == StationDetailUIAdapter.getRFIDTitle()) {
            model.anonymousDialogLiveData.postValue(SingleUseEvent(3))
        }
    }
}
