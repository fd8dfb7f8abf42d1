package com.dradaza.core.framework.events;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.squareup.otto.ThreadEnforcer;

import java.lang.ref.WeakReference;

/**
 * Wrapper around otto to pre-configure the defaults this project will use, as well as to provide a common API for
 * interacting with any of these eventbuses.
 */
public interface Events {

    /**
     * Used to ensure event is posted from the thread this events eventbus was created on.  Throw exception if it wasn't.
     */
    ThreadEnforcer SAME = new ThreadEnforcer() {
        // Only instances of the nested Bus are checked. Any other Otto bus passes without a check.
        @Override public void enforce(com.squareup.otto.Bus bus) {
            if (bus instanceof Bus) {
                Looper looper = ((Bus) bus).getLooper();
                // Looper.myLooper() is null on a thread without a looper, so the comparison fails
                // and the call throws.
                if (!looper.equals(Looper.myLooper())) {
                    throw new IllegalStateException("Event eventbus " + bus + " looper " + looper + " accessed " +
                            "from non-eventbus thread " + Looper.myLooper());
                }
            }
        }
    };

    interface Dispatch {

        void post(Object object);

        void register(Object object);

        void unregister(Object object);

    }

    /**
     * Implemented Otto's Bus to ensure that all eventbuses are using the same base enforcer as well as providing a
     * consistent interface for all eventbuses to handle calls to post, register, unregister.
     *
     * All calls should be made to this object's public methods and they'll be proxied to the native Otto superclass
     * if the current thread matches this bus's thread, or the call will be dispatched to the associated looper instead.
     */
    class Bus extends com.squareup.otto.Bus implements Dispatch {

        /**
         * The looper of this handler is the bus's home thread. Otto dispatch runs only there.
         */
        protected Handler mHandler;

        /**
         * new Handler() binds to the calling thread's looper and throws if that thread has no
         * looper.
         */
        public Bus() {
            this(new Handler());
        }

        public Bus(@NonNull Looper looper) {
            this(new Handler(looper));
        }

        public Bus(@NonNull Handler handler) {
            // Otto does no thread check (ANY) because this class moves off-thread calls onto
            // mHandler itself.
            super(ThreadEnforcer.ANY);

            mHandler = handler;
        }

        /**
         * These let the queued runnables, through the static invoke methods, reach Otto's
         * implementation directly instead of the overriding methods.
         */
        private void superRegister(Object object) {
            super.register(object);
        }

        private void superUnregister(Object object) {
            super.unregister(object);
        }

        private void superPost(Object object) {
            super.post(object);
        }

        /**
         * @return the looper this bus dispatches on.
         */
        public Looper getLooper() {
            return mHandler.getLooper();
        }

        public boolean isCurrentThread() {
            return mHandler.getLooper().equals(Looper.myLooper());
        }

        @Override
        public void post(final Object event) {
            // On the bus thread the call runs synchronously. From any other thread it is queued,
            // so it completes after this method returns.
            if (isCurrentThread()) {
                super.post(event);
            } else {
                // The event is held strongly until the handler runs, so it is always delivered.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invokeSuperPost(Bus.this, event);
                    }
                });
            }
        }

        @Override
        public void register(final Object event) {
            if (isCurrentThread()) {
                super.register(event);
            } else {
                // A subscriber collected before the queued call runs is never registered. Queued
                // calls run in posting order, so a later unregister cannot overtake this register.
                final WeakReference<Object> weakRef = new WeakReference<>(event);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Object e = weakRef.get();
                        if (e != null) {
                            invokeSuperRegister(Bus.this, e);
                        }
                    }
                });
            }
        }

        @Override
        public void unregister(final Object event) {
            if (isCurrentThread()) {
                super.unregister(event);
            } else {
                // As with register, a subscriber that is already collected is skipped rather than
                // unregistered.
                final WeakReference<Object> weakRef = new WeakReference<>(event);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Object e = weakRef.get();
                        if (e != null) {
                            invokeSuperUnregister(Bus.this, e);
                        }
                    }
                });
            }
        }

        public static void invokeSuperRegister(Bus b, Object e) {
            b.superRegister(e);
        }

        public static void invokeSuperUnregister(Bus b, Object e) {
            b.superUnregister(e);
        }

        public static void invokeSuperPost(Bus b, Object e) {
            b.superPost(e);
        }
    }
}
