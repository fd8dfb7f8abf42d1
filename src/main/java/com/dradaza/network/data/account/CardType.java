package com.dradaza.network.data.account;

/**
 * Represents type of card
 */
public enum CardType {

    AUTO_CHARGE(8);

    // Numeric value of the card type
    private int mValue;

    CardType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
