package com.dradaza.core.data.payment;

/**
 * Type of payment that is being made.
 */
public enum PaymentType {
    /**
     * Customer has added money to their account through auto-top feature.
     */
    AUTO_TOP,
    /**
     * Customer has received refund to their account.
     */
    REFUNDS,
    /**
     * Customer has been charged through one-time payment.
     */
    ADHOC_PAYMENT,
    /**
     * Initial deposit made on sign-up.
     */
    INITIAL_DEPOSIT_ON_SIGNUP,
    /**
     * This type of payment is made during purchase of a card.
     */
    PURCHASE_CARD,
    /**
     * This type of payment is made during transition of a free-to-paid user.
     */
    INITIAL_DEPOSIT_ON_FREE_TO_PAID,
    /**
     * Payment for a charging session charged on a contactless card.
     */
    CONTACT_LESS_CARD_CHARGING_SESSION,
    /**
     * Payment made by a registered user for a charging session at a paying station.
     */
    PAID_REGISTERED_USER_SESSION,
    /**
     * This type of payment is made successfully while making a reservation.
     */
    RESERVATIONS,
    /**
     * This type of payment is made when promotional credit is added to a customer account.
     */
    PROMOTIONAL_CREDIT,
    /**
     * This type of payment is made for a charging session of a WEX customer.
     */
    WEX_SESSIONS
}
