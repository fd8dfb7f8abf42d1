/*
 * Parcelable amount with a currency code, whose toString() formats through UnitsUtil; a null
 * amount throws NullPointerException.
 */
package com.cp.data;

import com.dradaza.core.util.UnitsUtil;

import org.parceler.Parcel;

@Parcel
public class CurrencyAmount {
  public Double amount;
  public String currency;

  @Override
  public String toString() {
    return UnitsUtil.formatCurrency(currency, amount.doubleValue(), false).toString();
  }
}
