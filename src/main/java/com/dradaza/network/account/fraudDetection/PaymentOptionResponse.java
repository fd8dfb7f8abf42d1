/*
 * Holds the fraud-detection reply, with each field bound to the JSON key named in its
 * SerializedName annotation.
 */
package com.dradaza.network.account.fraudDetection;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentOptionResponse {
    public enum AvailablePaymentOption {
        CREDIT_CARD,
        GOOGLE_PAY,
        PAYPAL,
        APPLE_PAY
    }

    @SerializedName("driverId")
    public long driverId;

    @SerializedName("hasAssessment")
    public boolean hasAssessment;

    @SerializedName("allowedPaymentMethods")
    public ArrayList<AvailablePaymentOption> allowedPaymentMethods;

    @SerializedName("riskCategory")
    public String riskCategory;
}
