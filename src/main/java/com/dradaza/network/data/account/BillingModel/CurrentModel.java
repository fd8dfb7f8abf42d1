/*
 * Holds the raw billing-model string that BillingModel compares against the BillingModelType
 * names.
 */
package com.dradaza.network.data.account.BillingModel;

import org.parceler.Parcel;

@Parcel
public class CurrentModel {
    public String billingModel;
}
