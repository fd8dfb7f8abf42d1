/*
 * Holds product branding text and URLs. The public no-argument constructor lets
 * Branding$$Parcelable create it and then assign each field directly.
 */
package com.dradaza.core.data.homecharger;

import org.parceler.Parcel;

@Parcel
public class Branding
{
    public Branding() {
        // Default constructor required by Parceler
    }

    public String productImageUrl;
    public String localizedProductName;
    public String productWebPageUrl;
    public String localizedMarketingMessage;
    public String installVideoUrl;
}
