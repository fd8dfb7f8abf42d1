package com.albedor.threeds.sdk.api;

/**
 * The 3-D Secure 2 service of the SDK, one per app, handed out by ThreeDS2ServiceInstance.get().
 * The app's 3-D Secure module injects it and drives authentications through it.
 */
public interface ThreeDS2Service {
}
