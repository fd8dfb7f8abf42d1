/*
 * Holds a manually entered rate plan: a price that defaults to zero, a maximum price per kWh and a
 * currency ISO code.
 */
package com.dradaza.network.data.homecharger;

import org.parceler.Parcel;

@Parcel
public class ManualRatePlan {

	public double price = 0.00d;
	public double maximumPriceKwh;
	public String currencyIsoCode;

	public ManualRatePlan() {
	}

	public ManualRatePlan(double price) {
		this.price = price;
	}
}
