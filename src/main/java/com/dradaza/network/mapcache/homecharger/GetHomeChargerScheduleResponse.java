/*
 * Response holding the fetched home charger schedule under getPandaSchedule.
 */
package com.dradaza.network.mapcache.homecharger;

import com.dradaza.network.data.homecharger.HomeChargerSchedule;

public class GetHomeChargerScheduleResponse {

   public HomeChargerSchedule getPandaSchedule;
}
