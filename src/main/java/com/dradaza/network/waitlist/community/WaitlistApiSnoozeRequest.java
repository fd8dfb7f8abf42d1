/*
 * Builds the snooze Call for a token and a duration in seconds. It also offers three preset
 * durations for callers to pass in.
 */
package com.dradaza.network.waitlist.community;

import androidx.annotation.NonNull;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiResponse;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class WaitlistApiSnoozeRequest extends BaseWaitListRequest<WaitlistApiResponse>
{

    private long snoozeTime;
    /**
     * TimeUnit converts minutes to seconds, so the presets are 600, 1800 and 3600, which matches
     * the unit the constructor expects.
     */
    public static long SNOOZE_10 = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES);
    public static long SNOOZE_30 = TimeUnit.SECONDS.convert(30, TimeUnit.MINUTES);
    public static long SNOOZE_60 = TimeUnit.SECONDS.convert(60, TimeUnit.MINUTES);
    private final String token;

    /**
     * @param snoozeTime snooze duration in seconds.
     */
    public WaitlistApiSnoozeRequest(@NonNull String token, long snoozeTime)
    {
        this.token = token;
        this.snoozeTime = snoozeTime;
    }

    @Override
    public Call<WaitlistApiResponse> getCall()
    {
        // The duration is passed on without any range check, so zero or a negative value reaches
        // the service unchanged.
        return getService().get().snooze(token, snoozeTime);
    }
}
