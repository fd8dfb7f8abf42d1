package com.albedor.threeds.sdk.api;

import android.app.Activity;

/**
 * One 3-D Secure authentication, from ThreeDS2Service.createTransaction to close.
 */
public interface Transaction {
    /** What the 3-D Secure server's authentication request needs from the SDK. */
    AuthenticationRequestParameters getAuthenticationRequestParameters();

    /**
     * Runs the issuer's challenge for this transaction on the activity; the outcome goes to the
     * receiver on the main thread. The time-out is in minutes (at least 5).
     */
    void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters,
                     ChallengeStatusReceiver challengeStatusReceiver, int timeOut);

    /** Ends the transaction and drops its keys. */
    void close();
}
