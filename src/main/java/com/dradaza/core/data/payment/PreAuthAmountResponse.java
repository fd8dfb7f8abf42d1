package com.dradaza.core.data.payment;

import org.parceler.Parcel;

/**
 * Represents information return from pre authorization of the payment card and pre authorization amount.
 */
@Parcel
public class PreAuthAmountResponse {

    /**
     * Primitive, so it can never be null; it defaults to 0.
     */
    public float amount;
    public String currency;

    public PreAuthAmountResponse() {
    }
}
