package com.dradaza.stationdetaillib.listeners;

import com.dradaza.core.data.stationdetail.Tip;

/**
 * listener on elements related with tips being shown on station details
 */

public interface TipsViewsClickListener {
    /**
     * 
     * Used to notify when tip delete option has been clicked
     */
    void onDeleteTipClicked();

    /**
     * * Used to notify when tip edit option has been clicked
     * @param stationIdNumber - station id / device id
     * @param tipToEdit - tuple with information of the tip to be edited
     */
    void onEditTipClicked(long stationIdNumber, Tip tipToEdit);
}
