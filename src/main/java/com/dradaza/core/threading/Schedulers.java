package com.dradaza.core.threading;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Static access to the shared scheduler instances, eg:
 * Schedulers.MAIN.eventbus().post(event);
 * Schedulers.Session.executor().execute(Runnable);
 */

public interface Schedulers {
    final class SchedulerExecutorInstance implements SchedulerExecutor {
        /**
         * Public so owners can submit to or shut down the service. executor() exposes only the
         * narrower Executor view.
         */
        public final ExecutorService executorService;

        public SchedulerExecutorInstance(ExecutorService executorService) {
            this.executorService = executorService;
        }

        @Override
        public Executor executor() {
            return executorService;
        }
    }

    class SessionThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = new Thread(runnable);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    /**
     * Simple Scheduler Facade interface for scheduler partitioning
     */
    interface SchedulerExecutor {
        /**
         * Callers receive only an Executor, so they can schedule work but not shut it down.
         */
        Executor executor();
    }

    /**
     * Simple Scheduler Facade interface for a scheduler that is a Handler/Bus pair
     */
    interface HandlerBus {
        /**
         * Tasks.Handler and Events.Bus exposed together so posted tasks and bus deliveries can
         * share one thread.
         */
        Tasks.Handler handler();

        Events.Bus eventbus();
    }

    /**
     * Handler/Bus pair bound to the same looper
     */
    final class HandlerBusInstance implements HandlerBus {
        /**
         * Fields are public and mutable. Keep handler and eventbus on the same looper if either is
         * reassigned.
         */
        public Tasks.Handler handler;
        public Events.Bus eventbus;

        public HandlerBusInstance(Tasks.Handler handler) {
            this.handler = handler;
            // The bus is built on the handler's looper, so handler tasks and bus deliveries run on
            // one thread.
            this.eventbus = new Events.Bus(handler.getLooper());
        }

        @Override
        public Tasks.Handler handler() {
            return handler;
        }

        @Override
        public Events.Bus eventbus() {
            return eventbus;
        }

    }

    /**
     * Use for main thread, bound calls, etc
     */
    public static final HandlerBus MAIN = new HandlerBusInstance(new Tasks.Handler(Looper.getMainLooper()));

    /**
     * Single-thread executor for the persistent session, intermixed IO and Compute.
     */
    public static final SchedulerExecutor Session = new SchedulerExecutorInstance(Executors.newSingleThreadExecutor());

    /**
     * Use for heavy-weight IO tasks.
     */
    public static final SchedulerExecutor IO = new SchedulerExecutorInstance(Executors.newCachedThreadPool());

    /**
     * Use for heavy-weight Computation Tasks.
     */
    public static final SchedulerExecutor Computation = new SchedulerExecutorInstance(Executors.newCachedThreadPool());
}
