package com.albedor.threeds.sdk.infrastructure;

/**
 * Shared state of NcaBouncyCastleProvider's string decryption: the lock it holds, the running
 * index and the last key character.
 */
public final class ThreeDS2ServiceInstance {
    public static final Object get = new Object();
    public static int ThreeDS2Service;
    public static char valueOf;
}
