/*
 * Holds the link, call-to-action and open-type strings of a marketing push and maps the two type
 * strings onto enums by case-insensitive name, falling back to VIEW and BROWSER. The chosen open
 * type then builds a VIEW intent for the link.
 */
package com.cp.data.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketingPushPayload {
    private final static String TAG = MarketingPushPayload.class.getSimpleName();

    public String link;
    public String callToAction;
    public String linkOpenType;


    /**
     * Compares each constant name to the raw string ignoring case; a null or unmatched value such
     * as "shop" yields VIEW.
     */
    public CallToAction getCallToAction() {
        for (CallToAction c : CallToAction.values()) {
            if (c.name().equalsIgnoreCase(callToAction)) {
                return c;
            }
        }
        return CallToAction.VIEW;
    }

    /**
     * Same lookup as getCallToAction; null or unmatched strings give BROWSER.
     */
    public LinkOpenType getLinkOpenType() {
        for (LinkOpenType l : LinkOpenType.values()) {
            if (l.name().equalsIgnoreCase(linkOpenType)) {
                return l;
            }
        }
        return LinkOpenType.BROWSER;
    }

    public enum CallToAction {
        LEARN_MORE, VIEW;

        /**
         * Returns the constant name itself, e.g. "LEARN_MORE", whatever context is passed.
         */
        public String getActionButtonText(Context context) {
            return this.name();
        }
    }

    public enum LinkOpenType {
        DEEPLINK,
        BROWSER,
        WEBVIEW
        ;

        /**
         * Every constant builds the same ACTION_VIEW intent. A null url is swapped for a fixed
         * fallback address so the intent still carries a data Uri.
         */
        public Intent getLaunchIntent(Context context, String url) {
            Uri uriLink = url == null ? null : Uri.parse(url);
            if (uriLink == null) {
                uriLink = Uri.parse("https://na.example");
            }
            return new Intent(Intent.ACTION_VIEW, uriLink);
        }
    }
}
