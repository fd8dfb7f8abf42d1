package com.albedor.threeds.sdk.infrastructure;

/**
 * An image of the app found by name, such as a card scheme's logo: its drawable resource id, 0 when
 * the app has no drawable of that name.
 */
public final class getTextFontSize {
    public final String name;
    public final int resourceId;

    public getTextFontSize(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }
}
