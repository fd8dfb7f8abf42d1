package com.dradaza.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradaza.core.CPCore;

/**
 * Keeps the retry back off delay and the storage consumed by station photos.
 */
public class StationPhotosPrefs
{
    public long maxRetryInterval;
    public long minRetryInterval;

    /**
     * Simple constructor for retry intervals
     * @param min minimum delay in milli seconds
     * @param max maximum delay in milli seconds
     */
    public StationPhotosPrefs(long min, long max)
    {
        minRetryInterval = min;
        maxRetryInterval = max;
    }

    public final SharedPreferences getPrefs()
    {
        return CPCore.getInstance().getCONTEXT().getSharedPreferences("station_photos_prefs", Context.MODE_PRIVATE);
    }

    public void clearConsumedBytes()
    {
        getPrefs().edit().putLong("consumed_space_bytes", 0L).apply();
    }

    public void clearRetryInterval()
    {
        // This stores min rather than 0, so the next nextRetryInterval returns min once and stores
        // 2 × min. A fresh state returns min twice.
        getPrefs().edit().putLong("retry_interval_ms", minRetryInterval).apply();
    }

    public long currentRetryInterval()
    {
        // Returns 0 before any interval has been stored.
        return getPrefs().getLong("retry_interval_ms", 0L);
    }

    public long getConsumedBytes()
    {
        return getPrefs().getLong("consumed_space_bytes", 0);
    }

    /**
     * Get next retry interval. Doubles the stored retry interval until it reaches the maximum.
     * @return next retry interval in milli seconds.
     */
    public long nextRetryInterval()
    {
        // For min 1000 and max 8000, the calls return 1000, 1000, 2000, 4000, 8000, 8000…
        SharedPreferences prefs = getPrefs();
        long interval = prefs.getLong("retry_interval_ms", 0);
        // A zero min keeps this branch forever.
        if (interval == 0)
        {
            interval = minRetryInterval;
            prefs.edit().putLong("retry_interval_ms", interval).apply();
        }
        else if (interval >= maxRetryInterval)
        {
            interval = maxRetryInterval;
            prefs.edit().putLong("retry_interval_ms", interval).apply();
        }
        else
        {
            // The stored value may overshoot max, for example min 3000 stores 12000, and the next
            // call clamps it.
            prefs.edit().putLong("retry_interval_ms", interval * 2L).apply();
        }

        return interval;
    }

    /**
     * @param numBytes number of bytes to add to the consumed total; the total never drops below zero.
     */
    public void updateConsumedBytes(long numBytes)
    {
        SharedPreferences prefs = getPrefs();
        long total = prefs.getLong("consumed_space_bytes", 0L) + numBytes;
        // Negative numBytes subtracts. The total never goes below 0.
        if (total < 0)
        {
            total = 0;
        }
        prefs.edit().putLong("consumed_space_bytes", total).apply();
    }
}
