/*
 * Wraps the requested amperage limit as the request's one field, with no bounds check.
 */
package com.dradaza.network.account.homecharger.chargecurrent;

public class PutChargeCurrentSelectionRequestParams {

    int chargeAmperageLimit;

    public PutChargeCurrentSelectionRequestParams(int amps) {
        this.chargeAmperageLimit = amps;
    }
}
