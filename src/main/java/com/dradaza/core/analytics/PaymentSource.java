package com.dradaza.core.analytics;

/**
 * Where a payment method came from, reported under "Payment Source"; toString() gives the
 * reported text.
 */
public enum PaymentSource {
    CREDIT_CARD(AnalyticsProperties.PROP_CREDIT_CARD),
    PROMO_CODE(AnalyticsProperties.PROP_PROMO_CODE),
    GOOGLE_PAY(AnalyticsProperties.PROP_GOOGLE_PAY),
    UNKNOWN(AnalyticsProperties.PROP_VALUE_UNKNOWN);

    private final String value;

    PaymentSource(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
