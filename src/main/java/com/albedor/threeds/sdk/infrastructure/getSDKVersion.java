package com.albedor.threeds.sdk.infrastructure;

/**
 * Shared state of ToolbarCustomization's string decoding: the lock it holds, the key and the
 * running index.
 */
public final class getSDKVersion {
    public static final Object valueOf = new Object();
    public static int get;
    public static int values;
}
