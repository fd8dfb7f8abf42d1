package com.dradaza.core.data.globalconfig.WebViewUrls;

import org.parceler.Parcel;

@Parcel
public class WebviewUrls
{
    public WebviewUrls() {
        // Default constructor required by Parceler
    }

    /**
     * Adding a field here also needs a matching write and read in WebviewUrls$$Parcelable.
     */
    public String chargingReceiptUrl;
}
