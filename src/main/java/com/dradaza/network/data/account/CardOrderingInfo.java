/*
 * Card ordering prices and limits, parceled by CardOrderingInfo$$Parcelable in declaration order.
 */
package com.dradaza.network.data.account;

import org.parceler.Parcel;

/**
 * Card ordering information
 */
@Parcel
public class CardOrderingInfo {
    public double costPerCard;
    public double costPerMailer;
    public int freeCardsAllowed;
    public int cardsPerMailer;
    public String currencyCode;
}
