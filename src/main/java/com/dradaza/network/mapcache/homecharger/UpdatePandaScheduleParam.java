/*
 * Carries a ChargingSchedule in a public schedule field, stored exactly as it was passed to the
 * constructor.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.data.homecharger.ChargingSchedule;

public class UpdatePandaScheduleParam {

    public ChargingSchedule schedule;

    public UpdatePandaScheduleParam(ChargingSchedule chargingSchedule){
        this.schedule = chargingSchedule;
    }

}
