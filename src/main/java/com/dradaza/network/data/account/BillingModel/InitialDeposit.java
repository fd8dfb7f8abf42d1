/*
 * Holds an amount as an int together with a currency string, and can be parceled through @Parcel.
 */
package com.dradaza.network.data.account.BillingModel;

import org.parceler.Parcel;

@Parcel
public class InitialDeposit {
    public int amount;
    public String currency;
}
