/*
 * Chooses what a tap-to-charge click does from the station's capabilities and the host app. A
 * tap-to-charge station on an HCE-capable device either posts a confirm event (in an instant app)
 * or shows the secondary HCE tutorial. An RFID station shows the HCE tutorial. Any other station
 * does nothing.
 */
package com.lannevel.components.viewModel

import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.map.StationDetails
import com.lannevel.StationDetailLibNew

/**
 * Tap to charge click action: HCE flow for tap to charge stations, RFID flow otherwise
 */
class TapToChargeClickAction(private val details: StationDetails, private val model: StationDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        // Comparing with true means a null INSTANCE or utility counts as no HCE support, which
        // falls through to the RFID check.
        if (details.isTapToChargeStation() && StationDetailLibNew.INSTANCE?.utility?.isHceSupported == true) {
            if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true) {
                model.confirmData.postValue(SingleUseEvent(true))
            } else {
                model.showSecondaryHceTutorial()
            }
        } else if (details.isRFIDStation()) {
            model.showHceTutorial()
        }
    }
}
