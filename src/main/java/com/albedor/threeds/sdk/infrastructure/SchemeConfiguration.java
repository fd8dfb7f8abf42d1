/*
 * Exposes a shared public object instance and a mutable static int.
 */
package com.albedor.threeds.sdk.infrastructure;

public final class SchemeConfiguration {
    public static final Object ThreeDS2ServiceInstance = new Object();
    public static int values;
}
