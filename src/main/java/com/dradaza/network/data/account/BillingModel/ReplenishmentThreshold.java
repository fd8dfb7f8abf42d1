/*
 * A parcelable value that pairs an integer amount with a currency string.
 */
package com.dradaza.network.data.account.BillingModel;

import org.parceler.Parcel;

@Parcel
public class ReplenishmentThreshold
{
	public int amount;
	public String currency;
}
