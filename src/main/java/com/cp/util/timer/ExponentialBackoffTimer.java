/*
 * Hands out a sequence of doubling delays, limited to a fixed number of repeats. Each nextInterval
 * call doubles the stored interval and counts one repeat until repeatCount reaches maxRepeatCount,
 * after which it returns -1.
 */
package com.cp.util.timer;

import java.util.concurrent.TimeUnit;

/**
 * A timer whose interval doubles on each repeat, up to a maximum repeat count.
 *
 */
public class ExponentialBackoffTimer {

    public static final long DEFAULT_INTERVAL = TimeUnit.SECONDS.toMillis(15);

    public long currentInterval;
    public int repeatCount = 0;
    public int maxRepeatCount;

    public ExponentialBackoffTimer() {
        this(DEFAULT_INTERVAL);
    }

    public ExponentialBackoffTimer(long initialInterval) {
        this(initialInterval, 4);
    }

    public ExponentialBackoffTimer(long initialInterval, int maxRepeatCount) {
        this.currentInterval = initialInterval;
        this.maxRepeatCount = maxRepeatCount;
    }

    public int getMaxRepeatCount() {
        return maxRepeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean hasNext() {
        return repeatCount < maxRepeatCount;
    }

    /**
     * The first call already returns twice the initial interval; with the defaults it yields
     * 30000, 60000, 120000 and 240000 ms, then -1.
     */
    public long nextInterval() {
        if (hasNext()) {
            repeatCount++;
            currentInterval *= 2;

            return currentInterval;
        } else {
            return -1;
        }
    }


}
