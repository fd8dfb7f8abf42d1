package com.albedor.threeds.sdk.api;

/**
 * Gets the one outcome of Transaction.doChallenge.
 */
public interface ChallengeStatusReceiver {
    /** The challenge ran to its end; the event holds the issuer's transaction status. */
    void completed(CompletionEvent completionEvent);

    /** The cardholder left the challenge. */
    void cancelled();

    /** The challenge was not finished within its time-out. */
    void timedout();

    /** The issuer's server answered with a protocol error. */
    void protocolError(ProtocolErrorEvent protocolErrorEvent);

    /** The challenge could not run. */
    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
