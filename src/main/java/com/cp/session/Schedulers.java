/*
 * Declares the app-wide schedulers: the main-thread handler bus with an RxJava scheduler on its
 * looper, and three executors, each paired with an RxJava scheduler that runs on the same executor
 * service. Session work uses one single thread, so its tasks run one at a time in submission
 * order, while IO and computation each get their own cached pool.
 */
package com.cp.session;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The available schedulers for work in the Session library.
 */
public interface Schedulers
{
    /**
     The handler bus of the main thread.
     */
    com.dradaza.core.threading.Schedulers.HandlerBus MAIN = com.dradaza.core.threading.Schedulers.MAIN;
    Scheduler MAIN_SCHEDULER = AndroidSchedulers.from(MAIN.handler().getLooper());

    /**
     * As interface fields these are implicitly public static final, so each executor is created
     * once when the interface is first initialized.
     */
    SchedulerExecutor Session = new SchedulerExecutorInstance(Executors.newSingleThreadExecutor());
    SchedulerExecutor IO = new SchedulerExecutorInstance(Executors.newCachedThreadPool());
    SchedulerExecutor Computation = new SchedulerExecutorInstance(Executors.newCachedThreadPool());

    interface SchedulerExecutor
    {
        Executor executor();

        Scheduler scheduler();
    }

    /**
     * Keeps the executor service and its wrapping scheduler together, so work sent through either
     * one lands on the same threads.
     */
    final class SchedulerExecutorInstance
            implements SchedulerExecutor
    {
        public final ExecutorService executorService;
        public final Scheduler scheduler;

        public SchedulerExecutorInstance(ExecutorService executorService)
        {
            this.executorService = executorService;
            scheduler = io.reactivex.schedulers.Schedulers.from(executorService);
        }

        @Override
        public Executor executor()
        {
            return executorService;
        }

        @Override
        public Scheduler scheduler()
        {
            return scheduler;
        }
    }

    /**
     * Makes threads that are non-daemon and at normal priority, whatever the creating thread's
     * settings were.
     */
    class SessionThreadFactory
            implements ThreadFactory
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable);

            if (thread.isDaemon())
                thread.setDaemon(false);

            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);

            return thread;
        }
    }
}
