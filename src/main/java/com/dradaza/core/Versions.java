/*
 * Declares named version numbers as double constants shared by anything that implements or
 * references the interface. Three names share 5.1401, so comparing by value cannot tell them
 * apart.
 */
package com.dradaza.core;

public interface Versions {
    public static final double BETA_OPTIONS_VERSION = 5.1401D;
    public static final double CURRENT_VERSION = 5.1502D;
    public static final double FUTURE_VERSION = 5.250200001490116D;
    public static final double MFHS_VERSION = 5.1309D;
    public static final double MOCK_VERSION = 5.1401D;
    public static final double SKIP_LOGIN_ON_FAIL_VERSION = 5.1401D;
    public static final double STATION_PICTURES_VERSION = 5.1406D;
    public static final double WAITLIST_VERSION = 5.15D;
}
