package com.dradaza.core.threading;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public interface Tasks {
    interface Dispatch {
        /**
         * Posts the runnable to be run immediately.
         * @param r Runnable to run
         */
        void post(@NonNull Runnable r);

        /**
         * Posts the runnable to be run after the delay.
         * @param r Runnable to run
         */
        void postDelayed(@NonNull Runnable r, long delayMillis);

        /**
         * Removes the runnable if it was posted to run after its delay.
         * @param r Runnable to remove
         */
        void removeCallbacks(@NonNull Runnable r);

        /**
         * Posts the runnable to be run immediately whether already posted or not.
         * @param r Runnable to run
         */
        void repost(@NonNull Runnable r);

        /**
         * Posts the runnable to be run after the delay whether already posted or not.
         * @param r Runnable to run
         */
        void repostDelayed(@NonNull Runnable r, long delayMillis);
    }


    class Handler implements Dispatch {
        public android.os.Handler androidHandler;

        /**
         * Uses the calling thread's looper. On a thread without one, myLooper returns null and the
         * handler cannot be built.
         */
        public Handler() {
            this(Looper.myLooper());
        }

        public Handler(@NonNull Looper looper) {
            androidHandler = new android.os.Handler(looper);
        }

        public Looper getLooper() {
            return androidHandler.getLooper();
        }

        @Override
        public void post(@NonNull Runnable r) {
            // Zero delay goes through postDelayed, so both paths share one queueing call.
            postDelayed(r, 0);
        }

        @Override
        public void postDelayed(@NonNull Runnable r, long delayMillis) {
            androidHandler.postDelayed(r, delayMillis);
        }

        @Override
        public void removeCallbacks(@NonNull Runnable r) {
            androidHandler.removeCallbacks(r);
        }

        @Override
        public void repost(@NonNull Runnable r) {
            repostDelayed(r, 0);
        }

        @Override
        public void repostDelayed(@NonNull Runnable r, long delayMillis) {
            // Removing first leaves at most one pending copy of r on this handler, and the new
            // delay replaces any earlier one.
            androidHandler.removeCallbacks(r);
            androidHandler.postDelayed(r, delayMillis);
        }
    }

    class Executor implements Dispatch {
        /**
         * Each Executor owns its own single thread, so its tasks run one at a time in submission
         * order.
         */
        private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        public ExecutorService executorService = scheduler;

        @Override
        public void post(@NonNull Runnable r) {
            postDelayed(r, 0);
        }

        @Override
        public void postDelayed(@NonNull Runnable r, long delayMillis) {
            // submit captures any exception in the returned Future, which is discarded, so a
            // failure in r is never rethrown here.
            scheduler.schedule(() -> executorService.submit(r), delayMillis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void removeCallbacks(@NonNull Runnable r) {
            ;
        }

        @Override
        public void repost(@NonNull Runnable r) {
            repostDelayed(r, 0);
        }

        @Override
        public void repostDelayed(@NonNull Runnable r, long delayMillis) {
            postDelayed(r, delayMillis);
        }
    }
}
