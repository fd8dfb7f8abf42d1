package com.albedor.threeds.sdk.infrastructure;

/**
 * Shared state of TextBoxCustomization's string decoding (the lock it holds and the running index)
 * and, in values_2, the four substitution tables that SDKAlreadyInitializedException mixes with.
 * The tables ship empty, like the SDK's other encoded tables here.
 */
public final class ConfigurationBuilder {
    public static final Object ThreeDS2ServiceInstance = new Object();
    public static int values;
    public static final ConfigurationBuilder values_2 = new ConfigurationBuilder();

    public final int[][] get = {{}, {}, {}, {}};
}
