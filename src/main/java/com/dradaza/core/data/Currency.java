/*
 * Plain currency data with public fields marked for Parceler. toString joins name and code, so a
 * name of "Euro" with code "EUR" gives "Euro (EUR)".
 */
package com.dradaza.core.data;

import org.parceler.Parcel;

@Parcel
public class Currency {
    public String symbol;
    public String code;
    public String walletPaymentParamsId;
    public String merchantId;
    public String name;
    public int initialDeposit;
    public int replenishmentThreshold;
       public int maxDecimalPlaces;
    public double cardCost;
    public String cmid;
    public String publicKey;
    public String ellipticCurvePoint;

    @Override
    public String toString() {
        return name + " (" + code + ")";
    }
}
