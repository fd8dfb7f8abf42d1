package com.dradaza.core.data.charging;

import androidx.annotation.NonNull;

/**
 * An object that has a collection of charging sessions that
 * can be totalled.
 */
public interface SessionCollection {
    /**
     * @return TRUE if there is at least one session that was at a home charger
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean hasHomeData();

    /**
     * @return TRUE if there is at least one session that was at a public station
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean hasPublicData();

    /**
     * @return Returns the ISO 4217 code for the currency.
     *         Never returns null.
     */
    @NonNull
    String getCurrencyCode();
}
