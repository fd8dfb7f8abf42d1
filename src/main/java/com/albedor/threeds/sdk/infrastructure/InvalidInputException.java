/*
 * Holds an error number and a message id, and each getter also advances a static counter that the
 * other getter reads.
 */
package com.albedor.threeds.sdk.infrastructure;

/**
 * Holds an error number together with a message id.
 */
public class InvalidInputException {

    private static int guardA;
    private static int guardB = 1;

    private final int errorNumber;
    private final int messageId;

    public InvalidInputException(int errorNumber, int messageId) {
        this.errorNumber = errorNumber;
        this.messageId = messageId;
    }

    public int ThreeDS2ServiceInstance() {
        int current = InvalidInputException.guardA;
        // XOR plus shifted AND is a sum, so step is guardA + 123: 123 from the start, odd, so the
        // id is returned.
        int step = (current ^ 0x7b) + ((current & 0x7b) << 1);
        guardB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return messageId;
    }

    public int valueOf() {
        int current = InvalidInputException.guardB;
        // Here step is guardB + 77, so after one id read it is 200 and guardA becomes 72.
        int step = (current & 0x4d) + (current | 0x4d);
        guardA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return errorNumber;
    }
}
