/*
 * Holds the tip text plus boxed site and device ids for AddTipRequest; either id may be null.
 */
package com.dradaza.network.account.tip;

public class AddTipRequestBody {
    public final String text;
    public final Long siteId;
    public final Long deviceId;

    public AddTipRequestBody(final String text, final Long siteId, final Long deviceId) {
        this.text = text;
        this.siteId = siteId;
        this.deviceId = deviceId;
    }
}
