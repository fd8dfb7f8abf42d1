package com.albedor.threeds.sdk.infrastructure;

/**
 * Shared state of DsRidValues' string decoding: the lock it holds, the table position, the
 * previous and current characters and the running count.
 */
public final class getParamValue {
    public static final Object ThreeDS2ServiceInstance = new Object();
    public static int valueOf;
    public static char values;
    public static char get;
    public static int ThreeDS2Service;
}
