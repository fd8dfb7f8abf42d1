/*
 * A money value made of a currency code and a nullable amount, defaulting to zero and formatted by
 * UnitsUtil.
 */
package com.dradaza.core.data.account;

import com.dradaza.core.util.UnitsUtil;

import org.parceler.Parcel;

@Parcel
public class CurrencyAmount {
    public String currency;
    public Double amount = 0.00;

    @Override
    public String toString() {
        return UnitsUtil.formatCurrency(currency, amount, false).toString();
    }
}
