package com.cp.data.push;

/**
 * Data container for a waitlist push message.
 */
public class WaitlistPushPayload {
    private static final String TAG = "WaitlistPushPayload";

    public String state;

    /**
     * Boxed so that a field missing from the JSON stays null instead of becoming 0.
     */
    public Long responseTime;

    public Long currentTimeUTC;

    @Override
    public String toString() {
        return state + ":" + responseTime;
    }
}
