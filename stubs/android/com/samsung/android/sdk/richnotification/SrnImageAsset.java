// Stand-in for the Samsung rich-notification SDK's SrnImageAsset (com.samsung.android.sdk.richnotification),
// a device SDK that no registry serves. It names an image for a rich notification.
package com.samsung.android.sdk.richnotification;

import android.content.Context;
import android.graphics.Bitmap;

public class SrnImageAsset {
    private final String id;
    private final Bitmap bitmap;

    public SrnImageAsset(Context context, String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}
