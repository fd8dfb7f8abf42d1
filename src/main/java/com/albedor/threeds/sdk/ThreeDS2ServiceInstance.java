package com.albedor.threeds.sdk;

import com.albedor.threeds.sdk.api.ThreeDS2Service;

/**
 * Holds the SDK's single ThreeDS2Service.
 */
public final class ThreeDS2ServiceInstance {
    private static final ThreeDS2Service INSTANCE = new ThreeDS2Service() {
    };

    private ThreeDS2ServiceInstance() {
    }

    /** Always the same service. */
    public static ThreeDS2Service get() {
        return INSTANCE;
    }
}
