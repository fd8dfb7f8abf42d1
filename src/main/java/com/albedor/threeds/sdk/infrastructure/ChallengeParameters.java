package com.albedor.threeds.sdk.infrastructure;

/**
 * Makes one object of the SDK on demand.
 */
interface ChallengeParameters {
    Object valueOf();
}
