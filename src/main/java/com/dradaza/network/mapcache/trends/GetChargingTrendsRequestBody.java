/*
 * Default body for the charging-trends call: a ChargingTrends wrapper that always asks for
 * uncompleted sessions to be left out of totals and carries a new MFHS.Request.
 */
package com.dradaza.network.mapcache.trends;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

public class GetChargingTrendsRequestBody {
    private final ChargingTrends chargingTrends;

    public GetChargingTrendsRequestBody() {
        chargingTrends = new ChargingTrends();
    }

    public static class ChargingTrends {
        @Since(Versions.MFHS_VERSION) final MFHS.Request mfhs;
        final boolean exclude_uncompleted_sessions_from_totals; // Exclude on-going sessions from the totals

        /**
         * Private, so only the enclosing body's constructor creates it, and both values are fixed
         * there.
         */
        private ChargingTrends() {
            exclude_uncompleted_sessions_from_totals = true;
            mfhs = new MFHS.Request();
        }
    }
}
