package com.albedor.threeds.sdk.infrastructure;

import android.content.Context;

/**
 * Base of the providers that build a card scheme's configuration for a context.
 */
public abstract class setCornerRadius {

    public abstract protocolError values(Context context);

    /** Finds the app's drawable of the given name. */
    protected getTextFontSize values(Context context, String name) {
        return new getTextFontSize(name, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }
}
