/*
 * Wraps one descriptor and answers valueOf with whatever rootPublicKey.valueOf returns for that
 * descriptor.
 */
package com.albedor.threeds.sdk.infrastructure;

class SDKRuntimeException implements ChallengeParameters {

    private final rootPublicKey.ThreeDS2Service descriptor;

    public SDKRuntimeException(rootPublicKey.ThreeDS2Service descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Object valueOf() {
        return rootPublicKey.valueOf(descriptor);
    }
}
