package com.dradaza.stationdetaillib.listeners;

import androidx.fragment.app.DialogFragment;

import com.dradaza.core.data.map.StationDetails;

/**
 * Interface to return dialog fragments having connector/Ok button to show up on the car UI
 */
public interface CarDialogsSource {
    /**
     * Dialog for choosing a connector for the given start-charge option, shown on the car screen.
     */
    DialogFragment getConnectorsDialog(StationDetails.StartChargeOption startChargeOption);
    DialogFragment getOkDialogFragment(String msg);
}
