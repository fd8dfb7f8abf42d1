/*
 * saveState schedules this for a state's remaining duration; when it fires, it only submits a
 * WaitlistTimeoutRunnable to the session executor.
 */
package com.cp.session.waitlist;

import java.util.TimerTask;

public class WaitlistTimeoutTask extends TimerTask {

    public final WaitlistSession session;
    public final WaitlistState state;

    public WaitlistTimeoutTask(WaitlistSession session, WaitlistState state) {
        this.session = session;
        this.state = state;
    }

    @Override
    public void run() {
        session.getExecutor().submit(new WaitlistTimeoutRunnable(this));
    }
}
