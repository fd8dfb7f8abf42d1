// Stand-in for the Samsung rich-notification SDK's Srn (com.samsung.android.sdk.richnotification),
// a device SDK that no registry serves. initialize only checks its argument and lets the caller go on.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

public class Srn {

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
