// Stand-in for the Samsung rich-notification SDK's SrnLargeHeaderTemplate
// (com.samsung.android.sdk.richnotification.templates), a device SDK that no registry serves.
package com.samsung.android.sdk.richnotification.templates;

import com.samsung.android.sdk.richnotification.SrnImageAsset;

public class SrnLargeHeaderTemplate extends SrnPrimaryTemplate {
    private SrnImageAsset backgroundImage;
    private int backgroundColor;

    public void setBackgroundImage(SrnImageAsset image) {
        this.backgroundImage = image;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}
