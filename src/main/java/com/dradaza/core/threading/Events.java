/*
 * Routes Otto bus calls onto one Android looper thread. Bus keeps a Handler. Post, register and
 * unregister run at once when called on that looper's thread; from any other thread they are
 * queued on the handler and later reach the Otto base methods through the static callSuper
 * methods. Calls queued from one thread run in the order they were made, so a register followed by
 * a post from a worker thread is handled in that order. SAME is a separate thread check that can
 * be given to an Otto bus.
 */
package com.dradaza.core.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.squareup.otto.ThreadEnforcer;

import java.lang.ref.WeakReference;

public interface Events {
    interface Dispatch {
        void post(Object event);

        void register(Object context);

        void unregister(Object context);
    }

    /**
     * Throws IllegalStateException when this Bus type is used from a thread other than its
     * looper's thread; buses of other types pass without a check.
     */
    ThreadEnforcer SAME = new ThreadEnforcer() {
        @Override
        public void enforce(com.squareup.otto.Bus bus) {
            if (bus instanceof Bus) {
                Looper busl = ((Bus) bus).getLooper();
                Looper myl = Looper.myLooper();
                if (!busl.equals(myl)) {
                    String errmsg = "Event eventbus " + bus + " looper " + busl + " accessed from non-eventbus thread " + myl;
                    throw new IllegalStateException(errmsg);
                }
            }
        }
    };

    class Bus extends com.squareup.otto.Bus implements Dispatch{
        protected Handler mHandler;

        public Bus() {
            // Binds to the calling thread's looper, and Android's Handler constructor throws on a
            // thread that has no looper.
            this(new Handler());
        }

        public Bus(@NonNull Looper looper) {
            this(new Handler(looper));
        }

        public Bus(@NonNull Handler handler) {
            // Otto's own thread check is set to ANY, because the methods below move each call onto
            // the looper thread themselves.
            super(ThreadEnforcer.ANY);
            mHandler = handler;
        }

        public Looper getLooper() {
            return mHandler.getLooper();
        }

        public boolean isCurrentThread() {
            // Looper.myLooper() returns null on a thread without a looper, so such threads always
            // take the queued path.
            return mHandler.getLooper().equals(Looper.myLooper());
        }

        @Override
        public void post(final Object event) {
            if (isCurrentThread())
                super.post(event);
            else {
                // The event is held strongly while queued, so it is always delivered when the
                // runnable runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null event is queued but then dropped here instead of being passed to
                        // Otto.
                        if (null != event) {
                            Bus.callSuperPost(Bus.this, event);
                        }
                    }
                });
            }
        }

        @Override
        public void register(final Object context) {
            if (isCurrentThread())
                super.register(context);
            else {
                // Only a weak reference is queued. If the context is collected before the runnable
                // runs, the registration is skipped.
                final WeakReference<Object> ref = new WeakReference<Object>(context);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Object strongref = ref.get();
                        if (null != strongref) {
                            Bus.callSuperRegister(Bus.this, strongref);
                        }
                    }
                });
            }
        }

        @Override
        public void unregister(final Object context) {
            if (isCurrentThread())
                super.unregister(context);
            else {
                final WeakReference<Object> ref = new WeakReference<Object>(context);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Object strongref = ref.get();
                        if (null != strongref) {
                            Bus.callSuperUnregister(Bus.this, strongref);
                        }
                    }
                });
            }
        }

        // Trampolines that let the posted runnables reach the superclass methods

        public static void callSuperPost(Bus bus, Object event) {
            bus.superPost(event);
        }

        public static void callSuperRegister(Bus bus, Object context) {
            bus.superRegister(context);
        }

        public static void callSuperUnregister(Bus bus, Object context) {
            bus.superUnregister(context);
        }

        /**
         * These wrappers call the Otto implementation directly, so a queued call neither repeats
         * the thread check nor gets queued again.
         */
        private void superRegister(Object context) {
            super.register(context);
        }

        private void superUnregister(Object context) {
            super.unregister(context);
        }

        private void superPost(Object event) {
            super.post(event);
        }
    }
}
