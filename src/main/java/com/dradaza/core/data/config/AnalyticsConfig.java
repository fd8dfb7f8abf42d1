/*
 * Holds settings for six analytics services, each a Config with an enabled flag, a PII-permission
 * flag and a token alias.
 */
package com.dradaza.core.data.config;

public class AnalyticsConfig
{
    private static final String TAG = AnalyticsConfig.class.getSimpleName();

    public Config mixpanel;
    public Config branch;
    public Config googleAnalytics;
    public Config firebase;
    public Config crashlytics;
    public Config answers;

    public static class Config
    {
        public boolean enabled;
        public boolean piiAllowed;
        public String tokenAlias;
    }
}
