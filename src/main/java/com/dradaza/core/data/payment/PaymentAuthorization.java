package com.dradaza.core.data.payment;

import org.parceler.Parcel;

/**
 * Represents information returned to the app upon payment authorization.
 */
@Parcel
public class PaymentAuthorization {
    /**
     * May be null; it is written and read as a plain string.
     */
    public String paymentUuid;

    public PaymentAuthorization() {
    }
}
