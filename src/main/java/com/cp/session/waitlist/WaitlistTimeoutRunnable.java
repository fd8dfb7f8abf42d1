/*
 * Handles a fired timeout on the session executor: clears the session's pending task, then passes
 * its state to runStateTimeout.
 */
package com.cp.session.waitlist;

public class WaitlistTimeoutRunnable implements Runnable {
    public final WaitlistTimeoutTask task;

    public WaitlistTimeoutRunnable(WaitlistTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.session.setTimeoutTask(null);
        task.session.runStateTimeout(task.state);
    }
}
