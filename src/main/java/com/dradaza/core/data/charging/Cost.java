/*
 * A cost with public and home integer amounts and a currency code; total() adds the two amounts.
 */
package com.dradaza.core.data.charging;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Cost
{
  @SerializedName("public") public int publicUsage;
  public String currencyIsoCode;
  public int home;

  public int total()
  {
    return publicUsage + home;
  }
}
