package com.albedor.threeds.sdk.infrastructure;

/**
 * An error message: its code and its text.
 */
public final class getCornerRadius {
    public final String code;
    public final String text;

    public getCornerRadius(String code, String text) {
        this.code = code;
        this.text = text;
    }
}
