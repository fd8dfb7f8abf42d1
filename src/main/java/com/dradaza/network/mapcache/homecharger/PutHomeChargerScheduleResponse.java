/*
 * Response holding the updated home charger schedule under putPandaSchedule.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.data.homecharger.HomeChargerSchedule;

public class PutHomeChargerScheduleResponse {

    public HomeChargerSchedule putPandaSchedule;
}
