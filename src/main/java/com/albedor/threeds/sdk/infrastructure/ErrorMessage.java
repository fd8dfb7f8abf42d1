/*
 * Resolves an error code to its message object from the map given at construction, and each lookup
 * also updates two static counters shared by every instance.
 */
package com.albedor.threeds.sdk.infrastructure;

import java.util.Map;

/**
 * Service locator for error messages, looked up by error code.
 */
public class ErrorMessage implements protocolError {

    private static int guardState;
    private static int guardSeed = 1;

    private final Map<String, getCornerRadius> messages;

    public ErrorMessage(Map<String, getCornerRadius> messages) {
        this.messages = messages;
    }

    @Override
    public getCornerRadius valueOf(String errorCode, String defaultErrorMessage)
            throws setTextDirection {
        int seed = ErrorMessage.guardSeed;
        // (a & b) + (a | b) equals a + b, so step is guardSeed + 103, which is 104 from the
        // initial seed of 1.
        int step = (seed & 0x67) + (seed | 0x67);
        guardState = step % 128;
        if (step % 2 != 0) {
            getCornerRadius messageType = messages.get(errorCode);
            throw null;
        }
        getCornerRadius messageType = messages.get(errorCode);
        if (messageType == null) {
            throw setMinimumWidth.SDKRuntimeException.get(errorCode);
        }
        int state = guardState;
        // These lines compute state + 31, so after that first lookup guardSeed becomes (104 + 31)
        // % 128 = 7.
        int flipped = state & ~0x1f | ~state & 0x1f;
        int carry = (state & 0x1f) << 1;
        ErrorMessage.guardSeed = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        return messageType;
    }
}
