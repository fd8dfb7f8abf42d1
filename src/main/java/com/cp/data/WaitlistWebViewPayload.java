/*
 * Read-only holder for a waitlist state, a duration and two UTC timestamps; no field has a setter,
 * and currentTimeUTC has no getter either.
 */
package com.cp.data;

public class WaitlistWebViewPayload {

    private static final String TAG = "WaitlistWebViewPayload";
    private static final boolean DEBUG = false;

    private String state;

    private Long duration;

    private Long startTimeUTC;

    private Long currentTimeUTC;



    public WaitlistWebViewPayload() {
    }

    public Long getDuration() {
        return duration;
    }
    public Long getStartTimeUTC() {
        return startTimeUTC;
    }
    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        // Prints only state and duration, e.g. "active 30"; a null field prints as "null".
        return state + " " + duration;
    }

}
