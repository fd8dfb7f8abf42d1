/*
 * Body for the home-charger listing, with the session's active user id taken at construction and a
 * getPandas block.
 */
package com.dradaza.network.php.gethomecharger;

import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.Versions;
import com.google.gson.annotations.Since;

public class GetHomeChargersRequestBody {
    private final long userId = CPNetwork.instance.sessionDetails().getActiveUserId();
    private final GetPandas getPandas = new GetPandas();

    public long getUserId() {
        return userId;
    }

    /**
     * Payload sent as the getPandas object.
     */
    public static class GetPandas {
        /**
         * Gson drops this field only when set to a version below MFHS_VERSION.
         */
        @Since(Versions.MFHS_VERSION)
        public final MFHS.Request mfhs = new MFHS.Request();

        private GetPandas(){
        }
    }
}
